/*
 * Void call behind b_2.d that sends its zzawp request, built from account type and data type,
 * through vj with the shared listener b.
 */
package e.g.b.a.j.e.c;

import android.os.RemoteException;

import com.google.android.gms.internal.zzawp;

import app.cast.widgets.il;

public final class n_2 extends b_2.c_2 {
    private zzawp c;

    public n_2(b_2 outer, zzawp request) {
        super(null);
        this.c = request;
    }

    @Override
    public final void b(il service) throws RemoteException {
        service.vj(this.b, this.c);
    }
}
