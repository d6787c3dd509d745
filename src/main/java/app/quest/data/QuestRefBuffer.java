/*
 * An entity buffer over a DataHolder that hands out each entry as a QuestRef built from the
 * holder, a row and a column.
 */
package app.quest.data;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.zzg;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.games.quest.QuestRef;

@Deprecated
public final class QuestRefBuffer extends zzg {

	@Hide
    public QuestRefBuffer(DataHolder dataHolder) {
        super(dataHolder);
    }
	
    @Override
    @Hide
    public final Object zzl(int row, int column) {
        return new QuestRef(this.zzfxb, row, column);
    }

    @Override
    @Hide
    public final String zzalj() {
        // Names the holder column that holds each quest's external id.
        return "external_quest_id";
    }
    
}
