/*
 * Abstract base whose zzb turns a Status into a FlagResult for leaderboard page requests such as
 * FlagActionCall. The public constructor ignores its FlagActionCall argument and only forwards the
 * client.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.Games;

public abstract class FlagBaseCall extends Games.ApiCall {
   private FlagBaseCall(GoogleApiClient googleApiClient){
        super(googleApiClient);
    }

    public FlagBaseCall (GoogleApiClient googleApiClient, FlagActionCall main_temp){
        this(googleApiClient);
    }

    @Override
    public final Result zzb(Status status) {
        return new FlagResult(this, status);
    }
}
