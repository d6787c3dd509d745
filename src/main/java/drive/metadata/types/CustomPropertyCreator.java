/*
 * Rebuilds a zzc from a parcel by pairing the CustomPropertyKey nested in field 2, read through
 * CustomPropertyKey.CREATOR, with the string in field 3. Other ids are skipped, the loop ends at
 * the offset from readHeader, and ensureAtEnd checks the final position.
 */
package drive.metadata.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.drive.metadata.internal.zzc;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class CustomPropertyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.readHeader(parcel);
        // Both stay null when their field is absent, and a repeated id keeps only its last value.
        CustomPropertyKey customPropertyKey = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 2:
                    customPropertyKey = ParcelHelper2.readParcelable(parcel, header, CustomPropertyKey.CREATOR);
                    break;
                case 3:
                    str = ParcelHelper2.readString(parcel, header);
                    break;
                default:
                    ParcelHelper2.skipField(parcel, header);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new zzc(customPropertyKey, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzc[i];
    }
}
