package app.tasks.pending;

import c.b.g0;

import com.google.android.gms.common.api.Status;

/**
 * True sends the result through the converter; false turns the status into a failure.
 */
public interface StatusPredicate {
    boolean test(@g0 Status status);
}
