/*
 * Turns a MatchOpenResult into a GamesClient.MatchResult, freezing the match and passing the
 * result's buffer through unchanged.
 */
package app.games.client;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.matches.GameMatch;
import app.games.client.matches.MatchApi.MatchOpenResult;

public final class MatchStatusMapper implements zzbo
{
    @Override
    public final Object zzb(@Nullable Result result)
    {
        MatchOpenResult open = (MatchOpenResult) result;
        // A null result gives null, not an empty MatchResult.
        if (open == null)
        {
            return null;
        }

        GameMatch match = null;
        if (open.getMatch() != null)
        {
            // A missing match stays null, which MatchResult accepts because its match is
            // @Nullable.
            match = open.getMatch().freeze();
        }

        return new GamesClient.MatchResult(match, open.getBuffer());
    }

}
