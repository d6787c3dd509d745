/*
 * Rebuilds a TokenData from a parcel written as tagged fields. It reads the header to find where
 * the object ends, loops over field headers and dispatches on the field id, then constructs the
 * object. Fields absent from the parcel keep their defaults of 0, null or false.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.ParcelReader;

import java.util.ArrayList;

@Hide
public final class TokenDataCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = ParcelReader.readHeader(parcel);
        int version = 0;
        String Token = null;
        Long longValue = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        ArrayList<String> list = null;

        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // The low 16 bits of each header hold the field id; each ParcelReader call also gets
            // the full header.
            switch (0xffff & header)
            {
            case 1: // '\001'
                version = ParcelReader.readInt(parcel, header);
                break;

            case 2: // '\002'
                Token = ParcelReader.readString(parcel, header);
                break;

            case 3: // '\003'
                longValue = ParcelReader.readLong(parcel, header);
                break;

            case 4: // '\004'
                firstFlag = ParcelReader.readBoolean(parcel, header);
                break;

            case 5: // '\005'
                secondFlag = ParcelReader.readBoolean(parcel, header);
                break;

            case 6: // '\006'
                list = ParcelReader.readStringList(parcel, header);
                break;

            default:
                // Unknown ids are skipped so an extra field does not stop the parse.
                ParcelReader.skipUnknown(parcel, header);
                break;
            }
        }
        ParcelReader.finishHeader(parcel, end);
        // Argument order follows the field ids 1 to 6.
        return new TokenData(version, Token, longValue, firstFlag, secondFlag, list);
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Only allocates the array; its elements stay null until filled.
        return new TokenData[i];
    }
}
