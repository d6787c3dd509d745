package awareness.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.AwarenessClientImpl;
import app.cast.widgets.FenceApiImpl;
import app.cast.widgets.SnapshotApiImpl;

public final class AwarenessApi {
	
    @Deprecated
    public static final FenceApi fenceApi = new FenceApiImpl();

    @Deprecated
    public static final SnapshotApi beaconApi = new SnapshotApiImpl();
	
	 /**
	  * Static fields initialize in textual order; clientKey and clientBuilder must stay above
	  * CONTEXT_API or it receives nulls.
	  */
	 @Hide
	 private static Api.zzf<AwarenessClientImpl> clientKey = new Api.zzf<>();

    private static final Api.zza<AwarenessClientImpl, AwarenessOptions> clientBuilder = new AwarenessClientBuilder();
	
    @Deprecated
    public static final Api<AwarenessOptions> CONTEXT_API = new Api<>("ContextManager.API", clientBuilder, clientKey);

    private AwarenessApi() {
    }
	
	 /**
     * Creates a new API client for Fence API using an {@link Activity} context.
     *
     * @see FenceClient#FenceClient(Activity, AwarenessOptions)
     */
    public static FenceClient fenceClient(@NonNull Activity activity) {
        // Every factory here passes null options; the client constructors ignore them anyway.
        return new FenceClient(activity, null);
    }

    /**
     * Creates a new API client for Fence API using an application context.
     *
     * @see FenceClient#FenceClient(Context, AwarenessOptions)
     */
    public static FenceClient fenceClient(@NonNull Context context) {
        return new FenceClient(context, null);
    }

    /**
     * Creates a new API client for Snapshot API using an {@link Activity} context.
     *
     * @see SnapshotClient#SnapshotClient(Activity, AwarenessOptions)
     */
    public static SnapshotClient beaconClient(@NonNull Activity activity) {
        return new SnapshotClient(activity, null);
    }

    /**
     * Creates a new API client for Snapshot API using an application context.
     *
     * @see SnapshotClient#SnapshotClient(Context, AwarenessOptions)
     */
    public static SnapshotClient beaconClient(@NonNull Context activity) {
        return new SnapshotClient(activity, null);
    }
	
}
