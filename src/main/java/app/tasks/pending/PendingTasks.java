/*
 * Adapts a PendingResult into a task-style result: each method builds a ResultCallback2, registers
 * a lambda through pendingResult.zza and returns callback.a(). Each lambda inspects the delivered
 * Status, chooses a success or failure branch, fetches the result where needed with a
 * zero-millisecond await, and passes either a converted value to callback.c or an exception to
 * callback.b. Every failure branch runs the status through convertStatus first, and the
 * ValueHolder variants also accept status code 3 as a stale success.
 */
package app.tasks.pending;

import c.b.g0;
import c.b.h0;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzb;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.StatusCodes;
import app.games.client.StatusMessages;
import app.games.client.ValueHolder;
import app.games.base.api.tasks.ResultCallback2;
import e.g.b.a.r0.g_2;

import java.util.concurrent.TimeUnit;

public final class PendingTasks {

    private static StatusPredicate isSuccessful = Status::isSuccess;

    // This returns a Task that's implemented on top of `pendingResult`.
    //
    // pendingResult : PendingResult<PendingR>
    // resultConverter : PendingR -> R
    public static <R, PendingR extends Result> g_2<R> toTask(
            @g0 PendingResult<PendingR> pendingResult,
            @g0 final zzbo<PendingR, R> resultConverter) {
        final ResultCallback2<R> callback = new ResultCallback2<R>();
        pendingResult.zza(status -> {
            // Awaited before the status is checked, so the result is fetched on both branches,
            // although only the success branch uses it.
            PendingR result = pendingResult.await(0, TimeUnit.MILLISECONDS);
            if (status.isSuccess()) {
                callback.c(resultConverter.zzb(result));
            } else {
                // On failure the status is remapped by convertStatus, and the value zzb.zzy builds
                // from it goes to callback.b.
                callback.b(zzb.zzy(convertStatus(status)));
            }
        });
        return callback.a();
    }

    /**
     * Like toTask, but code 3 is flagged as stale and treated as success: for code 3, isSuccess is
     * false but stale is true, so the else branch wraps the converted result as ValueHolder(value,
     * true). Any other failing code first offers the raw result to onFailure.
     */
    public static <R, PendingR extends Result> g_2<ValueHolder<R>> toTaskWithCallback(
            @g0 PendingResult<PendingR> pendingResult,
            @g0 zzbo<PendingR, R> resultConverter,
            @h0 ResultConsumer<PendingR> onFailure) {
        final ResultCallback2<ValueHolder<R>> callback = new ResultCallback2<>();
        pendingResult.zza(status -> {
            boolean stale = status.getStatusCode() == 3;
            PendingR result = pendingResult.await(0, TimeUnit.MILLISECONDS);
            if (!status.isSuccess() && !stale) {
                // Both checks are needed because onFailure is optional and the awaited result may
                // be null.
                if (result != null && onFailure != null) {
                    onFailure.accept(result);
                }
                callback.b(zzb.zzy(convertStatus(status)));
            } else {
                callback.c(new ValueHolder<>(resultConverter.zzb(result), stale));
            }
        });
        return callback.a();
    }

    // This returns a Task that's implemented on top of `pendingResult`.
    //
    // pendingResult : PendingResult<PendingR>
    // statusPred : Status -> Bool
    // resultConverter : PendingR -> R
    public static <R, PendingR extends Result> g_2<R> toTaskWithPredicate(
            @g0 PendingResult<PendingR> pendingResult,
            @g0 StatusPredicate statusPred,
            @g0 zzbo<PendingR, R> resultConverter) {
        final ResultCallback2<R> callback = new ResultCallback2<R>();
        pendingResult.zza(status -> {
            if (statusPred.test(status)) {
                // The result is awaited only when the predicate accepts the status, so a rejected
                // status never touches it.
                PendingR result = pendingResult.await(0, TimeUnit.MILLISECONDS);
                callback.c(resultConverter.zzb(result));
            } else {
                callback.b(zzb.zzy(convertStatus(status)));
            }
        });
        return callback.a();
    }

    // This returns a Task that's implemented on top of `pendingResult`.
    //
    // pendingResult : PendingResult<PendingR>
    // statusPred : Status -> Bool
    // resultConverter : PendingR -> R
    // exceptionDataConverter : PendingR -> ExceptionData
    // exnConverter : (Status, ExceptionData) -> ApiException
    public static <R, PendingR extends Result, ExceptionData>
    g_2<R> toTaskWithExceptionData(
            @g0 PendingResult<PendingR> pendingResult,
            @g0 StatusPredicate statusPred,
            @g0 zzbo<PendingR, R> resultConverter,
            @g0 zzbo<PendingR, ExceptionData> exceptionDataConverter,
            @g0 ExceptionConverter<ExceptionData> exnConverter) {
        final ResultCallback2<R> callback = new ResultCallback2<R>();
        pendingResult.zza(status -> {
            PendingR result = pendingResult.await(0, TimeUnit.MILLISECONDS);
            if (statusPred.test(status)) {
                callback.c(resultConverter.zzb(result));
            } else {
                // The extracted data decides the error: non-null data goes to exnConverter
                // together with the remapped status, and null falls back to the generic zzb.zzy
                // exception.
                ExceptionData exnData = exceptionDataConverter.zzb(result);
                if (exnData != null) {
                    ApiException exn = exnConverter.convert(convertStatus(status), exnData);
                    callback.b(exn);
                } else {
                    callback.b(zzb.zzy(convertStatus(status)));
                }
            }
        });
        return callback.a();
    }

    // Remaps the status code; a custom message is kept, otherwise StatusCodes.a builds
    // the status for the new code.
    private static Status convertStatus(@g0 Status status) {
        int code = StatusCodes.b(status.getStatusCode());
        // When StatusCodes.b returns the input code unchanged, the original Status instance is
        // returned as is.
        if (code != status.getStatusCode()) {
            String standardStatusMessage = StatusMessages.a(status.getStatusCode());
            // Calling equals with a null message returns false, so a status without a message also
            // takes the new Status(code, message) path and keeps its null message.
            if (standardStatusMessage.equals(status.getStatusMessage())) {
                return StatusCodes.a(code);
            } else {
                return new Status(code, status.getStatusMessage());
            }
        } else {
            return status;
        }
    }

    public static <R, PendingR extends Result> g_2<ValueHolder<R>> toWrappedTask(
            @g0 PendingResult<PendingR> pendingResult,
            @g0 final zzbo<PendingR, R> resultConverter) {
        // Passing null for onFailure means a failed result is handed nowhere before the error is
        // reported.
        return toTaskWithCallback(pendingResult, resultConverter, null);
    }

    public static <R extends Releasable, PendingR extends Result>
    g_2<ValueHolder<R>> toReleasableTask(
            @g0 PendingResult<PendingR> pendingResult,
            @g0 final zzbo<PendingR, R> resultConverter) {
        final ResultCallback2<ValueHolder<R>> callback = new ResultCallback2<ValueHolder<R>>();
        pendingResult.zza(status -> {
            boolean stale = status.getStatusCode() == 3;
            // The converter runs before the status is checked, so it still produces a Releasable
            // on failure; that object is released at once because the caller never receives it,
            // while on success or stale the ValueHolder passes it on to the receiver.
            R result = resultConverter.zzb(pendingResult.await(0, TimeUnit.MILLISECONDS));
            if (!status.isSuccess() && !stale) {
                if (result != null) {
                    result.release();
                }
                callback.b(zzb.zzy(convertStatus(status)));
            } else {
                callback.c(new ValueHolder<R>(result, stale));
            }
        });
        return callback.a();
    }
}
