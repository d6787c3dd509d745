/*
 * Rebuilds a zzf from a parcel whose only known field is a string under id 2. Other ids are
 * skipped, and the string stays null if field 2 never appears.
 */
package app.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.safetynet.zzf;

import app.cast.widgets.ParcelHelper2;

/**
 * @hide
 */
@Hide
public final class UrlDataCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelHelper2.readObjectHeader(parcel);
    String value = null;
    // Reads until the end offset from the header; the low 16 bits of each header choose the field.
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xffff & header) {
        case 2:
          value = ParcelHelper2.readString(parcel, header);
          break;
        default:
          ParcelHelper2.skipUnknownField(parcel, header);
      }
    }
    // Confirms the read stopped at the end offset.
    ParcelHelper2.ensureAtEnd(parcel, end);
    return new zzf(value);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzf[size];
  }
}
