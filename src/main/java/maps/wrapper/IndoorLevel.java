/*
 * Wraps an IIndoorLevelDelegate for one level of an indoor building. activate forwards to the
 * delegate's za, and getName and getShortName read its two labels. IndoorBuilding.getLevels
 * creates these, one per binder it receives. Remote failures become RuntimeRemoteException, and
 * equals and hashCode are answered by the delegate.
 */
package maps.wrapper;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import c.b.g0;
import maps.wrapper.internal.IIndoorLevelDelegate;

public final class IndoorLevel {

    private final IIndoorLevelDelegate delegate;

    @Hide
    public IndoorLevel(IIndoorLevelDelegate iIndoorLevelDelegate) {
        this.delegate = zzbq.checkNotNull(iIndoorLevelDelegate);
    }

    public final void activate() {
        try {
            this.delegate.za();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @g0
    public final String getName() {
        try {
            return this.delegate.getName();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @g0
    public final String getShortName() {
        try {
            return this.delegate.K3();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Null or non-IndoorLevel arguments return false with no remote call; otherwise w9
        // compares the two delegates.
        if (!(obj instanceof IndoorLevel)) {
            return false;
        }
        try {
            return this.delegate.w9(((IndoorLevel) obj).delegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final int hashCode() {
        try {
            return this.delegate.h();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
