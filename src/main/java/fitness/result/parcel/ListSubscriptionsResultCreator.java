/*
 * Rebuilds a ListSubscriptionsResult from a Parcel, reading a typed list of Subscription objects
 * under field id 1 and a Status under id 2 until the end position from validateObjectHeader.
 */
package fitness.result.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.Subscription;
import com.google.android.gms.fitness.result.ListSubscriptionsResult;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class ListSubscriptionsResultCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int i) {
        return new ListSubscriptionsResult[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Status status = null;
        int end = ParcelHelper2.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Unlisted ids are passed with their full header to skipUnknownField; when an id
            // repeats, the later value replaces the earlier one.
            switch (65535 & readInt) {
                case 1:
                    arrayList = ParcelHelper2.createTypedList(parcel, readInt, Subscription.CREATOR);
                    break;
                case 2:
                    status = (Status) ParcelHelper2.createParcelable(parcel, readInt, Status.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        // The list goes first and the Status second, matching field ids 1 and 2, and either may be
        // null.
        return new ListSubscriptionsResult(arrayList, status);
    }
}
