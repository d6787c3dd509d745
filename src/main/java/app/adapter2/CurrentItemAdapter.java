/*
 * Fills list rows that each show one device reading: package number, corrected and original
 * current, voltage, two timestamps and a type label. getView inflates a row only when the list
 * offers no recycled view. It caches the row's seven TextViews in a CurrentHolder stored as the
 * view's tag. Every call then rebinds all fields from the entity at the given position.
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
 * 电流item适配器
 */
public class CurrentItemAdapter extends BaseListAdapter<PelberioEntity> {

    public CurrentItemAdapter(Context mContext) {
        super(mContext);
    }

    public CurrentItemAdapter(Context mContext, List<PelberioEntity> data) {
        super(mContext, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CurrentHolder currentHolder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once. On reuse, the holder saved in the tag gives the same views
        // without another findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_current_item, parent, false);
            currentHolder = new CurrentHolder();
            currentHolder.pkgNum = convertView.findViewById(R.id.pkg_num);
            currentHolder.current = convertView.findViewById(R.id.current);
            currentHolder.originCurrent = convertView.findViewById(R.id.origin_current);
            currentHolder.voltage = convertView.findViewById(R.id.voltage);
            currentHolder.type = convertView.findViewById(R.id.type);
            currentHolder.time = convertView.findViewById(R.id.time);
            currentHolder.appTime = convertView.findViewById(R.id.app_time);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (CurrentHolder) convertView.getTag();
        }
        PelberioEntity entity = getItem(position);
        if (entity != null) {
            currentHolder.pkgNum.setText(String.valueOf(entity.getPackageNumber()));
            String current = context.getString(R.string.device_info_rectify_current, entity.getCurrent());
            currentHolder.current.setText(current);
            String originCurrent = context.getString(R.string.device_info_origin_current, entity.getOriginalCurrent());
            currentHolder.originCurrent.setText(originCurrent);
            String voltage = context.getString(R.string.device_info_voltage, entity.getVoltage());
            currentHolder.voltage.setText(voltage);

            // Both timestamps are multiplied by 1000 as a long, so the multiply happens in long
            // range. For example, 1,700,000,000 becomes 1,700,000,000,000 before it is formatted
            // as month, day and time.
            String time = context.getString(R.string.device_info_time, DateUtil.formatMonthDayTime(entity.getCreateTime() * 1000l));
            currentHolder.time.setText(time);
            String appTime = "App接收时间：" + DateUtil.formatMonthDayTime(entity.getAppTime() * 1000l);
            currentHolder.appTime.setText(appTime);

            // The checks run in order. dataType 1 and dataType 3 each pick a fixed label before
            // the command is looked at, so an entity with dataType 1 and command 4 shows the
            // dataType 1 label. Only when neither type matches does command 4 choose its label,
            // and everything else gets the last label.
            if (entity.getDataType() == 1) {
                currentHolder.type.setText("初始化数据");
            } else if (entity.getDataType() == 3) {
                currentHolder.type.setText("指尖参比血糖数据");
            } else if (entity.getCommand() == 4) {
                currentHolder.type.setText("正常血糖数据");
            } else {
                currentHolder.type.setText("连接数据");
            }


        }
        return convertView;
    }

    /**
     * Holds the row's views so that recycled rows skip the lookups. It is created only together
     * with a new row and is read back from the view tag.
     */
    public class CurrentHolder {
        public TextView pkgNum;
        public TextView current;
        public TextView originCurrent;
        public TextView voltage;
        public TextView type;
        public TextView time;
        public TextView appTime;
    }

}
