/*
 * Rebuilds a DataSourcesResult from a Parcel: field id 1 yields a typed list of DataSource objects
 * made with DataSource.CREATOR and id 2 yields a Status, with fields read until the end position
 * from validateObjectHeader.
 */
package fitness.result.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.result.DataSourcesResult;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class DataSourcesResultCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        return new DataSourcesResult[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Status status = null;
        int end = ParcelHelper2.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // For example, a header of 0x00100001 masks to 1 and is read as the DataSource list;
            // if that field never appears, arrayList stays null.
            switch (65535 & readInt) {
                case 1:
                    arrayList = ParcelHelper2.createTypedList(parcel, readInt, DataSource.CREATOR);
                    break;
                case 2:
                    status = (Status) ParcelHelper2.createParcelable(parcel, readInt, Status.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new DataSourcesResult(arrayList, status);
    }
}
