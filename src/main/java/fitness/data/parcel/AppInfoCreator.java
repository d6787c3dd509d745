/*
 * Rebuilds a zzb from a parcel by walking its fields up to the object's end position, keeping the
 * strings under ids 1 and 3 and handing every other id to skipUnknownField; a string whose field
 * never appears stays null.
 */
package fitness.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.zzb;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class AppInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    // The returned int is compared with dataPosition below, so it acts as the position where this
    // object's fields end.
    int objectHeader = ParcelHelper2.readObjectHeader(in);
    String value = null;
    String packageName = null;
    while (in.dataPosition() < objectHeader) {
      int fieldHeader = in.readInt();
      // Only the low 16 bits pick the field, so a header of 0x00050003 lands in case 3.
      switch (0xFFFF & fieldHeader) {
        case 1:
          value = ParcelHelper2.readString(in, fieldHeader);
          break;
        case 3:
          packageName = ParcelHelper2.readString(in, fieldHeader);
          break;
        default:
          ParcelHelper2.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    ParcelHelper2.finishObjectHeader(in, objectHeader);
    return new zzb(value, packageName);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new zzb[size];
  }
}
