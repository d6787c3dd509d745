/*
 * Parcel reader that builds a zzl. It loops over field headers until the end position from tu.p,
 * reads ids 1 to 4 into locals and records each id it reads in a set passed to zzl. Other ids go
 * to tu.l. Reading must stop exactly at end, or zzbgn is thrown.
 */
package e.g.b.a.j.e.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzl;
import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.auth.api.accounttransfer.zzr;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgn;

import app.cast.widgets.tu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@Hide
public final class p implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = tu.p(parcel);
        Set hashSet = new HashSet();
        int firstInt = 0;
        ArrayList list = null;
        zzo stringLists = null;
        int secondInt = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits give the field id, so a header of 0x00050002 selects case 2; the
            // full header still goes to tu.
            switch (65535 & readInt) {
                case 1:
                    firstInt = tu.t(parcel, readInt);
                    // A repeated id overwrites the value, while the set keeps one entry per id.
                    hashSet.add(Integer.valueOf(1));
                    break;
                case 2:
                    list = tu.n(parcel, readInt, zzr.CREATOR);
                    hashSet.add(Integer.valueOf(2));
                    break;
                case 3:
                    secondInt = tu.t(parcel, readInt);
                    hashSet.add(Integer.valueOf(3));
                    break;
                case 4:
                    stringLists = tu.b(parcel, readInt, zzo.CREATOR);
                    hashSet.add(Integer.valueOf(4));
                    break;
                default:
                    tu.l(parcel, readInt);
                    break;
            }
        }
        // Only equality succeeds. The loop exits at or past end, so any other position is an
        // overrun, reported with end, for example "Overread allowed size end=120".
        if (parcel.dataPosition() == end) {
            return new zzl(hashSet, firstInt, list, secondInt, stringLists);
        }
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("Overread allowed size end=");
        stringBuilder.append(end);
        throw new zzbgn(stringBuilder.toString(), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzl[size];
    }
}
