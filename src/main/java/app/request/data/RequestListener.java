/*
 * Callbacks for when a game request has loaded and for when a request id has been removed.
 */
package app.request.data;

import com.google.android.gms.games.request.GameRequest;

@Deprecated
public interface RequestListener {

    void onRequestLoaded( GameRequest gameRequest);

    void onRequestIdRemoved( String requestId);
}
