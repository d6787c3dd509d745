/*
 * Consumer that frees the match carried by a TurnBasedMatchResult.
 */
package app.games.client;

import android.support.annotation.NonNull;

import app.games.client.multiplayer.turns.TurnBasedApi.TurnBasedMatchResult;
import app.tasks.pending.ResultConsumer;

public final class MatchReleaser implements ResultConsumer
{
    @Override
    public final void accept(@NonNull Object result)
    {
        TurnBasedMatchResult match = (TurnBasedMatchResult) result;
        // Only a null match is skipped. A null result throws NullPointerException here, because
        // accept expects @NonNull input.
        if (match.getMatch() != null)
        {
            match.getMatch().release();
        }
    }

}
