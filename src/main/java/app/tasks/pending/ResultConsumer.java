/*
 * Receives a raw result; toTaskWithCallback passes in failed, non-stale results.
 */
package app.tasks.pending;

import androidx.annotation.NonNull;

public interface ResultConsumer<R> {
    void accept(@NonNull R result);
}
