/*
 * Rebuilds NotificationOptions objects from a Parcel for Android's Parcelable mechanism.
 * createFromParcel first reads a header that gives the end offset, then reads tagged fields until
 * it reaches that offset, storing each value in a local chosen by its id. It then passes every
 * local to the NotificationOptions constructor. A field missing from the parcel keeps its default
 * of 0 or null, and a field id that appears twice keeps its last value.
 */
package cast.remote.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.ParcelHelper2;

import java.util.ArrayList;

@Hide
public final class NotificationOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // validateHeader returns the parcel position where this object's data ends, and the loop
        // below stops at that position.
        int end = ParcelHelper2.validateHeader(parcel);
        // These defaults reach the constructor unchanged for any field the parcel does not carry,
        // so an empty body yields all zeros and nulls.
        long longValue = 0;
        ArrayList arrayList = null;
        int[] intArray = null;
        String stringValue = null;
        int field6 = 0;
        int field7 = 0;
        int field8 = 0;
        int field9 = 0;
        int field10 = 0;
        int field11 = 0;
        int field12 = 0;
        int field13 = 0;
        int field14 = 0;
        int field15 = 0;
        int field16 = 0;
        int field17 = 0;
        int field18 = 0;
        int field19 = 0;
        int field20 = 0;
        int field21 = 0;
        int field22 = 0;
        int field23 = 0;
        int field24 = 0;
        int field25 = 0;
        int field26 = 0;
        int field27 = 0;
        int field28 = 0;
        int field29 = 0;
        int field30 = 0;
        int field31 = 0;
        int field32 = 0;
        IBinder iBinder = null;
        // Fields may arrive in any order. Each pass reads one field header int, then lets a helper
        // read that field's value, which moves dataPosition forward.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header choose the field, but the whole int goes to the
            // helper; for example, a header of 0x00040006 masks to 6 and fills field6.
            switch (65535 & readInt) {
                case 2:
                    arrayList = ParcelHelper2.readStringList(parcel, readInt);
                    break;
                case 3:
                    intArray = ParcelHelper2.readIntArray(parcel, readInt);
                    break;
                case 4:
                    longValue = ParcelHelper2.readLong(parcel, readInt);
                    break;
                case 5:
                    stringValue = ParcelHelper2.readString(parcel, readInt);
                    break;
                case 6:
                    field6 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 7:
                    field7 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 8:
                    field8 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 9:
                    field9 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 10:
                    field10 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 11:
                    field11 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 12:
                    field12 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 13:
                    field13 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 14:
                    field14 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 15:
                    field15 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 16:
                    field16 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 17:
                    field17 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 18:
                    field18 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 19:
                    field19 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 20:
                    field20 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 21:
                    field21 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 22:
                    field22 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 23:
                    field23 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 24:
                    field24 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 25:
                    field25 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 26:
                    field26 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 27:
                    field27 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 28:
                    field28 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 29:
                    field29 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 30:
                    field30 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 31:
                    field31 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 32:
                    field32 = ParcelHelper2.readInt(parcel, readInt);
                    break;
                case 33:
                    iBinder = ParcelHelper2.readBinder(parcel, readInt);
                    break;
                // Ids with no case, such as 1, 0 or anything above 33, go to skipField and are
                // never stored.
                default:
                    ParcelHelper2.skipField(parcel, readInt);
                    break;
            }
        }
        // The final position is checked against end before any object is built.
        ParcelHelper2.ensureAtEnd(parcel, end);
        // The argument order must match the constructor. The id 2 list comes first, then the id 3
        // int array, then the id 4 long, then the id 5 string, then field6 through field32 in
        // order, and finally the id 33 binder.
        return new NotificationOptions(arrayList, intArray, longValue, stringValue, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22, field23, field24, field25, field26, field27, field28, field29, field30, field31, field32, iBinder);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Required by Parcelable.Creator; returns a NotificationOptions array of length i with
        // every slot null.
        return new NotificationOptions[i];
    }
}
