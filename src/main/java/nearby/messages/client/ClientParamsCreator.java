/*
 * Rebuilds a zzj from a parcel by reading tagged fields until the object's end position. Field ids
 * 1, 2 and 3 feed the three constructor arguments in that order.
 */
package nearby.messages.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.nearby.messages.internal.ClientAppContext;
import com.google.android.gms.nearby.messages.internal.zzj;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class ClientParamsCreator implements Parcelable.Creator 
{

    @Override
    public final Object createFromParcel(Parcel parcel) 
    {
        int end = ParcelHelper2.readObjectEnd(parcel);
        // These defaults cover any field missing from the parcel, so an empty object yields zzj(0,
        // null, 0).
        int clientVersion = 0;
        ClientAppContext clientAppContext = null;
        int isIgnoreNearbyPermission = 0;
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // Only the low 16 bits name the field; for example, a header of 0x00040003 masks to 3.
            switch (65535 & header)
            {
                case 1:
                    clientVersion = ParcelHelper2.readInt(parcel, header);
                    break;
                case 2:
                    clientAppContext = ParcelHelper2.createParcelable(parcel, header, ClientAppContext.CREATOR);
                    break;
                case 3:
                    isIgnoreNearbyPermission = ParcelHelper2.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so extra fields do not stop
                    // the read.
                    ParcelHelper2.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new zzj(clientVersion, clientAppContext, isIgnoreNearbyPermission);
    }

    @Override
    public final Object[] newArray(int size) 
    {
        return new zzj[size];
    }
}
