/*
 * Rebuilds a photo metadata result from a tagged-field parcel. Id 1 holds the status and id 2 the
 * data holder, each read with its own creator, and the loop stops at the end position the header
 * check returned.
 */
package e.g.b.a.c0.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.places.PlacePhotoMetadataResult;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class PlacePhotoMetadataResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.validateObjectHeader(parcel);
        Status status = null;
        DataHolder dataHolder = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header select the field, so 0x00100002 selects the data
            // holder.
            switch (65535 & readInt) {
                case 1:
                    status = ParcelHelper2.readParcelable(parcel, readInt, Status.CREATOR);
                    break;
                case 2:
                    dataHolder = ParcelHelper2.readParcelable(parcel, readInt, DataHolder.CREATOR);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.finishObjectHeader(parcel, end);
        // Either field may be absent, and null is then passed for it.
        return new PlacePhotoMetadataResult(status, dataHolder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlacePhotoMetadataResult[i];
    }
}
