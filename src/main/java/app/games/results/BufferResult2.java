/*
 * Leaderboard result built by PlayerCall.zzb: it keeps the Status handed in and answers buffer
 * queries with fixed values instead of data from the call.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import app.games.client.buffers.Buffers;
import app.games.client.buffers.EntryBuffer;
import app.games.client.buffers.PlayerBuffer;

public final class BufferResult2 implements Buffers.LeaderboardResult {
    private Status status;
    public BufferResult2(PlayerCall temp, Status status) {
        this.status=status;
    }

    @Override
    public final PlayerBuffer getPlayerBuffer() {
        // Builds a new PlayerBuffer on each call from DataHolder.zzbz(14), independent of the
        // stored status.
        return new PlayerBuffer(DataHolder.zzbz(14));
    }

    @Override
    public final EntryBuffer getEntryBuffer() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void release() {
    }
}
