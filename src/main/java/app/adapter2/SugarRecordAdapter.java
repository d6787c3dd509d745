/*
 * Lists TangHuaEntity records using the record data row layout, mapping its name, desc and time
 * views to value, content and time. Each call writes the value with a fixed prefix and a percent
 * sign, shows or hides the content, and formats the time.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.TangHuaEntity;
import app.util.DateUtil;

import java.util.List;

/**
 * 糖化记录数据适配器
 */
public class SugarRecordAdapter extends BaseListAdapter<TangHuaEntity> {

    public SugarRecordAdapter(Context mContext) {
        super(mContext);
    }

    public SugarRecordAdapter(Context mContext, List<TangHuaEntity> data) {
        super(mContext, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SugarHolder sugarHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_record_data_item, parent, false);
            sugarHolder = new SugarHolder();
            sugarHolder.value = convertView.findViewById(R.id.name);
            sugarHolder.content = convertView.findViewById(R.id.desc);
            sugarHolder.time = convertView.findViewById(R.id.time);
            convertView.setTag(sugarHolder);

        } else {
            sugarHolder = (SugarHolder) convertView.getTag();
        }

        TangHuaEntity data = getItem(position);
        if (data != null) {
            // For example, a val of 6.5 gives the fixed prefix followed by "6.5%".
            String val = "糖化值：" + data.getVal() + "%";
            sugarHolder.value.setText(val);
            // Visibility is set in both branches because a recycled row may have shown or hidden
            // the content for a previous item.
            if (!TextUtils.isEmpty(data.getContent())) {
                sugarHolder.content.setVisibility(View.VISIBLE);
                sugarHolder.content.setText(data.getContent());
            } else {
                sugarHolder.content.setVisibility(View.GONE);
            }
            // The time is multiplied by 1000 as a long before date and time formatting.
            long time = data.getTime() * 1000l;
            sugarHolder.time.setText(DateUtil.formatDateTime(time));

        }
        return convertView;
    }

    public class SugarHolder {
        public TextView value;
        public TextView content;
        public TextView time;
    }
}
