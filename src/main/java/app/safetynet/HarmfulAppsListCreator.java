/*
 * Rebuilds a zzd from a parcel of tagged fields. Field 2 is a long, 3 an array of HarmfulAppsData,
 * 4 an int and 5 a boolean. They are passed to the constructor in that order, and unknown ids are
 * skipped.
 */
package app.safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.zzd;

import app.cast.widgets.ParcelHelper2;

/**
 * @hide
 */
@Hide
public final class HarmfulAppsListCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelHelper2.readObjectHeader(parcel);
    long longValue = 0L;
    HarmfulAppsData[] apps = null;
    int intValue = 0;
    boolean boolValue = false;
    // Loops to the end offset from the header; absent fields stay 0L, null, 0 or false.
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      switch (0xffff & header) {
        case 2:
          longValue = ParcelHelper2.readLong(parcel, header);
          break;
        case 3:
          // Each array element is decoded by HarmfulAppsData.CREATOR, so entries follow that
          // class's own parcel layout.
          apps = ParcelHelper2.readTypedArray(parcel, header, HarmfulAppsData.CREATOR);
          break;
        case 4:
          intValue = ParcelHelper2.readInt(parcel, header);
          break;
        case 5:
          boolValue = ParcelHelper2.readBoolean(parcel, header);
          break;
        default:
          ParcelHelper2.skipUnknownField(parcel, header);
      }
    }
    // Checks the position matches the end offset once all fields are read.
    ParcelHelper2.ensureAtEnd(parcel, end);
    return new zzd(longValue, apps, intValue, boolValue);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzd[size];
  }
}
