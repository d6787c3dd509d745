/*
 * Rebuilds a DataTypeResult from a Parcel, taking a Status from field id 1 and a DataType from
 * field id 3, each null when absent, and reading until the end position from validateObjectHeader.
 */
package fitness.result.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.result.DataTypeResult;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class DataTypeResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Status status = null;
        int end = ParcelHelper2.validateObjectHeader(parcel);
        DataType dataType = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // No case exists for id 2, so a field with that id goes to skipUnknownField like any
            // other unlisted id; the constructor still receives the Status first.
            switch (65535 & readInt) {
                case 1:
                    status = (Status) ParcelHelper2.createParcelable(parcel, readInt, Status.CREATOR);
                    break;
                case 3:
                    dataType = (DataType) ParcelHelper2.createParcelable(parcel, readInt, DataType.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new DataTypeResult(status, dataType);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DataTypeResult[i];
    }
}
