/*
 * Converts a match result into a frozen copy of its first Match. It returns null when the result
 * is null, has no buffer or has an empty buffer. The buffer is released on every path where one
 * exists, including when reading the first item throws.
 */
package app.games.client;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.matches.Match;
import app.games.client.matches.MatchResults;

public final class MatchFirstConverter
        implements zzbo {
    private static Match firstItemFrozen(
            final MatchResults.MatchResult matchResult) {
        if (matchResult == null) {
            return null;
        }
        final AbstractDataBuffer buffer = matchResult.getBuffer();
        // Breaking out of this block on an empty buffer falls through to the release below, so an
        // empty buffer is still released before null is returned.
        readFirst:
        {
            if (buffer != null) {
                final Match frozen;
                try {
                    if (buffer.getCount() <= 0) {
                        break readFirst;
                    }
                    frozen = ((Match) buffer.get(0)).freeze();
                } catch (final Throwable throwable) {
                    buffer.release();
                    throw throwable;
                }
                buffer.release();
                return frozen;
            }
        }
        if (buffer != null) {
            buffer.release();
        }

        return null;
    }

    @Override
    public final Object zzb(final Result result) {
        return firstItemFrozen((MatchResults.MatchResult) result);
    }
}
