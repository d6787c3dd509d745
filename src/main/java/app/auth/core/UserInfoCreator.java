/*
 * Rebuilds a zzh from a Parcel holding seven strings and one boolean, read by tag until the end
 * bound.
 */
package app.auth.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.firebase.auth.internal.zzh;

import app.cast.widgets.tu;

@Hide
public final class UserInfoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzh[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = tu.p(in);

        // The locals are declared out of id order, so they are matched to ids by name, not by
        // position.
        String fieldEight = null;
        String fieldThree = null;
        String fieldFour = null;
        String fieldFive = null;
        String fieldSix = null;
        String fieldOne = null;
        String fieldTwo = null;
        boolean value = false;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // Ids 1 to 6 and 8 are strings, and id 7 is the boolean. Missing strings stay null and
            // a missing boolean stays false.
            switch (0xffff & header) {
                case 1: {
                    fieldOne = tu.D(in, header);
                    break;
                }
                case 2: {
                    fieldTwo = tu.D(in, header);
                    break;
                }
                case 3: {
                    fieldThree = tu.D(in, header);
                    break;
                }
                case 4: {
                    fieldFour = tu.D(in, header);
                    break;
                }
                case 5: {
                    fieldFive = tu.D(in, header);
                    break;
                }
                case 6: {
                    fieldSix = tu.D(in, header);
                    break;
                }
                case 7: {
                    value = tu.o(in, header);
                    break;
                }
                case 8: {
                    fieldEight = tu.D(in, header);
                    break;
                }
                // Unmatched ids go to tu.l with their header.
                default: {
                    tu.l(in, header);
                    break;
                }
            }
        }

        tu.k(in, end);
        // Constructor arguments follow ids 1 to 8, which places the boolean seventh.
        return new zzh(fieldOne, fieldTwo, fieldThree, fieldFour, fieldFive, fieldSix, value, fieldEight);
    }
}
