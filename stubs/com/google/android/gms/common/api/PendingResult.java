// Stand-in for Google Play services' wearable API (com.google.android.gms:play-services-wearable, not served by any registry): only the members this app calls. No watch is paired and no wearable service exists here;
// every call is answered at once from local state, so a pending result is already complete:
// await() returns it and a callback gets it on the calling thread.
package com.google.android.gms.common.api;

/**
 * The result of a call, handed out by await() or to a callback.
 */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
