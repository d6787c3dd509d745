/*
 * Implements the GamesCallbacks methods below with empty bodies, so every event delivered here is
 * dropped and nothing is stored between calls. Since the class isn't abstract, it must cover each
 * abstract method it inherits, which lets a subclass override only the events it needs. Methods
 * marked final can't be overridden, so a subclass can never react to those events through them;
 * the non-final ones are where a subclass can step in.
 */
package app.tasks.pending;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.zzc;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.video.VideoCapabilities;

public class DefaultGamesCallbacks extends GamesCallbacks {
    /**
     * Final: the flag, player id and enabled state are discarded for every subclass too.
     */
    @Override
    public final void onPlayerFlagChanged(int flag, String playerId, boolean enabled) {
    }

    /**
     * Like onAccountNameSet, onSessionIdSet, onTokenReceived and onNameReceived, this
     * single-String callback is overridable; the default keeps nothing, so an override must store
     * the value if it is needed later.
     */
    @Override
    public void onRoomIdReceived(String roomId) {
    }

    /**
     * All int-plus-String callbacks here are overridable except onTypeReported, which is final.
     */
    @Override
    public void onRoomStatusChanged(int status, String source) {
    }

    @Override
    public final void onInvitationReceived(int status, String sessionId, String username) {
    }

    /**
     * Receives two DataHolders; neither is read or kept, so any handling of either one falls to an
     * override.
     */
    @Override
    public void onLeaderboardsLoaded(DataHolder systemInfo, DataHolder invalidIds) {
    }

    @Override
    public final void onAchievementsLoaded(DataHolder achievements) {
    }

    @Override
    public void onGamesLoaded(DataHolder sessions) {
    }

    /**
     * One of six callbacks pairing a DataHolder with a String array, with onLevelsLoaded,
     * onGroupsLoaded, onTagsLoaded, onRegionsLoaded and onStatsLoaded; none of the six is final.
     */
    @Override
    public void onPlayersLoaded(DataHolder players, String[] playerId) {
    }

    @Override
    public void onScoresLoaded(DataHolder leaderboards) {
    }

    @Override
    public void onEventsLoaded(DataHolder playerStats) {
    }

    @Override
    public void onInvitationsLoaded(DataHolder invitations) {
    }

    /**
     * Final single-DataHolder loaders such as this one always ignore their data; the overridable
     * ones, like onGamesLoaded, are the ones a subclass can hook.
     */
    @Override
    public final void onMatchesLoaded(DataHolder accounts) {
    }

    @Override
    public void onAccountNameSet(String accountName) {
    }

    @Override
    public void onQuestsLoaded(DataHolder game) {
    }

    @Override
    public final void onSessionsLoaded(DataHolder connection) {
    }

    @Override
    public void onProfileLoaded(DataHolder profileData) {
    }

    @Override
    public final void onFriendsLoaded(DataHolder playerIds) {
    }

    @Override
    public void onSessionIdSet(String secret) {
    }

    @Override
    public final void onProfilesLoaded(DataHolder snapshots) {
    }

    @Override
    public final void onBuddiesLoaded(DataHolder players) {
    }

    @Override
    public void onSkinsLoaded(DataHolder avatars) {
    }

    @Override
    public void onLevelsLoaded(DataHolder leaderboards, String[] playerId) {
    }

    @Override
    public void onResultCodeReported(int addedCount, String quickMessageId) {
    }

    /**
     * Takes one DataHolder and three zzc values; the default ignores all four, so an override must
     * deal with each one it needs.
     */
    @Override
    public void onSnapshotMetadataLoaded(DataHolder data, String playerId, zzc snapshotData, zzc updatedMetadata, zzc snapshotContents) {
    }

    @Override
    public final void onTurnsLoaded(DataHolder messages) {
    }

    /**
     * Of the int-plus-Bundle callbacks, only onExtrasReported, onBundleReported and
     * onOptionsReported are overridable; onMetadataReported, onDetailsReported, onPayloadReported
     * and onConfigReported are final.
     */
    @Override
    public void onExtrasReported(int start, Bundle encryptedThoughts) {
    }

    @Override
    public void onGroupsLoaded(DataHolder leaderboards, String[] playerId) {
    }

    @Override
    public void onTeamsLoaded(DataHolder invitations) {
    }

