/*
 * Receives session start and stop calls on the binder side and relays each one to the wrapped
 * CastListener. The listener is also handed out wrapped in an ObjectWrapper, and the version query
 * always returns a fixed constant.
 */
package app.cast.session;

import com.google.android.gms.common.internal.Hide;

import app.cast.wrapper.ObjectWrappers;
import app.cast.wrapper.ObjectWrapper;

@Hide
public final class CastSessionStub extends CastSessionStubBase {
    private final CastListener listener;

    public CastSessionStub(CastListener castListener) {
        this.listener = castListener;
    }

    @Override
    public final void onStarted() {
        this.listener.onStarted();
    }

    @Override
    public final void onStopped() {
        this.listener.onStopped();
    }

    @Override
    public final ObjectWrapper getWrapper() {
        return ObjectWrappers.wrap(this.listener);
    }

    @Override
    public final int getVersion() {
        return 12211278;
    }
}
