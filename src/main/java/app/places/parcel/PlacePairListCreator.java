/*
 * Rebuilds a zzan from two typed lists, field 1 read with zzao.CREATOR and field 2 with
 * zzap.CREATOR. It walks the tagged fields up to the end offset from the header and skips unknown
 * ones.
 */
package app.places.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.places.internal.zzan;
import com.google.android.gms.location.places.internal.zzao;
import com.google.android.gms.location.places.internal.zzap;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class PlacePairListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        int position = ParcelHelper2.readHeader(p);
        ArrayList list = null;
        ArrayList list2 = null;
        while (p.dataPosition() < position) {
            int header = p.readInt();
            switch (65535 & header) {
                case 1:
                    // Each list element is built by the creator given here, so the creator must
                    // match what the writer stored under that field.
                    list2 = ParcelHelper2.readTypedList(p, header, zzao.CREATOR);
                    break;
                case 2:
                    list = ParcelHelper2.readTypedList(p, header, zzap.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipField(p, header);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(p, position);
        // The list from field 1 goes first and the list from field 2 second. A missing field
        // leaves its list null.
        return new zzan(list2, list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzan[size];
    }
}
