/*
 * Decodes a GameRequestEntity from a tagged-field parcel. It reads headers until the object's end
 * position and dispatches on each header's field id. The game and the sender are nested
 * parcelables, the recipients are a typed list of players, and recipientStatuses is a Bundle. The
 * entity is built from the ten locals once the walk ends.
 */
package app.request.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.request.GameRequestEntity;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class GameRequestCreator implements Parcelable.Creator {
	
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these zero or null defaults.
        long creationTimestamp = 0L;
        long expirationTimestamp = 0L;
        int type = 0;
        int status = 0;
        GameEntity game = null;
        PlayerEntity sender = null;
        byte[] data = null;
        String requestId = null;
        ArrayList recipients = null;
        Bundle recipientStatuses = null;
        int end = ParcelHelper2.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits give the field id; for example, id 5 fills recipients through
            // PlayerEntity's creator.
            switch (0xFFFF & header) {
                case 1:
                    game = ParcelHelper2.createParcelable(parcel, header, GameEntity.CREATOR);
                    break;
                case 2:
                    sender = ParcelHelper2.createParcelable(parcel, header, PlayerEntity.CREATOR);
                    break;
                case 3:
                    data = ParcelHelper2.createByteArray(parcel, header);
                    break;
                case 4:
                    requestId = ParcelHelper2.createString(parcel, header);
                    break;
                case 5:
                    recipients = ParcelHelper2.createTypedList(parcel, header, PlayerEntity.CREATOR);
                    break;
                case 6:
				// Field 6 shares the default branch, so it is read past and dropped like an
				// unknown id, and ids 8 and anything above 12 land here too.
				default:
                    ParcelHelper2.skipUnknownField(parcel, header);
                    break;
                // Cases placed after default still match normally, because a switch picks its
                // branch by value, not by position.
                case 7:
                    type = ParcelHelper2.readInt(parcel, header);
                    break;
                case 9:
                    creationTimestamp = ParcelHelper2.readLong(parcel, header);
                    break;
                case 10:
                    expirationTimestamp = ParcelHelper2.readLong(parcel, header);
                    break;
                case 11:
                    // The statuses are read back as a whole Bundle, not field by field.
                    recipientStatuses = ParcelHelper2.createBundle(parcel, header);
                    break;
                case 12:
                    status = ParcelHelper2.readInt(parcel, header);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        // The arguments follow ascending field id, skipping 6 and 8.
        return new GameRequestEntity(game, sender, data, requestId, recipients, type, creationTimestamp, expirationTimestamp, recipientStatuses, status);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GameRequestEntity[size];
    }
}
