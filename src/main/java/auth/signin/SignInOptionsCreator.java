/*
 * Rebuilds a GoogleSignInOptions from a tagged-field Parcel. It reads field headers until the end
 * offset taken from the object header, fills the local for each id from 1 to 9 and skips unknown
 * ids. It then passes the nine values, in id order, to the GoogleSignInOptions constructor.
 */
package auth.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzo;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class SignInOptionsCreator implements Parcelable.Creator {
    public SignInOptionsCreator() { }

    @Override
    public Object[] newArray(int n) {
        return new GoogleSignInOptions[n];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int txn = ParcelHelper2.readObjectHeader(parcel);
        int version = 0;
        ArrayList<Scope> scopes = null;
        Account account = null;
        // Defaults apply when a field is absent: the three flags stay false, the lists, account
        // and strings stay null, and version stays 0.
        boolean forceCodeRefresh = false;
        boolean needAccessToken = false;
        boolean needIdToken = false;
        String serverClientId = null;
        String hostedDomain = null;
        ArrayList<zzo> extensions = null;
        while (parcel.dataPosition() < txn) {
            int segment = parcel.readInt();
            // The low 16 bits of each header pick the field; the whole header int still goes to
            // the reader, and a repeated id overwrites the earlier value.
            switch (65535 & segment) {
                case 1:
                    version = ParcelHelper2.readInt(parcel, segment);
                    break;
                case 2:
                    scopes = ParcelHelper2.readTypedList(parcel, segment, Scope.CREATOR);
                    break;
                case 3:
                    account = ParcelHelper2.readParcelable(parcel, segment, Account.CREATOR);
                    break;
                case 4:
                    forceCodeRefresh = ParcelHelper2.readBoolean(parcel, segment);
                    break;
                case 5:
                    needAccessToken = ParcelHelper2.readBoolean(parcel, segment);
                    break;
                case 6:
                    needIdToken = ParcelHelper2.readBoolean(parcel, segment);
                    break;
                case 7:
                    serverClientId = ParcelHelper2.readString(parcel, segment);
                    break;
                case 8:
                    hostedDomain = ParcelHelper2.readString(parcel, segment);
                    break;
                case 9:
                    // Extensions are a typed list read through zzo.CREATOR, like the scopes read
                    // through Scope.CREATOR in field 2.
                    extensions = ParcelHelper2.readTypedList(parcel, segment, zzo.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipField(parcel, segment);
                    break;
            }
        }
        // Called once the read position reaches the end offset, before the object is built.
        ParcelHelper2.ensureAtEnd(parcel, txn);
        return new GoogleSignInOptions(version, scopes, account, forceCodeRefresh, needAccessToken, needIdToken, serverClientId, hostedDomain, extensions);
    }
}
