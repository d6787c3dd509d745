/*
 * Binds smart device entries to RecyclerView rows that show the device type, a role text, an icon
 * and a selectable background. getIs_default equal to 1 marks the data-receiving device, which
 * gets the selected background and the home colour. getIs_watch equal to 1 picks the watch icon;
 * any other value picks the phone icon. Taps go to listeners held by the base class: a tap on the
 * row background goes to the long-click listener, and a tap on the delete icon goes to the click
 * listener. Both receive the bound position and entity.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseRecyclerAdapter;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.SmartDeviceEntity;

public class SmartDeviceAdapter extends BaseRecyclerAdapter<SmartDeviceAdapter.SmartDeviceViewHolder, SmartDeviceEntity> {
    
    public SmartDeviceAdapter(Context mContext) {
        super(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned row to the parent itself.
        View view = inflater.inflate(R.layout.item_smart_device_adapter, parent,false);
        return new SmartDeviceViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SmartDeviceEntity entity = getItem(position);
        SmartDeviceViewHolder viewHolder=(SmartDeviceViewHolder)holder;
        // A null or empty device type shows an empty string rather than leaving the previous row's
        // text.
        viewHolder.nameText.setText(TextUtils.isEmpty(entity.getDevice_type())?"":entity.getDevice_type());
        // Any value other than 1, for example 0 or 2, shows the viewing-device text in gray.
        viewHolder.messageText.setText(entity.getIs_default()==1?"数据接收设备":"数据查看设备");
        viewHolder.lineBackground.setSelected(entity.getIs_default()==1);
        viewHolder.messageText.setTextColor(context.getResources().getColor(entity.getIs_default()==1?R.color.homeColor:R.color.tv_gray));
        viewHolder.iconImage.setImageResource(entity.getIs_watch()==1?R.mipmap.icon_smart_device_wearch:R.mipmap.icon_smart_device_phone);
        // New listeners are set on each bind, capturing the position and entity from that bind, so
        // a tap reports the values of the latest bind.
        viewHolder.lineBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain tap on the row goes to the long-click listener, so a caller handling row
                // taps must register that listener.
                if (onItemLongClickListener!=null) onItemLongClickListener.onItemLongClick(position,entity);
            }
        });
        viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null) onItemClickListener.onItemClick(position,entity);
            }
        });
    }
    
    /**
     * Finds each child view once per inflated row so that binding does no lookups.
     */
    public class SmartDeviceViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView messageText;
        private ImageView iconImage;
        private ImageView deleteImage;
        private View lineBackground;
        public SmartDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText=itemView.findViewById(R.id.tvName);
            messageText=itemView.findViewById(R.id.tvMessage);
            iconImage=itemView.findViewById(R.id.imgIcon);
            deleteImage=itemView.findViewById(R.id.imgDelete);
            lineBackground=itemView.findViewById(R.id.lineBg);
        }
    }
}
