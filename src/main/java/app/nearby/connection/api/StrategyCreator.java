/*
 * Rebuilds a Strategy from a field-tagged Parcel, reading int fields 3 and 4 and skipping every
 * other id, including 1 and 2.
 */
package app.nearby.connection.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.nearby.connection.Strategy;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class StrategyCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
	  int end = ParcelHelper2.readObjectHeader(parcel);
	  // Both ints default to zero; the constructor gets field 3's value first, then field 4's.
	  int firstParam = 0;
	  int thirdParam = 0;
	  while (parcel.dataPosition() < end) {
		int header = parcel.readInt();
		// The field id is kept in the low 16 bits of the header.
		int fieldId = 0xffff & header;
		if (fieldId == 3) {
		  firstParam = ParcelHelper2.readInt(parcel, header);
		} else if (fieldId != 4) {
		  ParcelHelper2.skipField(parcel, header);
		} else {
		  thirdParam = ParcelHelper2.readInt(parcel, header);
		}
	  }
	  ParcelHelper2.ensureAtEnd(parcel, end);
	  return new Strategy(firstParam, thirdParam);
	}

  @Override
  public final Object[] newArray(int size) {
	return new Strategy[size];
  }
}
