/*
 * Turns body records into rows of the shared record layout, titled with height and weight and
 * stamped with the record time. Rows are reused through a view holder kept as the row's tag.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.DateUtil;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.BodyEntity;

import java.util.List;

public class BodyAdapter extends BaseListAdapter<BodyEntity> {

    public BodyAdapter(Context context) {
        super(context);
    }

    public BodyAdapter(Context context, List<BodyEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BodyViewHolder vh;
        // A new row is inflated and its views looked up once; a recycled row gives back its holder
        // from getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_record_data_item, parent, false);
            vh = new BodyViewHolder();
            vh.nameText = convertView.findViewById(R.id.name);
            vh.descText = convertView.findViewById(R.id.desc);
            vh.timeText = convertView.findViewById(R.id.time);

            convertView.setTag(vh);
        } else {
            vh = (BodyViewHolder) convertView.getTag();
        }

        BodyEntity entity = getItem(position);
        if (entity != null) {
            String text = "身高: " + entity.getHeight() + "  体重: " + entity.getWeight();
            vh.nameText.setText(text);
            // These records carry no note, so the description line is hidden on every bind,
            // including rows that are recycled.
            vh.descText.setVisibility(View.GONE);
            // Seconds times 1000 gives milliseconds for the formatter, computed as a long.
            long time = entity.getTime() * 1000L;
            vh.timeText.setText(DateUtil.formatDateTime(time));
        }

        return convertView;
    }

    public class BodyViewHolder {
        public TextView nameText;
        public TextView descText;
        public TextView timeText;
    }

}
