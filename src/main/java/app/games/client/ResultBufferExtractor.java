/*
 * Casts the result to MatchResults.MatchResult and returns its buffer as is, without freezing or
 * releasing it; a null result gives null.
 */
package app.games.client;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.matches.MatchResults;

public final class ResultBufferExtractor
        implements zzbo {
    @Override
    public final Object zzb(final Result result) {
        final MatchResults.MatchResult matchResult = (MatchResults.MatchResult) result;
        if (matchResult == null) {
            return null;
        }
        return matchResult.getBuffer();
    }
}
