/*
 * Rebuilds a HarmfulAppsData from a parcel laid out as an object header followed by tagged fields.
 * Field ids 2, 3 and 4 carry the string, the byte array and the int, in that order of constructor
 * arguments. Any other id is skipped.
 */
package app.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.safetynet.HarmfulAppsData;

import app.cast.widgets.ParcelHelper2;

/**
 * @hide
 */
@Hide
public final class HarmfulAppsDataCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelHelper2.readObjectHeader(parcel);
    String stringValue = null;
    byte[] byteValue = null;
    int intValue = 0;
    // Reads fields until the position reaches the end offset from the header; a field that never
    // appears keeps its null or zero default.
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Only the low 16 bits of the header pick the field; the full header is still passed to the
      // helper that reads the value.
      switch (0xffff & header) {
        case 2:
          stringValue = ParcelHelper2.readString(parcel, header);
          break;
        case 3:
          byteValue = ParcelHelper2.readByteArray(parcel, header);
          break;
        case 4:
          intValue = ParcelHelper2.readInt(parcel, header);
          break;
        default:
          ParcelHelper2.skipUnknownField(parcel, header);
      }
    }
    // Confirms the read stopped exactly at the object's end offset before building the result.
    ParcelHelper2.ensureAtEnd(parcel, end);
    return new HarmfulAppsData(stringValue, byteValue, intValue);
  }

  @Override
  public final Object[] newArray(int size) {
    return new HarmfulAppsData[size];
  }
}
