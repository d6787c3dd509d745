/*
 * Rebuilds a LocationAvailability from a tagged-field parcel of three ints, a long and a typed
 * array of zzaj entries. Each is read when its id appears before the end position.
 */
package e.g.b.a.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.zzaj;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class LocationAvailabilityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.validateObjectHeader(parcel);
        zzaj[] entries = null;
        // Defaults for absent fields: the long is 0, field 4 is 1000, fields 1 and 2 are 1, and
        // the array stays null.
        long j = 0;
        int i = 1000;
        int i2 = 1;
        int i3 = 1;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Field ids come from the low 16 bits; ids other than 1 to 5 are skipped.
            switch (65535 & readInt) {
                case 1:
                    i3 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 2:
                    i2 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 3:
                    j = ParcelHelper2.readLong(parcel, readInt);
                    break;
                case 4:
                    i = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 5:
                    entries = ParcelHelper2.createTypedArray(parcel, readInt, zzaj.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.finishObjectHeader(parcel, end);
        // Constructor order is field 4, 1, 2, 3, 5, not tag order, so i3 (field 1) comes before i2
        // (field 2).
        return new LocationAvailability(i, i3, i2, j, entries);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationAvailability[i];
    }
}
