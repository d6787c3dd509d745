/*
 * Rebuilds an IdToken from two strings at ids 1 and 2. Any other id is skipped, and a missing
 * string is left null.
 */
package auth.credentials.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.Hide;

import repackaged.play.services.sdk.internal.SafeParcelReader;

@Hide
public final class IdTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field1 = null;
        String field2 = null;

        // Reading stops at end; ensureAtEnd then checks that the reads finished exactly on that
        // position.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (0xffff & header) {
                case 1:
                    field1 = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments keep id order: field 1 first, field 2 second.
        return new IdToken(field1, field2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IdToken[size];
    }
}
