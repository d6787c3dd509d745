/*
 * A Runnable that refreshes the token for one named app. It looks up the app and its FirebaseAuth,
 * runs ProactiveRefresh.initialize, and, if the conditions hold, starts a token fetch with
 * RefreshFailureListener attached so that network failures can be retried.
 */
package app.auth.core;

import com.google.android.gms.common.internal.zzbq;
import com.google.firebase.auth.FirebaseAuth;

import app.cast.widgets.xe0;
import e.g.b.a.r0.g_2;
import e.g.e.a_2;
import auth.internal.e_2;

public final class TokenRefreshTask implements Runnable {

    /**
     * Public so that RefreshFailureListener can reach the refresher to schedule a retry.
     */
    public final TokenRefresher refresher;
    private final String appName;

    public TokenRefreshTask(TokenRefresher refresher, String appName) {
        this.refresher = refresher;
        this.appName = zzbq.zzgv(appName);
    }

    @Override
    public final void run() {
        a_2 app = a_2.d(appName);
        FirebaseAuth theAuth = FirebaseAuth.getInstance(app);
        // Initialization must run before the refreshEnabled flag is read on the next line.
        ProactiveRefresh.initialize(app.a());

        // Both conditions must hold. Otherwise run does nothing and schedules nothing further.
        if (theAuth.l() != null && xe0.c().b(ProactiveRefresh.refreshEnabled).booleanValue()) {
            g_2<e_2> task = theAuth.a(true);
            TokenRefresher.getLogger().d("Token refreshing started");
            task.e(new RefreshFailureListener(this));
        }
    }
}
