/*
 * Rebuilds a Credential from a Parcel written in the safe-parcel layout. createFromParcel reads
 * the object header to learn where the object ends, then loops over field records. Each record
 * starts with an int header whose low 16 bits name the field, and the matching SafeParcelReader
 * call reads that field and moves past it. Ids 1 to 10 fill ten locals that are passed by position
 * to the Credential constructor, and any other id is skipped.
 */
package auth.credentials.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.Hide;

import repackaged.play.services.sdk.internal.SafeParcelReader;

import java.util.ArrayList;

@Hide
public final class CredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position just past this object, and the loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field1 = null;
        String field2 = null;
        Uri field3 = null;
        ArrayList field4 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        String field9 = null;
        String field10 = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Masking keeps only the field id: a header of 0x00080003 becomes 3, so it is read as
            // a Uri.
            switch (0xffff & header) {
                case 1:
                    field1 = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 4:
                    // The list of IdToken objects is decoded element by element with
                    // IdToken.CREATOR.
                    field4 = SafeParcelReader.createTypedList(parcel, header, IdToken.CREATOR);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unrecognized ids are skipped, not rejected. Absent fields keep their null
                    // defaults, and a repeated id overwrites the earlier value.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 1 through 10 in order, so reordering them would silently swap
        // string values.
        return new Credential(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array's runtime type is Credential[], so callers can cast the returned Object[] to
        // it.
        return new Credential[size];
    }
}
