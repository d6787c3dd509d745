/*
 * Rebuilds a zzbkj from a parcel written as a header-prefixed object, where every field starts
 * with a header int whose low 16 bits give its id. Ids 2 and 5 fill two ints, 3 a long, 4 a string
 * and 6 a typed list of zzbjp. A field that never appears keeps its default of 0, 0L or null.
 */
package app.cast.widgets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzbjp;
import com.google.android.gms.internal.zzbkj;

import java.util.ArrayList;

@Hide
public final class ContextDataCreator
implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzbkj[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        ArrayList items = null;
        // The returned value is the parcel position where this object ends, and it bounds the read
        // loop below.
        int end = ParcelHelper2.validateObjectHeader(parcel);
        long longValue = 0L;
        int secondInt = 0;
        String text = null;
        int firstInt = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Masking with 65535 keeps only the field id, so the upper header bits never affect
            // which case runs; unknown ids are skipped rather than failing.
            switch (65535 & header) {
                default: {
                    ParcelHelper2.skipUnknownField(parcel, header);
                    continue;
                }
                case 2: {
                    firstInt = ParcelHelper2.readInt(parcel, header);
                    continue;
                }
                case 3: {
                    longValue = ParcelHelper2.readLong(parcel, header);
                    continue;
                }
                case 4: {
                    text = ParcelHelper2.createString(parcel, header);
                    continue;
                }
                case 5: {
                    secondInt = ParcelHelper2.readInt(parcel, header);
                    continue;
                }
                // Only id 6 falls through to the list read below the switch; every other case
                // continues the loop first.
                case 6: 
            }
            items = ParcelHelper2.createTypedList(parcel, header, zzbjp.CREATOR);
        }
        ParcelHelper2.ensureAtEnd(parcel, end);
        return new zzbkj(firstInt, longValue, text, secondInt, items);
    }
}
