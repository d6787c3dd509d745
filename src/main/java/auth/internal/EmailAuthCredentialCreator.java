/*
 * Reconstructs an EmailAuthCredential from a Parcel. It reads a header, then consumes tagged
 * fields until the parcel position reaches the header's end value. Each tag is matched on its low
 * 16 bits: tags 1 to 4 fill strings and tag 5 fills a boolean. Unmatched tags go to
 * skipUnknownField, and absent fields stay null or false.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.firebase.auth.EmailAuthCredential;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class EmailAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerInfo = ParcelHelper2.readHeader(parcel);
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        boolean field5 = false;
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
                    field4 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 5:
                    field5 = ParcelHelper2.readBooleanValue(parcel, position);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, position);
                    break;
            }
        }
        // Runs only once the loop has reached the end value. The credential is then built from the
        // five values in tag order.
        ParcelHelper2.finishHeader(parcel, headerInfo);
        return new EmailAuthCredential(field1, field2, field3, field4, field5);
    }

    @Override
    public final Object[] newArray(int i) {
        return new EmailAuthCredential[i];
    }
}
