/*
 * Rebuilds a LocationResult from a parcel whose only known field, id 1, is a typed list of
 * Location objects.
 */
package e.g.b.a.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.LocationResult;

import app.cast.widgets.ParcelHelper2;

import java.util.List;

@Hide
public final class LocationResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.validateObjectHeader(parcel);
        // When field 1 is absent, the list passed on is LocationResult.a.
        List list = LocationResult.a;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Every other id is skipped; if id 1 repeats, the last list read wins.
            if ((65535 & readInt) != 1) {
                ParcelHelper2.skipUnknownField(parcel, readInt);
            } else {
                list = ParcelHelper2.createTypedList(parcel, readInt, Location.CREATOR);
            }
        }
        ParcelHelper2.finishObjectHeader(parcel, end);
        return new LocationResult(list);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationResult[i];
    }
}
