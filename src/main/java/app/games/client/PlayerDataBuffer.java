package app.games.client;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerRef;

/**
 * Buffer of players backed by a data holder.
 */
public final class PlayerDataBuffer extends AbstractDataBuffer<Player>
{

    /**
     * Constructs a player buffer with the data holder
     *
     * @param dataHolder the data holder holding the data
     */
    @Hide
    public PlayerDataBuffer(DataHolder dataHolder)
    {
        super(dataHolder);
    }

    @Override
    public final Player get(int position)
    {
        // Builds a new PlayerRef on every call. Nothing is cached per position, and position is
        // not range-checked here.
        return new PlayerRef(this.zzfxb, position);
    }

}
