/*
 * Parcel reader that builds a zzr from an int (id 1), a zzt read with its creator (id 2) and two
 * strings (ids 3 and 4), listing each id read in a set handed to zzr. Unknown ids go to tu.l. If
 * reading ends past the end position from tu.p, zzbgn is thrown.
 */
package e.g.b.a.j.e.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzr;
import com.google.android.gms.auth.api.accounttransfer.zzt;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgn;

import app.cast.widgets.tu;

import java.util.HashSet;
import java.util.Set;

@Hide
public final class t implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = tu.p(parcel);
        Set hashSet = new HashSet();
        int intValue = 0;
        zzt details = null;
        String firstString = null;
        String secondString = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Masking with 65535 keeps the id: header 0x00100004 gives 4, the second string.
            switch (65535 & readInt) {
                case 1:
                    intValue = tu.t(parcel, readInt);
                    hashSet.add(Integer.valueOf(1));
                    break;
                case 2:
                    // If id 2 is absent, details stays null and 2 stays out of the set.
                    details = tu.b(parcel, readInt, zzt.CREATOR);
                    hashSet.add(Integer.valueOf(2));
                    break;
                case 3:
                    firstString = tu.D(parcel, readInt);
                    hashSet.add(Integer.valueOf(3));
                    break;
                case 4:
                    secondString = tu.D(parcel, readInt);
                    hashSet.add(Integer.valueOf(4));
                    break;
                default:
                    tu.l(parcel, readInt);
                    break;
            }
        }
        // Any position past end, such as 130 with end 128, ends in zzbgn with "Overread allowed
        // size end=128".
        if (parcel.dataPosition() == end) {
            return new zzr(hashSet, intValue, details, firstString, secondString);
        }
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("Overread allowed size end=");
        stringBuilder.append(end);
        throw new zzbgn(stringBuilder.toString(), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzr[size];
    }
}
