/*
 * Operation that wraps the stored flags value in a zzbmg and sends it to the context manager
 * service, with an OperationCallback built from this operation to receive the outcome.
 */
package app.cast.widgets;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.zzbmg;

public final class ContextFlagsOperation
extends ContextManagerOperation {
    private int flags;

    public ContextFlagsOperation(ContextManagerApiImpl api, GoogleApiClient googleApiClient, int flagValue) {
        super(googleApiClient);
        this.flags = flagValue;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        // The client is cast to ContextManagerClient and its zzalw result to
        // ContextManagerService, so any other client type throws ClassCastException.
        ContextManagerService service = (ContextManagerService)((ContextManagerClient)client).zzalw();
        service.updateFlags(new zzbmg(this.flags), new OperationCallback(this));
    }
}
