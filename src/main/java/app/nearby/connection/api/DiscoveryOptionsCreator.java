/*
 * Rebuilds DiscoveryOptions from a field-tagged Parcel. Field 1 is a Strategy parcelable and
 * fields 2 to 4 are booleans. Other ids are skipped, and reading stops at the header's end offset.
 */
package app.nearby.connection.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.Strategy;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class DiscoveryOptionsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
	  int end = ParcelHelper2.readObjectHeader(parcel);
	  Strategy strategy = null;
	  // Defaults differ from AdvertisingOptions: field 2's flag starts false, while fields 3 and 4
	  // start true.
	  boolean thirdParam = false;
	  boolean secondParam = true;
	  boolean firstParam = true;
	  while (parcel.dataPosition() < end) {
		int header = parcel.readInt();
		// The field id is kept in the low 16 bits of the header.
		switch (0xffff & header) {
		  case 1:
			// Stays null when field 1 is missing.
			strategy = ParcelHelper2.readParcelable(parcel, header, Strategy.CREATOR);
			break;
		  case 2:
			thirdParam = ParcelHelper2.readBoolean(parcel, header);
			break;
		  case 3:
			secondParam = ParcelHelper2.readBoolean(parcel, header);
			break;
		  case 4:
			firstParam = ParcelHelper2.readBoolean(parcel, header);
			break;
		  default:
			ParcelHelper2.skipField(parcel, header);
			break;
		}
	  }
	  ParcelHelper2.ensureAtEnd(parcel, end);
	  // Arguments follow field id order, 2 then 3 then 4, whatever the variable names suggest.
	  return new DiscoveryOptions(strategy, thirdParam, secondParam, firstParam);
	}

  @Override
  public final Object[] newArray(int size) {
	return new DiscoveryOptions[size];
  }
}
