/*
 * Rebuilds a PlayerLevelInfo from a parcel by reading tagged fields up to the object's end
 * position. Fields 1 and 2 are longs. Fields 3 and 4 are nested PlayerLevel objects decoded
 * through PlayerLevel.CREATOR. Other ids are skipped.
 */
package app.games.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.games.PlayerLevel;
import com.google.android.gms.games.PlayerLevelInfo;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class PlayerLevelInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Absent nested levels stay null and absent longs stay 0. A parcel with only fields 1 and
        // 2 yields PlayerLevelInfo(xp, timestamp, null, null).
        PlayerLevel nextLevel = null;
        // The end position from validateObjectHeader bounds the loop, so nested reads stop at this
        // object's end.
        int end = ParcelHelper2.validateObjectHeader(parcel);
        PlayerLevel currentLevel = null;
        long lastLevelUpTimestamp = 0;
        long currentXpTotal = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 1:
                    currentXpTotal = ParcelHelper2.readLong(parcel, readInt);
                    break;
                case 2:
                    lastLevelUpTimestamp = ParcelHelper2.readLong(parcel, readInt);
                    break;
                case 3:
                    // The nested decode reads a whole PlayerLevel, so its own fields are consumed
                    // here rather than seen by this loop.
                    currentLevel = ParcelHelper2.createParcelable(parcel, readInt, PlayerLevel.CREATOR);
                    break;
                case 4:
                    nextLevel = ParcelHelper2.createParcelable(parcel, readInt, PlayerLevel.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped so extra fields do not stop decoding of the known
                    // four.
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        // The arguments follow field order 1, 2, 3, 4, not the order the locals are declared in.
        return new PlayerLevelInfo(currentXpTotal, lastLevelUpTimestamp, currentLevel, nextLevel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlayerLevelInfo[size];
    }
}
