/*
 * Exposes a map circle's center, radius, stroke, fill, z-index, visibility, clickability and tag
 * by forwarding each call to one ICircleDelegate held for the object's lifetime. Every method has
 * the same shape: one delegate call inside a try, with RemoteException rethrown as the unchecked
 * RuntimeRemoteException. Identity is delegated as well, so equals and hashCode each make a remote
 * call and can throw. That matters when circles are kept in hash-based collections.
 */
package maps.wrapper;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import c.b.h0;
import e.g.b.a.q.p;
import maps.wrapper.internal.ICircleDelegate;

import java.util.List;

public final class Circle {

  /**
   * The only field, so no circle property is cached here; every getter fetches fresh from the
   * delegate.
   */
  private final ICircleDelegate delegate;

  @Hide
  public Circle(ICircleDelegate iCircleDelegate) {
    // The single place the delegate is assigned; it stays fixed afterwards.
    this.delegate = zzbq.checkNotNull(iCircleDelegate);
  }

  public final LatLng getCenter() {
    try {
      return this.delegate.ji();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final int getStrokeColor() {
    try {
      return this.delegate.v0();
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

  public final double getRadius() {
    try {
      return this.delegate.Z2();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final int getFillColor() {
    try {
      return this.delegate.X0();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  @Override
  @Hide
  public final boolean equals(Object obj) {
    // Null and non-Circle arguments return false before any remote call, since instanceof is false
    // for null.
    if (!(obj instanceof Circle)) {
      return false;
    }
    try {
      // Equality is decided by the delegate's Xm against the other circle's delegate, not by
      // comparing center or radius here; there is no local obj == this shortcut.
      return this.delegate.Xm(((Circle) obj).delegate);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  @h0
  public final List<PatternItem> getStrokePattern() {
    try {
      // The V2 result passes through PatternItem.Cb before returning, while setStrokePattern hands
      // its list to C1 as is.
      return PatternItem.Cb(this.delegate.V2());
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final float getStrokeWidth() {
    try {
      return this.delegate.f3();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  @h0
  public final Object getTag() {
    try {
      // Pairs with setTag: a tag goes in through p.Fr and comes back through p.Er, so a change to
      // tag handling must touch both.
      return p.Er(this.delegate.g());
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  @Override
  @Hide
  public final int hashCode() {
    try {
      // A remote round trip on every call; the result is not cached.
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

  /**
   * After remove this wrapper still holds the same delegate, and later calls are still forwarded
   * to it.
   */
  public final void remove() {
    try {
      this.delegate.remove();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setCenter(LatLng latLng) {
    try {
      this.delegate.xq(latLng);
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

  public final void setFillColor(int color) {
    try {
      this.delegate.R1(color);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setRadius(double radius) {
    try {
      this.delegate.ie(radius);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setStrokeColor(int color) {
    try {
      this.delegate.e2(color);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setStrokePattern(@h0 List<PatternItem> list) {
    try {
      this.delegate.C1(list);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setStrokeWidth(float width) {
    try {
      this.delegate.e3(width);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public final void setTag(@h0 Object obj) {
    try {
      // Converted through p.Fr before reaching w; getTag applies p.Er on the way back.
      this.delegate.w(p.Fr(obj));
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
