/*
 * Rebuilds a Session from a parcel: two millisecond times, three strings, an activity int, a zzb
 * read through zzb.CREATOR and a boxed Long, under ids 1 to 5 and 7 to 9. Id 6 and any id not
 * listed are skipped.
 */
package fitness.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.data.zzb;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class SessionCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int objectHeader = ParcelHelper2.readObjectHeader(in);
    long startMillis = 0L;
    long endMillis = 0L;
    String name = null;
    String id = null;
    String description = null;
    int activity = 0;
    zzb application = null;
    // Boxed, so a parcel without id 9 leaves it null, while the primitive times fall back to 0.
    Long timezone = null;
    while (in.dataPosition() < objectHeader) {
      int fieldHeader = in.readInt();
      switch (0xFFFF & fieldHeader) {
        case 1:
          startMillis = ParcelHelper2.readLong(in, fieldHeader);
          break;
        case 2:
          endMillis = ParcelHelper2.readLong(in, fieldHeader);
          break;
        case 3:
          name = ParcelHelper2.readString(in, fieldHeader);
          break;
        case 4:
          id = ParcelHelper2.readString(in, fieldHeader);
          break;
        case 5:
          description = ParcelHelper2.readString(in, fieldHeader);
          break;
        case 7:
          activity = ParcelHelper2.readInt(in, fieldHeader);
          break;
        case 8:
          application = ParcelHelper2.readParcelable(in, fieldHeader, zzb.CREATOR);
          break;
        case 9:
          timezone = ParcelHelper2.readLongObject(in, fieldHeader);
          break;
        default:
          ParcelHelper2.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    ParcelHelper2.finishObjectHeader(in, objectHeader);
    // Arguments follow id order, so id 7's int comes right after the id 5 string.
    return new Session(startMillis, endMillis, name, id, description, activity, application, timezone);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new Session[size];
  }
}
