package app.games.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.internal.zzci;
import com.google.android.gms.common.api.internal.zzcm;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbo;
import com.google.android.gms.games.video.VideoCapabilities;

import app.games.client.video.CaptureInfo;
import app.games.client.video.VideoCaptureData;
import app.games.results.GamesClient;
import app.tasks.Task;
import app.tasks.pending.PendingTasks;

/**
 * Client for video capture: capabilities, capture state and capture listeners.
 */
public class VideosClient extends GamesClient {
    /**
     * Capture state values start at 1, so 0 matches none of them.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;
    /**
     * Created once in the static block and shared by every client instance.
     */
    private static final zzbo<VideoCaptureData.CaptureStatus, Boolean> capturableConverter;
    private static final zzbo<VideoCaptureData.CaptureInfoData, CaptureInfo> captureInfoConverter;
    private static final zzbo<VideoCaptureData.CapabilitiesData, VideoCapabilities> capabilitiesConverter;

    static {
        capturableConverter = new NullableBooleanConverter();
        captureInfoConverter = new InboxResultMapper();
        capabilitiesConverter = new ResultMapper();
    }

    @Hide
    public VideosClient(@NonNull final Activity activity, @NonNull final GamesApi.Options options) {
        super(activity, options);
    }

    @Hide
    public VideosClient(@NonNull final Context context, @NonNull final GamesApi.Options options) {
        super(context, options);
    }

    /**
     * Gets the video capabilities.
     */
    public Task<VideoCapabilities> getCapabilities() {
        // The pending result from GamesApi.videos is turned into a Task through the shared
        // converter, as in the other video loaders.
        return PendingTasks.toTask(GamesApi.videos.getCapabilities(this.zzahw()),
                VideosClient.capabilitiesConverter);
    }

    /**
     * Gets an {@link Intent} for starting video capture.
     */
    public Task<Intent> getCaptureIntent() {
        return this.zza(new GetIntentTask(this));
    }

    /**
     * Gets current video capture information.
     */
    public Task<CaptureInfo> getCaptureInfo() {
        return PendingTasks.toTask(GamesApi.videos.getCaptureInfo(this.zzahw()),
                VideosClient.captureInfoConverter);
    }

    /**
     * Checks whether the given capture mode is supported.
     *
     * @param captureMode The capture mode to check.
     */
    public Task<Boolean> isCaptureModeSupported(final int captureMode) {
        // captureMode is passed on without a range check.
        return PendingTasks.toTask(GamesApi.videos.isCaptureModeSupported(this.zzahw(), captureMode),
                VideosClient.capturableConverter);
    }

    /**
     * Checks whether video is being recorded.
     */
    public Task<Boolean> isRecording() {
        return this.zza(new BooleanTask(this));
    }

    /**
     * Registers a listener for capture state changes.
     *
     * @param videoCaptureListener The listener to add.
     */
    public Task<Void> registerListener(@NonNull final VideoCaptureListener videoCaptureListener) {
        // unregisterListener keys on the same listener and the same simple name. Both calls must
        // keep using VideoCaptureListener's simple name.
        final zzci listenerHolder = this.zza(videoCaptureListener,
                VideoCaptureListener.class.getSimpleName());

        // ClearTurnStateTask is the register step, and ClearTask receives the holder's zzakx().
        return this.zza(new ClearTurnStateTask(this, listenerHolder, listenerHolder), new ClearTask(this,
                listenerHolder.zzakx()));
    }

    /**
     * Unregisters a listener for capture state changes.
     *
     * @param videoCaptureListener The listener to remove.
     */
    public Task<Boolean> unregisterListener(@NonNull final VideoCaptureListener videoCaptureListener) {
        // Builds the key straight from zzcm.zzb without creating a new holder.
        return this.zza(zzcm.zzb(videoCaptureListener,
                VideoCaptureListener.class.getSimpleName()));
    }

    /**
     * Callback interface for capture state changes.
     */
    public interface VideoCaptureListener
            extends VideoCaptureData.CaptureStateCallbacks {
        /**
         * @param captureState The new state.
         */
        @Override
        void onCaptureStateChanged(int captureState);
    }
}
