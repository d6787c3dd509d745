/*
 * Rebuilds a RawBucket from a parcel with the same id layout as BucketCreator: ids 1 and 2 for
 * millisecond times, 3 for a Session, 4 and 6 for ints, 5 for a list and 7 for a boolean. The list
 * is read through RawDataSet.CREATOR instead of DataSet.CREATOR.
 */
package fitness.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.RawBucket;
import com.google.android.gms.fitness.data.RawDataSet;
import com.google.android.gms.fitness.data.Session;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class RawBucketCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int objectHeader = ParcelHelper2.readObjectHeader(in);
    long startTimeMillis = 0L;
    long endTimeMillis = 0L;
    Session session = null;
    int activityType = 0;
    ArrayList<RawDataSet> dataSets = null;
    int bucketType = 0;
    boolean serverHasMoreData = false;
    // Ids outside 1 to 7 go to skipUnknownField; fields may come in any order, and a repeated id
    // overwrites the earlier value.
    while (in.dataPosition() < objectHeader) {
      int fieldHeader = in.readInt();
      switch (0xFFFF & fieldHeader) {
        case 1:
          startTimeMillis = ParcelHelper2.readLong(in, fieldHeader);
          break;
        case 2:
          endTimeMillis = ParcelHelper2.readLong(in, fieldHeader);
          break;
        case 3:
          session = ParcelHelper2.readParcelable(in, fieldHeader, Session.CREATOR);
          break;
        case 4:
          activityType = ParcelHelper2.readInt(in, fieldHeader);
          break;
        case 5:
          dataSets = ParcelHelper2.readTypedList(in, fieldHeader, RawDataSet.CREATOR);
          break;
        case 6:
          bucketType = ParcelHelper2.readInt(in, fieldHeader);
          break;
        case 7:
          serverHasMoreData = ParcelHelper2.readBoolean(in, fieldHeader);
          break;
        default:
          ParcelHelper2.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    ParcelHelper2.finishObjectHeader(in, objectHeader);
    // Each missing field reaches the constructor at its default: 0, false, or null for session and
    // dataSets.
    return new RawBucket(startTimeMillis, endTimeMillis, session, activityType, dataSets, bucketType, serverHasMoreData);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new RawBucket[size];
  }
}
