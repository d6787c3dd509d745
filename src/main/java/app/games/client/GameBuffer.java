/*
 * Data buffer over a DataHolder that returns each row as a Game.
 */
package app.games.client;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.GameRef;

public final class GameBuffer extends AbstractDataBuffer<Game> {
    @Hide
    public GameBuffer(DataHolder dataHolder) {
        super(dataHolder);
    }

    @Override
    public final Game get(int i) {
        // Creates a new GameRef on each call, pointing at the buffer's zzfxb holder and row i.
        return new GameRef(this.zzfxb, i);
    }
}
