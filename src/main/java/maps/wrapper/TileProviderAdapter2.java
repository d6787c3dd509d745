/*
 * Adapts a TileProvider to the c_2 base type: each f1 call is answered by the provider's getTile
 * with the same x, y and zoom.
 */
package maps.wrapper;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;

public final class TileProviderAdapter2 extends e.g.b.a.d0.t.n.c_2 {
    private TileProvider tileProvider;

    public TileProviderAdapter2(TileOverlayOptions tileOverlayOptions, TileProvider tileProvider2) {
        this.tileProvider = tileProvider2;
    }

    @Override
    public final Tile f1(int x, int y, int zoom) {
        return this.tileProvider.getTile(x, y, zoom);
    }
}
