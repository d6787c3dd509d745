/*
 * Quests API over a GoogleApiClient, used in two ways. The listener, accept and intent methods
 * talk to the GamesClient directly. The load and claim methods wrap their arguments in request
 * objects, hand them to the client and return its PendingResult. Listener registration, listener
 * clearing and acceptQuest look up the games client through getGamesClient and do nothing when it
 * returns null. The intent getters use requireGamesClient instead. Each request object later
 * reaches GamesClient from its zza method.
 */
package app.games.results;

import android.content.Intent;

import app.games.client.GamesApiAccess;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class GamesRequestsImpl implements app.quest.data.QuestsApi {

    @Override
    public final void registerListener(GoogleApiClient client, app.quest.data.QuestListener listener) {
        // When no client is found, the listener is not registered and no error is raised.
        app.tasks.pending.GamesClient gameClient = GamesApiAccess.getGamesClient(client, false);

        if (gameClient != null) {
            gameClient.registerQuestListener(client.zzt(listener));
        }
    }

    @Override
    public final PendingResult<LoadQuestsResult> loadQuests(GoogleApiClient client, int[] filters, int sortOrder, boolean bEquals) {
        // Queued through zzd; IntArrayBoolRequest forwards filters, sortOrder and bEquals
        // unchanged to GamesClient.loadQuests.
        return client.zzd(new IntArrayBoolRequest(this, client, filters, sortOrder, bEquals));
    }

    @Override

    public final PendingResult<LoadQuestsResult> loadQuestsByIds(GoogleApiClient client, boolean forceReload, String... questIds) {
        // The varargs questIds arrive as an array, empty when none are given, and go as-is to
        // loadQuestsById.
        return client.zzd(new StringArrayRequest(this, client, forceReload, questIds));
    }

    @Override
    public final Intent getSelectQuestsIntent(GoogleApiClient client, int[] filters) {
        // Unlike the listener methods, this one has no null check on the client.
        return GamesApiAccess.requireGamesClient(client).getQuestsIntent(filters);
    }

    @Override
    public final void acceptQuest(GoogleApiClient client, String questId) {
        app.tasks.pending.GamesClient gameClient = GamesApiAccess.getGamesClient(client, false);
        if (gameClient != null) {
            gameClient.acceptQuest(questId);
        }
    }

    @Override
    public final void clearListeners(GoogleApiClient client) {
        app.tasks.pending.GamesClient gameClient = GamesApiAccess.getGamesClient(client, false);
        if (gameClient != null) {
            gameClient.unregisterQuestListener();
        }
    }

    @Override
    public final Intent getQuestIntent(GoogleApiClient client, String questId) {
        return GamesApiAccess.requireGamesClient(client).getQuestIntent(questId);
    }

    @Override
    public final PendingResult<ClaimMilestoneResult> claimMilestone(GoogleApiClient client, String matchId, String participantId) {
        // Goes through zze rather than zzd; TwoStringRequest passes both ids to
        // GamesClient.loadMilestoneQuest.
        return client.zze(new TwoStringRequest(this, client, matchId, participantId));
    }

    @Override
    public final PendingResult<app.quest.data.QuestsApi.QuestResult> loadQuest(GoogleApiClient client, String questId) {
        // The quest id reaches GamesClient.loadQuest, and StringRequestBase makes the result a
        // QuestResultImpl.
        return client.zze(new StringRequest(this, client, questId));
    }
}
