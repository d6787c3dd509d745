/*
 * Rebuilds a zzap from a parcel by reading tagged fields up to the end position returned by
 * readHeader. Ids 1 to 6 each fill one int, id 7 fills a list of zzao read with zzao.CREATOR, and
 * every other id goes to skipUnknownField, so field order in the parcel does not matter. The
 * values reach the zzap constructor in id order.
 */
package app.places.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.places.internal.zzao;
import com.google.android.gms.location.places.internal.zzap;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class PlaceCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int a2 = ParcelHelper2.readHeader(parcel);
        // Without a field 7 the list stays null, and any int whose field is missing stays 0; a
        // repeated id keeps its last value.
        ArrayList<zzao> list = null;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        int i6 = 0;
        int i7 = 0;
        while (parcel.dataPosition() < a2) {
            // Example: a header whose low 16 bits are 7 sends the following data to readTypedList,
            // while one whose low bits are 9 goes to skipUnknownField.
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & readInt) {
                case 1:
                    i2 = ParcelHelper2.readIntField(parcel, readInt);
                    break;
                case 2:
                    i3 = ParcelHelper2.readIntField(parcel, readInt);
                    break;
                case 3:
                    i4 = ParcelHelper2.readIntField(parcel, readInt);
                    break;
                case 4:
                    i5 = ParcelHelper2.readIntField(parcel, readInt);
                    break;
                case 5:
                    i6 = ParcelHelper2.readIntField(parcel, readInt);
                    break;
                case 6:
                    i7 = ParcelHelper2.readIntField(parcel, readInt);
                    break;
                case 7:
                    list = ParcelHelper2.readTypedList(parcel, readInt, zzao.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.finishHeader(parcel, a2);
        return new zzap(i2, i3, i4, i5, i6, i7, list);
    }

    @Override
    public final Object[] newArray(int i2) {
        return new zzap[i2];
    }
}
