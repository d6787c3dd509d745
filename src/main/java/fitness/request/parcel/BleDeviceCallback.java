/*
 * Holds one BleDevice; when zzu is called with a PlacePicker, it casts the object and passes that
 * device to onDevice, while zzajh does nothing.
 */
package fitness.request.parcel;

import com.google.android.gms.common.api.internal.zzcl;
import com.google.android.gms.fitness.data.BleDevice;

public final class BleDeviceCallback implements zzcl {
    private BleDevice device;

    public BleDeviceCallback(BleScanCallbackDispatcher clibrator, BleDevice device) {
        this.device = device;
    }

    @Override
    public final void zzajh() {
    }

    @Override
    public final void zzu(Object obj) {
        ((PlacePicker) obj).onDevice(this.device);
    }
}
