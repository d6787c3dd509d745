/*
 * Declares the callbacks an IInterface peer receives: every method returns void, may throw
 * RemoteException and gets its payload as DataHolder objects or arrays of them, strings or string
 * arrays, int codes, booleans, Bundles, Status values, a RealTimeMessage, VideoCapabilities, a Uri
 * or zzc values, apart from onDisconnected, which takes none. Several methods share one parameter
 * shape, such as a lone DataHolder or an int with a Bundle, so a caller must choose the method by
 * its name rather than by its signature.
 */
package app.tasks.pending;

import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.zzc;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.video.VideoCapabilities;

public interface GamesCallbacks2 extends IInterface {

    /**
     * One of several methods pairing an int code with a string; this one alone adds a boolean as
     * its third argument.
     */
    void onPeerStatusChanged(int code, String value, boolean flag)
            throws RemoteException;

    void onInvitationRemoved(String value)
            throws RemoteException;

    void onRoomStatusChanged(int code, String value)
            throws RemoteException;

    /**
     * The two strings are separate positional arguments, so swapping them at a call site still
     * compiles but hands each value to the other parameter.
     */
    void onRoomConnecting(int code, String firstValue, String secondValue)
            throws RemoteException;

    /**
     * The only method taking exactly two DataHolders; the other bulk deliveries use one holder, an
     * array of holders, or a holder plus extra values.
     */
    void onMatchDataLoaded(DataHolder firstHolder, DataHolder secondHolder)
            throws RemoteException;

    void onInvitationsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onPlayersLoaded(DataHolder dataHolder)
            throws RemoteException;

    /**
     * Pairs a DataHolder with a String array; onFilesLoaded, onItemsWithIdsLoaded, onAlbumsLoaded,
     * onEntriesWithIdsLoaded and onLabelsWithIdsLoaded share this exact shape.
     */
    void onLoadedWithIds(DataHolder dataHolder, String[] values)
            throws RemoteException;

    void onLeaderboardsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onAchievementsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onSnapshotsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onGamesLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onRequestIdReceived(String value)
            throws RemoteException;

    void onScoresLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onProfilesLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onEventsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onQuestsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onSessionIdReceived(String value)
            throws RemoteException;

    void onRoomsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onMessagesLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onContactsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onFilesLoaded(DataHolder dataHolder, String[] values)
            throws RemoteException;

    void onRequestDismissed(int code, String value)
            throws RemoteException;

    /**
     * The widest signature here: a holder, a string and three zzc values, passed positionally in
     * that order.
     */
    void onSnapshotContentsLoaded(DataHolder dataHolder, String value, zzc firstContents, zzc secondContents, zzc thirdContents)
            throws RemoteException;

    void onTurnDataLoaded(DataHolder dataHolder)
            throws RemoteException;

    /**
     * First of the int-and-Bundle methods; onBundleUpdated, onBundleDelivered, onBundleAccepted,
     * onBundleRejected, onBundleQueued and onBundleIndexed take the same two arguments.
     */
    void onBundleEvent(int code, Bundle bundle)
            throws RemoteException;

    void onItemsWithIdsLoaded(DataHolder dataHolder, String[] values)
            throws RemoteException;

    void onDetailsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onRealTimeMessageReceived(RealTimeMessage message)
            throws RemoteException;

    void onSubscriptionsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onVideoCapabilitiesChanged(int code, VideoCapabilities capabilities)
            throws RemoteException;

    void onSummariesLoaded(DataHolder dataHolder)
            throws RemoteException;

    /**
     * The array may hold any number of holders, including none, so an implementation cannot assume
     * a fixed count.
     */
    void onBatchLoaded(DataHolder[] dataHolders)
            throws RemoteException;

    /**
     * First of many methods taking a single int code; nothing in their signatures separates them,
     * so the method name alone selects the meaning.
     */
    void onCodeReported(int code)
            throws RemoteException;

