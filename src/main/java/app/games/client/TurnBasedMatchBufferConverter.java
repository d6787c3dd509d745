/*
 * Converts a TurnBasedResults.MatchResultWrapper into a frozen TurnBasedMatch built from its data.
 * It returns null when the result or its data is null. The frozen value is cast to TurnBasedMatch,
 * so data of another type throws ClassCastException.
 */
package app.games.client;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.common.internal.zzbo;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import app.games.client.multiplayer.turnbased.TurnBasedResults;

public final class TurnBasedMatchBufferConverter
        implements zzbo {
    @Override
    public final Object zzb(@Nullable final Result result) {
        final TurnBasedResults.MatchResultWrapper matchResult = (TurnBasedResults.MatchResultWrapper) result;
        if (matchResult != null) {
            final Freezable freezable = matchResult.getData();
            if (freezable != null) {
                return (TurnBasedMatch) freezable.freeze();
            }
        }
        return null;
    }
}
