/*
 * Exposes turn-based match operations as ApiTask objects on top of BaseGamesClient. Intent
 * requests build a GamesCallOperation subclass and hand it to zza. Loads and match actions call
 * GamesApis.matches with the handle from zzahw() and turn the pending result into a task through
 * PendingTasks, using one of the shared static mappers, predicates or consumers declared below.
 * Two calls, updateMatchData and sendMessage, pass their operation to zzb and return nothing. The
 * mapper used by the five match actions wraps each outcome in MatchResult, whose buffer is freed
 * through release().
 */
package app.games.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.matches.GameMatch;
import app.games.client.matches.InboxBuffer;
import app.games.client.matches.MatchApi.MatchListResult;
import app.games.client.matches.MatchApi.MatchOpenResult;
import app.games.client.matches.MatchApi.MatchUpdateResult;
import app.games.client.matches.MatchApi.MatchesResult;
import app.games.client.matches.MatchConfig;
import app.games.client.matches.MatchData;
import app.games.client.matches.MatchHolder;
import app.tasks.pending.PendingTasks;
import app.tasks.pending.ResultConsumer;
import app.tasks.pending.StatusPredicate;
import app.games.client.pending.results.BaseGamesClient;
import app.games.tasks.ApiTask;

public class GamesClient extends BaseGamesClient
{

    /**
     * Created once and shared by every GamesClient instance; only loadInbox uses it, to pull the
     * value out of a MatchesResult.
     */
    private final static zzbo<MatchesResult, InboxBuffer> matchMapper
            = new ResultBufferExtractor();
    /**
     * Paired with listenerCallback in loadMatchesByStatus; the two go to toTaskWithCallback
     * together.
     */
    private final static zzbo<MatchesResult, GameMatch> matchBufferMapper
            = new MatchFirstConverter();
    private final static ResultConsumer<MatchesResult> listenerCallback = new BufferReleaser();

    /**
     * Only loadMatches uses this mapper.
     */
    private final static zzbo<MatchListResult, MatchHolder> matchListMapper
            = new FreezableResultConverter();
    /**
     * A StatusPredicate shared by leaveMatch and leaveMatchWithResult, passed to
     * toTaskWithPredicate ahead of matchResultMapper.
     */
    private final static StatusPredicate resultCallback
            = new SuccessStatusPredicate();

    /**
     * MatchListMapper returns the update's getMatchData(), or null when the result itself is null.
     */
    private final static zzbo<MatchUpdateResult, MatchData> matchResultMapper
            = new MatchListMapper();
    /**
     * MatchStatusMapper freezes the opened match when one is present and pairs it with the
     * result's buffer in a MatchResult; the five actions from createMatch to dismissMatch share
     * it.
     */
    private final static zzbo<MatchOpenResult, MatchResult> matchHolderMapper
            = new MatchStatusMapper();

    /**
     * Holds an optional match together with its buffer. Releasing this result
     * releases the buffer.
     */
    public static class MatchResult implements Releasable
    {
        /**
         * May be null, and release() leaves it alone, so only the buffer is freed.
         */
        private final GameMatch match;
        private final MatchConfig buffer;

        public MatchResult(@Nullable GameMatch match, @NonNull MatchConfig buffer)
        {
            this.match = match;
            this.buffer = buffer;
        }

        public @NonNull MatchConfig getBuffer()
        {
            return buffer;
        }

        public @Nullable GameMatch getMatch()
        {
            return match;
        }

        @Override
        public void release()
        {
            // The constructor does not enforce @NonNull, so a null buffer makes release() a no-op
            // instead of a NullPointerException.
            if (buffer != null)
            {
                buffer.release();
            }
        }
    }

    /**
     * Constructor for internal use only.
     */
    @Hide
    public GamesClient(@NonNull Activity activity, @NonNull GamesApis.Builder options)
    {
        // The Activity and Context constructors differ only in what they pass to BaseGamesClient.
        super(activity, options);
    }

    /**
     * Constructor for internal use only.
     */
    @Hide
    public GamesClient(@NonNull Context context, @NonNull GamesApis.Builder options)
    {
        super(context, options);
    }

    public ApiTask<Intent> getInboxIntent()
    {
        return zza(new InboxIntentTask2(this));
    }

    public ApiTask<Intent> getSelectOpponentIntent(@NonNull String matchId)
    {
        // Uses the same remote call as getMatchIntent and getRematchIntent; OpenMatchIntentTask
        // sends -1 for both bounds.
        return zza(new OpenMatchIntentTask(this, matchId));
    }

    public ApiTask<Intent> getMatchIntent(@NonNull String matchId, int minValue)
    {
        // minValue becomes the first bound and the second is sent as -1.
        return zza(new OpenMatchWithLimitTask(this, matchId, minValue));
    }

