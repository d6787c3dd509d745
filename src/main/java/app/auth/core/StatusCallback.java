/*
 * A callback that receives a non-null Status when an operation completes.
 */
package app.auth.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public interface StatusCallback {

    void onComplete(@NonNull Status status);
}
