/*
 * Rebuilds a PasswordSpecification from a string at id 1, a String list at id 2, an Integer list
 * at id 3 and ints at ids 4 and 5. Unknown ids are skipped, and absent fields stay null or 0.
 */
package auth.credentials.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.PasswordSpecification;
import com.google.android.gms.common.internal.Hide;

import repackaged.play.services.sdk.internal.SafeParcelReader;

import java.util.ArrayList;

@Hide
public final class PasswordSpecificationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field1 = null;
        ArrayList<String> field2 = null;
        ArrayList<Integer> field3 = null;
        // The ints default to 0 when absent, so a missing record reads the same as a written 0.
        int field4 = 0;
        int field5 = 0;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (0xffff & header) {
                case 1:
                    field1 = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    // The lists are created fresh from the parcel; a repeated id replaces the
                    // whole list rather than appending to it.
                    field2 = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createIntegerList(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow ids 1 to 5; field4 and field5 are both ints, so swapping them would
        // compile unnoticed.
        return new PasswordSpecification(field1, field2, field3, field4, field5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PasswordSpecification[size];
    }
}
