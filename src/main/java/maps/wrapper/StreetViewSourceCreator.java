/*
 * Rebuilds a StreetViewSource from a parcel whose only recognized field, id 2, supplies the int
 * type; other ids go to tu.l.
 */
package maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.maps.model.StreetViewSource;

import app.cast.widgets.tu;

@Hide
public final class StreetViewSourceCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = tu.p(parcel);
    int type = 0;
    while (parcel.dataPosition() < end) {
      int readInt = parcel.readInt();
      if ((65535 & readInt) != 2) {
        tu.l(parcel, readInt);
      } else {
        // If id 2 appears twice the last value wins; if it never appears, type stays 0.
        type = tu.t(parcel, readInt);
      }
    }
    tu.k(parcel, end);
    return new StreetViewSource(type);
  }

  @Override
  public final Object[] newArray(int size) {
    return new StreetViewSource[size];
  }
}
