/*
 * Inflates the message row layout for each position but binds no item data to it. Every row shows
 * the layout's default content, and the item list only sets how many rows appear.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelberio.R;
import app.model.MessageItem;

import java.util.List;

public class MessageAdapter extends BaseListAdapter<MessageItem> {
    public MessageAdapter(Context context) {
        super(context);
    }

    public MessageAdapter(Context context, List<MessageItem> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_message_item, parent, false);
        }
        return convertView;
    }

}
