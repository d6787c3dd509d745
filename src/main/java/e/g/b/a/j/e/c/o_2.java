/*
 * Listener shared by void calls: P1 fails the call with the status, and mc completes it.
 */
package e.g.b.a.j.e.c;

import com.google.android.gms.common.api.Status;

import app.cast.widgets.cl;

public final class o_2 extends cl {
    private b_2.c_2 a;

    public o_2(b_2.c_2 callback) {
        this.a = callback;
    }

    @Override
    public final void P1(Status status) {
        this.a.c(status);
    }

    @Override
    public final void mc() {
        // Null is the only value a Void result can take.
        this.a.setResult(null);
    }
}