    public ApiTask<Intent> getRematchIntent(@NonNull String matchId, int minValue, int maxValue)
    {
        // Both bounds are forwarded unchanged: 2 and 4 reach getMatchIntentRemote as (matchId, 2,
        // 4).
        return zza(new OpenMatchRangeIntentTask(this, matchId, minValue, maxValue));
    }

    public ApiTask<ValueHolder<MatchHolder>> loadMatches(@NonNull String key, int startIndex, int maxResults)
    {
        // The MatchListResult goes through matchListMapper; no consumer is attached, unlike
        // loadMatchesByStatus.
        return PendingTasks.toWrappedTask(GamesApis.matches.loadMatches(zzahw(), key, startIndex, maxResults),
                matchListMapper);
    }

    public ApiTask<ValueHolder<GameMatch>> loadMatchesByStatus(@NonNull String key, boolean forceReload)
    {
        // Uses the variant that also takes a ResultConsumer, so listenerCallback is supplied
        // alongside the mapper.
        return PendingTasks.toTaskWithCallback(GamesApis.matches.loadMatchesByStatus(zzahw(), key, forceReload),
                matchBufferMapper, listenerCallback);
    }

    public ApiTask<ValueHolder<InboxBuffer>> loadInbox(boolean forceReload)
    {
        return PendingTasks.toReleasableTask(GamesApis.matches.loadInbox(zzahw(), forceReload), matchMapper);
    }

    public ApiTask<ValueHolder<MatchResult>> createMatch(@NonNull MatchConfig config,
                                                         @IntRange(from = 1, to = 25) int minPlayers, int maxPlayers)
    {
        // @IntRange is a lint hint only; nothing checks the bounds at runtime, so both player
        // counts reach createMatch as given.
        return PendingTasks.toReleasableTask(GamesApis.matches.createMatch(zzahw(), config, minPlayers, maxPlayers),
                matchHolderMapper);
    }

    public ApiTask<ValueHolder<MatchResult>> takeTurn(@NonNull String matchId, int timeout,
                                                      int minPlayers, @IntRange(from = 1, to = 25) int maxPlayers)
    {
        // In this action and the next three, @IntRange annotates maxPlayers. The result still goes
        // through matchHolderMapper into a MatchResult.
        return PendingTasks.toReleasableTask(GamesApis.matches.takeTurn(zzahw(), matchId, timeout, minPlayers, maxPlayers),
                matchHolderMapper);
    }

    public ApiTask<ValueHolder<MatchResult>> acceptInvitation(@NonNull String matchId, int timeout,
                                                              int minPlayers, @IntRange(from = 1, to = 25) int maxPlayers, boolean forceReload)
    {
        return PendingTasks.toReleasableTask(GamesApis.matches.acceptInvitation(zzahw(), matchId, timeout, minPlayers, maxPlayers, forceReload),
                matchHolderMapper);
    }

    public ApiTask<ValueHolder<MatchResult>> declineInvitation(@NonNull String matchId, int timeout,
                                                               int minPlayers, @IntRange(from = 1, to = 25) int maxPlayers)
    {
        return PendingTasks.toReleasableTask(GamesApis.matches.declineInvitation(zzahw(), matchId, timeout, minPlayers, maxPlayers),
                matchHolderMapper);
    }

    public ApiTask<ValueHolder<MatchResult>> dismissMatch(@NonNull String matchId, int timeout,
                                                          int minPlayers, @IntRange(from = 1, to = 25) int maxPlayers, boolean forceReload)
    {
        return PendingTasks.toReleasableTask(GamesApis.matches.dismissMatch(zzahw(), matchId, timeout, minPlayers, maxPlayers, forceReload),
                matchHolderMapper);
    }

    public void updateMatchData(@NonNull String matchId, long timeout)
    {
        // The value returned by zzb is not kept, so callers cannot observe completion or failure.
        zzb(new SetMatchTimeoutTask(this, matchId, timeout));
    }

    public void sendMessage(@NonNull String matchId, long timeout, @NonNull String token)
    {
        zzb(new SetNameOp(this, matchId, timeout, token));
    }

    public ApiTask<MatchData> leaveMatch(@NonNull String matchId, long count)
    {
        // resultCallback is given as the status test and matchResultMapper as the mapper, which
        // returns null for a null result.
        return PendingTasks.toTaskWithPredicate(GamesApis.matches.leaveMatch(zzahw(), matchId, count),
                resultCallback, matchResultMapper);
    }

    public ApiTask<MatchData> leaveMatchWithResult(@NonNull String matchId,
                                                   long count, @NonNull String data)
    {
        // Follows the same path as leaveMatch, with data forwarded as the extra argument.
        return PendingTasks.toTaskWithPredicate(GamesApis.matches.leaveMatchWithResult(zzahw(), matchId, count, data),
                resultCallback, matchResultMapper);
    }

}
