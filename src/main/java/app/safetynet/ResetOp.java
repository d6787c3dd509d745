/*
 * Runs SafetyNet's attestation-reset call on a connected service client, issuing the request
 * without passing any status stub to the service.
 */
package app.safetynet;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zzde;

import app.cast.widgets.SafetyNetService;
import app.cast.widgets.SafetyNetServiceImpl;
import app.tasks.ResultCallback2;

public final class ResetOp extends zzde {

  public ResetOp(SafetyNetGoogleApi api) {
  }

  @Override
  public final void zza(Api.zzb client, ResultCallback2 callback) throws RemoteException {
    // The client must be a SafetyNetServiceImpl, or this cast throws ClassCastException.
    SafetyNetService service = (SafetyNetService) ((SafetyNetServiceImpl) client).zzalw();
    service.resetAttestation();
  }
}
