/*
 * Passes a status that is successful or has status code 5; any other unsuccessful status fails the
 * test.
 */
package app.games.client;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import app.tasks.pending.StatusPredicate;

public final class StatusSuccessOrCancelledFilter
        implements StatusPredicate {
    @Override
    public final boolean test(@NonNull final Status status) {
        return status.isSuccess() || status.getStatusCode() == 5;
    }
}
