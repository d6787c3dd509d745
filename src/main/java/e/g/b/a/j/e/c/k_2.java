/*
 * Call behind b_2.c that sends its zzawj request through m4 with an l_2 listener, which hands the
 * received DeviceMetaData to this call's setResult.
 */
package e.g.b.a.j.e.c;

import android.os.RemoteException;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.internal.zzawj;

import app.cast.widgets.il;

public final class k_2 extends b_2.b_3<DeviceMetaData> {
    private zzawj b;

    public k_2(b_2 outer, zzawj request) {
        super(null);
        this.b = request;
    }

    @Override
    public final void b(il service) throws RemoteException {
        service.m4(new l_2(this, this), this.b);
    }
}
