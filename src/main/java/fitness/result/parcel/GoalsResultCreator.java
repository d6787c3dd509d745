/*
 * Rebuilds a GoalsResult from a Parcel: field id 1 is a Status and id 2 is a typed list of Goal
 * objects built with Goal.CREATOR, read until the end position from validateObjectHeader.
 */
package fitness.result.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.Goal;
import com.google.android.gms.fitness.result.GoalsResult;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class GoalsResultCreator implements Parcelable.Creator {


    @Override
    public final Object createFromParcel(Parcel parcel) {
        ArrayList arrayList = null;
        int end = ParcelHelper2.validateObjectHeader(parcel);
        Status status = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Each header is masked to its low 16 bits to pick the case, so 0x00200002 selects the
            // Goal list; an absent list field leaves arrayList null.
            switch (65535 & readInt) {
                case 1:
                    status = (Status) ParcelHelper2.createParcelable(parcel, readInt, Status.CREATOR);
                    break;
                case 2:
                    arrayList = ParcelHelper2.createTypedList(parcel, readInt, Goal.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new GoalsResult(status, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GoalsResult[i];
    }
}
