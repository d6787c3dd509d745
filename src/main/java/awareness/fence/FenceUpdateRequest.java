package awareness.fence;

import android.app.PendingIntent;

import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.internal.zzbke;
import com.google.android.gms.internal.zzbkp;
import com.google.android.gms.internal.zzbkz;

import java.util.ArrayList;

/*
 * Fence update request objects describing fences to be updated.
 */
public interface FenceUpdateRequest {
    /**
     * Builder class for {@link FenceUpdateRequest} objects.
     */
    class FenceUpdateBuilder {
        /**
         * Additions and removals share this list and keep their call order. Duplicate keys or
         * intents are not filtered.
         */
        private final ArrayList<zzbkz> entries = new ArrayList<>();

        /**
         * Add a fence item to register.
         *
         * @param fenceKey       key for the fence
         * @param awarenessFence fence object
         * @param pendingIntent  intent to receive fence triggered updates
         */
        public FenceUpdateRequest.FenceUpdateBuilder addFence(String fenceKey, AwarenessFence awarenessFence, PendingIntent pendingIntent) {
            // All three checks run before the entry is created, so a failed check leaves the list
            // unchanged.
            zzbq.zzgv(fenceKey);
            zzbq.checkNotNull(awarenessFence);
            zzbq.checkNotNull(pendingIntent);

            // Because of the cast, only fences that are zzbke instances can be added, and any
            // other AwarenessFence throws ClassCastException.
            zzbkz fenceUpdateInternal = zzbkz.Db(fenceKey, 0L, (zzbke) awarenessFence, pendingIntent);

            entries.add(fenceUpdateInternal);
            return this;
        }

        /**
         * Create the request object.
         */
        public FenceUpdateRequest build() {

            // Every entry added so far goes into the request, and the list is empty if nothing was
            // added.
            return new zzbkp(entries);
        }

        /**
         * Remove a fence item.
         *
         * @param pendingIntent intent of the fence to remove
         */
        public FenceUpdateRequest.FenceUpdateBuilder removeFenceByIntent(PendingIntent pendingIntent) {
            zzbq.checkNotNull(pendingIntent);
            entries.add(zzbkz.Cb(pendingIntent));
            return this;
        }

        /**
         * Remove a fence item.
         *
         * @param fenceKey key of the fence to remove
         */
        public FenceUpdateRequest.FenceUpdateBuilder removeFenceByKey(String fenceKey) {
            zzbq.zzgv(fenceKey);
            entries.add(zzbkz.Eb(fenceKey));
            return this;
        }

    }
}
