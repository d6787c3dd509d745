/*
 * Exposes a ground overlay's position, bounds, size, bearing, transparency, z-index, image,
 * visibility, clickability and tag through one IGroundOverlayDelegate fixed at construction. Each
 * call is a single delegate call, with RemoteException rethrown as RuntimeRemoteException, so
 * callers see only unchecked failures. The image is set from a BitmapDescriptor by unwrapping its
 * a_2 handle. The tag travels through p.Fr on set and p.Er on get. Identity, including equals and
 * hashCode, is decided by the delegate rather than from local fields.
 */
package maps.wrapper;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import c.b.g0;
import c.b.h0;
import e.g.b.a.q.p;
import maps.wrapper.internal.IGroundOverlayDelegate;

public final class GroundOverlay {

  /**
   * The only state held here; every overlay property lives behind it and is fetched fresh on each
   * getter call.
   */
  private final IGroundOverlayDelegate delegate;

  @Hide
  public GroundOverlay(IGroundOverlayDelegate iGroundOverlayDelegate) {
    this.delegate = zzbq.checkNotNull(iGroundOverlayDelegate);
  }

  public final float getBearing() {
    try {
      return this.delegate.iq();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final LatLngBounds getBounds() {
    try {
      return this.delegate.getBounds();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final float getHeight() {
    try {
      return this.delegate.getHeight();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final String getId() {
    try {
      return this.delegate.getId();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final LatLng getPosition() {
    try {
      return this.delegate.a2();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  @Override
  public final boolean equals(Object obj) {
    // Null and other types return false without touching the delegate.
    if (!(obj instanceof GroundOverlay)) {
      return false;
    }
    try {
      // There is no local reference shortcut, so even comparing an overlay with itself makes the
      // remote C5 call.
      return this.delegate.C5(((GroundOverlay) obj).delegate);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  @h0
  public final Object getTag() {
    try {
      return p.Er(this.delegate.g());
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final float getTransparency() {
    try {
      return this.delegate.u1();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final float getWidth() {
    try {
      return this.delegate.getWidth();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  @Override
  public final int hashCode() {
    try {
      // Remote on every call, so using overlays as hash keys costs a round trip per lookup and can
      // throw RuntimeRemoteException.
      return this.delegate.h();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final float getZIndex() {
    try {
      return this.delegate.s();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final boolean isClickable() {
    try {
      return this.delegate.O();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final boolean isVisible() {
    try {
      return this.delegate.isVisible();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void remove() {
    try {
      this.delegate.remove();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setBearing(float bearing) {
    try {
      this.delegate.g8(bearing);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setClickable(boolean clickable) {
    try {
      this.delegate.H(clickable);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  /**
   * Sends only the width, through Ll; setDimensions is the path that sends width and height
   * together, through O5.
   */
  public final void setWidth(float width) {
    try {
      this.delegate.Ll(width);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setDimensions(float width, float height) {
    try {
      this.delegate.O5(width, height);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setImage(@g0 BitmapDescriptor bitmapDescriptor) {
    // This check sits outside the try, so anything it raises is not wrapped as
    // RuntimeRemoteException; its message calls the argument imageDescriptor.
    zzbq.checkNotNull(bitmapDescriptor, "imageDescriptor must not be null");
    try {
      // Only the wrapped a_2 handle reaches the delegate, not the BitmapDescriptor itself.
      this.delegate.Cc(bitmapDescriptor.getDelegate());
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setPosition(LatLng latLng) {
    try {
      this.delegate.a0(latLng);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setPositionFromBounds(LatLngBounds latLngBounds) {
    try {
      this.delegate.pj(latLngBounds);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setTag(@h0 Object obj) {
    try {
      // The tag goes in through p.Fr; getTag reads it back through p.Er.
      this.delegate.w(p.Fr(obj));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setTransparency(float transparency) {
    try {
      this.delegate.h2(transparency);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setVisible(boolean visible) {
    try {
      this.delegate.setVisible(visible);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setZIndex(float zIndex) {
    try {
      this.delegate.p(zIndex);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }
}
