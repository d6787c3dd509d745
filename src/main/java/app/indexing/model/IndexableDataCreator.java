/*
 * Rebuilds a zzb object from a Parcel. It first calls readHeader, then reads tagged fields until
 * the parcel's data position reaches the value readHeader returned. Each tag is matched on its low
 * 16 bits against six slots: an int, two booleans, two strings and a byte array. A field missing
 * from the parcel keeps its default of 0, false or null. Any unmatched tag is handed to
 * skipUnknownField instead of stopping the loop.
 */
package app.indexing.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.firebase.appindexing.internal.zzb;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class IndexableDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerInfo = ParcelHelper2.readHeader(parcel);
        int field1 = 0;
        boolean field2 = false;
        String field3 = null;
        String field4 = null;
        byte[] field5 = null;
        boolean field6 = false;
        while (parcel.dataPosition() < headerInfo) {
            int position = parcel.readInt();
            // Masking with 65535 keeps only the low 16 bits of the tag int. For example, a tag of
            // 0x00040003 selects case 3.
            switch (65535 & position) {
                case 1:
                    field1 = ParcelHelper2.readIntValue(parcel, position);
                    break;
                case 2:
                    field2 = ParcelHelper2.readBooleanValue(parcel, position);
                    break;
                case 3:
                    field3 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 4:
                    field4 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 5:
                    field5 = ParcelHelper2.readByteArrayValue(parcel, position);
                    break;
                case 6:
                    field6 = ParcelHelper2.readBooleanValue(parcel, position);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, position);
                    break;
            }
        }
        // Called with the same end value, only after the loop has consumed every field.
        ParcelHelper2.finishHeader(parcel, headerInfo);
        return new zzb(field1, field2, field3, field4, field5, field6);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzb[i];
    }
}
