/*
 * Static entry point that turns marker hues, assets, bitmaps, files, paths and resource ids into
 * BitmapDescriptor objects by calling one shared IBitmapDescriptorFactory. That factory must be
 * installed through initialize before any defaultMarker or from* call, because every builder
 * reaches it through getDelegate. Each builder wraps the returned a_2 handle in a new
 * BitmapDescriptor. It also rethrows a RemoteException as the unchecked RuntimeRemoteException, so
 * callers handle no checked exception.
 */
package maps.wrapper;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import maps.wrapper.internal.IBitmapDescriptorFactory;

public final class BitmapDescriptorFactory {

  /**
   * Shared by all builders; initialize sets it at most once and nothing here clears it.
   */
  private static IBitmapDescriptorFactory delegate;

  /**
   * Hue values in degrees for defaultMarkerWithHue, from 0 (red) to 330 (rose); the gaps are
   * uneven, e.g. yellow 60 jumps to green 120 and cyan 180 to azure 210.
   */
  public final static float HUE_RED = 0.0f;

  public final static float HUE_ORANGE = 30.0f;

  public final static float HUE_YELLOW = 60.0f;

  public final static float HUE_GREEN = 120.0f;

  public final static float HUE_CYAN = 180.0f;

  public final static float HUE_AZURE = 210.0f;

  public final static float HUE_BLUE = 240.0f;

  public final static float HUE_VIOLET = 270.0f;

  public final static float HUE_MAGENTA = 300.0f;

  public final static float HUE_ROSE = 330.0f;

  private BitmapDescriptorFactory() {}

  public static BitmapDescriptor defaultMarker() {
    try {
      return new BitmapDescriptor(getDelegate().Va());
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  /**
   * The hue goes to C4 unchanged; no range check or wrapping happens here.
   */
  public static BitmapDescriptor defaultMarkerWithHue(float hue) {
    try {
      return new BitmapDescriptor(getDelegate().C4(hue));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public static BitmapDescriptor fromAsset(String path) {
    try {
      return new BitmapDescriptor(getDelegate().q5(path));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
    try {
      return new BitmapDescriptor(getDelegate().X9(bitmap));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public static BitmapDescriptor fromFile(String fileName) {
    try {
      return new BitmapDescriptor(getDelegate().td(fileName));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public static BitmapDescriptor fromPath(String filePath) {
    try {
      return new BitmapDescriptor(getDelegate().pe(filePath));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public static BitmapDescriptor fromResource(int resourceId) {
    try {
      return new BitmapDescriptor(getDelegate().T8(resourceId));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  @Hide
  public static void initialize(IBitmapDescriptorFactory factory) {
    // The first stored factory wins: a later call, even with a different factory, returns here and
    // leaves the original in place.
    if (delegate != null) {
      return;
    }
    // A null argument can never replace an existing factory, since this line runs only while
    // delegate is still null.
    delegate = zzbq.checkNotNull(factory);
  }

  private static IBitmapDescriptorFactory getDelegate() {
    // Every builder comes through here; the message names the missing initialize step.
    return zzbq.checkNotNull(
        delegate, "IBitmapDescriptorFactory is not initialized");
  }
}
