/*
 * Decodes a QuestEntity from a tagged-field parcel. It walks field headers up to the object's end
 * position, stores each recognised field in one of sixteen locals, and then builds the entity from
 * all of them. The owning game and both image Uris are decoded as nested parcelables. Milestones
 * come in as a typed list through MilestoneEntity's creator, so a quest arrives with its
 * milestones already built.
 */
package app.quest.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.quest.MilestoneEntity;
import com.google.android.gms.games.quest.QuestEntity;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class QuestCreator implements Parcelable.Creator {
	
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields missing from the parcel keep these defaults: zero for the timestamps and ints,
        // and null for the objects. So milestones ends up null rather than an empty list when
        // field 17 is absent.
        long acceptedTimestamp = 0L;
        GameEntity game = null;
        String questId = null;
        Uri bannerImageUri = null;
        String bannerImageUrl = null;
        String description = null;
        long endTimestamp = 0L;
        long lastUpdatedTimestamp = 0L;
        Uri iconImageUri = null;
        String iconImageUrl = null;
        String name = null;
        long notifyTimestamp = 0L;
        long startTimestamp = 0L;
        int notificationPreference = 0;
        int state = 0;
        ArrayList milestones = null;
        // This is the end position of the object, and every read below must stay before it.
        int end = ParcelHelper2.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Field ids run from 1 to 17 with no case for 11, so a field with id 11 falls to
            // default and is skipped like any unknown id.
            switch (0xFFFF & header) {
                case 1:
                    // A nested object is decoded in place with the creator that is passed in; the
                    // two image Uris below are handled the same way with Uri.CREATOR.
                    game = ParcelHelper2.createParcelable(parcel, header, GameEntity.CREATOR);
                    break;
                case 2:
                    questId = ParcelHelper2.createString(parcel, header);
                    break;
                case 3:
                    acceptedTimestamp = ParcelHelper2.readLong(parcel, header);
                    break;
                case 4:
                    bannerImageUri = ParcelHelper2.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 5:
                    bannerImageUrl = ParcelHelper2.createString(parcel, header);
                    break;
                case 6:
                    description = ParcelHelper2.createString(parcel, header);
                    break;
                case 7:
                    endTimestamp = ParcelHelper2.readLong(parcel, header);
                    break;
                case 8:
                    lastUpdatedTimestamp = ParcelHelper2.readLong(parcel, header);
                    break;
                case 9:
                    iconImageUri = ParcelHelper2.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 10:
                    iconImageUrl = ParcelHelper2.createString(parcel, header);
                    break;
                case 12:
                    name = ParcelHelper2.createString(parcel, header);
                    break;
                case 13:
                    notifyTimestamp = ParcelHelper2.readLong(parcel, header);
                    break;
                case 14:
                    startTimestamp = ParcelHelper2.readLong(parcel, header);
                    break;
                case 15:
                    notificationPreference = ParcelHelper2.readInt(parcel, header);
                    break;
                case 16:
                    state = ParcelHelper2.readInt(parcel, header);
                    break;
                case 17:
                    // Each element is rebuilt with MilestoneEntity's creator, and the untyped list
                    // is passed unchanged to the constructor.
                    milestones = ParcelHelper2.createTypedList(parcel, header, MilestoneEntity.CREATOR);
                    break;
                // Skipping unknown ids keeps the walk aligned, so the next header is read from the
                // correct position.
                default:
                    ParcelHelper2.skipUnknownField(parcel, header);
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        // The arguments follow ascending field id, from game at 1 to milestones at 17, with 11
        // missing.
        return new QuestEntity(game, questId, acceptedTimestamp, bannerImageUri, bannerImageUrl, description, endTimestamp, lastUpdatedTimestamp, iconImageUri, iconImageUrl, name, notifyTimestamp, startTimestamp, notificationPreference, state, milestones);
    }

    @Override
    public final Object[] newArray(int size) {
        return new QuestEntity[size];
    }
}
