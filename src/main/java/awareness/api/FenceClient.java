package awareness.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.awareness.fence.FenceQueryRequest;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.zzg;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbj;
import com.google.android.gms.tasks.Task;

import awareness.fence.FenceQueryResponse;
import awareness.fence.FenceUpdateRequest;

public class FenceClient extends GoogleApi<AwarenessOptions> {

    /**
     * Creates a {@code FenceClient} for an {@link Activity}. The options are not passed on.
     */
    @Hide
    public FenceClient(@NonNull Activity activity, @Nullable AwarenessOptions apiOptions) {
        // Always binds to CONTEXT_API with null options, whatever apiOptions holds.
        super(activity, AwarenessApi.CONTEXT_API, null, new zzg());
    }

    /**
     * Creates a {@code FenceClient} for a context. The options are not passed on.
     */
    @Hide
    public FenceClient(@NonNull Context activity, @Nullable AwarenessOptions apiOptions) {
        super(activity, AwarenessApi.CONTEXT_API, null, new zzg());
    }

    /**
     * Queries the fences selected by the given request.
     */
    public Task<FenceQueryResponse> queryFences(@NonNull FenceQueryRequest fenceQueryRequest) {
        // Calls go through the static shared fenceApi; each call gets a new FenceQueryResponse, so
        // tasks never share one.
        return com.google.android.gms.common.internal.zzbj.zza(AwarenessApi.fenceApi.queryFences(zzahw(), fenceQueryRequest), new FenceQueryResponse());
    }

    /**
     * Applies the given fence update.
     */
    public Task<Void> updateFences(@NonNull FenceUpdateRequest fenceUpdateRequest) {
        // The update result is mapped to a Task<Void>, so callers only observe success or failure.
        return com.google.android.gms.common.internal.zzbj.zzb(AwarenessApi.fenceApi.updateFences(zzahw(), fenceUpdateRequest));
    }
	
}
