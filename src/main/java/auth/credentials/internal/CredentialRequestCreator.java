/*
 * Rebuilds a CredentialRequest from a safe-parcel Parcel. The loop reads records up to the end
 * position and dispatches on the low 16 bits of each header. It reads booleans at ids 1, 5 and 8,
 * a string array at 2, a nested CredentialPickerConfig at 3 and 4, and strings at 6 and 7. Id 1000
 * has no case label: default tests for it and reads an int, and every other id is skipped.
 */
package auth.credentials.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.internal.Hide;

import repackaged.play.services.sdk.internal.SafeParcelReader;

@Hide
public final class CredentialRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int field1000 = 0;
        boolean field1 = false;
        String[] field2 = null;
        // Both config locals have the same type, so only their argument positions in the
        // constructor call tell them apart.
        CredentialPickerConfig field3 = null;
        CredentialPickerConfig field4 = null;
        boolean field5 = false;
        String field6 = null;
        String field7 = null;
        boolean field8 = false;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (0xffff & header) {
                case 1:
                    field1 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 3:
                    // The nested config is decoded in place by CredentialPickerConfig.CREATOR,
                    // reading only its own records.
                    field3 = SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                    break;
                case 4:
                    field4 = SafeParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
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
                case 8:
                    field8 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Compares the masked id, not the raw header, since the upper bits vary with
                    // the record.
                    if ((0xffff & header) != 1000) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field1000 = SafeParcelReader.readInt(parcel, header);
                    }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // field1000 leads, then ids 1 to 8 in order. Fields never written stay null, false or 0.
        return new CredentialRequest(field1000, field1, field2, field3, field4, field5, field6, field7, field8);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CredentialRequest[size];
    }
}
