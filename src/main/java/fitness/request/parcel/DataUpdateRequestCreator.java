/*
 * Rebuilds a DataUpdateRequest from a Parcel: two longs, a DataSet and a binder are read by field
 * id until the end position, then passed to the constructor. The longs default to 0 and the
 * objects to null when their field is absent.
 */
package fitness.request.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataUpdateRequest;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class DataUpdateRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder iBinder = null;
        int end = ParcelHelper2.validateObjectHeader(parcel);
        DataSet dataSet = null;
        long j = 0;
        long j2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    // Field 1 goes into j2, which is the constructor's first argument, and field 2
                    // goes into j, the second, so swapping them would swap the two longs.
                    j2 = ParcelHelper2.readLong(parcel, readInt);
                    break;
                case 2:
                    j = ParcelHelper2.readLong(parcel, readInt);
                    break;
                case 3:
                    dataSet = (DataSet) ParcelHelper2.createParcelable(parcel, readInt, DataSet.CREATOR);
                    break;
                case 4:
                    iBinder = ParcelHelper2.readIBinder(parcel, readInt);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new DataUpdateRequest(j2, j, dataSet, iBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DataUpdateRequest[i];
    }
}
