/*
 * Writes and reads SafeBrowsingData in one tagged layout. Id 2 is a string, 3 a DataHolder, 4 a
 * ParcelFileDescriptor, 5 a long and 6 a byte array. Because writeToParcel and createFromParcel
 * must agree on each id and type, changing one side without the other breaks the round trip.
 */
package app.safetynet;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.safetynet.SafeBrowsingData;

import app.cast.widgets.ParcelHelper2;
import app.cast.widgets.ParcelWriter;

/**
 * @hide
 */
@Hide
public final class SafeBrowsingDataCreator implements Parcelable.Creator {

  public static void writeToParcel(SafeBrowsingData data,
                                   Parcel parcel, int flags) {
    // The value returned here goes to finishObjectHeader after the last field, which closes the
    // object so a reader can find where it ends.
    int sequence = ParcelWriter.beginObjectHeader(parcel);
    ParcelWriter.writeString(parcel, 2, data.u(), false);
    // Flags are forwarded to the nested parcelables' own writers; the same holds for field 4.
    ParcelWriter.writeParcelable(parcel, 3, data.Db(), flags, false);
    ParcelWriter.writeParcelable(parcel, 4, data.X7(), flags, false);
    // Longs take no trailing flag, unlike the nullable string, parcelable and array writes.
    ParcelWriter.writeLong(parcel, 5, data.Y1());
    ParcelWriter.writeByteArray(parcel, 6, data.getState(), false);
    ParcelWriter.finishObjectHeader(parcel, sequence);
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Despite its name, this value serves as the end offset that bounds the field loop and the
    // final check.
    int sequence = ParcelHelper2.readObjectHeader(parcel);
    String sessionId = null;
    DataHolder dataHolder = null;
    ParcelFileDescriptor fileDescriptor = null;
    long sizeBytes = 0;
    byte[] sha256Header = null;
    while (parcel.dataPosition() < sequence) {
      int prefix = parcel.readInt();
      switch (0xffff & prefix) {
        case 2:
          sessionId = ParcelHelper2.readString(parcel, prefix);
          break;
        case 3:
          dataHolder = ParcelHelper2.readParcelable(parcel, prefix, DataHolder.CREATOR);
          break;
        case 4:
          // The file descriptor is rebuilt through ParcelFileDescriptor.CREATOR, matching the
          // parcelable written under id 4.
          fileDescriptor = ParcelHelper2.readParcelable(parcel, prefix, ParcelFileDescriptor.CREATOR);
          break;
        case 5:
          sizeBytes = ParcelHelper2.readLong(parcel, prefix);
          break;
        case 6:
          sha256Header = ParcelHelper2.readByteArray(parcel, prefix);
          break;
        // Skipping unknown ids lets this reader step over fields it has no case for, instead of
        // failing.
        default:
          ParcelHelper2.skipUnknownField(parcel, prefix);
          break;
      }
    }
    // Confirms the read finished exactly at the end offset.
    ParcelHelper2.ensureAtEnd(parcel, sequence);
    // Arguments follow the field ids 2 to 6 in order; any field not read keeps its null or zero
    // default.
    return new SafeBrowsingData(sessionId,
            dataHolder, fileDescriptor, sizeBytes, sha256Header);
  }

  @Override
  public final Object[] newArray(int size) {
    return new SafeBrowsingData[size];
  }
}
