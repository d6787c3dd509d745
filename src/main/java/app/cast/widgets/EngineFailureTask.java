/*
 * Reports that no JavaScript engine could be obtained: run sets an exception on the result and
 * then releases the engine reference.
 */
package app.cast.widgets;

import com.google.android.gms.internal.zzuw;

import app.ads.loader.engine.EngineReference;

public final class EngineFailureTask implements EngineTask {
    private SettableResult listenerProxy;
    private EngineReference session;

    public EngineFailureTask(EngineProvider provider, SettableResult listenerProxy, EngineReference session) {
        this.listenerProxy = listenerProxy;
        this.session = session;
    }

    @Override
    public final void run() {
        // The exception is set before release, so it is already on the result even if release
        // throws.
        this.listenerProxy.setException(new zzuw("Unable to obtain a JavascriptEngine."));
        this.session.release();
    }
}
