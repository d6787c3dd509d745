/*
 * Rebuilds a ProxyResponse from a tagged-field Parcel in the same way as the request creator. It
 * reads fields until the header's end offset, matches each by the low 16 bits of its header and
 * skips unknown ids, then passes the values to the ProxyResponse constructor.
 */
package auth.proxy;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class ProxyResponseCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int n) {
        return new ProxyResponse[n];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int txn = ParcelHelper2.readObjectHeader(parcel);
        int version = 0;
        int resp = 0;
        PendingIntent pi = null;
        int method = 0;
        Bundle headers = null;
        byte[] body = null;
        while (parcel.dataPosition() < txn) {
            int segment = parcel.readInt();
            // Here field 4 is the headers Bundle and field 5 the body, the reverse of the request
            // layout, so the two ids must not be swapped.
            switch (65535 & segment) {
                case 1:
                    resp = ParcelHelper2.readInt(parcel, segment);
                    break;
                case 2:
                    // The PendingIntent is built with its own CREATOR and stays null when field 2
                    // is absent.
                    pi = ParcelHelper2.readParcelable(parcel, segment, PendingIntent.CREATOR);
                    break;
                case 3:
                    method = ParcelHelper2.readInt(parcel, segment);
                    break;
                case 4:
                    headers = ParcelHelper2.readBundle(parcel, segment);
                    break;
                case 5:
                    body = ParcelHelper2.readByteArray(parcel, segment);
                    break;
                case 1000:
                    version = ParcelHelper2.readInt(parcel, segment);
                    break;
                default:
                    ParcelHelper2.skipField(parcel, segment);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, txn);
        return new ProxyResponse(version, resp, pi, method, headers, body);
    }

}
