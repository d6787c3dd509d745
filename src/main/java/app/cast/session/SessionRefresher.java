package app.cast.session;

import com.google.android.gms.common.internal.Hide;

import app.cast.session.d_2;
import app.cast.session.m_2;

/**
 * A helper that refreshes the current session.
 */
public class SessionRefresher {
    private final m_2 sessionProvider;

    @Hide
    public SessionRefresher(@c.b.g0 m_2 sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    /**
     * Refreshes the current session, if one exists.
     */
    public void refreshSession() {
        // With no current session the method does nothing; it does not fail.
        d_2 session = sessionProvider.f();
        if (session != null) {
            session.Q().p(true);
        }
    }
}
