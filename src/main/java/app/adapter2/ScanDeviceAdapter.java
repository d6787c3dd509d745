/*
 * Lists Bluetooth devices found by a scan, one row per device showing its name and address. A row
 * is inflated only when none is recycled and keeps its two TextViews in a ScanHolder on the view
 * tag. Each call rewrites both texts from the device at the position.
 */
package app.adapter2;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelberio.R;

import java.util.List;

/**
 * 扫描设备适配器
 */
public class ScanDeviceAdapter extends BaseListAdapter<BluetoothDevice> {

    public ScanDeviceAdapter(Context mContext) {
        super(mContext);
    }

    public ScanDeviceAdapter(Context mContext, List<BluetoothDevice> data) {
        super(mContext, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ScanHolder scanHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_scan_item, parent, false);
            scanHolder = new ScanHolder();
            scanHolder.deviceName = convertView.findViewById(R.id.device_name);
            scanHolder.deviceAddress = convertView.findViewById(R.id.device_address);
            convertView.setTag(scanHolder);
        } else {
            scanHolder = (ScanHolder) convertView.getTag();
        }

        BluetoothDevice device = getItem(position);
        if (device != null) {
            // A null or empty name shows the unknown-device string instead, so unnamed devices
            // still get a label.
            if (TextUtils.isEmpty(device.getName())) {
                scanHolder.deviceName.setText(context.getString(R.string.device_scan_unknow));
            } else {
                scanHolder.deviceName.setText(device.getName());
            }
            // The address is set whenever the device is non-null, whether or not it has a name.
            scanHolder.deviceAddress.setText(device.getAddress());
        }
        return convertView;
    }

    public class ScanHolder {
        public TextView deviceName;
        public TextView deviceAddress;

    }
}
