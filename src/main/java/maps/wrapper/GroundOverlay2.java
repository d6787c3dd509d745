/*
 * Wraps a delegate and forwards each getter, setter and action to a single member of it. Every
 * forwarded call has the same shape: it invokes the delegate, and if the delegate throws the
 * checked RemoteException, it rethrows that as the unchecked RuntimeRemoteException, so callers
 * need no try blocks. Equality and hashing are also answered by the delegate. Two different
 * wrapper objects therefore compare equal whenever the delegate judges their delegates equal.
 */
package maps.wrapper;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class GroundOverlay2 {
    /**
     * Final and assigned once in the constructor, so every method of one instance talks to the
     * same delegate for its whole life.
     */
    private final e.g.b.a.d0.t.n.z remoteGroundOverlay;

    /**
     * checkNotNull rejects a null delegate here, so a bad argument fails at construction instead
     * of on the first forwarded call, and no method needs its own null test.
     */
    @Hide
    public GroundOverlay2(e.g.b.a.d0.t.n.z groundOverlayDelegate2) {
        this.remoteGroundOverlay = zzbq.checkNotNull(groundOverlayDelegate2);
    }

    public final void clearImage() {
        try {
            this.remoteGroundOverlay.r4();
        } catch (RemoteException e) {
            // RuntimeRemoteException carries the RemoteException as its cause, so the remote
            // failure stays visible to whoever catches it.
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean isDrawn() {
        try {
            return this.remoteGroundOverlay.K7();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final String getId() {
        try {
            return this.remoteGroundOverlay.getId();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final float getBearing() {
        try {
            return this.remoteGroundOverlay.u1();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final float getZIndex() {
        try {
            return this.remoteGroundOverlay.s();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof is false for null and for other types, so those cases return false with no
        // remote call; only two GroundOverlay2 instances reach z8, which receives the other
        // wrapper's delegate.
        if (!(obj instanceof GroundOverlay2)) {
            return false;
        }
        try {
            return this.remoteGroundOverlay.z8(((GroundOverlay2) obj).remoteGroundOverlay);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean isVisible() {
        try {
            return this.remoteGroundOverlay.isVisible();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void remove() {
        try {
            this.remoteGroundOverlay.remove();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setClickable(boolean clickable) {
        try {
            this.remoteGroundOverlay.t4(clickable);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * As with equals, the result comes from the delegate; if the remote call fails, hashCode
     * throws, which would surface from inside HashMap or HashSet operations.
     */
    @Override
    public final int hashCode() {
        try {
            return this.remoteGroundOverlay.h();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setBearing(float bearing) {
        try {
            this.remoteGroundOverlay.h2(bearing);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setVisible(boolean visible) {
        try {
            this.remoteGroundOverlay.setVisible(visible);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setTransparency(float transparency) {
        try {
            this.remoteGroundOverlay.p(transparency);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
