/*
 * Base for turn-based calls whose zzb wraps a status in a QuestResult, whose getQuest returns
 * null. Subclasses implement zza.
 */
package app.games.results;

import app.games.client.GamesApiAccess;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class QuestRequestBase extends GamesApiAccess.ApiCall {

    private QuestRequestBase(GoogleApiClient client) {
        super(client);
    }

    /**
     * Delegates to the private constructor, which passes only the client to ApiCall.
     */
    public QuestRequestBase(GoogleApiClient client, LoadMatchOperation loadMatchOperation) {
        this(client);
    }

    @Override
    public final Result zzb(Status status) {
        return new QuestResult(this, status);
    }
}
