/*
 * Lists Bluetooth devices with a check mark that shows whether each is selected, reusing the scan
 * row layout. Each BluetoothDeviceItem supplies a selection flag and a device. getView sets the
 * check image from the flag and, when a device is present, fills in its name and address. Row
 * views are cached in a SelectableHolder on the view tag and rebound on every call.
 */
package app.adapter2;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;
import app.model.BluetoothDeviceItem;

import java.util.List;

/**
 * 可选择设备类型设备适配器
 */
public class SelectableDeviceAdapter extends BaseListAdapter<BluetoothDeviceItem> {

    public SelectableDeviceAdapter(Context mContext) {
        super(mContext);
    }

    public SelectableDeviceAdapter(Context mContext, List<BluetoothDeviceItem> data) {
        super(mContext, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SelectableHolder scanHolder = null;
        // The item is read before the view is chosen and is used without a null check, so every
        // position must hold an item.
        BluetoothDeviceItem item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_scan_item, parent, false);
            scanHolder = new SelectableHolder();
            scanHolder.deviceName = convertView.findViewById(R.id.device_name);
            scanHolder.deviceAddress = convertView.findViewById(R.id.device_address);
            scanHolder.setSelectImage(convertView.findViewById(R.id.imgSelect));
            convertView.setTag(scanHolder);
        } else {
            scanHolder = (SelectableHolder) convertView.getTag();
        }
        // The check image is made visible and its icon is set on every bind, because a recycled
        // row may have shown the other state.
        scanHolder.getSelectImage().setVisibility(View.VISIBLE);
        scanHolder.getSelectImage().setImageResource(item.isSelected() ? R.mipmap.icon_check_selected : R.mipmap.icon_check_unselect);
        BluetoothDevice device = item.getDevice();

        // A null device leaves the name and address texts untouched; only the check mark is
        // updated.
        if (device != null) {
            // Empty or null names fall back to the unknown-device string.
            if (TextUtils.isEmpty(device.getName())) {
                scanHolder.deviceName.setText(context.getString(R.string.device_scan_unknow));
            } else {
                scanHolder.deviceName.setText(device.getName());
            }
            scanHolder.deviceAddress.setText(device.getAddress());
        }
        return convertView;
    }

    public class SelectableHolder {
        public TextView deviceName;
        public TextView deviceAddress;
        private ImageView selectImage;

        public ImageView getSelectImage() {
            return selectImage;
        }

        /**
         * Stores the image view and returns that same reference.
         */
        public ImageView setSelectImage(ImageView selectImage) {
            this.selectImage = selectImage;
            return selectImage;
        }
    }
}
