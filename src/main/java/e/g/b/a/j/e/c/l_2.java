/*
 * Listener for k_2: o7 sets the received DeviceMetaData as the result, and failure arrives through
 * P1, inherited from a_2.
 */
package e.g.b.a.j.e.c;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;

public final class l_2 extends b_2.a_2<DeviceMetaData> {
    private k_2 b;

    public l_2(k_2 call, b_2.b_3 transferCallback) {
        super(transferCallback);
        this.b = call;
    }

    @Override
    public final void o7(DeviceMetaData deviceMetaData) {
        this.b.setResult(deviceMetaData);
    }
}
