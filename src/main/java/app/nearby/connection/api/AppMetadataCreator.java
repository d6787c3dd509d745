/*
 * Rebuilds an AppMetadata from a field-tagged Parcel. Field id 1 holds a typed list whose items
 * are decoded with AppIdentifier.CREATOR, and other ids are skipped up to the end offset.
 */
package app.nearby.connection.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.nearby.connection.AppIdentifier;
import com.google.android.gms.nearby.connection.AppMetadata;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class AppMetadataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
	  int end = ParcelHelper2.readObjectHeader(parcel);
	  // Left null, not empty, when field 1 is absent, and passed to AppMetadata that way.
	  ArrayList arrayList = null;
	  while (parcel.dataPosition() < end) {
		int header = parcel.readInt();
		// The field id is kept in the low 16 bits of the header.
		if ((0xffff & header) != 1) {
		  ParcelHelper2.skipField(parcel, header);
		} else {
		  arrayList = ParcelHelper2.readTypedList(parcel, header, AppIdentifier.CREATOR);
		}
	  }
	  ParcelHelper2.ensureAtEnd(parcel, end);
	  return new AppMetadata(arrayList);
	}

  @Override
  public final Object[] newArray(int size) {
	return new AppMetadata[size];
  }
}
