/*
 * Tests whether a Status counts as acceptable.
 */
package app.games.client;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import app.tasks.pending.StatusPredicate;

/**
 * Accepts successful statuses and status code 5.
 */
public final class SuccessStatusPredicate
    implements StatusPredicate {

  @Override
  public final boolean test(@NonNull Status status) {

    // For example, code 5 passes even though isSuccess is false, while another failing code such
    // as 4 is rejected.
    return status.isSuccess()
        || status.getStatusCode() == 5;
  }
}
