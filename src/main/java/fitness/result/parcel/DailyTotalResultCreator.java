/*
 * Rebuilds a DailyTotalResult from a Parcel, reading a Status under field id 1 and a DataSet under
 * id 2 until the end position from validateObjectHeader, then passing them in that order to the
 * constructor.
 */
package fitness.result.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.result.DailyTotalResult;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class DailyTotalResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        DataSet dataSet = null;
        int end = ParcelHelper2.validateObjectHeader(parcel);
        Status status = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Ids other than 1 and 2 fall to the default case; if an id appears twice, the later
            // read overwrites the earlier one.
            switch (65535 & readInt) {
                case 1:
                    status = (Status) ParcelHelper2.createParcelable(parcel, readInt, Status.CREATOR);
                    break;
                case 2:
                    dataSet = (DataSet) ParcelHelper2.createParcelable(parcel, readInt, DataSet.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new DailyTotalResult(status, dataSet);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DailyTotalResult[i];
    }
}
