/*
 * Creates zzcor objects from a parcel laid out as tagged fields: field 1 is a binder and field 2
 * is a long. Any other tag is skipped. A field that is absent keeps its starting value of null or
 * 0.
 */
package app.cast.widgets;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzcor;

@Hide
public final class ConnectionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateHeader gives the end position of this object's data, and the loop stops there.
        int end = ParcelReader.validateHeader(parcel);
        long value = 0;
        IBinder iBinder = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header int pick the field; the full int is passed on to the
            // readers.
            switch (65535 & readInt) {
                case 1:
                    iBinder = ParcelReader.readBinder(parcel, readInt);
                    break;
                case 2:
                    value = ParcelReader.readLong(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading stopped exactly at end before the object is built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzcor(iBinder, value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzcor[i];
    }
}
