/*
 * Wraps a polygon delegate and turns every getter and setter into one forwarded call, covering
 * outline and hole geometry, stroke and fill styling, z-order, flags and an attached tag. Each
 * call catches the checked RemoteException and rethrows it as the unchecked
 * RuntimeRemoteException. Two values change form on the way: the pattern read back passes through
 * PatternItem.Cb, and the tag goes through e.g.b.a.q.p.Fr when stored and Er when read. Equality
 * and hash codes are decided by the delegate, not by fields of this class.
 */
package maps.wrapper;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.List;

public final class Polygon {
    /**
     * Final and set only by the constructor; the wrapper keeps no other state, so every value it
     * reports is fetched from this delegate at call time.
     */
    private final e.g.b.a.d0.t.n.v remotePolygon;

    /**
     * checkNotNull turns a null delegate into an immediate failure, so the forwarding methods
     * never test the field.
     */
    @Hide
    public Polygon(e.g.b.a.d0.t.n.v polygonDelegate) {
        this.remotePolygon = zzbq.checkNotNull(polygonDelegate);
    }

    public final float getStrokeWidth() {
        try {
            return this.remotePolygon.s();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The delegate's list is returned directly; this wrapper makes no copy of it and adds no
     * check.
     */
    public final List<List<LatLng>> getHoles() {
        try {
            return this.remotePolygon.Bk();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final String getId() {
        try {
            return this.remotePolygon.getId();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final List<LatLng> getPoints() {
        try {
            return this.remotePolygon.e1();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final int getStrokeColor() {
        try {
            return this.remotePolygon.X0();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Null and non-Polygon arguments return false with no remote call; otherwise Sp decides,
        // given the other wrapper's delegate.
        if (!(obj instanceof Polygon)) {
            return false;
        }
        try {
            return this.remotePolygon.Sp(((Polygon) obj).remotePolygon);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final int getFillColor() {
        try {
            return this.remotePolygon.L8();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Whatever V2 returns is handed to PatternItem.Cb, and Cb's result is what the caller
     * receives.
     */
    @c.b.h0
    public final List<PatternItem> getPattern() {
        try {
            return PatternItem.Cb(this.remotePolygon.V2());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final float getZIndex() {
        try {
            return this.remotePolygon.f3();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final int hashCode() {
        // Hash codes come from the delegate's h, so agreement with equals rests on the delegate; a
        // remote failure makes hashCode throw.
        try {
            return this.remotePolygon.h();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @c.b.h0
    public final Object getTag() {
        try {
            // The stored value is read with g and passed through Er before it is returned; setTag
            // writes with w after Fr.
            return e.g.b.a.q.p.Er(this.remotePolygon.g());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final int getStrokeJoinType() {
        try {
            return this.remotePolygon.v0();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean isClickable() {
        try {
            return this.remotePolygon.O();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean isGeodesic() {
        try {
            return this.remotePolygon.R2();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean isVisible() {
        try {
            return this.remotePolygon.isVisible();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void remove() {
        try {
            this.remotePolygon.remove();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setClickable(boolean clickable) {
        try {
            this.remotePolygon.H(clickable);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setFillColor(int fillColor) {
        try {
            this.remotePolygon.R1(fillColor);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setGeodesic(boolean geodesic) {
        try {
            this.remotePolygon.u2(geodesic);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The wildcard lets a caller pass, for example, a List<ArrayList<LatLng>> without converting
     * it; the list goes to K5 unchanged.
     */
    public final void setHoles(List<? extends List<LatLng>> holes) {
        try {
            this.remotePolygon.K5(holes);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setPoints(List<LatLng> points) {
        try {
            this.remotePolygon.D2(points);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setStrokeColor(int strokeColor) {
        try {
            this.remotePolygon.e2(strokeColor);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * No range check happens here, so any int, negative values included, reaches i3 as given.
     */
    public final void setStrokeJointType(int strokeJointType) {
        try {
            this.remotePolygon.i3(strokeJointType);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The list goes to C1 directly; only the read side, getPattern, passes through PatternItem.Cb.
     */
    public final void setPattern(@c.b.h0 List<PatternItem> pattern) {
        try {
            this.remotePolygon.C1(pattern);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setZIndex(float zIndex) {
        try {
            this.remotePolygon.e3(zIndex);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * There is no null check here: a null tag is passed to Fr like any other object.
     */
    public final void setTag(@c.b.h0 Object o) {
        try {
            this.remotePolygon.w(e.g.b.a.q.p.Fr(o));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setVisible(boolean visible) {
        try {
            this.remotePolygon.setVisible(visible);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setStrokeWidth(float strokeWidth) {
        try {
            this.remotePolygon.p(strokeWidth);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
