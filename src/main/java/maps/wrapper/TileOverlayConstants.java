/*
 * Holds three int constants with values 0, 1 and 2; a private constructor prevents instances.
 */
package maps.wrapper;

import com.google.android.gms.common.internal.Hide;

public final class TileOverlayConstants {
    public static final int TILE_TYPE_A = 0;
    public static final int TILE_TYPE_B = 1;
    public static final int TILE_TYPE_C = 2;

    @Hide
    private TileOverlayConstants() {
    }
}
