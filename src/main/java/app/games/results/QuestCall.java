/*
 * Abstract quest call base: zzb turns the Status into a QuestResult2 for milestone claims, and the
 * public constructor drops its StringRequest argument before delegating.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.Games;

public abstract class QuestCall extends Games.ApiCall {
   private QuestCall(GoogleApiClient googleApiClien){
        super(googleApiClien);
    }

    public QuestCall(GoogleApiClient googleApiClien, StringRequest moment_temp){
        this(googleApiClien);
    }

     @Override
     public final Result zzb(Status status) {
        return new QuestResult2(this, status);
    }
}
