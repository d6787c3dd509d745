/*
 * Abstract event-loading call base: zzb wraps the incoming Status in an EventResult. The public
 * constructor takes a ForceRefreshRequest it discards and delegates to the private one.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.Games;

public abstract class EventCall extends Games.ApiCall {
   private EventCall(GoogleApiClient googleApiClient){
        super(googleApiClient);
    }

    public EventCall(GoogleApiClient googleApiClient, ForceRefreshRequest moment_temp){
        this(googleApiClient);
    }

     @Override
     public final Result zzb(Status status) {
        return new EventResult(this, status);
    }
}
