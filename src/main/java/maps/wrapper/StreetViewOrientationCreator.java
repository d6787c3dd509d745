/*
 * Rebuilds a StreetViewPanoramaOrientation from tagged parcel fields, with id 2 supplying tilt and
 * id 3 bearing; absent fields stay 0.0f.
 */
package maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

import app.cast.widgets.tu;

@Hide
public final class StreetViewOrientationCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = tu.p(parcel);
    float tilt = 0.0f;
    float bearing = 0.0f;
    while (parcel.dataPosition() < end) {
      int readInt = parcel.readInt();
      int fieldId = 65535 & readInt;
      if (fieldId == 2) {
        tilt = tu.y(parcel, readInt);
      } else if (fieldId != 3) {
        tu.l(parcel, readInt);
      } else {
        bearing = tu.y(parcel, readInt);
      }
    }
    tu.k(parcel, end);
    // Tilt is the first constructor argument, bearing the second.
    return new StreetViewPanoramaOrientation(tilt, bearing);
  }

  @Override
  public final Object[] newArray(int size) {
    return new StreetViewPanoramaOrientation[size];
  }
}
