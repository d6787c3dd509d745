/*
 * Decodes an ActionCodeSettings from a Parcel. After reading the header, it loops over tagged
 * fields until the parcel position reaches the value the header read returned, dispatching on each
 * tag's low 16 bits. Tags 1 to 4, 6 and 8 are strings, 5 and 7 are booleans, and 9 is an int. A
 * field missing from the parcel stays null, false or 0, and an unrecognized tag goes to
 * skipUnknownField. newArray supplies arrays typed to the same class.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.firebase.auth.ActionCodeSettings;

import app.cast.widgets.ParcelHelper2;

@Hide
public final class ActionCodeSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerInfo = ParcelHelper2.readHeader(parcel);
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field6 = null;
        String field8 = null;
        boolean field5 = false;
        boolean field7 = false;
        int field9 = 0;
        // Fields may arrive in any order because each tag is applied when it is met. A repeated
        // tag overwrites the value read earlier.
        while (parcel.dataPosition() < headerInfo) {
            int position = parcel.readInt();
            switch (65535 & position) {
                case 1:
                    field1 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 2:
                    field2 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 3:
                    field3 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 4:
                    field4 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 5:
                    field5 = ParcelHelper2.readBooleanValue(parcel, position);
                    break;
                case 6:
                    field6 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 7:
                    field7 = ParcelHelper2.readBooleanValue(parcel, position);
                    break;
                case 8:
                    field8 = ParcelHelper2.readStringValue(parcel, position);
                    break;
                case 9:
                    field9 = ParcelHelper2.readIntValue(parcel, position);
                    break;
                default:
                    ParcelHelper2.skipUnknownField(parcel, position);
                    break;
            }
        }
        ParcelHelper2.finishHeader(parcel, headerInfo);
        // Arguments are passed in tag order 1 to 9, so the order of the local declarations above
        // has no effect.
        return new ActionCodeSettings(field1, field2, field3, field4, field5, field6, field7, field8, field9);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ActionCodeSettings[i];
    }
}
