/*
 * Rebuilds a zzv from a parcel, reading field 2 as a string and field 3 as a typed list of zzblw
 * items, and skipping any other field id. The loop stops at the end offset from readHeader, and
 * ensureAtEnd then checks the final position.
 */
package drive.events.creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.drive.events.zzv;
import com.google.android.gms.internal.zzblw;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class StringListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.readHeader(parcel);
        String str = null;
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 2:
                    str = ParcelHelper2.readString(parcel, header);
                    break;
                case 3:
                    list = ParcelHelper2.readTypedList(parcel, header, zzblw.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipField(parcel, header);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new zzv(str, list);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzv[i];
    }
}
