/*
 * Rebuilds a PlayGamesAuthCredential from a Parcel by reading tagged fields up to the end value
 * returned by readHeader. Only tag 1, a string, is kept, and every other tag is passed to
 * skipUnknownField. If tag 1 is absent, the credential receives null.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.firebase.auth.PlayGamesAuthCredential;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class PlayGamesAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerInfo = ParcelHelper2.readHeader(parcel);
        String field1 = null;
        while (parcel.dataPosition() < headerInfo) {
            int position = parcel.readInt();
            switch (65535 & position) {
                case 1:
                    field1 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, position);
                    break;
            }
        }
        ParcelHelper2.finishHeader(parcel, headerInfo);
        return new PlayGamesAuthCredential(field1);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlayGamesAuthCredential[i];
    }
}
