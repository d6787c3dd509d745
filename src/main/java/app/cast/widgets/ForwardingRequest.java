/*
 * Cast API call that, when run against a client, casts it to CastApiClient and hands it to the
 * dispatcher together with an adapter wrapping resultFactory and the result holder.
 */
package app.cast.widgets;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zzde;

import app.tasks.ResultHolder;

public final class ForwardingRequest extends zzde {
    private RequestDispatcher dispatcher;
    private ResultFactory resultFactory;

    public ForwardingRequest(ResultFactory resultFactory, RequestDispatcher dispatcher) {
        this.resultFactory = resultFactory;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void zza(Api.zzb client, ResultHolder resultHolder) throws RemoteException {
        // A client that is not a CastApiClient makes the cast throw ClassCastException.
        this.dispatcher.dispatch((CastApiClient) client, new TaskResultAdapter<>(this.resultFactory, resultHolder));
    }
}
