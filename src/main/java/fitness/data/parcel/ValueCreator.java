/*
 * Rebuilds a Value from a parcel holding an int, a boolean, a float, a string, a Bundle and int,
 * float and byte arrays under ids 1 to 8, skipping any other id. Absent fields stay 0, false or
 * null, and all eight go to the constructor in id order.
 */
package fitness.data.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.Value;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class ValueCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int objectHeader = ParcelHelper2.readObjectHeader(in);
    int format = 0;
    boolean mapVal = false;
    float floatVal = 0.0F;
    String stringVal = null;
    Bundle bundleVal = null;
    int[] intArrayVal = null;
    float[] floatArrayVal = null;
    byte[] bytesVal = null;
    // A parcel carrying only ids 1 and 3, say, yields a Value whose string, Bundle and arrays are
    // all null and whose boolean is false.
    while (in.dataPosition() < objectHeader) {
      int fieldHeader = in.readInt();
      switch (0xFFFF & fieldHeader) {
        case 1:
          format = ParcelHelper2.readInt(in, fieldHeader);
          break;
        case 2:
          mapVal = ParcelHelper2.readBoolean(in, fieldHeader);
          break;
        case 3:
          floatVal = ParcelHelper2.readFloat(in, fieldHeader);
          break;
        case 4:
          stringVal = ParcelHelper2.readString(in, fieldHeader);
          break;
        case 5:
          bundleVal = ParcelHelper2.readBundle(in, fieldHeader);
          break;
        case 6:
          intArrayVal = ParcelHelper2.readIntArray(in, fieldHeader);
          break;
        case 7:
          floatArrayVal = ParcelHelper2.readFloatArray(in, fieldHeader);
          break;
        case 8:
          bytesVal = ParcelHelper2.readByteArray(in, fieldHeader);
          break;
        default:
          ParcelHelper2.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    ParcelHelper2.finishObjectHeader(in, objectHeader);
    return new Value(format, mapVal, floatVal, stringVal, bundleVal, intArrayVal, floatArrayVal, bytesVal);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new Value[size];
  }
}
