/*
 * Rebuilds a SignInAccount from a tagged-field Parcel. It reads only field ids 4 (user name), 7
 * (nested GoogleSignInAccount) and 8 (token) until the header's end offset, and skips every other
 * id.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class SignInAccountCreator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int n) {
        return new SignInAccount[n];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int txn = ParcelHelper2.readObjectHeader(parcel);
     // Both strings start as empty rather than null, so a parcel missing field 4 or 8 yields an
     // empty string, while a missing field 7 leaves the account null.
     String token = "";
        GoogleSignInAccount account = null;
        String userName = "";
        while (parcel.dataPosition() < txn) {
            int schema = parcel.readInt();
            switch (65535 & schema) {
                case 4:
                    userName = ParcelHelper2.readString(parcel, schema);
                    break;
                case 7:
                    // The nested account is parsed by GoogleSignInAccount.CREATOR.
                    account = ParcelHelper2.readParcelable(parcel, schema, GoogleSignInAccount.CREATOR);
                    break;
                case 8:
                    token = ParcelHelper2.readString(parcel, schema);
                    break;
                default:
                    ParcelHelper2.skipField(parcel, schema);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, txn);
        return new SignInAccount(userName, account, token);
    }
}
