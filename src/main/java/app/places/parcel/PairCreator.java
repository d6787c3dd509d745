/*
 * Rebuilds a zzao from a parcel: readHeader gives the end position, and tagged fields are read
 * until the data position reaches it, keeping ids 1 and 2 as ints and handing any other id to
 * skipUnknownField.
 */
package app.places.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.places.internal.zzao;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class PairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int a2 = ParcelHelper2.readHeader(parcel);
        // A field missing from the parcel stays 0, and if an id appears twice the last value wins.
        int i2 = 0;
        int i3 = 0;
        while (parcel.dataPosition() < a2) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & readInt) {
                case 1:
                    i2 = ParcelHelper2.readIntField(parcel, readInt);
                    break;
                case 2:
                    i3 = ParcelHelper2.readIntField(parcel, readInt);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.finishHeader(parcel, a2);
        // Field 1 always goes first and field 2 second into the constructor, whatever their order
        // in the parcel.
        return new zzao(i2, i3);
    }

    @Override
    public final Object[] newArray(int i2) {
        return new zzao[i2];
    }
}
