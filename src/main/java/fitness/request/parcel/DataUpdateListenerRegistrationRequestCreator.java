/*
 * Rebuilds a DataUpdateListenerRegistrationRequest from a Parcel by reading tagged fields until
 * the end position returned by validateObjectHeader. Each field's header int is masked to its low
 * 16 bits to pick the field id. Ids 1 to 4 fill the data source, data type, pending intent and
 * binder. All four start as null, so any field absent from the parcel reaches the constructor as
 * null. newArray supplies typed arrays for the Parcelable framework.
 */
package fitness.request.parcel;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataUpdateListenerRegistrationRequest;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class DataUpdateListenerRegistrationRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper2.validateObjectHeader(parcel);
        DataSource dataSource = null;
        DataType dataType = null;
        PendingIntent pendingIntent = null;
        IBinder iBinder = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // For example, a header of 0x00030003 masks to 3 and is read as the pending intent;
            // the full header, not just the id, is passed on to the helper.
            switch (65535 & readInt) {
                case 1:
                    dataSource = (DataSource) ParcelHelper2.createParcelable(parcel, readInt, DataSource.CREATOR);
                    break;
                case 2:
                    dataType = (DataType) ParcelHelper2.createParcelable(parcel, readInt, DataType.CREATOR);
                    break;
                case 3:
                    pendingIntent = (PendingIntent) ParcelHelper2.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 4:
                    iBinder = ParcelHelper2.readIBinder(parcel, readInt);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new DataUpdateListenerRegistrationRequest(dataSource, dataType, pendingIntent, iBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DataUpdateListenerRegistrationRequest[i];
    }
}
