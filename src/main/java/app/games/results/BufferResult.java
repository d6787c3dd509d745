/*
 * Ranking result that carries only a status; getBuffer builds a RankingBuffer over
 * DataHolder.zzbz(14) every time it is called.
 */
package app.games.results;

import app.games.client.ranking.RankingApi;
import app.games.client.ranking.RankingBuffer;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public final class BufferResult implements RankingApi.LoadRankingsResult {
    private Status status;

    public BufferResult(BooleanRequestBase request, Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final RankingBuffer getBuffer() {
        // A new buffer is made on each call, so a buffer taken earlier is not shared with later
        // callers.
        return new RankingBuffer(DataHolder.zzbz(14));
    }

    @Override
    public final void release() {

    }

}
