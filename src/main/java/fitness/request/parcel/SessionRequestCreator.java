/*
 * Rebuilds a zzaz from a Parcel: field id 1 yields a Session built through Session.CREATOR and id
 * 2 yields a binder, and both stay null if absent. The loop stops once the read position reaches
 * the end from validateObjectHeader, and any other id is handed to skipUnknownField with its full
 * header.
 */
package fitness.request.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.zzaz;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class SessionRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Session session = null;
        int end = ParcelHelper2.validateObjectHeader(parcel);
        IBinder iBinder = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    session = (Session) ParcelHelper2.createParcelable(parcel, readInt, Session.CREATOR);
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
        // The argument order follows the field ids, with the session first and then the binder.
        return new zzaz(session, iBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzaz[i];
    }
}
