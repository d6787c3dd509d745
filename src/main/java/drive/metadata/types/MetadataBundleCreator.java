/*
 * Rebuilds a MetadataBundle from a parcel by reading field 2 as a Bundle and skipping every other
 * id up to the end offset from readHeader. It then checks that offset with ensureAtEnd.
 */
package drive.metadata.types;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class MetadataBundleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.readHeader(parcel);
        // Null reaches the MetadataBundle constructor if the parcel has no field 2, and a repeated
        // field 2 keeps only the last one.
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            if ((65535 & header) != 2) {
                ParcelHelper2.skipField(parcel, header);
            } else {
                bundle = ParcelHelper2.readBundle(parcel, header);
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new MetadataBundle(bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MetadataBundle[i];
    }
}
