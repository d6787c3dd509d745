package app.tasks.pending;

import c.b.g0;

/**
 * Called by toTaskWithCallback only on a non-stale failure with a non-null result.
 */
public interface ResultConsumer<R> {
    void accept(@g0 R result);
}
