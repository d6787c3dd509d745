/*
 * Rebuilds AppVisibleCustomProperties from a parcel. Fields are scanned up to the end offset from
 * readHeader, field 2 is read as a typed list of zzc entries, other ids are skipped, and
 * ensureAtEnd checks the final position.
 */
package drive.metadata.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.drive.metadata.internal.AppVisibleCustomProperties;
import com.google.android.gms.drive.metadata.internal.zzc;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class AppVisiblePropertiesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.readHeader(parcel);
        // Stays null if field 2 is missing, and that null is what the constructor receives.
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            if ((65535 & header) != 2) {
                ParcelHelper2.skipField(parcel, header);
            } else {
                list = ParcelHelper2.readTypedList(parcel, header, zzc.CREATOR);
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new AppVisibleCustomProperties(list);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AppVisibleCustomProperties[i];
    }
}
