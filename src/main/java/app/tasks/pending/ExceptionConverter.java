package app.tasks.pending;

import c.b.g0;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

// This is used by `toTaskWithExceptionData`.
public interface ExceptionConverter<Data> {
    /**
     * Receives the already remapped status and non-null data from exceptionDataConverter.
     */
    ApiException convert(@g0 Status status, @g0 Data data);
}
