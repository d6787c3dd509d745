/*
 * Turn-based bundle result produced by TurnBasedMatchLoadCall.zzb; it stores the given Status and
 * returns it unchanged from getStatus.
 */
package app.games.results;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;

import app.games.client.multiplayer.turnbased.BundleHolder;
import app.games.client.multiplayer.turnbased.TurnBasedResults;

public final class BundleResult implements TurnBasedResults.BundleResult {
    private Status status;
    public BundleResult(TurnBasedMatchLoadCall  temp,Status status) {
        this.status=status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final BundleHolder getBundle() {
        // Every call wraps a fresh empty Bundle, so callers never receive null and each holder
        // gets its own Bundle instance.
        return new BundleHolder(new Bundle());
    }

    @Override
    public final void release() {
    }
}
