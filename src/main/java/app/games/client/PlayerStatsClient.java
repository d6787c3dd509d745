/*
 * Exposes stats entries and profile operations as tasks on top of GamesClient. loadPlayers turns a
 * paged load from GamesOptions.PagedLoader into a releasable task and maps each EntryResult to its
 * Entry through the shared static converter. updateProfile builds one zzci from the request and
 * feeds it to a paired DeleteTask and ClearAllTask. hasProfile builds a zzck and passes it to zza.
 */
package app.games.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.internal.zzci;
import com.google.android.gms.common.api.internal.zzck;
import com.google.android.gms.common.api.internal.zzcm;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbo;

import app.tasks.pending.PendingTasks;
import app.games.client.internal.base.GamesClient;
import app.games.client.stats.Entry;
import app.games.client.stats.EntryRequest;
import app.games.client.stats.ResultHolder;
import app.games.tasks.Task;

public class PlayerStatsClient extends GamesClient {

  /**
   * Returns null for a null result, otherwise the result's Entry.
   */
  private static final zzbo<ResultHolder.EntryResult, Entry> CONVERTER =
      new ResultValueExtractor();

  @Hide
  public PlayerStatsClient(@NonNull Activity act, @NonNull GamesOptions.Config config) {
    super(act, config);
  }

  @Hide
  public PlayerStatsClient(@NonNull Context ctx, @NonNull GamesOptions.Config config) {
    super(ctx, config);
  }

  public Task<Intent> getPlayersIntent() {

    return zza(new InboxIntentTask2(this));
  }

  /**
   * Same as {@link #loadPlayers(int)} with 0.
   */
  public Task<ValueHolder<Entry>> loadCurrentPlayers() {

    return loadPlayers(0);
  }

  public Task<ValueHolder<Entry>> loadPlayers(int pageSize) {

    // pageSize goes unchanged to PagedLoader.create, and this method does no range check, so 0
    // from loadCurrentPlayers passes straight through.
    return PendingTasks.toReleasableTask(
        GamesOptions.PagedLoader.create(zzahw(), pageSize),
        CONVERTER);
  }

  public Task<Void> updateProfile(@NonNull EntryRequest value) {

    zzci holder =
        zza(value, EntryRequest.class.getSimpleName());
    // The same holder serves as both DeleteTask's holder and its callback, and its zzakx value
    // goes to ClearAllTask, so both tasks derive from this one holder.
    return zza(
            new DeleteTask(this, holder, holder),
            new ClearAllTask(this, holder.zzakx()));
  }

  public Task<Boolean> hasProfile(@NonNull EntryRequest entry) {

    zzck holder = zzcm.zzb(
        entry,
        EntryRequest.class.getSimpleName());

    return zza(holder);
  }

}
