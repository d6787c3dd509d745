/*
 * Rebuilds a UserProfileChangeRequest from a Parcel by reading tagged fields until the parcel
 * position reaches the header's end value. Tags 2 and 3 are strings, and tags 4 and 5 are
 * booleans. There is no case for tag 1, so it goes to skipUnknownField like any other unmatched
 * tag. Absent fields stay null or false.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.firebase.auth.UserProfileChangeRequest;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class UserProfileChangeRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerInfo = ParcelHelper2.readHeader(parcel);
        boolean field4 = false;
        String field3 = null;
        String field2 = null;
        boolean field5 = false;
        while (parcel.dataPosition() < headerInfo) {
            int position = parcel.readInt();
            switch (65535 & position) {
                case 2:
                    field2 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 3:
                    field3 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 4:
                    field4 = ParcelHelper2.readBooleanValue(parcel, position);
                    break;
                case 5:
                    field5 = ParcelHelper2.readBooleanValue(parcel, position);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, position);
                    break;
            }
        }
        ParcelHelper2.finishHeader(parcel, headerInfo);
        // Arguments are passed in tag order 2, 3, 4, 5, not in the order the locals are declared.
        return new UserProfileChangeRequest(field2, field3, field4, field5);
    }

    @Override
    public final Object[] newArray(int i) {
        return new UserProfileChangeRequest[i];
    }
}
