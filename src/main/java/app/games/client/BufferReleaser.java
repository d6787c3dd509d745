/*
 * Casts the consumed object to MatchResults.MatchResult and releases its buffer if it has one; a
 * null buffer is skipped, and any other argument type throws ClassCastException.
 */
package app.games.client;

import android.support.annotation.NonNull;

import app.games.client.matches.MatchResults;
import app.tasks.pending.ResultConsumer;

public final class BufferReleaser
        implements ResultConsumer {
    @Override
    public final void accept(@NonNull final Object o) {
        final MatchResults.MatchResult matchResult = (MatchResults.MatchResult) o;
        if (matchResult.getBuffer() != null) {
            matchResult.getBuffer().release();
        }
    }
}
