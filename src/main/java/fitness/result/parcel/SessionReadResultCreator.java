/*
 * Rebuilds a SessionReadResult from a Parcel: field id 1 yields a typed list of Session objects,
 * id 2 a typed list built with zzae.CREATOR, and id 3 a Status. All three start as null and are
 * set only when their field is read before the end position from validateObjectHeader.
 */
package fitness.result.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.data.zzae;
import com.google.android.gms.fitness.result.SessionReadResult;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class SessionReadResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel src) {
        ArrayList arrayList = null;
        // bagin holds the end position that the loop reads up to, not a start position.
        int bagin = ParcelHelper2.validateObjectHeader(src);
        ArrayList arrayList2 = null;
        Status status = null;
        while (src.dataPosition() < bagin) {
            int position = src.readInt();
            switch (65535 & position) {
                case 1:
                    arrayList2 = ParcelHelper2.createTypedList(src, position, Session.CREATOR);
                    break;
                case 2:
                    arrayList = ParcelHelper2.createTypedList(src, position, zzae.CREATOR);
                    break;
                case 3:
                    status = (Status) ParcelHelper2.createParcelable(src, position, Status.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(src, position);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(src, bagin);
        // arrayList2 holds field 1 and is the first argument, while arrayList holds field 2 and is
        // the second.
        return new SessionReadResult(arrayList2, arrayList, status);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SessionReadResult[size];
    }

}
