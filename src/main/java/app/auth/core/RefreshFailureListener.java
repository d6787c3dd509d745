/*
 * A failure callback attached to a token refresh task. On a network failure it logs and asks the
 * TokenRefresher, reached through the task it was built with, to schedule a retry.
 */
package app.auth.core;

import c.b.g0;

import com.google.firebase.FirebaseNetworkException;

import e.g.b.a.r0.c_2;

public final class RefreshFailureListener implements c_2 {

    private TokenRefreshTask refreshTask;

    public RefreshFailureListener(TokenRefreshTask refreshTask) {
        this.refreshTask = refreshTask;
    }


    @Override
    public final void onFailure(@g0 Exception exception) {
        // Exceptions other than FirebaseNetworkException are ignored, so no retry is scheduled for
        // them.
        if (exception instanceof FirebaseNetworkException) {
            //no network connection, reschedule for later
            TokenRefresher.getLogger().d("Failure to refresh token; scheduling refresh after failure");
            refreshTask.refresher.scheduleRefreshAfterFailure();
        }
    }

}
