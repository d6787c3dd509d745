/*
 * Void call behind b_2.g that sends its zzawv request, built from account type and PendingIntent,
 * through Mm with the shared listener b.
 */
package e.g.b.a.j.e.c;

import android.os.RemoteException;

import com.google.android.gms.internal.zzawv;

import app.cast.widgets.il;

public final class m_2 extends b_2.c_2 {
    private zzawv c;

    public m_2(b_2 outer, zzawv request) {
        super(null);
        this.c = request;
    }

    @Override
    public final void b(il service) throws RemoteException {
        service.Mm(this.b, this.c);
    }
}
