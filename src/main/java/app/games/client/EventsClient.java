/*
 * Exposes the event operations of GamesApis through the API client from zzahw(). Both load
 * methods, for all entries or for chosen ids, return releasable tasks. Their results go through
 * the shared snapshotMapper into a ValueHolder of EventBuffer. setVariant instead hands a
 * SetVariantTask to zzb and returns nothing.
 */
package app.games.client;

import android.app.Activity;
import android.content.Context;

import support.annotation.IntRange;
import support.annotation.NonNull;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.event.EventBuffer;
import app.games.client.event.Events;
import app.tasks.pending.PendingTasks;
import app.games.client.internal.calls.GamesApiClient;
import app.tasks.Task;

public class EventsClient extends GamesApiClient {
    /**
     * Static, so all instances use this one mapper for both load paths.
     */
    private static final zzbo<Events.LoadEventsResult, EventBuffer> snapshotMapper = new SnapshotMapper();

    @Hide
    public EventsClient(@NonNull Activity activity, @NonNull GamesApis.Options options) {
        super(activity, options);
    }

    @Hide
    public EventsClient(@NonNull Context context, @NonNull GamesApis.Options options) {
        super(context, options);
    }

    public void setVariant(@NonNull String str, @IntRange(from = 0) int i) {
        zzb(new SetVariantTask(this, str, i));
    }

    public Task<ValueHolder<EventBuffer>> loadSnapshots(boolean forceReload) {
        return PendingTasks.toReleasableTask(GamesApis.events.load(zzahw(), forceReload), snapshotMapper);
    }

    /**
     * ids is a varargs array passed straight through, so a call with no ids passes an empty array,
     * not null.
     */
    public Task<ValueHolder<EventBuffer>> loadSnapshotsByIds(boolean forceReload, @NonNull String... ids) {
        return PendingTasks.toReleasableTask(GamesApis.events.loadByIds(zzahw(), forceReload, ids), snapshotMapper);
    }
}
