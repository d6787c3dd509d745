/*
 * Implements the leaderboard API over a GoogleApiClient in three ways. Intent getters take the
 * client from GamesApi.requireClient and ask it directly. Load and immediate-submit calls wrap
 * their arguments in a request object, hand it to zzd or zze, and return the PendingResult. The
 * fire-and-forget submitScoreWithTag calls the client only when GamesApi.findClient returns one.
 * Shorter overloads fill in defaults and delegate to the fuller form, so each operation builds its
 * request in one place.
 */
package app.games.results;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import app.games.client.GamesApi;
import app.games.client.leaderboard.LeaderboardScoreBuffer;
import app.games.client.leaderboard.LeaderboardsApi;
import app.tasks.pending.GamesClient;
import app.tasks.pending.GamesLog;

public final class LeaderboardsImpl implements LeaderboardsApi {
  @Override
  public final Intent getAllLeaderboardsIntent(GoogleApiClient paramGoogleApiClient) {
    return GamesApi.requireClient(paramGoogleApiClient).getAllLeaderboardsIntent();
  }
  
  @Override
  public final PendingResult<LeaderboardsApi.SubmitScoreResult> submitScoreImmediate(GoogleApiClient paramGoogleApiClient, String paramString, long paramLong) {
    // A null tag makes this the untagged form of submitScoreImmediateWithTag.
    return submitScoreImmediateWithTag(paramGoogleApiClient, paramString, paramLong, null);
  }
  
  @Override
  public final PendingResult<LeaderboardsApi.LoadScoresResult> loadTopScoresWithRefresh(GoogleApiClient paramGoogleApiClient, String paramString, int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean) {
    // The leaderboard id, the three ints and the refresh flag go to IntsBoolRequest in the order
    // received, and zzd takes that request.
    return paramGoogleApiClient.zzd(new IntsBoolRequest(this, paramGoogleApiClient, paramString, paramInt1, paramInt2, paramInt3, paramBoolean));
  }
  
  @Override
  public final PendingResult<LeaderboardsApi.LoadScoresResult> loadPlayerCenteredScoresWithRefresh(GoogleApiClient paramGoogleApiClient, String paramString1, int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean) {
    return paramGoogleApiClient.zzd(new StringIntsBoolRequest(this, paramGoogleApiClient, paramString1, paramInt1, paramInt2, paramInt3, paramBoolean));
  }
  
  @Override
  public final void submitScoreWithTag(GoogleApiClient paramGoogleApiClient, String paramString1, long paramLong, String paramString2) {
    // When findClient returns null, the method does nothing, so the score is dropped without an
    // error.
    GamesClient gamesClient = GamesApi.findClient(paramGoogleApiClient, false);
    if (gamesClient != null) {
      try {
        // The first argument is null, where the queued operations pass themselves, because nothing
        // waits on this submission.
        gamesClient.submitScore(null, paramString1, paramLong, paramString2);
      } catch (RemoteException e) {
        // A RemoteException is logged at debug level and swallowed, so the caller is never told
        // that the submission failed.
        GamesLog.logDebug("LeaderboardsImpl", "service died");
      }
    }
  }
  
  @Override
  public final void submitScore(GoogleApiClient paramGoogleApiClient, String paramString, long paramLong) {
    submitScoreWithTag(paramGoogleApiClient, paramString, paramLong, null);
  }
  
  @Override
  public final PendingResult<LeaderboardsApi.LeaderboardMetadataResult> loadLeaderboardMetadata(GoogleApiClient paramGoogleApiClient, String paramString, boolean paramBoolean) {
    return paramGoogleApiClient.zzd(new StringBooleanRequest(this, paramGoogleApiClient, paramString, paramBoolean));
  }
  
  @Override
  public final PendingResult<LeaderboardsApi.LoadScoresResult> loadTopScores(GoogleApiClient paramGoogleApiClient, String paramString, int paramInt1, int paramInt2, int paramInt3) {
    // Delegates with the refresh flag set to false. loadPlayerCenteredScores below does the same.
    return loadTopScoresWithRefresh(paramGoogleApiClient, paramString, paramInt1, paramInt2, paramInt3, false);
  }
  
  @Override
  public final PendingResult<LeaderboardsApi.LoadPlayerScoreResult> loadCurrentPlayerScore(GoogleApiClient paramGoogleApiClient, String paramString, int paramInt1, int paramInt2) {
    return paramGoogleApiClient.zzd(new StringIntIntRequest(this, paramGoogleApiClient, paramString, paramInt1, paramInt2));
  }
  
  @Override
  public final Intent getLeaderboardIntentForSpan(GoogleApiClient paramGoogleApiClient, String paramString, int paramInt) {
    // Fills the last int with -1 before delegating to getLeaderboardIntentForSpanAndCollection.
    return getLeaderboardIntentForSpanAndCollection(paramGoogleApiClient, paramString, paramInt, -1);
  }
  
  @Override
  public final PendingResult<LeaderboardsApi.LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient paramGoogleApiClient, String paramString, int paramInt1, int paramInt2, int paramInt3) {
    return loadPlayerCenteredScoresWithRefresh(paramGoogleApiClient, paramString, paramInt1, paramInt2, paramInt3, false);
  }
  
  @Override
  public final PendingResult<LeaderboardsApi.LoadScoresResult> loadMoreScores(GoogleApiClient paramGoogleApiClient, LeaderboardScoreBuffer paramScoreBuffer, int paramInt1, int paramInt2) {
    // The score buffer and both ints are handed to RoomParamsRequest as given.
    return paramGoogleApiClient.zzd(new RoomParamsRequest(this, paramGoogleApiClient, paramScoreBuffer, paramInt1, paramInt2));
  }
  
  @Override
  public final Intent getLeaderboardIntent(GoogleApiClient paramGoogleApiClient, String paramString) {
    // For example, getLeaderboardIntent(c, id) ends as getLeaderboardIntent(id, -1, -1) on the
    // client, by way of getLeaderboardIntentForSpan.
    return getLeaderboardIntentForSpan(paramGoogleApiClient, paramString, -1);
  }
  
  @Override
  public final Intent getLeaderboardIntentForSpanAndCollection(GoogleApiClient paramGoogleApiClient, String paramString, int paramInt1, int paramInt2) {
    return GamesApi.requireClient(paramGoogleApiClient).getLeaderboardIntent(paramString, paramInt1, paramInt2);
  }
  
  @Override
  public final PendingResult<LeaderboardsApi.LeaderboardMetadataResult> loadAllLeaderboardsMetadata(GoogleApiClient paramGoogleApiClient, boolean paramBoolean) {
    return paramGoogleApiClient.zzd(new ForceRefreshRequest(this, paramGoogleApiClient, paramBoolean));
  }
  
  @Override
  public final PendingResult<LeaderboardsApi.SubmitScoreResult> submitScoreImmediateWithTag(GoogleApiClient paramGoogleApiClient, String paramString1, long paramLong, String paramString2) {
    // Unlike the load calls, which use zzd, this request goes through zze.
    return paramGoogleApiClient.zze(new LongStringRequest(this, paramGoogleApiClient, paramString1, paramLong, paramString2));
  }
}
