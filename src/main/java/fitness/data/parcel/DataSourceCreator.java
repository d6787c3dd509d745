/*
 * Rebuilds a DataSource from a parcel: a DataType, a Device and a zzb are read by giving
 * readParcelable each type's CREATOR, alongside two strings, an int and an int array, under ids 1
 * to 6 and 8. Ids without a case, 7 among them, go to skipUnknownField.
 */
package fitness.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Device;
import com.google.android.gms.fitness.data.zzb;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class DataSourceCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int objectHeader = ParcelHelper2.readObjectHeader(in);
    DataType dataType = null;
    String name = null;
    int type = 0;
    Device device = null;
    zzb appInfo = null;
    String streamName = null;
    // Stays null unless id 8 appears in the parcel.
    int[] intValues = null;
    while (in.dataPosition() < objectHeader) {
      int fieldHeader = in.readInt();
      switch (0xFFFF & fieldHeader) {
        case 1:
          dataType = ParcelHelper2.readParcelable(in, fieldHeader, DataType.CREATOR);
          break;
        case 2:
          name = ParcelHelper2.readString(in, fieldHeader);
          break;
        case 3:
          type = ParcelHelper2.readInt(in, fieldHeader);
          break;
        case 4:
          device = ParcelHelper2.readParcelable(in, fieldHeader, Device.CREATOR);
          break;
        case 5:
          appInfo = ParcelHelper2.readParcelable(in, fieldHeader, zzb.CREATOR);
          break;
        case 6:
          streamName = ParcelHelper2.readString(in, fieldHeader);
          break;
        case 8:
          intValues = ParcelHelper2.readIntArray(in, fieldHeader);
          break;
        default:
          ParcelHelper2.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    ParcelHelper2.finishObjectHeader(in, objectHeader);
    // Arguments follow id order, 1 to 6 then 8, with null or 0 for every missing field.
    return new DataSource(dataType, name, type, device, appInfo, streamName, intValues);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new DataSource[size];
  }
}
