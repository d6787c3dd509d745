/*
 * Wraps one non-null a_2 handle; BitmapDescriptorFactory builds these and GroundOverlay.setImage
 * unwraps them through getDelegate.
 */
package maps.wrapper;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;

import e.g.b.a.q.a_2;

public final class BitmapDescriptor {

  private final a_2 delegate;

  @Hide
  public BitmapDescriptor(a_2 objectWrapper) {
    this.delegate = zzbq.checkNotNull(objectWrapper);
  }

  @Hide
  public final a_2 getDelegate() {
    return this.delegate;
  }
}
