/*
 * Declares the game request operations a client runs through a GoogleApiClient. These cover inbox
 * and send intents, loading requests by sort, order and status or by ids, accepting and dismissing
 * requests, and registering a RequestListener. loadRequests returns a LoadRequestsResult. The
 * id-based loads, acceptRequest and dismissRequests return a SendRequestsResult that exposes
 * request ids.
 */
package app.request.data;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.request.GameRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Deprecated
public interface RequestsApi {

	public static final String REQUESTS_KEY = "requests";
	/**
	 * These are the request types, as passed to getSendRequestIntent and getRequestBuffer.
	 */
	public static final int TYPE_GIFT = 0;
	public static final int TYPE_WISH = 1;
	public static final int SORT_DEFAULT = 0;
	public static final int SORT_BY_TIME = 1;
	public static final int ORDER_DEFAULT = 0;
	public static final int ORDER_REVERSED = 1;
	public static final int ORDER_OTHER = 2;
	public static final int STATUS_DEFAULT = 0;
	public static final int STATUS_ACTIVE = 1;
	public static final int NO_LIMIT = -1;
	public static final int MAX_COUNT = 8;

	public Intent getRequestInboxIntent(GoogleApiClient googleapiclient);

	public int getMaxRequestCount(GoogleApiClient googleapiclient);

	/**
	 * The three ints take the SORT_, ORDER_ and STATUS_ constants, in that order.
	 */
	PendingResult<LoadRequestsResult> loadRequests(GoogleApiClient googleapiclient,
			int requestsort, int requestorder, int requeststatus);

	PendingResult<SendRequestsResult> loadRequestsFor(GoogleApiClient googleapiclient,
			String requestfor);

	PendingResult<SendRequestsResult> loadRequestsByIds(GoogleApiClient googleapiclient,
			List<String> list);

	PendingResult<SendRequestsResult> acceptRequest(GoogleApiClient gmsClient, String str);

	PendingResult<SendRequestsResult> dismissRequests(GoogleApiClient gmsClient, List<String> requestlist);

	void registerListener(GoogleApiClient googleapiclient,
			RequestListener requestlistener);

	void clearListeners(GoogleApiClient googleapiclient);

	/**
	 * The payload bytes travel with the request, and recipientsMax caps how many recipients can be
	 * picked.
	 */
	Intent getSendRequestIntent(GoogleApiClient googleapiclient, int requesttype,
			byte[] playloadData, int recipientsMax, Bitmap icon,
			String description);

	/**
	 * Both of these methods extract requests that were delivered in a Bundle or an Intent, and
	 * return them as a list.
	 */
	ArrayList<GameRequest> getRequestsFromBundle(Bundle bundle);

	ArrayList<GameRequest> getRequestsFromIntent(Intent intent);

	int getRequestsLimit(GoogleApiClient googleapiclient);

	/**
	 * This result is also Releasable, so callers should release it once they are done with the
	 * buffer for each type.
	 */
	public static interface LoadRequestsResult extends Releasable, Result {

		public RequestBuffer getRequestBuffer(int requesttype);
	}

	/**
	 * This result is also Releasable, and it reports which request ids the call covered.
	 */
	public static interface SendRequestsResult extends Releasable, Result {

		public int getRequestIndex(String s);

		public Set<String> getRequestIds();
	}

}
