/*
 * Decodes a zzd from a Parcel. Tagged fields are read until the parcel reaches the header's end
 * value, with tags 1 to 3 as strings and tag 4 as a nested zzeci parcelable. Tags are matched on
 * their low 16 bits, and unknown ones go to skipUnknownField. Any field that never appears reaches
 * the constructor as null.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzeci;
import com.google.firebase.auth.zzd;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class OAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerInfo = ParcelHelper2.readHeader(parcel);
        String field1 = null;
        String field2 = null;
        String field3 = null;
        zzeci field4 = null;
        while (parcel.dataPosition() < headerInfo) {
            int position = parcel.readInt();
            switch (65535 & position) {
                case 1:
                    field1 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 2:
                    field2 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 3:
                    field3 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 4:
                    // The nested value is read with zzeci.CREATOR, so its internal layout is
                    // handled by that creator rather than by this loop.
                    field4 = ParcelHelper2.readParcelableValue(parcel, position, zzeci.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, position);
                    break;
            }
        }
        ParcelHelper2.finishHeader(parcel, headerInfo);
        return new zzd(field1, field2, field3, field4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzd[i];
    }
}
