/*
 * Rebuilds a Goal.MetricObjective from a string under id 1 and doubles under ids 2 and 3, skipping
 * other ids; the string stays null and the doubles 0.0 when absent.
 */
package fitness.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.Goal;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class MetricObjectiveCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int objectHeader = ParcelHelper2.readObjectHeader(in);
    double value = 0.0D;
    double key = 0.0D;
    String metric = null;
    while (in.dataPosition() < objectHeader) {
      int fieldHeader = in.readInt();
      switch (0xFFFF & fieldHeader) {
        case 1:
          metric = ParcelHelper2.readString(in, fieldHeader);
          break;
        case 2:
          value = ParcelHelper2.readDouble(in, fieldHeader);
          break;
        case 3:
          key = ParcelHelper2.readDouble(in, fieldHeader);
          break;
        default:
          ParcelHelper2.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    ParcelHelper2.finishObjectHeader(in, objectHeader);
    // The string goes first, and the doubles keep their id order: id 2 as value, then id 3 as key.
    return new Goal.MetricObjective(metric, value, key);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new Goal.MetricObjective[size];
  }
}
