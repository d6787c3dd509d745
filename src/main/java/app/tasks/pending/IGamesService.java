/*
 * Declares a remote interface of requests and queries carried over Binder: extending IInterface
 * means any implementation must also supply asBinder(). Every method declares RemoteException,
 * which Binder raises when a call can't reach the other process, so each call site must catch or
 * rethrow it. Most methods take a GamesCallbacks2, and of those only sendUpdate returns a value;
 * the rest return an Intent, DataHolder, Bundle, String, int or boolean straight from the call, or
 * take only plain values.
 */
package app.tasks.pending;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.zzc;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.realtime.RoomEntity;
import com.google.android.gms.games.snapshot.zze;

public interface IGamesService extends IInterface {
    /**
     * The callbacks come first in nearly every method taking a GamesCallbacks2; loadAccountInfo is
     * the exception, putting its String first.
     */
    void loadSnapshot(GamesCallbacks2 callbacks, String snapshotId, zze options, zzc contents) throws RemoteException;
    /**
     * None of the Intent-returning methods takes a callbacks object, so each hands back its Intent
     * in the same call.
     */
    Intent getRealTimeRoomIntent(RoomEntity roomEntity, int participantId) throws RemoteException;
    void setNotificationsEnabled(GamesCallbacks2 callbacks, boolean enabled) throws RemoteException;
    void clearNotifications(GamesCallbacks2 callbacks) throws RemoteException;
    void declineInvitation(String invitationId, int status) throws RemoteException;
    Intent getAchievementsIntent(String account, int requestCode, int flags) throws RemoteException;
    /**
     * Takes a bare int and no callbacks, returning void like the long-only setters.
     */
    void setPopupGravity(int gravity) throws RemoteException;
    void setPopupView(GamesCallbacks2 callbacks, int id) throws RemoteException;
    void unregisterListener(GamesCallbacks2 callbacks, String registrationKey) throws RemoteException;
    Intent getLeaderboardsIntent() throws RemoteException;
    void cancelNotification(String notificationId) throws RemoteException;
    /**
     * One of six setters that take only a long and return void, with setSnapshotTimeout,
     * setConnectionTimeout, setTimeoutMillis, setTurnTimeout and setLoadTimeout; none takes a
     * callbacks object, so nothing can report back through one.
     */
    void setSessionTimeout(long timeoutMillis) throws RemoteException;
    /**
     * loadMatchesPage and loadEvents share one shape: callbacks, a String, three ints and a
     * trailing boolean.
     */
    void loadMatchesPage(GamesCallbacks2 callbacks, String account, int maxResults, int window, int requestId, boolean forceReload) throws RemoteException;
    /**
     * Takes an IBinder with a Bundle but no callbacks, as bindService does; connectService adds a
     * package name String in front.
     */
    void connectService(String packageName, IBinder binder, Bundle connectOptions) throws RemoteException;
    Intent getPlayerSearchIntent(PlayerEntity playerEntity) throws RemoteException;
    void dismissInvitation(String invitationId, int status) throws RemoteException;
    void setPlaybackPosition(GamesCallbacks2 callbacks, long offsetMillis) throws RemoteException;
    /**
     * getCurrentAccountName, getCurrentPlayerId and getAccountId are the no-argument methods
     * returning a String.
     */
    String getCurrentAccountName() throws RemoteException;
    void disconnectClient(GamesCallbacks2 callbacks) throws RemoteException;
    Intent getAllLeaderboardsIntent(int maxResults, int spinnerMode, boolean allTime) throws RemoteException;
    /**
     * One of six no-argument int getters, with getMaxParticipants, getVersion, getClientVersion,
     * getRoomStatus and getSessionId.
     */
    int getPlayerStatus() throws RemoteException;
    void setMatchPaused(GamesCallbacks2 callbacks, boolean paused) throws RemoteException;
    void sendMessage(GamesCallbacks2 callbacks, String leaderboardId, String message) throws RemoteException;
    void setMatchOptions(GamesCallbacks2 callbacks, Bundle matchOptions, int lobbyMode, int delegateMode) throws RemoteException;
    void setSnapshotTimeout(long timeoutMillis) throws RemoteException;
    void joinRoom(GamesCallbacks2 callbacks, int networkFlags) throws RemoteException;
    /**
     * startSession and updateSession take the same parameter types in the same order: callbacks,
     * String, int, IBinder, Bundle.
     */
    void startSession(GamesCallbacks2 callbacks, String displayName, int maxMembers, IBinder binderToken, Bundle params) throws RemoteException;
    void loadInvitations(GamesCallbacks2 callbacks, int inboxMode, int maxResults, int requestId) throws RemoteException;
    void submitScore(GamesCallbacks2 callbacks, String leaderboardId, long score, String scoreTag) throws RemoteException;
    Intent getInvitationInbox() throws RemoteException;
    void setVisibility(GamesCallbacks2 callbacks, String matchId, boolean visible) throws RemoteException;
    void setQuestDeadline(GamesCallbacks2 callbacks, long timeMillis) throws RemoteException;
    /**
     * unregisterCallback has exactly this parameter list, so the same leaderboardId, binderToken
     * and params values fit both calls.
     */
    void registerCallback(GamesCallbacks2 callbacks, String leaderboardId, IBinder binderToken, Bundle params) throws RemoteException;
    Intent getSettingsIntent() throws RemoteException;
    Intent getSnapshotsIntent(int maxResults, int mode, boolean allResults) throws RemoteException;
    void unlockAchievement(GamesCallbacks2 callbacks, String achievementId) throws RemoteException;
    Intent getSelectOpponentsIntent(String account, boolean timeMillis, boolean extras, int payload) throws RemoteException;
    String getCurrentPlayerId() throws RemoteException;
    void joinMatch(GamesCallbacks2 callbacks, IBinder binderToken, String player, boolean mode, long offset) throws RemoteException;
    void revealAchievement(GamesCallbacks2 callbacks, String achievementId) throws RemoteException;
    void setAchievementSteps(GamesCallbacks2 callbacks, long offsetMillis) throws RemoteException;
    /**
     * players is an int array here, while loadGames, loadAvatars and loadPlayerStats take String
     * arrays.
     */
    void loadPlayersById(GamesCallbacks2 callbacks, int[] players, int maxResults, boolean forceReload) throws RemoteException;
    void loadAccountInfo(String myPlayerId, GamesCallbacks2 callbacks) throws RemoteException;
    Intent getQuestsIntent() throws RemoteException;
    /**
     * Returns a DataHolder directly rather than through callbacks; loadNotifications is the other
     * no-argument method doing so.
     */
    DataHolder loadGameData() throws RemoteException;
    Intent getCreateMatchIntent(int[] statuses) throws RemoteException;
    void setSoundEnabled(GamesCallbacks2 callbacks, String achievementId, boolean enabled) throws RemoteException;
    Intent getRoomIntent() throws RemoteException;
    void loadLeaderboard(GamesCallbacks2 callbacks, String leaderboardId, int window, boolean tracker, boolean relative) throws RemoteException;
    Intent getSnapshotEditorIntent() throws RemoteException;
    /**
     * finishMatch and sendResult both carry raw bytes and a ParticipantResult array; finishMatch
     * also takes a leading String id.
     */
    void finishMatch(GamesCallbacks2 callbacks, String leaderboardId, byte[] bytes, String playerId, ParticipantResult[] results) throws RemoteException;
    void sendResult(GamesCallbacks2 callbacks, String playerId, byte[] result, ParticipantResult[] winnerIds) throws RemoteException;
    /**
     * The only boolean-returning method; it takes no arguments.
     */
    boolean isConnected() throws RemoteException;
    void setDisplayTime(GamesCallbacks2 callbacks, long displayTime) throws RemoteException;
    void commitSnapshot(GamesCallbacks2 callbacks, String snapshotId, String description, zze metadataChange, zzc snapshotContents) throws RemoteException;
    void loadSnapshotData(GamesCallbacks2 callbacks, String snapshotId) throws RemoteException;
    Intent getRealTimeMessageIntent(int quickMessageId, byte[] messageData, int version, String participantIds) throws RemoteException;
    /**
     * Of the methods carrying a byte array, sendReliableMessage and sendUpdate return an int,
     * while finishMatch, sendResult and getRealTimeMessageIntent do not.
     */
    int sendReliableMessage(byte[] data, String roomId, String[] participants) throws RemoteException;
    int getMaxParticipants() throws RemoteException;
    Intent getPlayerIntent(String currentPlayerId) throws RemoteException;
    /**
     * Takes two ints, a String array and a Bundle after the callbacks.
     */
    void loadFriends(GamesCallbacks2 callbacks, int connected, int invited, String[] allowedTypes, Bundle tokenParams) throws RemoteException;
    int getVersion() throws RemoteException;
    Intent getSignInIntent() throws RemoteException;
    void loadRooms(GamesCallbacks2 callbacks, String account, String excludedRoomId, int excludedStatus, int xpForGame) throws RemoteException;
    /**
     * The only method that takes a GamesCallbacks2 and still returns a value.
     */
    int sendUpdate(GamesCallbacks2 callbacks, byte[] messageData, String excludedRoomId, String quickMessageId) throws RemoteException;
    void leaveRoom(GamesCallbacks2 callbacks, String roomId) throws RemoteException;
    void setConnectionTimeout(long timeoutMillis) throws RemoteException;
    void removeAchievement(GamesCallbacks2 callbacks, String achievementId) throws RemoteException;
    Intent getGameSearchIntent() throws RemoteException;
    String getAccountId() throws RemoteException;
    DataHolder loadNotifications() throws RemoteException;
    void setTimeoutMillis(long timeoutMillis) throws RemoteException;
    /**
     * Takes nothing, unlike disconnectClient and disconnectRoom, which each take a
     * GamesCallbacks2.
     */
    void disconnect() throws RemoteException;
    void loadGames(GamesCallbacks2 callbacks, String[] applicationIds, boolean forceReload) throws RemoteException;
    void setAutoAdvance(GamesCallbacks2 callbacks, boolean enabled) throws RemoteException;
    void showAchievements(GamesCallbacks2 callbacks) throws RemoteException;
    void loadEvents(GamesCallbacks2 callbacks, String account, int maxResults, int window, int requestId, boolean skipAutoSignIn) throws RemoteException;
    int getClientVersion() throws RemoteException;
    /**
     * Has the longest parameter list here, seven values including an IBinder, a String array, a
     * Bundle and a long.
     */
    void createRoom(GamesCallbacks2 callbacks, IBinder binderToken, int coverImageWidth, String[] players, Bundle params, boolean autoAdvance, long timeout) throws RemoteException;
    int getRoomStatus() throws RemoteException;
    int getSessionId() throws RemoteException;
    void loadPlayerStats(GamesCallbacks2 callbacks, String[] leaderboardIds) throws RemoteException;
    void showToast(String message, int duration) throws RemoteException;
    void acceptInvitation(GamesCallbacks2 callbacks, String invitationId) throws RemoteException;
    void setAutoLaunch(GamesCallbacks2 callbacks, boolean autoLaunch) throws RemoteException;
    void loadContent(zzc content) throws RemoteException;
    void setTurnTimeout(long timeoutMillis) throws RemoteException;
    void unregisterCallback(GamesCallbacks2 callbacks, String leaderboardId, IBinder binderToken, Bundle params) throws RemoteException;
    void loadLeaderboardPage(GamesCallbacks2 callbacks, int maxResults, boolean forceReload, boolean participantsAll) throws RemoteException;
    void setRetryDelay(GamesCallbacks2 callbacks, long timeoutMillis) throws RemoteException;
    void disconnectRoom(GamesCallbacks2 callbacks) throws RemoteException;
    /**
     * The only method taking ObserverCallbacks instead of GamesCallbacks2.
     */
    void registerObserver(ObserverCallbacks callbacks, long subscriptionId) throws RemoteException;
    void bindService(IBinder binder, Bundle params) throws RemoteException;
    void setProgressVisible(GamesCallbacks2 callbacks, boolean visible) throws RemoteException;
    void updateSession(GamesCallbacks2 callbacks, String displayName, int joinedAgo, IBinder token, Bundle params) throws RemoteException;
    void loadAvatars(GamesCallbacks2 callbacks, String[] mediaIds) throws RemoteException;
    void setFilters(GamesCallbacks2 callbacks, boolean filterSensitiveContent, String[] content2) throws RemoteException;
    void setLoadTimeout(long timeoutMillis) throws RemoteException;
    void setMuted(GamesCallbacks2 callbacks, boolean mode) throws RemoteException;
    void loadSettings(GamesCallbacks2 callbacks, String myPlayerId, boolean forceReload, int maxResults) throws RemoteException;
    void setPlayerTag(GamesCallbacks2 callbacks, String playerId, String playerTag) throws RemoteException;
    void cancelRoomInvite(GamesCallbacks2 callbacks, String roomId) throws RemoteException;
    void updateRoomIds(GamesCallbacks2 callbacks, int pageSize, int[] roomStatusFilters) throws RemoteException;
    Bundle getPlayerBundle() throws RemoteException;
}
