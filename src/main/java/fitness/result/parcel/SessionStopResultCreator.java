/*
 * Rebuilds a SessionStopResult from a Parcel, taking a Status from field id 2 and a typed list of
 * Session objects from id 3, reading until the end position from validateObjectHeader.
 */
package fitness.result.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.result.SessionStopResult;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class SessionStopResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new SessionStopResult[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Status status = null;
        int end = ParcelHelper2.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // There is no case 1, so a field with id 1 goes to skipUnknownField, while a header of
            // 0x00080003 masks to 3 and is read as the Session list.
            switch (65535 & readInt) {
                case 2:
                    status = (Status) ParcelHelper2.createParcelable(parcel, readInt, Status.CREATOR);
                    break;
                case 3:
                    arrayList = ParcelHelper2.createTypedList(parcel, readInt, Session.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        // Both values are null when their fields are absent.
        return new SessionStopResult(status, arrayList);
    }
}
