package cast.remote.request;

import android.content.Context;

import com.google.android.gms.cast.framework.media.NotificationAction;
import com.google.android.gms.common.internal.Hide;

import java.util.List;

import support.annotation.NonNull;

import lib.play.services.core.wrapper.ObjectWrapper;
import lib.play.services.core.wrapper.ObjectWrappers;

/**
 * The base class to create the remotely served class {@link NotificationProviderBase.NotificationProviderStub}
 */
public abstract class NotificationProviderBase {
    /**
     * Stub class serving this provider's notification actions remotely
     */
    public final class NotificationProviderStub extends NotificationProviderServiceStub {
    	private NotificationProviderBase owner;

        private NotificationProviderStub() {
            this.owner = NotificationProviderBase.this;
        }

        @Override
        public final int getVersion() {
        	// Fixed version reported to the remote side, the same value as the image provider
        	// stub.
        	return 12211278;
        }

        @Override
        public final List<NotificationAction> getNotificationActions() {
            return owner.getActions();
        }

        @Override
        public final ObjectWrapper getWrappedContext() {
            return ObjectWrappers.wrap(owner);
        }

        @Override
        public final int[] getCompactViewActionsList() {
            // The subclass's array is returned as it is; per its contract, each value is an index
            // into the list from getActions.
            return owner.getCompactViewActions();
        }
    }
	
	/**
    * application context
    */
    private final Context context;
    
    private final NotificationProviderService stub;

    /**
     * @param con {@link Context} of the app
     */
    public NotificationProviderBase(@NonNull final Context con) {
        // One stub per provider, reached through getStub; it forwards each call to this instance's
        // abstract methods.
        this.stub = new NotificationProviderStub();
        // Keeps the application context instead of the context passed in, so the provider does not
        // hold on to a shorter-lived one.
        this.context = con.getApplicationContext();
    }

    /**
     * Gets the context
     *
     * @return the application {@link Context}
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * @return indices of the actions for the notification's compact view
     */
    public abstract int[] getCompactViewActions();

    /**
     * @return a list of the {@link NotificationAction}s to be shown in the notification.
     */
    public abstract List<NotificationAction> getActions();
    
    @Hide
    public final NotificationProviderService getStub() {
    	return this.stub;
    }
}
