/*
 * Fills list rows that show a device entity's package number, raw data string and two timestamps.
 * getView inflates a row only when no recycled view is given and caches its four TextViews in a
 * DeviceDataHolder set as the view tag. It then rewrites all four texts from the entity at the
 * position.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.PelberioEntity;
import app.util.DateUtil;

import java.util.List;

/**
 * 设备数据item适配器
 */
public class DeviceDataAdapter extends BaseListAdapter<PelberioEntity> {

    public DeviceDataAdapter(Context mContext) {
        super(mContext);
    }

    public DeviceDataAdapter(Context mContext, List<PelberioEntity> data) {
        super(mContext, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceDataHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_device_data_item, parent, false);
            holder = new DeviceDataHolder();
            holder.pkgNum = convertView.findViewById(R.id.pkg_num);
            holder.data = convertView.findViewById(R.id.data);
            holder.time = convertView.findViewById(R.id.time);
            holder.appTime = convertView.findViewById(R.id.app_time);
            convertView.setTag(holder);
        } else {
            holder = (DeviceDataHolder) convertView.getTag();
        }
        PelberioEntity entity = getItem(position);
        if (entity != null) {
            holder.pkgNum.setText(String.valueOf(entity.getPackageNumber()));
            // Shows the original data exactly as the entity returns it, with no formatting.
            holder.data.setText(entity.getOriginalData());
            // Creation time and app time are each multiplied by 1000 as a long and prefixed with a
            // fixed label. They are formatted with the full date and time format.
            String time = "血糖检测时间：" + DateUtil.formatDateTime(entity.getCreateTime() * 1000l);
            holder.time.setText(time);
            String appTime = "App接收时间：" + DateUtil.formatDateTime(entity.getAppTime() * 1000l);
            holder.appTime.setText(appTime);
        }
        return convertView;
    }

    public class DeviceDataHolder {
        public TextView pkgNum;
        public TextView data;
        public TextView time;
        public TextView appTime;
    }

}
