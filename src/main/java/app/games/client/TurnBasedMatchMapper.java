/*
 * Returns a frozen TurnBasedMatch from a TurnBasedMatchHolderResult, or null when there is nothing
 * to freeze.
 */
package app.games.client;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.common.internal.zzbo;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import app.games.client.multiplayer.turns.TurnBasedApi.TurnBasedMatchHolderResult;

public final class TurnBasedMatchMapper implements zzbo
{

    @Override
    public final Object zzb(@Nullable Result result)
    {
        TurnBasedMatchHolderResult match = (TurnBasedMatchHolderResult) result;
        if (match != null)
        {
            Freezable m = match.getTurnBasedMatch();
            if (m != null)
            {
                // With the raw Freezable type, freeze() is typed Object, so this cast throws
                // ClassCastException if the frozen value is not a TurnBasedMatch.
                return (TurnBasedMatch) m.freeze();
            }
        }

        // Reached when either the result or its match is null.
        return null;
    }

}
