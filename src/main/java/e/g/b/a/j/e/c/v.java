/*
 * Parcel reader that builds a DeviceMetaData from an int (id 1), flags at ids 2 and 4 and a long
 * at id 3; unknown ids go to tu.l. Unlike p, t and u, it keeps no set of ids read and leaves the
 * end check to tu.k.
 */
package e.g.b.a.j.e.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.tu;

@Hide
public final class v implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = tu.p(parcel);
        // Absent fields stay false, 0 or 0L.
        boolean firstFlag = false;
        long longValue = 0;
        int intValue = 0;
        boolean secondFlag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    intValue = tu.t(parcel, readInt);
                    break;
                case 2:
                    firstFlag = tu.o(parcel, readInt);
                    break;
                case 3:
                    longValue = tu.v(parcel, readInt);
                    break;
                case 4:
                    secondFlag = tu.o(parcel, readInt);
                    break;
                default:
                    tu.l(parcel, readInt);
                    break;
            }
        }
        tu.k(parcel, end);
        // Arguments go in id order 1, 2, 3, 4, not the order in which the locals were declared.
        return new DeviceMetaData(intValue, firstFlag, longValue, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DeviceMetaData[size];
    }
}
