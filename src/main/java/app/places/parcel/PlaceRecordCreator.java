/*
 * Rebuilds a zza from nine tagged fields: four strings, an Integer list, an int, and three typed
 * lists whose elements come from zzb.CREATOR. It reads up to the end offset from the header and
 * skips unknown field numbers. Absent fields stay null, or 0 for the int.
 */
package app.places.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.places.internal.zza;
import com.google.android.gms.location.places.internal.zzb;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class PlaceRecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel p) {
        int position = ParcelHelper2.readHeader(p);
        String string = null;
        ArrayList list = null;
        String string1 = null;
        ArrayList list2 = null;
        String string2 = null;
        ArrayList list3 = null;
        String string3 = null;
        int k = 0;
        ArrayList list4 = null;
        while (p.dataPosition() < position) {
            int header = p.readInt();
            switch (65535 & header) {
                case 1:
                    string = ParcelHelper2.readString(p, header);
                    break;
                case 2:
                    string1 = ParcelHelper2.readString(p, header);
                    break;
                case 3:
                    // Field 3 is read as a list of Integer values rather than a typed list.
                    list = ParcelHelper2.readIntegerList(p, header);
                    break;
                case 4:
                    // Fields 4, 7 and 9 all use zzb.CREATOR, so each element of those lists is a
                    // zzb.
                    list2 = ParcelHelper2.readTypedList(p, header, zzb.CREATOR);
                    break;
                case 5:
                    k = ParcelHelper2.readInt(p, header);
                    break;
                case 6:
                    string2 = ParcelHelper2.readString(p, header);
                    break;
                case 7:
                    list3 = ParcelHelper2.readTypedList(p, header, zzb.CREATOR);
                    break;
                case 8:
                    string3 = ParcelHelper2.readString(p, header);
                    break;
                case 9:
                    list4 = ParcelHelper2.readTypedList(p, header, zzb.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipField(p, header);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(p, position);
        // Constructor order differs from field order and runs 2, 3, 5, 1, 4, 6, 7, 8, 9. So the
        // string from field 2 is the first argument and the string from field 1 is the fourth.
        return new zza(string1, list, k, string, list2, string2, list3, string3, list4);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zza[size];
    }
}
