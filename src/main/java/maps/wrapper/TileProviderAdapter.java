/*
 * Adapts a TileOverlayOptions to TileProvider: the constructor gets an ITileOverlayDelegate from
 * the options through TileOverlayOptions.Lb, and getTile forwards x, y and zoom to it.
 */
package maps.wrapper;

import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;

import maps.wrapper.internal.ITileOverlayDelegate;

public final class TileProviderAdapter implements TileProvider {

  private final ITileOverlayDelegate delegate;
  private TileOverlayOptions options;

  public TileProviderAdapter(TileOverlayOptions tileOverlayOptions) {
    this.options = tileOverlayOptions;
    this.delegate = TileOverlayOptions.Lb(this.options);
  }

  @Override
  public final Tile getTile(int x, int y, int zoom) {
    try {
      return this.delegate.f1(x, y, zoom);
    } catch (RemoteException e) {
      // Unlike the other wrappers, a RemoteException here is not rethrown; getTile returns null
      // instead.
      return null;
    }
  }
}
