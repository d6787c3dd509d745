/*
 * Rebuilds a ProxyRequest from a Parcel written as a sequence of tagged fields. The object header
 * gives the end offset, and each field header read inside the loop picks which local to fill. The
 * collected values then go to the ProxyRequest constructor.
 */
package auth.proxy;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class ProxyRequestCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int n) {
        return new ProxyRequest[n];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The value returned here is used as the offset where this object's fields end.
        int txn = ParcelHelper2.readObjectHeader(parcel);
        int version = 0;
        int method = 0;
        long timeoutMs = 0;
        byte[] body = null;
        Bundle headers = null;
        String url = null;
        while (parcel.dataPosition() < txn) {
            int segment = parcel.readInt();
            // Only the low 16 bits choose the field, while the whole header int goes to the
            // reader; for example 0x00050001 selects field 1, the url. A repeated id overwrites
            // the earlier value, and an absent one keeps 0 or null.
            switch (0xffff & segment) {
                case 1:
                    url = ParcelHelper2.readString(parcel, segment);
                    break;
                case 2:
                    method = ParcelHelper2.readInt(parcel, segment);
                    break;
                case 3:
                    timeoutMs = ParcelHelper2.readLong(parcel, segment);
                    break;
                case 4:
                    body = ParcelHelper2.readByteArray(parcel, segment);
                    break;
                case 5:
                    headers = ParcelHelper2.readBundle(parcel, segment);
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
        return new ProxyRequest(version, url, method, timeoutMs, body, headers);
    }

}
