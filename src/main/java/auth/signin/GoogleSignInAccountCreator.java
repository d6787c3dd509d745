/*
 * Rebuilds a GoogleSignInAccount from a tagged-field Parcel. It reads field headers until the end
 * offset from the object header, stores each known id's value in a local and skips unknown ids. It
 * then passes all twelve values to the GoogleSignInAccount constructor.
 */
package auth.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int n) {
        return new GoogleSignInAccount[n];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Marks where this object's fields end; the loop below stops once the read position
        // reaches it.
        int txn = ParcelHelper2.readObjectHeader(parcel);
        String idToken = null;
        int version = 0;
        long expiryTime = 0;
        String email = null;
        String id = null;
        String name = null;
        Uri uri = null;
        String accessToken = null;
        ArrayList scopes = null;
        String familyName = null;
        String givenName = null;
        String serverAuthCode = null;

        while (parcel.dataPosition() < txn) {
            int segment = parcel.readInt();
            // Only the low 16 bits pick the field, so case order does not matter; ids 10 to 12 are
            // listed first but match the same way as 1 to 9. A field that never appears keeps its
            // default of null or 0.
            switch (0xffff & segment) {
                case 10:
                    scopes = ParcelHelper2.readTypedList(parcel, segment, Scope.CREATOR);
                    break;
                case 11:
                    givenName = ParcelHelper2.readString(parcel, segment);
                    break;
                case 12:
                    familyName = ParcelHelper2.readString(parcel, segment);
                    break;
                case 1:
                    version = ParcelHelper2.readInt(parcel, segment);
                    break;
                case 2:
                    id = ParcelHelper2.readString(parcel, segment);
                    break;
                case 3:
                    idToken = ParcelHelper2.readString(parcel, segment);
                    break;
                case 4:
                    email = ParcelHelper2.readString(parcel, segment);
                    break;
                case 5:
                    name = ParcelHelper2.readString(parcel, segment);
                    break;
                case 6:
                    uri = ParcelHelper2.readParcelable(parcel, segment, Uri.CREATOR);
                    break;
                case 7:
                    serverAuthCode = ParcelHelper2.readString(parcel, segment);
                    break;
                case 8:
                    expiryTime = ParcelHelper2.readLong(parcel, segment);
                    break;
                case 9:
                    accessToken = ParcelHelper2.readString(parcel, segment);
                    break;
                // Unknown ids are skipped rather than rejected, so a parcel carrying extra fields
                // still parses.
                default:
                    ParcelHelper2.skipField(parcel, segment);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, txn);
        // Arguments are passed in field id order, from 1 (version) through 12 (familyName).
        return new GoogleSignInAccount(version, id, idToken, email, name, uri, serverAuthCode, expiryTime, accessToken, scopes, givenName, familyName);

    }
}
