/*
 * Void call behind b_2.f that sends its zzawt request, made from account type and bytes, through
 * gp with the shared listener b.
 */
package e.g.b.a.j.e.c;

import android.os.RemoteException;

import com.google.android.gms.internal.zzawt;

import app.cast.widgets.il;

public final class h_2 extends b_2.c_2 {
    private zzawt c;

    public h_2(b_2 outer, zzawt request) {
        super(null);
        this.c = request;
    }

    @Override
    public final void b(il service) throws RemoteException {
        service.gp(this.b, this.c);
    }
}
