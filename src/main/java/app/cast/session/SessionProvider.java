package app.cast.session;

import android.content.Context;
import android.os.IBinder;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;

import app.cast.wrapper.ObjectWrapper;

public abstract class SessionProvider {

    private final Context appContext;
    private final String category;
    /**
     * Created during field initialisation, before category is assigned. It reads category only
     * when called, so it sees the final value.
     */
    private final SessionProviderStub stub = new SessionProviderStub();

    public SessionProvider(Context context, String category) {
        // Keeps the application context, so the provider never holds the caller's possibly
        // shorter-lived context. The context must not be null.
        this.appContext = zzbq.checkNotNull(context).getApplicationContext();
        this.category = zzbq.zzgv(category);
    }

    /**
     * Creates a session for the given session ID.
     *
     * @param sessionId The ID of the session instance to create.
     *
     * @return The session instance, or null.
     */
    public abstract SessionState createSession(String sessionId);

    /**
     * Returns the category ID of the Session Provider.
     *
     * @return The category ID registered for this session.
     */
    public final String getCategory() {
        return this.category;
    }

    /**
     * Returns the {@link IBinder} backing this Session Provider.
     */
    @Hide
    public final IBinder getBinder() {
        return this.stub;
    }

    /**
     * Returns the {@link Context} associated with this Session Provider.
     */
    public final Context getContext() {
        return this.appContext;
    }

    /**
     * Returns whether the Session Provider should attempt to automatically recover the last
     * session.
     */
    public abstract boolean isSessionRecoverable();

    public final class SessionProviderStub extends SessionProviderStubBase {
        private SessionProvider owner;

        private SessionProviderStub() {
            this.owner = SessionProvider.this;
        }

        @Override
        public final String getSessionId() {
            // Reports the provider's category under this name.
            return this.owner.getCategory();
        }

        @Override
        public final boolean isSessionRecoverable() {
            return this.owner.isSessionRecoverable();
        }

        @Override
        public final int getVersion() {
            // The same constant that the other stubs in this package report.
            return 12211278;
        }

        @Override
        public final ObjectWrapper createSession(String str) {
            SessionState session = this.owner.createSession(str);
            // A null session from the subclass reaches the remote side as a null wrapper.
            if (session == null) {
                return null;
            }
            return session.getObjectWrapper();
        }
    }
}
