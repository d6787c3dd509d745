/*
 * Rebuilds a VisibleRegion from a Parcel by reading field headers until the data position reaches
 * the bound from tu.p, then passing the collected values to the constructor once; newArray
 * supplies a VisibleRegion array for the same Creator.
 */
package maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import app.cast.widgets.tu;

@Hide
public final class VisibleRegionCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new VisibleRegion[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = tu.p(parcel);
        LatLng latLng = null;
        LatLng latLng2 = null;
        LatLng latLng3 = null;
        LatLng latLng4 = null;
        // All five start as null, and any field missing from the parcel stays null when handed to
        // the constructor.
        LatLngBounds latLngBounds = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (65535 & readInt) {
                // Ids 2 to 5 fill the four LatLng arguments in ascending order, each read through
                // tu.b with LatLng.CREATOR; a repeated id overwrites the earlier value.
                case 2:
                    latLng = tu.b(parcel, readInt, LatLng.CREATOR);
                    break;
                case 3:
                    latLng2 = tu.b(parcel, readInt, LatLng.CREATOR);
                    break;
                case 4:
                    latLng3 = tu.b(parcel, readInt, LatLng.CREATOR);
                    break;
                case 5:
                    latLng4 = tu.b(parcel, readInt, LatLng.CREATOR);
                    break;
                case 6:
                    latLngBounds = tu.b(parcel, readInt, LatLngBounds.CREATOR);
                    break;
                default:
                    // Any other id goes to tu.l and changes no local.
                    tu.l(parcel, readInt);
                    break;
            }
        }
        tu.k(parcel, end);
        return new VisibleRegion(latLng, latLng2, latLng3, latLng4, latLngBounds);
    }
}
