/*
 * Wraps the achievements operations of GamesApis in calls bound to the API client that zzahw()
 * returns. Each void method calls the plain operation and hands nothing back. Each Task method
 * calls the matching Immediate operation and converts its PendingResult through PendingTasks.
 * Update results pass the shared statusFilter predicate and then nullConverter for a Void task or
 * statusCheck for a Boolean task. Load results go through extractor into a releasable ValueHolder
 * task.
 */
package app.games.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import support.annotation.IntRange;
import support.annotation.NonNull;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.achievement.AchievementBuffer;
import app.games.client.achievement.Achievements;
import app.tasks.pending.PendingTasks;
import app.tasks.pending.StatusPredicate;
import app.games.client.internal.calls.GamesApiClient;
import app.tasks.Task;

public class AchievementsClient extends GamesApiClient {
    /**
     * These converters and the predicate are static finals, so every instance of this client
     * shares the same objects.
     */
    private static final zzbo<Achievements.LoadAchievementsResult, AchievementBuffer> extractor = new ResultExtractor();
    private static final zzbo<Achievements.UpdateAchievementResult, Void> nullConverter = new NullResultConverter();
    private static final zzbo<Achievements.UpdateAchievementResult, Boolean> statusCheck = new ResultStatusCheck();
    private static final StatusPredicate statusFilter = new ConflictStatusFilter();

    @Hide
    public AchievementsClient(@NonNull Activity activity, @NonNull GamesApis.Options options) {
        super(activity, options);
    }

    @Hide
    public AchievementsClient(@NonNull Context context, @NonNull GamesApis.Options options) {
        super(context, options);
    }

    /**
     * Applies statusFilter before nullConverter, so the Void and Boolean paths are judged by the
     * same predicate and differ only in how the result is converted.
     */
    private static Task<Void> toVoidTask(@NonNull PendingResult<Achievements.UpdateAchievementResult> pendingResult) {
        return PendingTasks.toTaskWithPredicate(pendingResult, statusFilter, nullConverter);
    }

    private static Task<Boolean> toBooleanTask(@NonNull PendingResult<Achievements.UpdateAchievementResult> pendingResult) {
        return PendingTasks.toTaskWithPredicate(pendingResult, statusFilter, statusCheck);
    }

    public Task<Intent> getLaunchIntent() {
        return zza(new LaunchIntentTask(this));
    }

    /**
     * Returns void, so the caller gets no result and no error from this increment.
     */
    public void incrementEvent(@NonNull String str, @IntRange(from = 0) int i) {
        GamesApis.achievements.increment(zzahw(), str, i);
    }

    /**
     * Uses the Immediate increment, so the caller gets a Boolean that statusCheck derives from the
     * update result.
     */
    public Task<Boolean> getEventFlag(@NonNull String str, @IntRange(from = 0) int i) {
        return toBooleanTask(GamesApis.achievements.incrementImmediate(zzahw(), str, i));
    }

    /**
     * forceReload is passed straight to load, and extractor takes the AchievementBuffer out of the
     * load result for the ValueHolder.
     */
    public Task<ValueHolder<AchievementBuffer>> loadEvents(boolean forceReload) {
        return PendingTasks.toReleasableTask(GamesApis.achievements.load(zzahw(), forceReload), extractor);
    }

    public void clearEvent(@NonNull String str) {
        GamesApis.achievements.reveal(zzahw(), str);
    }

    public Task<Void> resetEvent(@NonNull String str) {
        return toVoidTask(GamesApis.achievements.revealImmediate(zzahw(), str));
    }

    public void setEventCount(@NonNull String str, @IntRange(from = 0) int i) {
        GamesApis.achievements.setSteps(zzahw(), str, i);
    }

    /**
     * Works like getEventFlag but sets the step count instead of incrementing it.
     */
    public Task<Boolean> isEventRevealed(@NonNull String str, @IntRange(from = 0) int i) {
        return toBooleanTask(GamesApis.achievements.setStepsImmediate(zzahw(), str, i));
    }

    public void removeEvent(@NonNull String str) {
        GamesApis.achievements.unlock(zzahw(), str);
    }

    public Task<Void> submitEvent(@NonNull String str) {
        return toVoidTask(GamesApis.achievements.unlockImmediate(zzahw(), str));
    }
}
