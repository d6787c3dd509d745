/*
 * Returns getMatch() from a TurnBasedMatchResult.
 */
package app.games.client;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.multiplayer.turns.TurnBasedApi.TurnBasedMatchResult;

public final class MatchCountMapper implements zzbo
{

    @Override
    public final Object zzb(@Nullable Result result)
    {
        TurnBasedMatchResult match = (TurnBasedMatchResult) result;
        // Null input maps to null, and the match is returned without freezing, unlike in
        // TurnBasedMatchMapper.
        return (match == null) ? null : match.getMatch();
    }

}
