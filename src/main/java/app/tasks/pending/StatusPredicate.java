/*
 * Decides from a Status alone whether PendingTasks treats the call as successful.
 */
package app.tasks.pending;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public interface StatusPredicate {
    boolean test(@NonNull Status status);
}
