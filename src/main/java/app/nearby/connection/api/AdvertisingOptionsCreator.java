/*
 * Rebuilds an AdvertisingOptions object from a field-tagged Parcel. The object header gives the
 * end offset, and each field header's id selects which value to read. Unknown ids are skipped, and
 * after the loop ensureAtEnd gets the end offset before the constructor runs. Any field missing
 * from the parcel keeps its default.
 */
package app.nearby.connection.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.Strategy;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class AdvertisingOptionsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
	  int end = ParcelHelper2.readObjectHeader(parcel);
	  // Defaults when a field is absent: no strategy, all four flags true, no bytes.
	  Strategy strategy = null;
	  boolean firstParam = true;
	  boolean secondParam = true;
	  boolean thirdParam = true;
	  boolean fourthParam = true;
	  byte[] bytes = null;
	  // An empty body skips the loop, so the result is built entirely from defaults.
	  while (parcel.dataPosition() < end) {
		int header = parcel.readInt();
		// The field id is kept in the low 16 bits of the header.
		switch (0xffff & header) {
		  case 1:
			strategy = ParcelHelper2.readParcelable(parcel, header, Strategy.CREATOR);
			break;
		  case 2:
			firstParam = ParcelHelper2.readBoolean(parcel, header);
			break;
		  case 3:
			secondParam = ParcelHelper2.readBoolean(parcel, header);
			break;
		  case 4:
			thirdParam = ParcelHelper2.readBoolean(parcel, header);
			break;
		  case 5:
			fourthParam = ParcelHelper2.readBoolean(parcel, header);
			break;
		  case 6:
			bytes = ParcelHelper2.readByteArray(parcel, header);
			break;
		  default:
			// Unrecognized ids go to skipField instead of failing the read.
			ParcelHelper2.skipField(parcel, header);
			break;
		}
	  }
	  // Runs after the loop with the header's end offset, so any check it makes sees the final
	  // read position.
	  ParcelHelper2.ensureAtEnd(parcel, end);
	  return new AdvertisingOptions(strategy, firstParam, secondParam, thirdParam, fourthParam, bytes);
	}

  @Override
  public final Object[] newArray(int size) {
	return new AdvertisingOptions[size];
  }
}
