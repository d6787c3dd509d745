/*
 * Rebuilds a TileOverlayOptions from a Parcel: it reads field headers until the data position
 * reaches the bound from tu.p, keeps each recognised field in a local, and then calls the
 * constructor once.
 */
package maps.wrapper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.maps.model.TileOverlayOptions;

import app.cast.widgets.tu;

@Hide
public final class TileOverlayOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new TileOverlayOptions[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = tu.p(parcel);
        boolean firstFlag = false;
        float firstValue = 0.0f;
        // Fields missing from the parcel keep these starting values, so an empty payload gives a
        // null binder, false and 0, then true and 0.
        boolean secondFlag = true;
        float secondValue = 0.0f;
        IBinder binder = null;
        // A field id seen twice simply overwrites the earlier local, so the last occurrence wins.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (65535 & readInt) {
                case 2:
                    binder = tu.E(parcel, readInt);
                    break;
                case 3:
                    firstFlag = tu.o(parcel, readInt);
                    break;
                case 4:
                    firstValue = tu.y(parcel, readInt);
                    break;
                case 5:
                    secondFlag = tu.o(parcel, readInt);
                    break;
                case 6:
                    secondValue = tu.y(parcel, readInt);
                    break;
                // Ids other than 2 to 6 go to tu.l and change no local.
                default:
                    tu.l(parcel, readInt);
                    break;
            }
        }
        tu.k(parcel, end);
        return new TileOverlayOptions(binder, firstFlag, firstValue, secondFlag, secondValue);
    }
}
