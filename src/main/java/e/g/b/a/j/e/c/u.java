/*
 * Parcel reader that builds a zzt from six fields: ints at ids 1 and 3, a string at 2, bytes at 4,
 * a PendingIntent at 5 and a DeviceMetaData at 6. The last two are read with their CREATORs. Each
 * id read joins a set passed to zzt, and unknown ids go to tu.l. zzbgn is thrown if reading stops
 * past the end position from tu.p.
 */
package e.g.b.a.j.e.c;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzt;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbgn;

import app.cast.widgets.tu;

import java.util.HashSet;
import java.util.Set;

@Hide
public final class u implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = tu.p(parcel);
        Set hashSet = new HashSet();
        String text = null;
        byte[] bytes = null;
        PendingIntent pendingIntent = null;
        DeviceMetaData deviceMetaData = null;
        // Ints default to 0 and objects to null when their id is absent, and the set shows which
        // fields were read.
        int firstInt = 0;
        int secondInt = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // For example, a header of 0x00200005 masks to 5 and reads the PendingIntent.
            switch (65535 & readInt) {
                case 1:
                    firstInt = tu.t(parcel, readInt);
                    hashSet.add(Integer.valueOf(1));
                    break;
                case 2:
                    text = tu.D(parcel, readInt);
                    hashSet.add(Integer.valueOf(2));
                    break;
                case 3:
                    secondInt = tu.t(parcel, readInt);
                    hashSet.add(Integer.valueOf(3));
                    break;
                case 4:
                    // A repeated id 4 replaces the byte array, and the set still holds 4 once.
                    bytes = tu.G(parcel, readInt);
                    hashSet.add(Integer.valueOf(4));
                    break;
                case 5:
                    pendingIntent = tu.b(parcel, readInt, PendingIntent.CREATOR);
                    hashSet.add(Integer.valueOf(5));
                    break;
                case 6:
                    deviceMetaData = tu.b(parcel, readInt, DeviceMetaData.CREATOR);
                    hashSet.add(Integer.valueOf(6));
                    break;
                default:
                    tu.l(parcel, readInt);
                    break;
            }
        }
        // An overrun, such as position 204 with end 200, throws zzbgn naming end=200.
        if (parcel.dataPosition() == end) {
            return new zzt(hashSet, firstInt, text, secondInt, bytes, pendingIntent, deviceMetaData);
        }
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("Overread allowed size end=");
        stringBuilder.append(end);
        throw new zzbgn(stringBuilder.toString(), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzt[size];
    }
}
