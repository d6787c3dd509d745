/*
 * Rebuilds a MapValue from an int under id 1 and a float under id 2, skipping any other id; a
 * missing field defaults to 0.
 */
package fitness.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.MapValue;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class MapValueCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int objectHeader = ParcelHelper2.readObjectHeader(in);
    int key = 0;
    float value = 0.0F;
    // The loop keys on field ids, so the int and the float may arrive in either order.
    while (in.dataPosition() < objectHeader) {
      int fieldHeader = in.readInt();
      switch (0xFFFF & fieldHeader) {
        case 1:
          key = ParcelHelper2.readInt(in, fieldHeader);
          break;
        case 2:
          value = ParcelHelper2.readFloat(in, fieldHeader);
          break;
        default:
          ParcelHelper2.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    ParcelHelper2.finishObjectHeader(in, objectHeader);
    return new MapValue(key, value);
  }
  
  @Override
  public final Object[] newArray(int size) {
    // Every slot of the new array starts as null.
    return new MapValue[size];
  }
}
