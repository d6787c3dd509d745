/*
 * Returns getCount() from a TurnBasedCountResult.
 */
package app.games.client;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.multiplayer.turns.TurnBasedApi.TurnBasedCountResult;

public final class MatchCountMapper2 implements zzbo
{

    @Override
    public final Object zzb(Result result)
    {
        TurnBasedCountResult count = (TurnBasedCountResult) result;
        // A null result gives null; any other Result type throws ClassCastException at the cast.
        return (count == null) ? null : count.getCount();
    }

}
