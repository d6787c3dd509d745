/*
 * Converts a stats load result into a frozen PlayerStats and returns null when the result or its
 * stats are null.
 */
package app.games.client;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.common.internal.zzbo;
import com.google.android.gms.games.stats.PlayerStats;

import app.games.client.stats.Stats;

public final class PlayerStatsResultConverter implements zzbo {
    @Override
    public final Object zzb(Result result) {
        Stats.LoadPlayerStatsResult loadResult = (Stats.LoadPlayerStatsResult) result;
        if (loadResult != null) {
            Freezable stats = loadResult.getPlayerStats();
            if (stats != null) {
                // The stats are frozen first, and the frozen object, cast to PlayerStats, is what
                // is returned.
                return (PlayerStats) stats.freeze();
            }
        }
        return null;
    }
}
