package app.games.client;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import app.tasks.pending.StatusPredicate;

/**
 * Accepts a {@link Status} that is successful or has status code 5.
 */
public final class StatusSuccessFilter
        implements StatusPredicate {

    @Override
    public final boolean test(@NonNull final Status status) {
        // Status code 5 counts as acceptable alongside success.
        return status.isSuccess() || status.getStatusCode() == 5;
    }
}
