/*
 * Rebuilds a DataPoint from a parcel: two DataSource values through DataSource.CREATOR, nanosecond
 * start and end times, a Value array through Value.CREATOR and two further longs, under ids 1 and
 * 3 to 8. Any other id, 2 included, goes to skipUnknownField.
 */
package fitness.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Value;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class DataPointCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int objectHeader = ParcelHelper2.readObjectHeader(in);
    DataSource rawDataSource = null;
    long startTimeNanos = 0L;
    long endTimeNanos = 0L;
    Value[] values = null;
    DataSource originalDataSource = null;
    long uid = 0L;
    long stn = 0L;
    // Fields may arrive in any order; a repeated id keeps the last value read.
    while (in.dataPosition() < objectHeader) {
      int fieldHeader = in.readInt();
      switch (0xFFFF & fieldHeader) {
        case 1:
          rawDataSource = ParcelHelper2.readParcelable(in, fieldHeader, DataSource.CREATOR);
          break;
        case 3:
          startTimeNanos = ParcelHelper2.readLong(in, fieldHeader);
          break;
        case 4:
          endTimeNanos = ParcelHelper2.readLong(in, fieldHeader);
          break;
        case 5:
          values = ParcelHelper2.readTypedArray(in, fieldHeader, Value.CREATOR);
          break;
        case 6:
          originalDataSource = ParcelHelper2.readParcelable(in, fieldHeader, DataSource.CREATOR);
          break;
        case 7:
          uid = ParcelHelper2.readLong(in, fieldHeader);
          break;
        case 8:
          stn = ParcelHelper2.readLong(in, fieldHeader);
          break;
        default:
          ParcelHelper2.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    ParcelHelper2.finishObjectHeader(in, objectHeader);
    // Absent fields reach the constructor as null or 0; the two sources come from ids 1 and 6 and
    // sit first and fifth among the arguments.
    return new DataPoint(rawDataSource, startTimeNanos, endTimeNanos, values, originalDataSource, uid, stn);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new DataPoint[size];
  }
}
