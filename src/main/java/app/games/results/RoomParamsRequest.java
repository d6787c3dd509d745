/*
 * Paged quest load issued as a PlayerCall. It stores a RankingCursor and two ints, then on zza
 * hands them, after itself, to GamesClient.loadQuestsPage.
 */
package app.games.results;

import android.os.RemoteException;

import app.games.client.ranking.RankingCursor;
import app.tasks.pending.GamesClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class RoomParamsRequest extends PlayerCall {

    /**
     * Held by reference and read only when zza runs.
     */
    private RankingCursor roomConfig;
    private int minPlayers;
    private int maxPlayers;

    public RoomParamsRequest(LeaderboardsImpl leaderboardsImpl, GoogleApiClient client, RankingCursor roomConfig, int minPlayers, int maxPlayers) {
        super(client, null);
        this.roomConfig = roomConfig;
        this.minPlayers = minPlayers;
        this.maxPlayers = maxPlayers;
    }

    @Override
    public final void zza(Api.zzb api) throws RemoteException {
        GamesClient client = (GamesClient) api;
        // The two ints go as minPlayers then maxPlayers; reversing them would still compile.
        client.loadQuestsPage(this, this.roomConfig, this.minPlayers, this.maxPlayers);
    }
}
