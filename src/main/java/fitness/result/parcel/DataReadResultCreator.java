/*
 * Rebuilds a DataReadResult from a Parcel by reading tagged fields until the end position from
 * validateObjectHeader. Raw data sets and raw buckets are read into lists created up front. The
 * Status, an int and a typed list of DataSource objects are assigned only if their fields appear.
 */
package fitness.result.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.RawBucket;
import com.google.android.gms.fitness.data.RawDataSet;
import com.google.android.gms.fitness.result.DataReadResult;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class DataReadResultCreator implements Parcelable.Creator {


    @Override
    public final Object[] newArray(int i) {
        return new DataReadResult[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.validateObjectHeader(parcel);
        // These two lists start empty rather than null and are filled in place by readList, and
        // the references are never reassigned, so the constructor never gets null for fields 1 or
        // 3.
        ArrayList<RawDataSet> arrayList = new ArrayList<>();
        ArrayList<RawBucket> arrayList2 = new ArrayList<>();
        Status status = null;
        ArrayList arrayList3 = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    // readList is passed this class's class loader along with the target list.
                    ParcelHelper2.readList(parcel, readInt, arrayList, DataReadResultCreator.class.getClassLoader());
                    break;
                case 2:
                    status = (Status) ParcelHelper2.createParcelable(parcel, readInt, Status.CREATOR);
                    break;
                case 3:
                    ParcelHelper2.readList(parcel, readInt, arrayList2, DataReadResultCreator.class.getClassLoader());
                    break;
                // There is no case 4, so field id 4 is handled like any unlisted id, and i stays 0
                // if field 5 is absent.
                case 5:
                    i = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 6:
                    arrayList3 = ParcelHelper2.createTypedList(parcel, readInt, DataSource.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // This is reached only once the read position is at or past end; field 6's list stays null
        // if it never appeared.
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new DataReadResult(arrayList, status, arrayList2, i, arrayList3);
    }
}
