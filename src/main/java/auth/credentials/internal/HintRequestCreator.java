/*
 * Rebuilds a HintRequest from a safe-parcel Parcel. It reads a nested CredentialPickerConfig at id
 * 1, booleans at ids 2, 3 and 5, a string array at 4 and strings at 6 and 7. Id 1000 is read as an
 * int inside default, and every other id is skipped. The loop stops at the end position from the
 * header, and ensureAtEnd then checks that the reads finished exactly there.
 */
package auth.credentials.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.internal.Hide;

import repackaged.play.services.sdk.internal.SafeParcelReader;

@Hide
public final class HintRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        CredentialPickerConfig field1 = null;
        // Locals are declared in a different order from their ids, but only the constructor call
        // below fixes argument order.
        String[] field4 = null;
        boolean field2 = false;
        boolean field3 = false;
        boolean field5 = false;
        String field6 = null;
        String field7 = null;
        int field1000 = 0;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (0xffff & header) {
                case 1:
                    // The nested config is decoded by CredentialPickerConfig.CREATOR; if id 1 is
                    // absent, field1 stays null.
                    field1 = SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                    break;
                case 2:
                    field2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Compares the masked id with 1000; a match reads the int, and anything else
                    // is skipped unread.
                    if ((0xffff & header) != 1000) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field1000 = SafeParcelReader.readInt(parcel, header);
                    }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // field1000 comes first, then ids 1 to 7 in order, so the string array lands between
        // field3 and field5 whatever the declaration order.
        return new HintRequest(field1000, field1, field2, field3, field4, field5, field6, field7);
    }

    @Override
    public final Object[] newArray(int size) {
        return new HintRequest[size];
    }
}
