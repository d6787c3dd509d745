/*
 * Rebuilds an AppIdentifier from a field-tagged Parcel, reading field id 1 as its string and
 * skipping every other id until the end offset.
 */
package app.nearby.connection.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.nearby.connection.AppIdentifier;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class AppIdentifierCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
	  int end = ParcelHelper2.readObjectHeader(parcel);
	  // Stays null when field 1 never appears, and the AppIdentifier is then built with null.
	  String identifier = null;
	  while (parcel.dataPosition() < end) {
		int header = parcel.readInt();
		// The field id is kept in the low 16 bits of the header.
		if ((0xffff & header) != 1) {
		  ParcelHelper2.skipField(parcel, header);
		} else {
		  // A repeated field 1 overwrites the earlier value, so the last one wins.
		  identifier = ParcelHelper2.readString(parcel, header);
		}
	  }
	  ParcelHelper2.ensureAtEnd(parcel, end);
	  return new AppIdentifier(identifier);
	}

  @Override
  public final Object[] newArray(int size) {
	return new AppIdentifier[size];
  }
}
