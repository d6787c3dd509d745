/*
 * Rebuilds a BleDevicesResult from a Parcel: field id 1 holds a typed list of BleDevice objects
 * built with BleDevice.CREATOR, and id 2 holds a Status. Both start as null, so a missing field
 * reaches the constructor as null rather than as an empty list.
 */
package fitness.result.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.BleDevice;
import com.google.android.gms.fitness.result.BleDevicesResult;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class BleDevicesResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Status status = null;
        int end = ParcelHelper2.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header choose the case; the whole header is passed on to
            // the helper for the actual read.
            switch (65535 & readInt) {
                case 1:
                    arrayList = ParcelHelper2.createTypedList(parcel, readInt, BleDevice.CREATOR);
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
        return new BleDevicesResult(arrayList, status);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BleDevicesResult[i];
    }
}
