/*
 * Abstract call base whose zzb wraps a Status in a BufferResult2, the leaderboard result; its
 * public constructor ignores the ForceRefreshRequest argument and forwards only the client.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.Games;

public abstract class PlayerCall extends Games.ApiCall {
    private PlayerCall(GoogleApiClient googleApiClient){
        super(googleApiClient);
    }

    public PlayerCall(GoogleApiClient googleApiClient, ForceRefreshRequest moment_temp){
        this(googleApiClient);
    }

     @Override
     public final Result zzb(Status status) {
        return new BufferResult2(this, status);
    }
}
