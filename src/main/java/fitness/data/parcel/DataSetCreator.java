/*
 * Rebuilds a DataSet from a parcel, gathering a DataSource, a list of RawDataPoint, a DataSource
 * list, a boolean and an int carried under id 1000, then passing them to the DataSet constructor.
 * Ids not listed are skipped.
 */
package fitness.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.RawDataPoint;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class DataSetCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int objectHeader = ParcelHelper2.readObjectHeader(in);
    DataSource dataSource = null;
    // Starts empty rather than null, so a parcel without id 3 still yields an empty list, unlike
    // dataSources, which stays null.
    ArrayList<RawDataPoint> rawDataPoints = new ArrayList<>();
    ArrayList<DataSource> dataSources = null;
    int dataType = 0;
    boolean serverHasMoreData = false;
    while (in.dataPosition() < objectHeader) {
      int fieldHeader = in.readInt();
      switch (0xFFFF & fieldHeader) {
        case 1:
          dataSource = ParcelHelper2.readParcelable(in, fieldHeader, DataSource.CREATOR);
          break;
        case 3:
          // fills rawDataPoints in place
          ParcelHelper2.readList(in, fieldHeader, rawDataPoints, DataSetCreator.class.getClassLoader());
          break;
        case 4:
          dataSources = ParcelHelper2.readTypedList(in, fieldHeader, DataSource.CREATOR);
          break;
        case 5:
          serverHasMoreData = ParcelHelper2.readBoolean(in, fieldHeader);
          break;
        // The int field uses id 1000, far from the other ids, so it has its own case rather than
        // following on from 5.
        case 1000:
          dataType = ParcelHelper2.readInt(in, fieldHeader);
          break;
        default:
          ParcelHelper2.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    ParcelHelper2.finishObjectHeader(in, objectHeader);
    // The int from id 1000 is the first argument, ahead of the fields with lower ids.
    return new DataSet(dataType, dataSource, rawDataPoints, dataSources, serverHasMoreData);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new DataSet[size];
  }
}
