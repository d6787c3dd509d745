/*
 * Deferred form of GameSessionImpl.sendLabeledValue: it stores the label and value and, when zza
 * runs, casts the client to GamesClient and calls incrementEventLocal with them.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class StringIntCall  extends StatusResultCall {
    private String text;
    private int num;

    public StringIntCall(GameSessionImpl session, GoogleApiClient google, String label, int value) {
        super(google, null);
        this.text=label;
        this.num=value;
    }

    @Override
    public final void zza(Api.zzb b) throws RemoteException {
        ((GamesClient) b).incrementEventLocal(this.text, this.num);
    }
}
