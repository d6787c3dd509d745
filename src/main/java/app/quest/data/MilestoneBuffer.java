/*
 * Wraps a data buffer of milestones and hands out each entry as a Milestone through getMilestone,
 * because the generic get is not supported.
 */
package app.quest.data;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.zzb;

@Deprecated
public final class MilestoneBuffer extends AbstractDataBuffer {
	
	protected MilestoneBuffer() {
		super(null);
	}
	
    @Override
    public final Object get(int index) {
        // Generic access always fails, so callers must go through getMilestone instead.
        throw new NoSuchMethodError();
    }
	
    public final Milestone getMilestone(int index) {
        return new zzb(zzfxb, index);
    }
}
