package app.games.client;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import app.tasks.pending.StatusPredicate;

/**
 * Accepts a successful status as well as status code 4004.
 */
public final class LenientStatusFilter implements StatusPredicate
{
    @Override
    public final boolean test(@NonNull Status status)
    {
        // Every other failure code is rejected. status must not be null, or this throws.
        return status.isSuccess()
                || (status.getStatusCode() == 4004);
    }

}
