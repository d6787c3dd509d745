/*
 * Receives the status of the attestation-init call and hands it to zzdf.zza, along with a null
 * value and the task callback captured at construction.
 */
package app.safetynet;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zzdf;

import app.cast.widgets.StatusCallbackStub;
import app.tasks.ResultCallback2;

public final class InitStatusCallback extends StatusCallbackStub {

  private ResultCallback2 callback;

  public InitStatusCallback(AttestationInitOp op, ResultCallback2 callback) {
    this.callback = callback;
  }

  @Override
  public final void onStatus(Status status) {
    zzdf.zza(status, null, this.callback);
  }
}
