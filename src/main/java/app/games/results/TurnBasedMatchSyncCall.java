/*
 * Abstract base for match-sync calls: zzb packages a Status as a TurnBasedMatchSyncResult, while
 * the public constructor ignores its LoadMatchOperation argument and passes only the client to the
 * private one.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.Games;

public abstract class TurnBasedMatchSyncCall extends Games.ApiCall {
   private TurnBasedMatchSyncCall(GoogleApiClient googleApiClient){
        super(googleApiClient);
    }

    public TurnBasedMatchSyncCall (GoogleApiClient googleApiClient, LoadMatchOperation main_temp){
        this(googleApiClient);
    }

     @Override
     public final Result zzb(Status status) {
        return new TurnBasedMatchSyncResult(this, status);
    }
}
