/*
 * Rebuilds a zzk from a Parcel by reading up to eleven tagged fields until the end bound, then
 * passes them to the zzk constructor in id order 1 to 11.
 */
package app.auth.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.internal.zzebw;
import com.google.firebase.auth.internal.zzh;
import com.google.firebase.auth.internal.zzk;
import com.google.firebase.auth.internal.zzm;
import com.google.firebase.auth.zzd;

import app.cast.widgets.tu;

import java.util.ArrayList;

@Hide
public final class UserCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzk[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = tu.p(in);

        // Any id missing from the parcel leaves its object field null and its boolean field false.
        boolean fieldTen = false;
        boolean fieldEight = false;
        zzd credential = null;
        zzebw token = null;
        zzm timestamps = null;
        zzh userInfo = null;
        ArrayList userInfos = null;
        ArrayList<String> stringList = null;
        String fieldSeven = null;
        String fieldFour = null;
        String fieldThree = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // Ids are mapped as follows: 1 is the zzebw token, 2 a zzh, 3, 4 and 7 strings, 5 a
            // list of zzh, 6 a list of strings, 8 and 10 booleans, 9 the zzm and 11 the public
            // zzd.
            switch (0xffff & header) {
                case 1: {
                    token = tu.b(in, header, zzebw.CREATOR);
                    break;
                }
                case 2: {
                    userInfo = tu.b(in, header, zzh.CREATOR);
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
                    userInfos = tu.n(in, header, zzh.CREATOR);
                    break;
                }
                case 6: {
                    stringList = tu.h(in, header);
                    break;
                }
                case 7: {
                    fieldSeven = tu.D(in, header);
                    break;
                }
                case 8: {
                    fieldEight = tu.o(in, header);
                    break;
                }
                case 9: {
                    timestamps = tu.b(in, header, zzm.CREATOR);
                    break;
                }
                case 10: {
                    fieldTen = tu.o(in, header);
                    break;
                }
                case 11: {
                    credential = tu.b(in, header, zzd.CREATOR);
                    break;
                }
                // An unmatched id goes to tu.l. If an id repeats, the later value overwrites the
                // earlier one.
                default: {
                    tu.l(in, header);
                }
            }
        }

        tu.k(in, end);
        // The argument order follows ids 1 to 11, not the order in which the locals are declared
        // above.
        return new zzk(token, userInfo, fieldThree, fieldFour, userInfos, stringList, fieldSeven, fieldEight, timestamps, fieldTen, credential);
    }
}
