/*
 * Abstract call base for turn-based loads whose results are bundles: zzb wraps the Status in a
 * BundleResult, and the public constructor forwards only the client, dropping the
 * LoadMatchOperation.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.Games;

public abstract class TurnBasedMatchLoadCall extends Games.ApiCall {
    private TurnBasedMatchLoadCall(GoogleApiClient googleApiClient){
        super(googleApiClient);
    }

    public TurnBasedMatchLoadCall (GoogleApiClient googleApiClient , LoadMatchOperation main_temp){
        this(googleApiClient);
    }

    @Override
    public final Result zzb(Status status) {
        return new BundleResult(this, status);
    }
}
