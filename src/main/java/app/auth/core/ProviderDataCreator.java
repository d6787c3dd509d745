/*
 * Rebuilds a zzd from a Parcel holding two strings and a boolean, reading tagged fields until the
 * end bound.
 */
package app.auth.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.firebase.auth.internal.zzd;

import app.cast.widgets.tu;

@Hide
public final class ProviderDataCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzd[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        String fieldTwo = null;
        int end = tu.p(in);

        String fieldOne = null;
        boolean value = false;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // Ids 1 and 2 are read as strings and id 3 as the boolean. Other ids go to tu.l with
            // their header.
            int firstShort = 0xffff & header;
            if (firstShort != 1) {
                if (firstShort != 2) {
                    if (firstShort != 3) {
                        tu.l(in, header);
                    } else {
                        value = tu.o(in, header);
                    }
                } else {
                    fieldTwo = tu.D(in, header);
                }
            } else {
                fieldOne = tu.D(in, header);
            }
        }

        tu.k(in, end);
        // Absent fields keep their defaults of null, null and false. The constructor receives them
        // in id order 1, 2, 3.
        return new zzd(fieldOne, fieldTwo, value);
    }
}
