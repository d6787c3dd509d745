/*
 * Rebuilds a zzm from a Parcel holding two long fields, read by tag until the end bound.
 */
package app.auth.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.firebase.auth.internal.zzm;

import app.cast.widgets.tu;

@Hide
public final class TimestampCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzm[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        long value = 0;
        int end = tu.p(in);

        long value2 = 0;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // Id 1 fills value2 and id 2 fills value. The constructor takes value2 first, so the
            // arguments follow id order, not declaration order.
            switch (0xffff & header) {
                case 1: {
                    value2 = tu.v(in, header);
                    break;
                }
                case 2: {
                    value = tu.v(in, header);
                    break;
                }
                // Other ids go to tu.l. A long that never appears stays 0.
                default: {
                    tu.l(in, header);
                }
            }
        }

        tu.k(in, end);
        return new zzm(value2, value);
    }
}
