/*
 * Builds the ApiException that toTaskWithExceptionData reports when its predicate rejects and
 * extracted data is non-null.
 */
package app.tasks.pending;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

// This is used by `toTaskWithExceptionData`.
public interface ExceptionConverter<Data> {
    ApiException convert(@NonNull Status status, @NonNull Data data);
}
