/*
 * Rebuilds a zzy from a Parcel by reading the object's end position, then walking tagged fields up
 * to it: field 1 becomes a Bundle, field 2 an IBinder, and both go to the zzy constructor.
 */
package app.tasks.pending;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.games.internal.zzy;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class BundleBinderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int h = ParcelHelper2.readObjectEnd(parcel);
        Bundle bundle = null;
        IBinder iBinder = null;
        // Fields may come in any order; one that never appears stays null, and a repeated id keeps
        // the last value read.
        while (parcel.dataPosition() < h) {
            int i = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch ((char) i) {
                case 1:
                    bundle = ParcelHelper2.readBundle(parcel, i);
                    break;
                case 2:
                    iBinder = ParcelHelper2.readBinder(parcel, i);
                    break;
                // Any other id is handed to skipField instead of failing the read here.
                default:
                    ParcelHelper2.skipField(parcel, i);
                    break;
            }
        }
        ParcelHelper2.checkEnd(parcel, h);
        return new zzy(bundle, iBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzy[i];
    }
}
