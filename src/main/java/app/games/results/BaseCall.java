/*
 * Abstract base for Games API calls whose zzb turns a Status into a BufferedResult; subclasses
 * supply the request, and the result keeps only that status.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.Games;

public abstract class BaseCall extends Games.ApiCall {
    public BaseCall (GoogleApiClient googleApiClient){
        super(googleApiClient);
    }

    @Override
    public final Result zzb(Status status) {
        return new BufferedResult(this, status);
    }
}
