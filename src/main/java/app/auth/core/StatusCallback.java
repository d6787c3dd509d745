package app.auth.core;

import c.b.g0;

import com.google.android.gms.common.api.Status;

/**
 * Receives the completion status of an operation.
 */
public interface StatusCallback {

    void onComplete(@g0 Status status);
}
