/*
 * Rebuilds a PayloadTransferUpdate from a field-tagged Parcel. Field 1 is a long, field 2 an int,
 * and fields 3 and 4 are longs. Other ids are skipped until the end offset.
 */
package app.nearby.connection.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class PayloadTransferUpdateCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
	  int end = ParcelHelper2.readObjectHeader(parcel);
	  // Every value defaults to zero, so an empty body yields an update of all zeros.
	  long fifthParam = 0;
	  long thirdParam = 0;
	  long secondParam = 0;
	  int firstParam = 0;
	  while (parcel.dataPosition() < end) {
		int header = parcel.readInt();
		// The field id is kept in the low 16 bits of the header.
		int fieldId = 0xffff & header;
		if (fieldId == 1) {
		  fifthParam = ParcelHelper2.readLong(parcel, header);
		} else if (fieldId == 2) {
		  firstParam = ParcelHelper2.readInt(parcel, header);
		} else if (fieldId == 3) {
		  secondParam = ParcelHelper2.readLong(parcel, header);
		} else if (fieldId != 4) {
		  ParcelHelper2.skipField(parcel, header);
		} else {
		  thirdParam = ParcelHelper2.readLong(parcel, header);
		}
	  }
	  ParcelHelper2.ensureAtEnd(parcel, end);
	  // Constructor order is field 1, 2, 3, 4, matching the ids rather than the variable names.
	  return new PayloadTransferUpdate(fifthParam, firstParam, secondParam, thirdParam);
	}

  @Override
  public final Object[] newArray(int size) {
	return new PayloadTransferUpdate[size];
  }
}
