/*
 * Rebuilds a SignInConfiguration from a field-tagged Parcel. The first header read gives the
 * position where the object ends. Tagged fields are then walked until that position: field 2 is
 * kept as a string, field 5 as GoogleSignInOptions, and any other field is skipped. A field that
 * never appears stays null in the result, and if a field repeats, the last copy wins.
 */
package auth.signin.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class SignInConfigurationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.readHeader(parcel);
        String str = null;
        GoogleSignInOptions googleSignInOptions = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of each header hold the field id. For example, a header whose
            // low bits are 0x0005 selects the options field whatever its high bits hold.
            switch (0xFFFF & header) {
                case 2:
                    str = ParcelHelper2.readString(parcel, header);
                    break;
                case 5:
                    googleSignInOptions = ParcelHelper2.readParcelable(parcel, header, GoogleSignInOptions.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelHelper2.assertHeaderEnd(parcel, end);
        return new SignInConfiguration(str, googleSignInOptions);
    }
    
    @Override
    public final Object[] newArray(int size) {
        // The array is created with the concrete SignInConfiguration element type, not Object.
        return new SignInConfiguration[size];

    }
    
}
