/*
 * Rebuilds a zzt from a parcel by walking its field headers up to the end offset from readHeader,
 * keeping the int in field 2 and skipping every other id.
 */
package drive.events.creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.drive.events.zzt;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class IntValueCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.readHeader(parcel);
        // Stays 0 if field 2 never appears, and a repeated field 2 overwrites the earlier value.
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            if ((65535 & header) != 2) {
                ParcelHelper2.skipField(parcel, header);
            } else {
                i = ParcelHelper2.readInt(parcel, header);
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new zzt(i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzt[i];
    }
}
