/*
 * Decodes a PhoneAuthProvider.ForceResendingToken from a Parcel; the token is built without any
 * decoded values.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.firebase.auth.PhoneAuthProvider;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class ForceResendingTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerInfo = ParcelHelper2.readHeader(parcel);
        // Every tag up to the header's end value goes to skipUnknownField. Whatever the parcel
        // holds for this object is consumed before the token is created.
        while (parcel.dataPosition() < headerInfo) {
            ParcelHelper2.skipUnknownField(parcel, parcel.readInt());
        }
        ParcelHelper2.finishHeader(parcel, headerInfo);
        return new PhoneAuthProvider.ForceResendingToken();
    }

    @Override
    public final Object[] newArray(int i) {
        return new PhoneAuthProvider.ForceResendingToken[i];
    }
}
