package e.g.b.a.j.e.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.tu;

import java.util.ArrayList;

@Hide
public final class r implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = tu.p(parcel);
        int intValue = 0;
        ArrayList<String> firstList = null;
        ArrayList<String> secondList = null;
        ArrayList<String> thirdList = null;
        ArrayList<String> fourthList = null;
        ArrayList<String> fifthList = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    intValue = tu.t(parcel, readInt);
                    break;
                case 2:
                    firstList = tu.h(parcel, readInt);
                    break;
                case 3:
                    secondList = tu.h(parcel, readInt);
                    break;
                case 4:
                    thirdList = tu.h(parcel, readInt);
                    break;
                case 5:
                    fourthList = tu.h(parcel, readInt);
                    break;
                case 6:
                    fifthList = tu.h(parcel, readInt);
                    break;
                default:
                    tu.l(parcel, readInt);
                    break;
            }
        }
        tu.k(parcel, end);
        return new zzo(intValue, firstList, secondList, thirdList, fourthList, fifthList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzo[size];
    }
}
