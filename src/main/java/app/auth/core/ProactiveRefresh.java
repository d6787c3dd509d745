/*
 * Holds the flag that gates proactive token refresh, which defaults to true. It also holds an
 * initialize step that TokenRefreshTask.run calls before it reads that flag.
 */
package app.auth.core;

import android.content.Context;

import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.me0;
import app.cast.widgets.xe0;

@Hide
public final class ProactiveRefresh {

    public static final me0<Boolean> refreshEnabled = me0.d(0, "firebase_auth_proactive_token_refresh_enabled", Boolean.TRUE);

    public static final void initialize(Context context) {
        xe0.b();
        xe0.c().a(context);
    }

}
