/*
 * Rebuilds a zzal from a parcel. It reads a header that gives the end offset of the object, then
 * walks the tagged fields up to that offset. It keeps four strings and one string list and skips
 * any field number it does not know. A field absent from the parcel leaves its value null.
 */
package app.places.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.places.internal.zzal;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class AutocompleteFilterCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel p) {
        int position = ParcelHelper2.readHeader(p);
        String string = null;
        String string1 = null;
        String string2 = null;
        String string3 = null;
        ArrayList<String> list = null;
        while (p.dataPosition() < position) {
            int header = p.readInt();
            // The field number is the low 16 bits of the header, so a header of 0x00030004 selects
            // field 4, and the whole header is still handed to the reader.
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
                case 5:
                    list = ParcelHelper2.readStringList(p, header);
                    break;
                default:
                    ParcelHelper2.skipField(p, header);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(p, position);
        // Arguments follow field order 1 to 5.
        return new zzal(string, string1, string2, string3, list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzal[size];
    }

}
