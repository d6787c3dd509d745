/*
 * Rebuilds a zzbb from a Parcel holding two strings and a binder under field ids 1, 2 and 3, each
 * left null when absent.
 */
package fitness.request.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.request.zzbb;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class StringPairRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int end = ParcelHelper2.validateObjectHeader(parcel);
        IBinder iBinder = null;
        String str2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    // Field 1 lands in str2 and field 2 in str; the constructor takes str2 first,
                    // so the variable names run opposite to the field order and must not be
                    // swapped.
                    str2 = ParcelHelper2.createString(parcel, readInt);
                    break;
                case 2:
                    str = ParcelHelper2.createString(parcel, readInt);
                    break;
                case 3:
                    iBinder = ParcelHelper2.readIBinder(parcel, readInt);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // This is reached only after the loop, once the read position is at or past end.
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new zzbb(str2, str, iBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzbb[i];
    }
}