    /**
     * The two booleans follow the code and are told apart only by their position.
     */
    void onFlagsChanged(int code, boolean firstFlag, boolean secondFlag)
            throws RemoteException;

    void onMetadataLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onBundleUpdated(int code, Bundle bundle)
            throws RemoteException;

    void onBundleDelivered(int code, Bundle bundle)
            throws RemoteException;

    void onRecordsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onCountReported(int code)
            throws RemoteException;

    void onTokenReceived(String value)
            throws RemoteException;

    void onPlayerLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onMatchesLoaded(DataHolder dataHolder)
            throws RemoteException;

    /**
     * One of four methods whose sole argument is a Status, alongside onStatusAck, onStatusDone and
     * onStatusFinal.
     */
    void onStatusResult(Status status)
            throws RemoteException;

    void onFlagUpdated(int code, boolean flag)
            throws RemoteException;

    void onIdNotified(int code, String value)
            throws RemoteException;

    void onNameReceived(String value)
            throws RemoteException;

    void onGroupsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onTagsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onRelationsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onListingsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onStatusAck(Status status)
            throws RemoteException;

    void onPagesLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onStatusDone(Status status)
            throws RemoteException;

    void onCollectionLoaded(DataHolder dataHolder)
            throws RemoteException;

    /**
     * The only method with two int codes, followed by a string.
     */
    void onTripleReported(int firstCode, int secondCode, String value)
            throws RemoteException;

    void onIndexReported(int code)
            throws RemoteException;

    void onTracksLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onThumbnailsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onResultCodeReported(int code)
            throws RemoteException;

    void onInsightsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onPhotosLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onLevelReported(int code)
            throws RemoteException;

    void onPositionReported(int code)
            throws RemoteException;

    void onAlbumsLoaded(DataHolder dataHolder, String[] values)
            throws RemoteException;

    void onUriReported(int code, Uri uri)
            throws RemoteException;

    void onModeReported(int code)
            throws RemoteException;

    void onSizeReported(int code)
            throws RemoteException;

    void onBundleAccepted(int code, Bundle bundle)
            throws RemoteException;

    void onBundleRejected(int code, Bundle bundle)
            throws RemoteException;

    void onDraftsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onCommentsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onReviewsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onAvatarsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onBoardsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onLobbiesLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onSessionsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onVolumeReported(int code)
            throws RemoteException;

    void onFeedLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onSlotReported(int code)
            throws RemoteException;

    void onTeamsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onStreamLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onBundleQueued(int code, Bundle bundle)
            throws RemoteException;

    void onEntriesWithIdsLoaded(DataHolder dataHolder, String[] values)
            throws RemoteException;

    void onNamedEventReported(int code, String value)
            throws RemoteException;

    void onRostersLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onNamedStatusReported(int code, String value)
            throws RemoteException;

    void onCardsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onBadgesLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onScopeReported(int code)
            throws RemoteException;

    void onBlocksLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onCategoriesLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onStatusFinal(Status status)
            throws RemoteException;

    void onLabelsWithIdsLoaded(DataHolder dataHolder, String[] values)
            throws RemoteException;

    void onNamedValueReported(int code, String value)
            throws RemoteException;

    void onVersionsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onRanksLoaded(DataHolder dataHolder)
            throws RemoteException;

    /**
     * Pairs a DataHolder with a single zzc value, unlike onSnapshotContentsLoaded, which takes
     * three.
     */
    void onDataWithCallback(DataHolder dataHolder, zzc contents)
            throws RemoteException;

    void onBundleIndexed(int code, Bundle bundle)
            throws RemoteException;

    void onNotesLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onReceiptsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onHistoryLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onMomentsLoaded(DataHolder dataHolder)
            throws RemoteException;

    void onPreviewsLoaded(DataHolder dataHolder)
            throws RemoteException;

    /**
     * The sole method with no arguments, so it carries nothing beyond the call itself.
     */
    void onDisconnected()
            throws RemoteException;
}
