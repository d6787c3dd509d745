/*
 * Rebuilds a zza from a parcel whose only known field is a string under id 2. Other ids are
 * skipped, and if field 2 is absent the string passed to the constructor stays null.
 */
package app.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.safetynet.zza;

import app.cast.widgets.ParcelHelper2;

/**
 * @hide
 */
@Hide
public final class JwsDataCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelHelper2.readObjectHeader(parcel);
    String value = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits of the header select the field; the whole header goes to the reader.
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
    return new zza(value);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zza[size];
  }
}
