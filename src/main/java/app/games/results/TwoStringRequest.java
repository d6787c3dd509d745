/*
 * Milestone-claim call built by GamesRequestsImpl.claimMilestone. It keeps two ids and on zza
 * passes them, after itself, to GamesClient.loadMilestoneQuest. QuestCall decides the result type.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class TwoStringRequest extends app.games.results.QuestCall {

    private String matchId;
    private String participantId;

    public TwoStringRequest(app.games.results.GamesRequestsImpl gamesRequestsImpl, GoogleApiClient client, String matchId, String participantId) {
        super(client, null);
        this.matchId = matchId;
        this.participantId = participantId;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        app.tasks.pending.GamesClient gameClient = (app.tasks.pending.GamesClient) client;
        // Both ids are strings, so their order must match loadMilestoneQuest; swapping them
        // compiles unnoticed.
        gameClient.loadMilestoneQuest(this, this.matchId, this.participantId);
    }
}
