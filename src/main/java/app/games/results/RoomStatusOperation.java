/*
 * Builds a room call that passes one int to GamesClient.loadAchievementsPage, with this operation
 * as the reply target. Through RoomResultCall, a bare status becomes a StatusAwareResult.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class RoomStatusOperation extends RoomResultCall {
    /**
     * Kept as given; no range check is made before the value reaches the client.
     */
    private int roomId;

    public RoomStatusOperation(StatusImpl statusImpl, GoogleApiClient apiClient, int roomId) {
        super(apiClient, null);
        this.roomId = roomId;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((GamesClient) client).loadAchievementsPage(this, this.roomId);
    }
}
