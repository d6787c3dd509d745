/*
 * Rebuilds a PlaceFilter from a parcel laid out as tagged fields. The header check returns the end
 * position, the loop reads one header int per field and dispatches on its id until that position,
 * and finishObjectHeader then gets the same end.
 */
package e.g.b.a.c0.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.zzo;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class PlaceFilterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.validateObjectHeader(parcel);
        ArrayList<Integer> arrayList = null;
        ArrayList arrayList2 = null;
        ArrayList<String> arrayList3 = null;
        boolean z = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The id is the low 16 bits of the header; a header of 0x00080003 yields id 3, the
            // boolean field.
            switch (65535 & readInt) {
                case 1:
                    arrayList = ParcelHelper2.createIntegerList(parcel, readInt);
                    break;
                case 3:
                    z = ParcelHelper2.readBoolean(parcel, readInt);
                    break;
                case 4:
                    arrayList2 = ParcelHelper2.createTypedList(parcel, readInt, zzo.CREATOR);
                    break;
                case 6:
                    arrayList3 = ParcelHelper2.createStringList(parcel, readInt);
                    break;
                // Ids 2, 5 and any other unhandled id are passed to skipUnknownField.
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.finishObjectHeader(parcel, end);
        // Absent fields keep their defaults, null lists and false. The string list from id 6 is
        // passed before the typed list from id 4.
        return new PlaceFilter(arrayList, z, arrayList3, arrayList2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlaceFilter[i];
    }
}
