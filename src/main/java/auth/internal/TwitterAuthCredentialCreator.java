/*
 * Rebuilds a TwitterAuthCredential from a Parcel by reading tagged fields until the position
 * reaches the header's end value. Tags 1 and 2, matched on their low 16 bits, are strings, and any
 * other tag goes to skipUnknownField.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.firebase.auth.TwitterAuthCredential;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class TwitterAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerInfo = ParcelHelper2.readHeader(parcel);
        String field2 = null;
        String field1 = null;
        while (parcel.dataPosition() < headerInfo) {
            int position = parcel.readInt();
            switch (65535 & position) {
                case 1:
                    field1 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 2:
                    field2 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, position);
                    break;
            }
        }
        ParcelHelper2.finishHeader(parcel, headerInfo);
        // Tag 1 becomes the first argument and tag 2 the second, whatever order the locals are
        // declared in. Either argument is null if its tag never appeared.
        return new TwitterAuthCredential(field1, field2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TwitterAuthCredential[i];
    }
}
