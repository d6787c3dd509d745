/*
 * Rebuilds a RawDataPoint from a parcel: nanosecond start and end times, a Value array read
 * through Value.CREATOR, two ints and two more longs under ids 1 to 7, with other ids skipped.
 */
package fitness.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.RawDataPoint;
import com.google.android.gms.fitness.data.Value;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class RawDataPointCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int objectHeader = ParcelHelper2.readObjectHeader(in);
    // The locals are declared in a different order from their ids: uid and stn sit with the times
    // but are read from ids 6 and 7, after the ints.
    long startTimeNanos = 0L;
    long endTimeNanos = 0L;
    long uid = 0L;
    long stn = 0L;
    Value[] values = null;
    int dataSourceId = 0;
    int value = 0;
    while (in.dataPosition() < objectHeader) {
      int fieldHeader = in.readInt();
      switch (0xFFFF & fieldHeader) {
        case 1:
          startTimeNanos = ParcelHelper2.readLong(in, fieldHeader);
          break;
        case 2:
          endTimeNanos = ParcelHelper2.readLong(in, fieldHeader);
          break;
        case 3:
          values = ParcelHelper2.readTypedArray(in, fieldHeader, Value.CREATOR);
          break;
        case 4:
          dataSourceId = ParcelHelper2.readInt(in, fieldHeader);
          break;
        case 5:
          value = ParcelHelper2.readInt(in, fieldHeader);
          break;
        case 6:
          uid = ParcelHelper2.readLong(in, fieldHeader);
          break;
        case 7:
          stn = ParcelHelper2.readLong(in, fieldHeader);
          break;
        default:
          ParcelHelper2.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    ParcelHelper2.finishObjectHeader(in, objectHeader);
    // Arguments match the id order 1 to 7; values is null when id 3 is missing.
    return new RawDataPoint(startTimeNanos, endTimeNanos, values, dataSourceId, value, uid, stn);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new RawDataPoint[size];
  }
}
