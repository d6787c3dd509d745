/*
 * Rebuilds a LocationRequest from a tagged-field parcel of eight fields. It starts from defaults
 * and overwrites each field whose id appears before the end position; a repeated id keeps the last
 * value read.
 */
package e.g.b.a.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.LocationRequest;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class LocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.validateObjectHeader(parcel);
        // Defaults: field 1 is 102, fields 2 and 3 are 3600000 and 600000, field 4 is false, field
        // 5 is Long.MAX_VALUE, field 6 is Integer.MAX_VALUE, and fields 7 and 8 are zero.
        int i = 102;
        long j = 3600000;
        long j2 = 600000;
        boolean z = false;
        long j3 = 0;
        int i2 = Integer.MAX_VALUE;
        float f = 0.0f;
        long j4 = Long.MAX_VALUE;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header pick the field; for example, 0x00080007 picks id 7,
            // the float.
            switch (65535 & readInt) {
                case 1:
                    i = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 2:
                    j = ParcelHelper2.readLong(parcel, readInt);
                    break;
                case 3:
                    j2 = ParcelHelper2.readLong(parcel, readInt);
                    break;
                case 4:
                    z = ParcelHelper2.readBoolean(parcel, readInt);
                    break;
                case 5:
                    j4 = ParcelHelper2.readLong(parcel, readInt);
                    break;
                case 6:
                    i2 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 7:
                    f = ParcelHelper2.readFloat(parcel, readInt);
                    break;
                case 8:
                    j3 = ParcelHelper2.readLong(parcel, readInt);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.finishObjectHeader(parcel, end);
        // Arguments follow tag order 1 through 8, though j4 holds field 5 and j3 field 8, so the
        // variable numbers don't match the tags.
        return new LocationRequest(i, j, j2, z, j4, i2, f, j3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationRequest[i];
    }
}
