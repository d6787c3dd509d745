/*
 * Wraps a polyline delegate and forwards each getter and setter as one call, covering geometry,
 * styling, caps, flags and a tag. Every forwarded call converts the checked RemoteException into
 * the unchecked RuntimeRemoteException. Caps are read in two steps, a delegate call followed by Cb
 * on its result, and the cap setters reject null before any remote call. The pattern read back
 * goes through PatternItem.Cb and the tag through Fr and Er, while equality and hash codes come
 * from the delegate.
 */
package maps.wrapper;

import android.os.RemoteException;

import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.List;

public final class Polyline {
    /**
     * Final and assigned only in the constructor, so the wrapper's whole state is this one
     * delegate reference.
     */
    private final e.g.b.a.d0.t.n.a_2 remotePolyline;

    /**
     * checkNotNull stops a null delegate at construction, so later methods can use the field
     * without testing it.
     */
    public Polyline(e.g.b.a.d0.t.n.a_2 polylineDelegate) {
        this.remotePolyline = zzbq.checkNotNull(polylineDelegate);
    }

    public final int getColor() {
        try {
            return this.remotePolyline.T1();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @c.b.g0
    public final Cap getEndCap() {
        try {
            // Jq and the Cb call on its result share one try block, so a RemoteException raised
            // anywhere in the chain becomes a RuntimeRemoteException.
            return this.remotePolyline.Jq().Cb();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final String getId() {
        try {
            return this.remotePolyline.getId();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final int getJointType() {
        try {
            return this.remotePolyline.H8();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @c.b.h0
    public final List<PatternItem> getPattern() {
        try {
            // Mk's result is handed to PatternItem.Cb and that result is returned; setPattern
            // writes through x4 without Cb.
            return PatternItem.Cb(this.remotePolyline.Mk());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Null and non-Polyline arguments give false with no remote call; two Polylines are
        // compared by Ug, given the other's delegate.
        if (!(obj instanceof Polyline)) {
            return false;
        }
        try {
            return this.remotePolyline.Ug(((Polyline) obj).remotePolyline);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final List<LatLng> getPoints() {
        try {
            return this.remotePolyline.e1();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @c.b.g0
    public final Cap getStartCap() {
        try {
            // This is the same two-step read as getEndCap, using Fi in place of Jq.
            return this.remotePolyline.Fi().Cb();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @c.b.h0
    public final Object getTag() {
        try {
            // The value read with g passes through Er; setTag stores through Fr and w.
            return e.g.b.a.q.p.Er(this.remotePolyline.g());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final int hashCode() {
        try {
            // The hash is the delegate's, so this method throws instead of returning if the remote
            // call fails.
            return this.remotePolyline.h();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final float getWidth() {
        try {
            return this.remotePolyline.getWidth();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final float getZIndex() {
        try {
            return this.remotePolyline.s();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean isClickable() {
        try {
            return this.remotePolyline.O();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean isGeodesic() {
        try {
            return this.remotePolyline.R2();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean isVisible() {
        try {
            return this.remotePolyline.isVisible();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void remove() {
        try {
            this.remotePolyline.remove();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setClickable(boolean clickable) {
        try {
            this.remotePolyline.H(clickable);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setColor(int color) {
        try {
            this.remotePolyline.Q7(color);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setEndCap(@c.b.g0 Cap cap) {
        // The null check runs before the try, so a null cap fails with the message "endCap must
        // not be null" and the delegate is never called.
        zzbq.checkNotNull(cap, "endCap must not be null");
        try {
            this.remotePolyline.yj(cap);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setGeodesic(boolean geodesic) {
        try {
            this.remotePolyline.u2(geodesic);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setJointType(int jointType) {
        try {
            // jointType is forwarded to hb as given; this wrapper applies no range check.
            this.remotePolyline.hb(jointType);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setPattern(@c.b.h0 List<PatternItem> pattern) {
        try {
            this.remotePolyline.x4(pattern);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setPoints(List<LatLng> points) {
        try {
            this.remotePolyline.D2(points);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setStartCap(@c.b.g0 Cap cap) {
        // This check also runs before the try, as in setEndCap, so a null start cap never reaches
        // Rp.
        zzbq.checkNotNull(cap, "startCap must not be null");
        try {
            this.remotePolyline.Rp(cap);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setTag(@c.b.h0 Object o) {
        try {
            // A null tag is passed to Fr with no check in this method.
            this.remotePolyline.w(e.g.b.a.q.p.Fr(o));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setVisible(boolean visible) {
        try {
            this.remotePolyline.setVisible(visible);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setWidth(float width) {
        try {
            this.remotePolyline.Rn(width);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setZIndex(float zIndex) {
        try {
            this.remotePolyline.p(zIndex);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
