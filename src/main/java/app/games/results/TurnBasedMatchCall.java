/*
 * Abstract turn-based match call base; zzb wraps a Status in a TurnBasedMatchResult2, and the
 * public constructor discards its LoadMatchOperation argument before delegating to the private
 * one.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.Games;

public abstract class TurnBasedMatchCall extends Games.ApiCall {
   private TurnBasedMatchCall(GoogleApiClient googleApiClien){
       super(googleApiClien);
   }

   public TurnBasedMatchCall(GoogleApiClient googleApiClien, LoadMatchOperation main_temp){
       this(googleApiClien);
   }

    @Override
    public final Result zzb(Status status) {
        return new TurnBasedMatchResult2(this, status);
    }
}
