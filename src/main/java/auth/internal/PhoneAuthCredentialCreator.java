/*
 * Rebuilds a PhoneAuthCredential from a Parcel. It reads tagged fields until the parcel position
 * reaches the end value from readHeader, matching each tag on its low 16 bits. Tags 1, 2, 4 and 6
 * are strings, and tags 3 and 5 are booleans. Unmatched tags go to skipUnknownField, and fields
 * missing from the parcel stay null or false.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.firebase.auth.PhoneAuthCredential;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class PhoneAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerInfo = ParcelHelper2.readHeader(parcel);
        String field1 = null;
        String field2 = null;
        String field4 = null;
        String field6 = null;
        boolean field3 = false;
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
                    field3 = ParcelHelper2.readBooleanValue(parcel, position);
                    break;
                case 4:
                    field4 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 5:
                    field5 = ParcelHelper2.readBooleanValue(parcel, position);
                    break;
                case 6:
                    field6 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, position);
                    break;
            }
        }
        ParcelHelper2.finishHeader(parcel, headerInfo);
        // Arguments follow tag order 1 to 6, which interleaves strings and booleans. The grouping
        // of the local declarations above does not reflect that order.
        return new PhoneAuthCredential(field1, field2, field3, field4, field5, field6);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PhoneAuthCredential[i];
    }
}
