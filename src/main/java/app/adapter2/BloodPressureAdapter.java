/*
 * Turns blood pressure records into rows of the shared record layout. Inflated rows are reused
 * through a view holder stored as the row's tag. Each row shows both pressure values as its title,
 * an optional note, and the record time converted from seconds.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.DateUtil;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.BloodPressureEntity;

import java.util.List;

public class BloodPressureAdapter extends BaseListAdapter<BloodPressureEntity> {

    public BloodPressureAdapter(Context context) {
        super(context);
    }

    public BloodPressureAdapter(Context context, List<BloodPressureEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BloodPressureViewHolder vh;
        // A new row is inflated and its three text views are looked up once; a recycled row
        // returns the same holder through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_record_data_item, parent, false);
            vh = new BloodPressureViewHolder();
            vh.nameText = convertView.findViewById(R.id.name);
            vh.descText = convertView.findViewById(R.id.desc);
            vh.timeText = convertView.findViewById(R.id.time);

            convertView.setTag(vh);
        } else {
            vh = (BloodPressureViewHolder) convertView.getTag();
        }

        BloodPressureEntity entity = getItem(position);
        if (entity != null) {
            // The title joins the getShrinkValue and getDiastole values, each after its own label.
            String text = "收缩压: " + entity.getShrinkValue() + "  舒张压: " + entity.getDiastole();
            vh.nameText.setText(text);
            // A null or empty note hides the view, and any other note sets it visible again,
            // because a recycled row may have been hidden by an earlier record.
            if (!TextUtils.isEmpty(entity.getContent())) {
                vh.descText.setVisibility(View.VISIBLE);
                vh.descText.setText(entity.getContent());
            } else {
                vh.descText.setVisibility(View.GONE);
            }
            // getTime is read as seconds and multiplied by 1000 to get milliseconds, e.g.
            // 1700000000 becomes 1700000000000; the long literal keeps the product in long
            // arithmetic.
            long time = entity.getTime() * 1000L;
            vh.timeText.setText(DateUtil.formatDateTime(time));
        }

        return convertView;
    }

    public class BloodPressureViewHolder {
        public TextView nameText;
        public TextView descText;
        public TextView timeText;
    }

}
