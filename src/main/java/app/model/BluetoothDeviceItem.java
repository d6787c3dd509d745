/*
 * Pairs a Bluetooth device with a mutable selection flag; the only constructor sets both, and
 * either can be changed later.
 */
package app.model;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceItem {
    /**
     * The false initializer is always overwritten by the constructor.
     */
    private boolean selected = false;
    private BluetoothDevice device;

    public BluetoothDeviceItem(boolean selected, BluetoothDevice device) {
        this.selected = selected;
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
