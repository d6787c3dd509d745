/*
 * Rebuilds a zzb from two tagged int fields, numbers 1 and 2, reading up to the end offset from
 * the header and skipping unknown fields.
 */
package app.places.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.places.internal.zzb;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class IntPairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel p) {
        int position = ParcelHelper2.readHeader(p);
        int j = 0;
        int k = 0;
        // Either int stays 0 when its field is absent, so a parcel carrying only field 2 yields
        // zzb(0, k).
        while (p.dataPosition() < position) {
            int header = p.readInt();
            switch (65535 & header) {
                case 1:
                    j = ParcelHelper2.readInt(p, header);
                    break;
                case 2:
                    k = ParcelHelper2.readInt(p, header);
                    break;
                default:
                    ParcelHelper2.skipField(p, header);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(p, position);
        return new zzb(j, k);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzb[size];
    }
}
