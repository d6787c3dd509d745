/*
 * An Executor singleton that runs each submitted Runnable on the main thread by posting it to a
 * Handler bound to the main Looper.
 */
package app.auth.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    private static MainThreadExecutor instance = new MainThreadExecutor();

    private Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() { }

    public static MainThreadExecutor getInstance() {
        return instance;
    }

    @Override
    public final void execute(@NonNull Runnable command) {
        // Posting only queues the command, so execute returns before the command runs, even when
        // called from the main thread.
        handler.post(command);
    }
}
