/*
 * Implements the turn-based multiplayer entry points in three groups. Intent and count getters
 * read synchronously from the client given by GamesClientProvider.requireGamesClient. Invitation
 * and listener housekeeping looks the client up with getGamesClient(apiClient, false) and does
 * nothing if that returns null. Match operations build a request holding their arguments and
 * return the PendingResult from apiClient.zzd or zze. The convenience overloads funnel into
 * finishMatch, takeTurnInternal and loadMatchesByStatus, so changes there affect several public
 * methods.
 */
package app.games.results;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import java.util.List;

import app.games.client.GamesClientProvider;
import app.games.client.turnbased.TurnBasedMatchConfig;
import app.games.client.turnbased.TurnBasedMatchService;
import app.games.client.turnbased.TurnBasedMultiplayer;
import app.tasks.pending.GamesClient;

public final class TurnBasedMultiplayerImpl implements TurnBasedMultiplayer {
    /**
     * The boolean is passed through unchanged; getSelectOpponentsIntentAuto is this same call with
     * true.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final Intent getSelectOpponentsIntent(GoogleApiClient apiClient, int minPlayers, int maxPlayers, boolean v) {
        return GamesClientProvider.requireGamesClient(apiClient).getLeaderboardIntentSafe(minPlayers, maxPlayers, v);
    }

    /**
     * Passes the fixed value 1 as the second argument to declineInvitationLocal. When no client is
     * available, the call is skipped with no error or result.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final void declineInvitation(GoogleApiClient apiClient, String str) {
        GamesClient gamesClient = GamesClientProvider.getGamesClient(apiClient, false);
        if (gamesClient != null) {
            gamesClient.declineInvitationLocal(str, 1);
        }
    }

    /**
     * Uses the same lookup, null handling and fixed second argument 1 as declineInvitation, but
     * calls dismissInvitationLocal.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final void dismissInvitation(GoogleApiClient apiClient, String str) {
        GamesClient gamesClient = GamesClientProvider.getGamesClient(apiClient, false);
        if (gamesClient != null) {
            gamesClient.dismissInvitationLocal(str, 1);
        }
    }

    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final Intent getSelectOpponentsIntentAuto(GoogleApiClient apiClient, int minPlayers, int maxPlayers) {
        return GamesClientProvider.requireGamesClient(apiClient).getLeaderboardIntentSafe(minPlayers, maxPlayers, true);
    }

    /**
     * The inbox intent comes from the client's getAchievementsIntent.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final Intent getInboxIntent(GoogleApiClient apiClient) {
        return GamesClientProvider.requireGamesClient(apiClient).getAchievementsIntent();
    }

    /**
     * The listener first goes through apiClient.zzt, and the returned object, not the listener
     * itself, is registered. Nothing is registered if the client lookup returns null.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final void registerMessageListener(GoogleApiClient apiClient, TurnBasedMatchService turnBasedMatchService) {
        GamesClient gamesClient = GamesClientProvider.getGamesClient(apiClient, false);
        if (gamesClient != null) {
            gamesClient.registerListenerLocal(apiClient.zzt(turnBasedMatchService));
        }
    }

    /**
     * The id goes to SetStringRequestOp, which is queued through zze.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.InitiateMatchResult> loadMatch(GoogleApiClient apiClient, String str) {
        return apiClient.zze(new SetStringRequestOp(this, apiClient, str));
    }

    /**
     * Read synchronously from the client; no PendingResult is involved.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final int getMaxMatches(GoogleApiClient apiClient) {
        return GamesClientProvider.requireGamesClient(apiClient).getRemoteQuestCountSafe();
    }

    /**
     * Delegates with a null results array. For example, takeTurn(c, "m", d, "p") becomes
     * takeTurnInternal(c, "m", d, "p", null).
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.UpdateMatchResult> takeTurn(GoogleApiClient apiClient, String str, byte[] data, String str2) {
        return takeTurnInternal(apiClient, str, data, str2, null);
    }

    /**
     * The id goes to SetDescriptionOp, which is queued through zze.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.LeaveMatchResult> leaveMatch(GoogleApiClient apiClient, String str) {
        return apiClient.zze(new SetDescriptionOp(this, apiClient, str));
    }

    /**
     * results is the varargs array and may be null. It is handed to FinishMatchOp as given,
     * together with data.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.UpdateMatchResult> finishMatch(GoogleApiClient apiClient, String str, byte[] data, ParticipantResult... results) {
        return apiClient.zze(new FinishMatchOp(this, apiClient, str, data, results));
    }

    /**
     * The id is passed twice to SetNameOp, once in the id slot and once as the payload.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.CancelMatchResult> cancelMatch(GoogleApiClient apiClient, String str) {
        return apiClient.zze(new SetNameOp(this, str, apiClient, str));
    }

    /**
     * Passes null for both data and results. The cast makes null the results array itself rather
     * than an array holding one null element.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.UpdateMatchResult> finishMatchWithoutResults(GoogleApiClient apiClient, String str) {
        return finishMatch(apiClient, str, null, (ParticipantResult[]) null);
    }

    /**
     * LoadMatchOperation keeps the config and passes it to loadTurnBasedMatchesPage when the
     * request runs.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.InitiateMatchResult> createMatch(GoogleApiClient apiClient, TurnBasedMatchConfig turnBasedMatchConfig) {
        return apiClient.zze(new LoadMatchOperation(this, apiClient, turnBasedMatchConfig));
    }

    /**
     * A null list stays null; otherwise toArray fills an array sized to the list. For example, a
     * list of 3 results becomes a 3-element array, which then goes through finishMatch.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.UpdateMatchResult> finishMatchWithResults(GoogleApiClient apiClient, String str, byte[] data, List<ParticipantResult> list) {
        return finishMatch(apiClient, str, data, list == null ? null : list.toArray(new ParticipantResult[list.size()]));
    }

    /**
     * maxResults and the sel array both go into IntArrayLimitRequest. loadMatchesDefault calls
     * this method with maxResults 0.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.LoadMatchesResult> loadMatchesByStatus(GoogleApiClient apiClient, int maxResults, int[] sel) {
        return apiClient.zzd(new IntArrayLimitRequest(this, apiClient, maxResults, sel));
    }

    /**
     * ClearMatchOperation sends the id to GamesClient.loadQuestsByState.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.InitiateMatchResult> dismissMatch(GoogleApiClient apiClient, String str) {
        return apiClient.zze(new ClearMatchOperation(this, apiClient, str));
    }

    /**
     * Applies the same list-to-array conversion as finishMatchWithResults, then calls
     * takeTurnInternal instead of finishMatch.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.UpdateMatchResult> takeTurnWithResults(GoogleApiClient apiClient, String str, byte[] data, String str2, List<ParticipantResult> list) {
        return takeTurnInternal(apiClient, str, data, str2, list == null ? null : list.toArray(new ParticipantResult[list.size()]));
    }

    /**
     * LoadEventOperation sends the id to loadTurnBasedMatchesByType. This call goes through zzd,
     * unlike the zze calls around it.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.LoadMatchResult> loadMatchSummary(GoogleApiClient apiClient, String str) {
        return apiClient.zzd(new LoadEventOperation(this, apiClient, str));
    }

    /**
     * Common path for takeTurn and takeTurnWithResults: all five values go into one
     * SubmitMatchResultOp queued through zze.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.UpdateMatchResult> takeTurnInternal(GoogleApiClient apiClient, String str, byte[] data, String str2, ParticipantResult... results) {
        return apiClient.zze(new SubmitMatchResultOp(this, apiClient, str, data, str2, results));
    }

    /**
     * Calls unregisterInvitationSafe only when a client is found; otherwise nothing happens.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final void flushRequests(GoogleApiClient apiClient) {
        GamesClient gamesClient = GamesClientProvider.getGamesClient(apiClient, false);
        if (gamesClient != null) {
            gamesClient.unregisterInvitationSafe();
        }
    }

    /**
     * Removes the invitation locally by id, and is skipped when the lookup yields null.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final void dismissReminder(GoogleApiClient apiClient, String str) {
        GamesClient gamesClient = GamesClientProvider.getGamesClient(apiClient, false);
        if (gamesClient != null) {
            gamesClient.removeInvitationLocal(str);
        }
    }

    /**
     * Both strings go to SetPlayerNameOp in the order received.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.LeaveMatchResult> acceptInvitation(GoogleApiClient apiClient, String str, String str2) {
        return apiClient.zze(new SetPlayerNameOp(this, apiClient, str, str2));
    }

    /**
     * Fixes maxResults at 0 and keeps the caller's sel array.
     */
    @Override // app.games.client.turnbased.TurnBasedMultiplayer
    public final PendingResult<TurnBasedMultiplayer.LoadMatchesResult> loadMatchesDefault(GoogleApiClient apiClient, int[] sel) {
        return loadMatchesByStatus(apiClient, 0, sel);
    }
}
