/*
 * Rebuilds a StreetViewPanoramaLocation from tagged parcel fields. Id 2 supplies the link array,
 * read with StreetViewPanoramaLink.CREATOR, and id 3 the LatLng, read with LatLng.CREATOR. Id 4
 * supplies the string. An absent field reaches the constructor as null.
 */
package maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import app.cast.widgets.tu;

@Hide
public final class StreetViewLocationCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = tu.p(parcel);
    StreetViewPanoramaLink[] links = null;
    LatLng latLng = null;
    String str = null;
    while (parcel.dataPosition() < end) {
      int readInt = parcel.readInt();
      int fieldId = 65535 & readInt;
      if (fieldId == 2) {
        links =
            tu.m(parcel, readInt, StreetViewPanoramaLink.CREATOR);
      } else if (fieldId == 3) {
        latLng = tu.b(parcel, readInt, LatLng.CREATOR);
      } else if (fieldId != 4) {
        tu.l(parcel, readInt);
      } else {
        str = tu.D(parcel, readInt);
      }
    }
    tu.k(parcel, end);
    // Fields may arrive in any order, but the constructor always takes links, position, string.
    return new StreetViewPanoramaLocation(links, latLng, str);
  }

  @Override
  public final Object[] newArray(int size) {
    return new StreetViewPanoramaLocation[size];
  }
}
