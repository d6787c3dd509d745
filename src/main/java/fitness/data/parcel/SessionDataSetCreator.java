/*
 * Pairs a Session and a DataSet into a zzae: id 1 is read through Session.CREATOR and id 2 through
 * DataSet.CREATOR, other ids are skipped, and either part stays null when absent.
 */
package fitness.data.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.data.zzae;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class SessionDataSetCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int objectHeader = ParcelHelper2.readObjectHeader(in);
    Session session = null;
    DataSet dataSet = null;
    // The two parts may come in either order; a repeated id replaces the earlier read.
    while (in.dataPosition() < objectHeader) {
      int fieldHeader = in.readInt();
      switch (0xFFFF & fieldHeader) {
        case 1:
          session = ParcelHelper2.readParcelable(in, fieldHeader, Session.CREATOR);
          break;
        case 2:
          dataSet = ParcelHelper2.readParcelable(in, fieldHeader, DataSet.CREATOR);
          break;
        default:
          ParcelHelper2.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    ParcelHelper2.finishObjectHeader(in, objectHeader);
    // Session goes first and DataSet second, matching their ids.
    return new zzae(session, dataSet);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new zzae[size];
  }
}
