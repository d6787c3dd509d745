/*
 * Rebuilds a Subscription from a DataSource, a DataType, a long and an int under ids 1 to 4,
 * reading the first two through their CREATOR fields and skipping any other id.
 */
package fitness.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Subscription;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class SubscriptionCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int objectHeader = ParcelHelper2.readObjectHeader(in);
    DataSource dataSource = null;
    DataType dataType = null;
    // Stays 0 when its field is absent, like accuracyMode, while the DataSource and DataType stay
    // null.
    long samplingRateMicros = 0L;
    int accuracyMode = 0;
    while (in.dataPosition() < objectHeader) {
      int fieldHeader = in.readInt();
      switch (0xFFFF & fieldHeader) {
        case 1:
          dataSource = ParcelHelper2.readParcelable(in, fieldHeader, DataSource.CREATOR);
          break;
        case 2:
          dataType = ParcelHelper2.readParcelable(in, fieldHeader, DataType.CREATOR);
          break;
        case 3:
          samplingRateMicros = ParcelHelper2.readLong(in, fieldHeader);
          break;
        case 4:
          accuracyMode = ParcelHelper2.readInt(in, fieldHeader);
          break;
        default:
          ParcelHelper2.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    ParcelHelper2.finishObjectHeader(in, objectHeader);
    // Arguments are passed in id order, 1 to 4.
    return new Subscription(dataSource, dataType, samplingRateMicros, accuracyMode);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new Subscription[size];
  }
}
