/*
 * Shows a list that mixes two row kinds. Type 0 rows show a relative's avatar, nickname and time,
 * plus approve and refuse buttons while the entry is pending; type 1 rows show a title. The
 * entity's type chooses the layout, and getViewTypeCount tells the ListView there are two kinds,
 * so it recycles a view only into rows of the same type. Button taps are passed, with the entity,
 * to the ActionCallback given at construction.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.RelativeEntity;
import cn.com.pelberio.view.CircleImageView;
import app.util.DateUtil;

/**
 * 亲属适配器
 */
public class RelativeAdapter extends BaseListAdapter<RelativeEntity> {
    /**
     * Receives approve and refuse taps. It may be null, in which case taps do nothing.
     */
    private ActionCallback callBack;

    public RelativeAdapter(Context mContext, ActionCallback action) {
        super(mContext);
        this.callBack = action;
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's own type is the view type, so it must be 0 or 1 to fit within the count of
        // two returned below.
        return getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        RelativeHolder holder = null;
        // convertView is only ever recycled from a row of the same type, so a holder taken from
        // the tag always has the fields that type fills. Type 0 leaves title null, and type 1
        // leaves every other field null.
        if (convertView == null) {
            holder = new RelativeHolder();
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_relative_item, parent, false);
                    holder.image = convertView.findViewById(R.id.image);
                    holder.name = convertView.findViewById(R.id.name);
                    holder.time = convertView.findViewById(R.id.time);
                    holder.approve = convertView.findViewById(R.id.approve);
                    holder.refuse = convertView.findViewById(R.id.refuse);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_relative_title, parent, false);
                    holder.title = convertView.findViewById(R.id.title);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (RelativeHolder) convertView.getTag();
        }

        RelativeEntity data = getItem(position);
        if (data != null) {
            switch (type) {
                case 0:
                    com.bumptech.glide.Glide.with(context).load(data.getAvatar()).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.ic_user)).into(holder.image);
                    holder.name.setText(data.getNickName());
                    String time = DateUtil.formatDateTime(data.getTime() * 1000l);
                    holder.time.setText(time);
                    //待审批
                    if (data.getStatus() == 1) {
                        holder.approve.setVisibility(View.VISIBLE);
                        holder.refuse.setVisibility(View.VISIBLE);
                        // New listeners are set on every bind so that they capture this position's
                        // entity; a recycled row never reports an earlier entity.
                        holder.approve.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callBack != null) {
                                    callBack.onAction(ActionCallback.ACTION_APPROVE, data);
                                }
                            }
                        });
                        holder.refuse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callBack != null) {
                                    callBack.onAction(ActionCallback.ACTION_REFUSE, data);
                                }
                            }
                        });

                    } else {
                        // Any status other than 1 hides both buttons. This is set on each bind
                        // because a reused row may still show them from a pending entry.
                        holder.approve.setVisibility(View.GONE);
                        holder.refuse.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    holder.title.setText(data.getTitle());
                    break;
            }
        }
        return convertView;
    }

    public class RelativeHolder {
        public CircleImageView image;
        public TextView name;
        public TextView time;
        public TextView approve;
        public TextView refuse;
        public TextView title;
    }

    /**
     * Callback for row actions. type is ACTION_APPROVE (1) or ACTION_REFUSE (2), and entity is the
     * row's RelativeEntity.
     */
    public interface ActionCallback {
        int ACTION_APPROVE = 1;
        int ACTION_REFUSE = 2;

        void onAction(int type, RelativeEntity entity);
    }
}
