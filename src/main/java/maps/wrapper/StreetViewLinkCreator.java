/*
 * Rebuilds a StreetViewPanoramaLink from tagged parcel fields: id 2 supplies the string and id 3
 * the bearing. Any other id goes to tu.l, and missing fields leave str null and bearing 0.0f.
 */
package maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;

import app.cast.widgets.tu;

@Hide
public final class StreetViewLinkCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = tu.p(parcel);
    float bearing = 0.0f;
    String str = null;
    while (parcel.dataPosition() < end) {
      int readInt = parcel.readInt();
      int fieldId = 65535 & readInt;
      if (fieldId == 2) {
        str = tu.D(parcel, readInt);
      } else if (fieldId != 3) {
        tu.l(parcel, readInt);
      } else {
        bearing = tu.y(parcel, readInt);
      }
    }
    tu.k(parcel, end);
    return new StreetViewPanoramaLink(str, bearing);
  }

  @Override
  public final Object[] newArray(int size) {
    return new StreetViewPanoramaLink[size];
  }
}
