/*
 * Rebuilds a Tile from tagged parcel fields: id 2 gives the width, id 3 the height and id 4 the
 * byte array. Any other id goes to tu.l.
 */
package maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.maps.model.Tile;

import app.cast.widgets.tu;

@Hide
public final class TileCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = tu.p(parcel);
        int width = 0;
        byte[] data = null;
        int height = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int fieldId = 65535 & readInt;
            if (fieldId == 2) {
                width = tu.t(parcel, readInt);
            } else if (fieldId == 3) {
                height = tu.t(parcel, readInt);
            } else if (fieldId != 4) {
                tu.l(parcel, readInt);
            } else {
                // Reached only for id 4, since the branches above catch 2, 3 and every other id.
                data = tu.G(parcel, readInt);
            }
        }
        tu.k(parcel, end);
        // Missing fields give a width or height of 0 or a null data array; the constructor order
        // is width, height, data.
        return new Tile(width, height, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Tile[size];
    }
}
