/*
 * Rebuilds a zzw from a Parcel holding a pending intent under field id 1 and a binder under id 2,
 * reading fields until the end position from validateObjectHeader. Either value stays null when
 * its field is absent, and a repeated id keeps the last value read.
 */
package fitness.request.parcel;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.request.zzw;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class PendingIntentRequestCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        return new zzw[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder iBinder = null;
        int end = ParcelHelper2.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Masking keeps the low 16 bits, so a header of 0x00040002 selects the binder case.
            switch (65535 & readInt) {
                case 1:
                    pendingIntent = (PendingIntent) ParcelHelper2.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 2:
                    iBinder = ParcelHelper2.readIBinder(parcel, readInt);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new zzw(pendingIntent, iBinder);
    }
}
