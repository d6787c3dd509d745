/*
 * Declares tile lookup by x, y and zoom, plus a shared NO_TILE constant.
 */
package maps.wrapper;

import com.google.android.gms.maps.model.Tile;

public interface TileProvider {
    public static final Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
