/*
 * Call behind b_2.e that sends its zzawr request through ug with a j_2 listener, which passes the
 * received bytes to this call's setResult.
 */
package e.g.b.a.j.e.c;

import android.os.RemoteException;

import com.google.android.gms.internal.zzawr;

import app.cast.widgets.il;

public final class i_2 extends b_2.b_3<byte[]> {
    private zzawr b;

    public i_2(b_2 outer, zzawr request) {
        super(null);
        this.b = request;
    }

    @Override
    public final void b(il service) throws RemoteException {
        service.ug(new j_2(this, this), this.b);
    }
}
