/*
 * Fills list rows that show a SportEntity as its type name, a duration and calorie line, and a
 * date and time. Rows are inflated once and reused through a RecordDataHolder on the view tag.
 * Each call rewrites the three texts from the item at the position.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelberio.R;
import app.model.SportEntity;
import app.util.DateUtil;

import java.util.List;

/**
 * 记录数据适配器
 */
public class RecordDataAdapter extends BaseListAdapter<SportEntity> {

    public RecordDataAdapter(Context mContext) {
        super(mContext);
    }

    public RecordDataAdapter(Context mContext, List<SportEntity> data) {
        super(mContext, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordDataHolder recordDataHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_record_data_item, parent, false);
            recordDataHolder = new RecordDataHolder();
            recordDataHolder.name = convertView.findViewById(R.id.name);
            recordDataHolder.desc = convertView.findViewById(R.id.desc);
            recordDataHolder.time = convertView.findViewById(R.id.time);
            convertView.setTag(recordDataHolder);
        } else {
            recordDataHolder = (RecordDataHolder) convertView.getTag();
        }

        SportEntity data = getItem(position);
        if (data != null) {
            recordDataHolder.name.setText(data.getType());
            // Joins the formatted duration and the calorie value with a space, then appends a
            // fixed unit character. For example, a calorie value of 120 ends the text with "120卡".
            String desc = DateUtil.formatDuration(data.getDuration()) + " " + data.getCalorie() + "卡";
            recordDataHolder.desc.setText(desc);
            // The time is multiplied by 1000 as a long before formatting.
            long time = data.getTime() * 1000l;
            recordDataHolder.time.setText(DateUtil.formatDateTime(time));

        }
        return convertView;
    }

    public class RecordDataHolder {
        public TextView name;
        public TextView desc;
        public TextView time;
    }
}
