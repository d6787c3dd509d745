/*
 * Runs SafetyNet's attestation-init call on a connected service client. The service's status reply
 * travels back through an InitStatusCallback, which holds the task callback received here, so the
 * operation completes only when the service reports a status.
 */
package app.safetynet;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zzde;

import app.cast.widgets.SafetyNetService;
import app.cast.widgets.SafetyNetServiceImpl;
import app.cast.widgets.StatusCallbackStub;
import app.tasks.ResultCallback2;

public final class AttestationInitOp extends zzde {

  public AttestationInitOp(SafetyNetGoogleApi api) {
  }

  @Override
  public final void zza(Api.zzb client, ResultCallback2 callback) throws RemoteException {
    // The client must be a SafetyNetServiceImpl; any other Api.zzb implementation fails this cast
    // with ClassCastException.
    SafetyNetService service = (SafetyNetService) ((SafetyNetServiceImpl) client).zzalw();
    StatusCallbackStub stub = new InitStatusCallback(this, callback);
    service.initAttestation(stub);

  }
}
