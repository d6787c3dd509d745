/*
 * Builds a request that passes one boolean to GamesClient.loadFriendsPage, with this operation as
 * the reply target. RealTimeMultiplayerImpl.getRoomWaitingIntent creates it and queues it through
 * apiClient.zzd.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class SetPushEnabledOperation extends QuestResultRequest {
    /**
     * Copied from the constructor's boolean and read only when zza runs.
     */
    private boolean enabled;

    public SetPushEnabledOperation(RealTimeMultiplayerImpl realTimeMultiplayerImpl, GoogleApiClient apiClient, boolean b) {
        super(apiClient, null);
        this.enabled = b;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((GamesClient) client).loadFriendsPage(this, this.enabled);
    }
}
