/*
 * Parcelable creator that rebuilds a GameEntity from a parcel written as tagged fields.
 * readFromParcel reads one field at a time, stores each recognised id in the matching local, then
 * passes all twenty-five locals to the GameEntity constructor in id order. createFromParcel
 * delegates to it, and newArray supplies the typed array the Parcelable machinery asks for. Ids 1
 * through 25 each have a case, and each is read with the helper for its type.
 */
package app.games.client;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.cast.widgets.ParcelHelper2;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.games.GameEntity;

@Hide
public class GameEntityCreator implements Parcelable.Creator {
	public GameEntity readFromParcel(Parcel parcel) {
		// Locals are named after the parcel field id they are read from.
		String field1 = null;
		String field2 = null;
		String field3 = null;
		String field4 = null;
		String field5 = null;
		String field6 = null;
		Uri field7 = null;
		Uri field8 = null;
		Uri field9 = null;
		String field12 = null;
		String field18 = null;
		String field19 = null;
		String field20 = null;
		String field24 = null;
		// These defaults are what the entity gets for any id missing from the parcel; for example,
		// a parcel without id 13 yields field13 = 0.
		boolean field10 = false;
		boolean field11 = false;
		int field13 = 0;
		int field14 = 0;
		int field15 = 0;
		boolean field16 = false;
		boolean field17 = false;
		boolean field21 = false;
		boolean field22 = false;
		boolean field23 = false;
		boolean field25 = false;
		// The value from readHeader is the bound the loop compares against dataPosition, so
		// reading stops there.
		int end = ParcelHelper2.readHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Only the low 16 bits of the header choose the case, while the whole header is still
			// passed to each reader. For example, a header whose low 16 bits equal 9 is read as a
			// Uri into field9. A repeated id overwrites the earlier value.
			switch (65535 & header) {
				case 1:
					field1 = ParcelHelper2.readString(parcel, header);
					break;
				case 2:
					field2 = ParcelHelper2.readString(parcel, header);
					break;
				case 3:
					field3 = ParcelHelper2.readString(parcel, header);
					break;
				case 4:
					field4 = ParcelHelper2.readString(parcel, header);
					break;
				case 5:
					field5 = ParcelHelper2.readString(parcel, header);
					break;
				case 6:
					field6 = ParcelHelper2.readString(parcel, header);
					break;
				case 7:
					field7 = ParcelHelper2.readParcelable(parcel, header, Uri.CREATOR);
					break;
				case 8:
					field8 = ParcelHelper2.readParcelable(parcel, header, Uri.CREATOR);
					break;
				case 9:
					field9 = ParcelHelper2.readParcelable(parcel, header, Uri.CREATOR);
					break;
				case 10:
					field10 = ParcelHelper2.readBoolean(parcel, header);
					break;
				case 11:
					field11 = ParcelHelper2.readBoolean(parcel, header);
					break;
				case 12:
					field12 = ParcelHelper2.readString(parcel, header);
					break;
				case 13:
					field13 = ParcelHelper2.readInt(parcel, header);
					break;
				case 14:
					field14 = ParcelHelper2.readInt(parcel, header);
					break;
				case 15:
					field15 = ParcelHelper2.readInt(parcel, header);
					break;
				case 16:
					field16 = ParcelHelper2.readBoolean(parcel, header);
					break;
				case 17:
					field17 = ParcelHelper2.readBoolean(parcel, header);
					break;
				case 18:
					field18 = ParcelHelper2.readString(parcel, header);
					break;
				case 19:
					field19 = ParcelHelper2.readString(parcel, header);
					break;
				case 20:
					field20 = ParcelHelper2.readString(parcel, header);
					break;
				case 21:
					field21 = ParcelHelper2.readBoolean(parcel, header);
					break;
				case 22:
					field22 = ParcelHelper2.readBoolean(parcel, header);
					break;
				case 23:
					field23 = ParcelHelper2.readBoolean(parcel, header);
					break;
				case 24:
					field24 = ParcelHelper2.readString(parcel, header);
					break;
				case 25:
					field25 = ParcelHelper2.readBoolean(parcel, header);
					break;
				default:
					// Ids with no case here go to skipField instead of being stored.
					ParcelHelper2.skipField(parcel, header);
					break;
			}
		}
		// Checked once after the loop, against the same bound, after every field has been
		// consumed.
		ParcelHelper2.ensureAtEnd(parcel, end);
		return new GameEntity(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22, field23, field24, field25);
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.readFromParcel(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		// The array is typed GameEntity[] even though the declared return type is Object[].
		return new GameEntity[size];
	}
}