    /**
     * The RealTimeMessage object arrives directly rather than inside a DataHolder; overridable.
     */
    @Override
    public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
    }

    @Override
    public final void onRecordsLoaded(DataHolder playerStats) {
    }

    /**
     * Overridable; the status int and VideoCapabilities come as separate arguments and neither is
     * kept.
     */
    @Override
    public void onVideoCapabilitiesLoaded(int status, VideoCapabilities videoCapabilities) {
    }

    @Override
    public void onFeaturesLoaded(DataHolder avatars) {
    }

    /**
     * Final, so an array of DataHolders delivered here is never handled by any subclass.
     */
    @Override
    public final void onBatchLoaded(DataHolder[] cursors) {
    }

    @Override
    public final void onCountReported(int unreadCount) {
    }

    /**
     * Final, so both boolean flags and the status are dropped for every subclass.
     */
    @Override
    public final void onFlagsReported(int status, boolean connectionFlags, boolean signInOption) {
    }

    @Override
    public final void onRewardsLoaded(DataHolder playerStats) {
    }

    @Override
    public void onBundleReported(int status, Bundle bundle) {
    }

    @Override
    public final void onMetadataReported(int status, Bundle connectionProperties) {
    }

    @Override
    public final void onBadgesLoaded(DataHolder games) {
    }

    @Override
    public final void onErrorCodeReported(int eventHint) {
    }

    @Override
    public void onTokenReceived(String token) {
    }

    @Override
    public void onThemesLoaded(DataHolder avatars) {
    }

    @Override
    public final void onCollectionsLoaded(DataHolder friends) {
    }

    /**
     * All four callbacks here that take a Status (this one, onCompleteStatus, onResultStatus and
     * onSignInStatus) are final, so no subclass sees those results.
     */
    @Override
    public final void onStatusReported(Status status) {
    }

    @Override
    public void onBooleanReported(int status, boolean response) {
    }

    @Override
    public void onIdReported(int status, String screenName) {
    }

    @Override
    public void onNameReceived(String description) {
    }

    @Override
    public final void onCategoriesLoaded(DataHolder friends) {
    }

    @Override
    public void onLocationsLoaded(DataHolder playerIds) {
    }

    @Override
    public void onAvatarsLoaded(DataHolder images) {
    }

    @Override
    public void onPhotosLoaded(DataHolder events) {
    }

    @Override
    public final void onCompleteStatus(Status status) {
    }

    /**
     * Non-final DataHolder loaders like this one do nothing until a subclass overrides them.
     */
    @Override
    public void onTrophiesLoaded(DataHolder trophies) {
    }

    @Override
    public final void onResultStatus(Status status) {
    }

    @Override
    public void onDevicesLoaded(DataHolder invitations) {
    }

    @Override
    public void onPairReported(int status, int quickMessageId, String screenName) {
    }

    @Override
    public final void onIntReported(int localAchievementsCount) {
    }

    @Override
    public void onAlbumsLoaded(DataHolder avatars) {
    }

    @Override
    public final void onPromotionsLoaded(DataHolder recordsMapGame) {
    }

    @Override
    public final void onStateReported(int status) {
    }

    @Override
    public void onMembersLoaded(DataHolder players) {
    }

    @Override
    public void onEntriesLoaded(DataHolder players) {
    }

    /**
     * The only single-int callback here that isn't final, so it is where a subclass can receive
     * such a code; onCountReported, onVersionReported, onRetryReported and the rest are final.
     */
    @Override
    public void onCodeReported(int status) {
    }

    @Override
    public final void onVersionReported(int protocolVersion) {
    }

    @Override
    public void onTagsLoaded(DataHolder group, String[] key) {
    }

    /**
     * Final, so the Uri and status delivered here are always dropped.
     */
    @Override
    public final void onImageReported(int status, Uri profileImageUri) {
    }

    @Override
    public final void onSizeReported(int status) {
    }

    @Override
    public final void onOffsetReported(int quickMessageId) {
    }

    @Override
    public final void onDetailsReported(int status, Bundle details) {
    }

    @Override
    public void onOptionsReported(int status, Bundle bundle) {
    }

    @Override
    public void onRankingsLoaded(DataHolder group) {
    }

    @Override
    public void onLobbiesLoaded(DataHolder playerIds) {
    }

    @Override
    public void onSeasonsLoaded(DataHolder avatars) {
    }

    @Override
    public final void onTournamentsLoaded(DataHolder players) {
    }

    @Override
    public void onModesLoaded(DataHolder avatars) {
    }

    @Override
    public final void onOffersLoaded(DataHolder game) {
    }

    @Override
    public void onSlotsLoaded(DataHolder playerIds) {
    }

    @Override
    public final void onTimeoutReported(int status) {
    }

    @Override
    public final void onCharactersLoaded(DataHolder avatars) {
    }

    @Override
    public final void onLimitReported(int status) {
    }

    @Override
    public void onItemsLoaded(DataHolder avatars) {
    }

    @Override
    public void onSettingsLoaded(DataHolder avatars) {
    }

    @Override
    public final void onPayloadReported(int status, Bundle payload) {
    }

    @Override
    public void onStatsLoaded(DataHolder snapshots, String[] playerId) {
    }

    @Override
    public void onSlotIdReported(int offset, String experienceId) {
    }

    @Override
    public void onHistoryLoaded(DataHolder invitations) {
    }

    @Override
    public void onNameCodeReported(int status, String achievements) {
    }

    @Override
    public final void onMilestonesLoaded(DataHolder games) {
    }

    @Override
    public void onGoalsLoaded(DataHolder game) {
    }

    @Override
    public final void onRetryReported(int status) {
    }

    @Override
    public final void onRulesLoaded(DataHolder game) {
    }

    @Override
    public final void onLogsLoaded(DataHolder games) {
    }

    @Override
    public final void onSignInStatus(Status status) {
    }

    @Override
    public void onRegionsLoaded(DataHolder regions, String[] key) {
    }

    @Override
    public final void onTypeReported(int status, String sessionId) {
    }

    @Override
    public void onSectionsLoaded(DataHolder avatars) {
    }

    @Override
    public final void onVideosLoaded(DataHolder sessions) {
    }

    /**
     * Overridable counterpart taking a DataHolder with a single zzc, unlike the three zzc values
     * of onSnapshotMetadataLoaded.
     */
    @Override
    public void onContentLoaded(DataHolder data, zzc content) {
    }

    @Override
    public final void onConfigReported(int status, Bundle configuration) {
    }

    @Override
    public void onRecommendationsLoaded(DataHolder cursors) {
    }

    @Override
    public void onChannelsLoaded(DataHolder sessions) {
    }

    @Override
    public void onReviewsLoaded(DataHolder group) {
    }

    @Override
    public final void onNotificationsLoaded(DataHolder items) {
    }

    @Override
    public final void onHighlightsLoaded(DataHolder avatars) {
    }

    /**
     * The only callback with no arguments; overridable, so a subclass can react to this event
     * here.
     */
    @Override
    public void onDisconnected() {
    }
}
