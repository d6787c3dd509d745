/*
 * Deprecated interface for updating and querying fences through a GoogleApiClient. Each call
 * returns a PendingResult that completes later: with a Status for updates, or with a
 * FenceQueryResult for queries.
 */
package awareness.api;

import com.google.android.gms.awareness.fence.FenceQueryRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import awareness.fence.FenceQueryResult;
import awareness.fence.FenceUpdateRequest;

@Deprecated
public interface FenceApi {
	
	@Deprecated
    PendingResult<Status> updateFences(GoogleApiClient apiClient, FenceUpdateRequest fenceUpdateRequest);
	
	@Deprecated
    PendingResult<FenceQueryResult> queryFences(GoogleApiClient apiClient, FenceQueryRequest fenceQueryRequest);
	
}
