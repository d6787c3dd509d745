/*
 * Session call from GameSessionImpl.requestWithFlagAndValues holding a flag and a String array;
 * zza casts the client to GamesClient and passes both to loadFlaggedValues.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class FlaggedValuesCall extends FlagCallBase {
    private boolean flag2;
    private String[] values;
    public FlaggedValuesCall(GameSessionImpl temp, GoogleApiClient googleApiClient, boolean session, String[] value_collection) {
        super(googleApiClient, null);
        this.flag2 = session;
        // The array reference is kept as given, so changes the caller makes to it later show up
        // when zza runs.
        this.values = value_collection;
    }

    @Override
    public final void zza(Api.zzb b) throws RemoteException {
        ((GamesClient) b).loadFlaggedValues(this, this.flag2, this.values);
    }
}
