/*
 * Rebuilds a CustomPropertyKey from a parcel, reading the string in field 2 and the int in field 3
 * while skipping other ids. It stops at the end offset from readHeader and checks that offset with
 * ensureAtEnd.
 */
package drive.metadata.fields;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.drive.metadata.CustomPropertyKey;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class CustomKeyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.readHeader(parcel);
        // Defaults of null and 0 reach the constructor when field 2 or 3 is missing. A later
        // repeat of either id overwrites the earlier value.
        String str = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 2:
                    str = ParcelHelper2.readString(parcel, header);
                    break;
                case 3:
                    i = ParcelHelper2.readInt(parcel, header);
                    break;
                default:
                    ParcelHelper2.skipField(parcel, header);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new CustomPropertyKey(str, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CustomPropertyKey[i];
    }
}
