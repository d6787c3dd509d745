/*
 * Lists worn-device records with a name, connection status and bind time. The constructor reads
 * the session user's period id once. getView marks the row whose device id equals that id as
 * connected or disconnected, based on the Bluetooth scanner's current state, and marks all other
 * rows as unconnected. It also scales the bind time to a common unit before formatting.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.DeviceEntity;
import cn.com.pelberio.model.UserModel;
import app.sync.BluetoothScanner;
import app.user.SessionCache;
import app.util.DateUtil;

import java.util.List;

/**
 * 佩戴历史适配器
 */
public class WearRecordAdapter extends BaseListAdapter<DeviceEntity> {
    //佩戴的设备id
    private int periodId;

    public WearRecordAdapter(Context mContext, List<DeviceEntity> data) {
        super(mContext, data);
        // With no cached user the id stays 0. The value is not refreshed if the session changes
        // later.
        UserModel.DataEntity userInfo = SessionCache.getUserInfo();
        if (userInfo != null) {
            periodId = userInfo.getPeriodId();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WearRecordHolder recordHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_wear_record_item, parent, false);
            recordHolder = new WearRecordHolder();
            recordHolder.deviceName = convertView.findViewById(R.id.device_name);
            recordHolder.wearTime = convertView.findViewById(R.id.wear_time);
            recordHolder.connectStatus = convertView.findViewById(R.id.connect_status);
            recordHolder.powerTip = convertView.findViewById(R.id.power_tip);
            convertView.setTag(recordHolder);
        } else {
            recordHolder = (WearRecordHolder) convertView.getTag();
        }

        DeviceEntity deviceEntity = getItem(position);
        if (deviceEntity != null) {
            recordHolder.deviceName.setText(deviceEntity.getDeviceName());

            // Only a device whose id matches the stored period id asks the scanner for its state.
            // For example, with period id 12, device id 12 shows connected or disconnected, while
            // device id 13 shows unconnected.
            if (deviceEntity.getDeviceId() == periodId) {
                //设备是已连接的设备
                if (BluetoothScanner.getInstance().isConnected()) {
                    recordHolder.connectStatus.setText(context.getString(R.string.wear_record_status_connected));
                } else {
                    recordHolder.connectStatus.setText(context.getString(R.string.wear_record_status_disconnected));
                }
                recordHolder.powerTip.setVisibility(View.GONE);
            } else {
                recordHolder.connectStatus.setText(context.getString(R.string.wear_record_status_unconnected));
                //省电提示
                recordHolder.powerTip.setVisibility(View.GONE);
            }
            // The bind time is scaled by its size: below 10,000,000 it is multiplied by 1,000,000,
            // below 10,000,000,000 by 1,000, and larger values are used as they are. For example,
            // 1,600,000,000 becomes 1,600,000,000,000, while 1,600,000,000,000 stays unchanged.
            long bindTime = deviceEntity.getBindTime();
            if(bindTime< 10000000l ){
                bindTime = bindTime *1000 * 1000;
            }else if(bindTime<10000000000l){
                // 精度秒
                bindTime = bindTime* 1000;
            }
            recordHolder.wearTime.setText(DateUtil.formatDateTime(bindTime));
        }
        return convertView;
    }

    /**
     * Keeps the row views on the view tag so recycled rows skip the lookups.
     */
    public class WearRecordHolder {
        public TextView deviceName;
        public TextView wearTime;
        public TextView connectStatus;
        public TextView powerTip;
        public TextView extraText;
    }

}
