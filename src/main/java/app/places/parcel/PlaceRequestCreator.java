/*
 * Rebuilds a zzau from four strings in fields 1 to 4 and two ints in fields 6 and 7, reading
 * tagged fields up to the end offset from the header.
 */
package app.places.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.places.internal.zzau;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class PlaceRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        int position = ParcelHelper2.readHeader(p);
        String string = null;
        String string1 = null;
        String string2 = null;
        String string3 = null;
        int k = 0;
        int l = 0;

        // The loop stops once the data position reaches the end offset returned by readHeader.
        while (p.dataPosition() < position) {
            int header = p.readInt();
            // There is no case for field 5, so a field numbered 5 is skipped like any unknown one.
            switch (65535 & header) {
                case 1:
                    string = ParcelHelper2.readString(p, header);
                    break;
                case 2:
                    string1 = ParcelHelper2.readString(p, header);
                    break;
                case 3:
                    string2 = ParcelHelper2.readString(p, header);
                    break;
                case 4:
                    string3 = ParcelHelper2.readString(p, header);
                    break;
                case 6:
                    k = ParcelHelper2.readInt(p, header);
                    break;
                case 7:
                    l = ParcelHelper2.readInt(p, header);
                    break;
                default:
                    ParcelHelper2.skipField(p, header);
            }
        }

        ParcelHelper2.ensureAtEnd(p, position);
        // k and l come from fields 6 and 7 and stay 0 when absent. The strings stay null when
        // absent.
        return new zzau(string, string1, string2, string3, k, l);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzau[size];
    }
}
