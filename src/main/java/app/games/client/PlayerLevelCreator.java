/*
 * Rebuilds a PlayerLevel from a parcel by reading tagged fields up to the object's end position.
 * Field 1 is the level number, fields 2 and 3 are the two XP bounds, and other ids are skipped.
 */
package app.games.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.games.PlayerLevel;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class PlayerLevelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // These defaults stand for absent fields. A parcel holding only field 1 with value 5
        // yields PlayerLevel(5, 0, 0).
        long minXp = 0;
        // validateObjectHeader returns the end position, and the loop below reads only while the
        // position is before it.
        int end = ParcelHelper2.validateObjectHeader(parcel);
        int levelNumber = 0;
        long maxXp = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 1:
                    levelNumber = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 2:
                    minXp = ParcelHelper2.readLong(parcel, readInt);
                    break;
                case 3:
                    maxXp = ParcelHelper2.readLong(parcel, readInt);
                    break;
                default:
                    // Skipping unknown ids lets a parcel with extra fields still decode the three
                    // known ones.
                    ParcelHelper2.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Called with the same end bound after the loop, before the object is built.
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new PlayerLevel(levelNumber, minXp, maxXp);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array so the result can be used as a PlayerLevel[].
        return new PlayerLevel[size];
    }
}
