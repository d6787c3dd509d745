/*
 * Fills list rows that show a MessageItem as an avatar, title, content and time. A row is inflated
 * only when none is recycled, and its four views are kept in a DailyOtherHolder on the view tag.
 * Each call then loads the image with Glide and sets the text fields from the item at that
 * position.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;
import app.model.MessageItem;
import app.util.DateUtil;

import java.util.List;

/**
 * 历史数据别人适配器
 */
public class DailyOtherAdapter extends BaseListAdapter<MessageItem> {

    public DailyOtherAdapter(Context mContext) {
        super(mContext);
    }

    public DailyOtherAdapter(Context mContext, List<MessageItem> data) {
        super(mContext, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyOtherHolder dailyOtherHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_daily_other_item, parent, false);
            dailyOtherHolder = new DailyOtherHolder();
            dailyOtherHolder.image = convertView.findViewById(R.id.image);
            dailyOtherHolder.name = convertView.findViewById(R.id.name);
            dailyOtherHolder.desc = convertView.findViewById(R.id.desc);
            dailyOtherHolder.time = convertView.findViewById(R.id.time);
            convertView.setTag(dailyOtherHolder);
        } else {
            dailyOtherHolder = (DailyOtherHolder) convertView.getTag();
        }

        MessageItem data = getItem(position);
        if (data != null) {
            // A non-empty URL is loaded as the image; otherwise the item's icon resource id is
            // loaded instead. Both requests show the default user icon as a placeholder.
            if (!TextUtils.isEmpty(data.getUrl())) {
                com.bumptech.glide.Glide.with(context).load(data.getUrl()).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.ic_user)).into(dailyOtherHolder.image);
            } else {
                com.bumptech.glide.Glide.with(context).load(data.getIconResId()).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.ic_user)).into(dailyOtherHolder.image);
            }
            dailyOtherHolder.desc.setText(data.getContent());
            dailyOtherHolder.name.setText(data.getTitle());
            // The time is multiplied by 1000 as a long before date and time formatting. For
            // example, 1,600,000,000 becomes 1,600,000,000,000.
            long time = data.getTime() * 1000l;
            dailyOtherHolder.time.setText(DateUtil.formatDateTime(time));

        }
        return convertView;
    }

    public class DailyOtherHolder {
        public ImageView image;
        public TextView name;
        public TextView desc;
        public TextView time;
    }
}
