/*
 * Maps a MatchUpdateResult to its MatchData; GamesClient uses it for both leave calls.
 */
package app.games.client;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.matches.MatchApi.MatchUpdateResult;

public final class MatchListMapper implements zzbo
{

    @Override
    public final Object zzb(Result result)
    {
        MatchUpdateResult updated = (MatchUpdateResult) result;
        // A null result maps to null.
        return (updated == null) ? null : updated.getMatchData();
    }

}
