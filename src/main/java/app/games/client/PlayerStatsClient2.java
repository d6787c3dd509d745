/*
 * Loads player statistics. loadStats calls GamesApis.stats with the handle from zzahw() and turns
 * the pending PlayerStatsResult into a task, using one shared converter to extract the
 * PlayerStats.
 */
package app.games.client;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbo;
import com.google.android.gms.games.stats.PlayerStats;

import app.tasks.pending.PendingTasks;
import app.games.client.pending.results.BaseGamesClient;
import app.games.client.stats.PlayerStatsApi.PlayerStatsResult;
import app.games.tasks.ApiTask;

public class PlayerStatsClient2 extends BaseGamesClient
{

    /**
     * Created once and shared by all instances; loadStats is its only user.
     */
    private final static zzbo<PlayerStatsResult, PlayerStats> statsMapper
            = new PlayerStatsResultConverter();

    /**
     * Constructor for internal use only.
     */
    @Hide
    public PlayerStatsClient2(@NonNull Activity activity, @NonNull GamesApis.Builder options)
    {
        super(activity, options);
    }

    /**
     * Constructor for internal use only.
     */
    @Hide
    public PlayerStatsClient2(@NonNull Context context, @NonNull GamesApis.Builder options)
    {
        super(context, options);
    }

    public ApiTask<ValueHolder<PlayerStats>> loadStats(boolean count)
    {
        // The boolean named count is passed straight through as the second argument. No release
        // consumer is attached, unlike GamesClient.loadMatchesByStatus.
        return PendingTasks.toWrappedTask(GamesApis.stats.loadStats(zzahw(), count),
                statsMapper);
    }

}
