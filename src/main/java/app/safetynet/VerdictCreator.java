/*
 * Rebuilds a zzh from a parcel of tagged fields: id 2 is an int and id 3 a boolean, passed to the
 * constructor in that order. Any other id is skipped.
 */
package app.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.safetynet.zzh;

import app.cast.widgets.ParcelHelper2;

/**
 * @hide
 */
@Hide
public final class VerdictCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelHelper2.readObjectHeader(parcel);
    int intValue = 0;
    boolean boolValue = false;
    // Loops to the end offset; a missing field leaves 0 or false.
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits of the header pick the field, and the full header goes to the reader.
      switch (0xffff & header) {
        case 2:
          intValue = ParcelHelper2.readInt(parcel, header);
          break;
        case 3:
          boolValue = ParcelHelper2.readBoolean(parcel, header);
          break;
        default:
          ParcelHelper2.skipUnknownField(parcel, header);
      }
    }
    // Confirms the read stopped exactly at the end offset.
    ParcelHelper2.ensureAtEnd(parcel, end);
    return new zzh(intValue, boolValue);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzh[size];
  }
}
