/*
 * Rebuilds a StreetViewPanoramaCamera by reading tagged fields until the parcel position reaches
 * the bound from tu.p. Field id 2 fills zoom, 3 tilt and 4 bearing; an absent field stays 0.0f.
 */
package maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

import app.cast.widgets.tu;

@Hide
public final class StreetViewCameraCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = tu.p(parcel);
    float bearing = 0.0f;
    float tilt = 0.0f;
    float zoom = 0.0f;
    while (parcel.dataPosition() < end) {
      int readInt = parcel.readInt();
      // The low 16 bits of the header are the field id, e.g. a header of 0x00040004 masks to 4 and
      // sets bearing; any other id goes to tu.l.
      switch (65535 & readInt) {
        case 2:
          zoom = tu.y(parcel, readInt);
          break;
        case 3:
          tilt = tu.y(parcel, readInt);
          break;
        case 4:
          bearing = tu.y(parcel, readInt);
          break;
        default:
          tu.l(parcel, readInt);
          break;
      }
    }
    tu.k(parcel, end);
    // The argument order is zoom, tilt, bearing, whatever order the fields arrived in.
    return new StreetViewPanoramaCamera(zoom, tilt, bearing);
  }

  @Override
  public final Object[] newArray(int size) {
    return new StreetViewPanoramaCamera[size];
  }
}
