/*
 * Rebuilds a BleDevice from a parcel: ids 1 to 4 give two strings, a string list and a list of
 * DataType read through DataType.CREATOR, while any other id is skipped. Each value stays null
 * when its field never appears, and if an id repeats, the last read wins.
 */
package fitness.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.BleDevice;
import com.google.android.gms.fitness.data.DataType;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class BleDeviceCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int objectHeader = ParcelHelper2.readObjectHeader(in);
    String address = null;
    String name = null;
    ArrayList<String> supportedProfiles = null;
    ArrayList<DataType> dataTypes = null;
    // Fields are matched by id, not by position, so they may arrive in any order; the loop stops
    // once the read position reaches the object's end.
    while (in.dataPosition() < objectHeader) {
      int fieldHeader = in.readInt();
      switch (0xFFFF & fieldHeader) {
        case 1:
          address = ParcelHelper2.readString(in, fieldHeader);
          break;
        case 2:
          name = ParcelHelper2.readString(in, fieldHeader);
          break;
        case 3:
          supportedProfiles = ParcelHelper2.readStringList(in, fieldHeader);
          break;
        case 4:
          dataTypes = ParcelHelper2.readTypedList(in, fieldHeader, DataType.CREATOR);
          break;
        default:
          ParcelHelper2.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    // Runs with the same end position once the loop has consumed every field, before the device is
    // built.
    ParcelHelper2.finishObjectHeader(in, objectHeader);
    return new BleDevice(address, name, supportedProfiles, dataTypes);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new BleDevice[size];
  }
}
