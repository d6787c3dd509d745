/*
 * Wraps an overlay delegate and forwards each operation as one call, rethrowing each checked
 * RemoteException as the unchecked RuntimeRemoteException. Beyond plain getters and setters, it
 * has two removal methods and two visibility queries that reach different delegate members. Its
 * position can be set from two floats or from a LatLng, and its data is written as a
 * BitmapDescriptor's delegate. Among the setters, only setData and setPosition(LatLng) check or
 * transform their argument, besides setTag's pass through Fr. Equality and hashing are the
 * delegate's.
 */
package maps.wrapper;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class TileOverlay {
    /**
     * Final and set once; the wrapper holds no other state, so each getter fetches its value from
     * the delegate on every call.
     */
    private final e.g.b.a.d0.t.n.s remoteOverlay;

    /**
     * checkNotNull stops a null delegate at construction rather than on the first forwarded call.
     */
    @Hide
    public TileOverlay(e.g.b.a.d0.t.n.s tileOverlayDelegate2) {
        this.remoteOverlay = zzbq.checkNotNull(tileOverlayDelegate2);
    }

    public final void setZIndex(float zIndex) {
        try {
            this.remoteOverlay.p(zIndex);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void clearTileCache() {
        try {
            this.remoteOverlay.tg();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final float getZIndex() {
        try {
            return this.remoteOverlay.ee();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final String getId() {
        try {
            return this.remoteOverlay.getId();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final LatLng getPosition() {
        try {
            return this.remoteOverlay.a2();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final float getTransparency() {
        try {
            return this.remoteOverlay.hp();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final String getTileProviderName() {
        try {
            return this.remoteOverlay.Iq();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TileOverlay)) {
            return false;
        }
        try {
            // Null and non-TileOverlay arguments return false with no remote call; otherwise L6
            // decides, given the other wrapper's delegate.
            return this.remoteOverlay.L6(((TileOverlay) obj).remoteOverlay);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @c.b.h0
    public final Object getData() {
        // getData reads through g and Er, the same path getTag takes in Polygon and Polyline;
        // setTag here writes through Fr and w, while setData writes through Gk.
        try {
            return e.g.b.a.q.p.Er(this.remoteOverlay.g());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final String getTitle() {
        try {
            return this.remoteOverlay.getTitle();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * getFadeIn returns a float read from s, separate from the boolean that isFadeIn reads from
     * v9.
     */
    public final float getFadeIn() {
        try {
            return this.remoteOverlay.s();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final int hashCode() {
        // The hash comes from the delegate, so a failed remote call makes hashCode throw.
        try {
            return this.remoteOverlay.h();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * remove forwards to N7, while removeOverlay forwards to the delegate's remove; the two are
     * distinct delegate calls.
     */
    public final void remove() {
        try {
            this.remoteOverlay.N7();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean isFadeIn() {
        try {
            return this.remoteOverlay.v9();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * This is a separate query from isVisible: it reads ce, while isVisible reads the delegate's
     * isVisible.
     */
    public final boolean isVisibleInternal() {
        try {
            return this.remoteOverlay.ce();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean isOpaque() {
        try {
            return this.remoteOverlay.R9();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean isVisible() {
        try {
            return this.remoteOverlay.isVisible();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void removeOverlay() {
        try {
            this.remoteOverlay.remove();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setTransparency(float transparency) {
        try {
            this.remoteOverlay.Em(transparency);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * u and v go to X4 in that order, with no range check in this wrapper.
     */
    public final void setAnchor(float u, float v) {
        try {
            this.remoteOverlay.X4(u, v);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setFadeIn(boolean fadeIn) {
        try {
            this.remoteOverlay.kh(fadeIn);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setOpaque(boolean opaque) {
        try {
            this.remoteOverlay.ph(opaque);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setData(@c.b.h0 BitmapDescriptor bitmapDescriptor) {
        try {
            // A null descriptor is forwarded as null directly, so getDelegate is only ever called
            // on a non-null descriptor.
            if (bitmapDescriptor == null) {
                this.remoteOverlay.Gk(null);
                return;
            }
            // Only the descriptor's delegate crosses to Gk, not the BitmapDescriptor itself.
            e.g.b.a.q.a_2 delegate = bitmapDescriptor.getDelegate();
            this.remoteOverlay.Gk(delegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * This overload takes two floats and forwards them to vh, with no null case to handle.
     */
    public final void setPosition(float x, float y) {
        try {
            this.remoteOverlay.vh(x, y);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setPosition(@c.b.g0 LatLng latLng) {
        // The check runs before the try, so a null LatLng throws IllegalArgumentException and a0
        // is never called.
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        try {
            this.remoteOverlay.a0(latLng);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setWidth(float width) {
        try {
            this.remoteOverlay.Bn(width);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Null passes straight to vo; this wrapper adds no check.
     */
    public final void setTileProviderName(@c.b.h0 String tileProviderName) {
        try {
            this.remoteOverlay.vo(tileProviderName);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setTag(@c.b.h0 Object o) {
        try {
            this.remoteOverlay.w(e.g.b.a.q.p.Fr(o));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setTitle(@c.b.h0 String title) {
        try {
            this.remoteOverlay.Kj(title);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setVisible(boolean visible) {
        try {
            this.remoteOverlay.setVisible(visible);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
