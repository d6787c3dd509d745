/*
 * Exposes player and settings queries as tasks on top of GamesClient. The getters wrap a one-shot
 * task object in the inherited zza, while setPopupGravity and setViewForPopups go through zzb
 * instead. Each call builds a fresh task holding this client, so no task object is shared between
 * calls.
 */
package app.games.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.view.View;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Hide;

import app.games.client.internal.base.GamesClient;
import app.games.tasks.Task;

public class PlayerGamesClient extends GamesClient {

  @Hide
  public PlayerGamesClient(@NonNull Activity activity, @NonNull GamesOptions.Config config) {
    super(activity, config);
  }

  @Hide
  public PlayerGamesClient(@NonNull Context context, @NonNull GamesOptions.Config config) {
    super(context, config);
  }

  public Task<Bundle> getSettingsBundle() {

    return zza(new GetSettingsBundleTask(this));
  }

  public Task<String> getCurrentPlayerId() {

    return zza(new GetCurrentPlayerIdTask(this));
  }

  @RequiresPermission("android.permission.GET_ACCOUNTS")
  public Task<String> getAccountName() {

    return zza(new GetAccountNameTask(this));
  }

  @KeepForSdk
  @Hide
  public Task<Integer> getClientVersion() {
    // The Integer comes from a GetPendingCountTask.
    return zza(new GetPendingCountTask(this));
  }

  public Task<Intent> getPlayerSearchIntent() {

    // The Intent comes from a GetSavedGamesIntentTask.
    return zza(new GetSavedGamesIntentTask(this));
  }

  public Task<Void> setPopupGravity(int gravity) {

    // The gravity value is forwarded as given, and this method does no range check.
    return zzb(new SetPopupGravityTask(this, gravity));
  }

  public Task<Void> setViewForPopups(@NonNull View view) {

    // The view goes into the task as given, and this method does no null check beyond the
    // annotation.
    return zzb(new ViewRegisterTask(this, view));
  }
}
