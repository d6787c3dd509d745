/*
 * Rebuilds a zzf from a Parcel by reading tagged fields in a loop up to a bound position. It then
 * passes the user, provider data and credential to the zzf constructor in that order.
 */
package app.auth.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.firebase.auth.internal.zzd;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzk;

import app.cast.widgets.tu;

@Hide
public final class AuthResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzf[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // Two different classes named zzd are used here. This one is the internal one, so the
        // other is written with its full package name.
        zzd providerData = null;
        int end = tu.p(in);

        com.google.firebase.auth.zzd credential = null;
        zzk user = null;
        // The loop runs until the read position reaches end. The low 16 bits of each header pick
        // the field: 1 is the zzk, 2 the internal zzd and 3 the public zzd. Any other id goes to
        // tu.l with its header.
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int firstShort = 0xffff & header;
            if (firstShort != 1) {
                if (firstShort != 2) {
                    if (firstShort != 3) {
                        tu.l(in, header);
                    } else {
                        credential = tu.b(in, header, com.google.firebase.auth.zzd.CREATOR);
                    }
                } else {
                    providerData = tu.b(in, header, zzd.CREATOR);
                }
            } else {
                user = tu.b(in, header, zzk.CREATOR);
            }
        }

        tu.k(in, end);
        // A field that is absent from the parcel stays null. If an id appears twice, the later
        // read overwrites the earlier one.
        return new zzf(user, providerData, credential);
    }
}
