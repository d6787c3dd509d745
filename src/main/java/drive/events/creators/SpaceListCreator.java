/*
 * Rebuilds a zzx from a parcel. Fields are scanned until the end offset from readHeader, field 2
 * is read as a typed list of DriveSpace items, any other id is skipped, and ensureAtEnd then
 * checks the position.
 */
package drive.events.creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.drive.DriveSpace;
import com.google.android.gms.drive.events.zzx;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class SpaceListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.readHeader(parcel);
        // Left null when field 2 is absent, so zzx then receives null.
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            if ((65535 & header) != 2) {
                ParcelHelper2.skipField(parcel, header);
            } else {
                list = ParcelHelper2.readTypedList(parcel, header, DriveSpace.CREATOR);
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new zzx(list);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzx[i];
    }
}
