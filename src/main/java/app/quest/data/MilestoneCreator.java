/*
 * Rebuilds a MilestoneEntity from a parcel in the tagged-field layout that ParcelHelper2 reads.
 * Each field carries a header that names it, and fields may come in any order. A field that is
 * absent keeps its default of zero or null.
 */
package app.quest.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.games.quest.MilestoneEntity;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class MilestoneCreator implements Parcelable.Creator {
	
    @Override
    public final Object createFromParcel(Parcel parcel) {
        long targetProgress = 0;
        long currentProgress = 0;
        byte[] completionRewardData = null;
        String eventId = null;
        String milestoneId = null;
        int state = 0;
        // The returned value is the position where this object's data ends, and the loop reads
        // headers until it gets there.
        int end = ParcelHelper2.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header select the field, so id 2 fills currentProgress
            // and id 3 fills targetProgress.
            switch (0xFFFF & header) {
                case 1:
                    milestoneId = ParcelHelper2.createString(parcel, header);
                    break;
                case 2:
                    currentProgress = ParcelHelper2.readLong(parcel, header);
                    break;
                case 3:
                    targetProgress = ParcelHelper2.readLong(parcel, header);
                    break;
                case 4:
                    completionRewardData = ParcelHelper2.createByteArray(parcel, header);
                    break;
                case 5:
                    state = ParcelHelper2.readInt(parcel, header);
                    break;
                case 6:
                    eventId = ParcelHelper2.createString(parcel, header);
                    break;
                // Unknown ids are read past, so a parcel that carries extra fields still decodes.
                default:
                    ParcelHelper2.skipUnknownField(parcel, header);
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        // The arguments follow field ids 1 through 6 in ascending order.
        return new MilestoneEntity(milestoneId, currentProgress, targetProgress, completionRewardData, state, eventId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MilestoneEntity[size];
    }
}
