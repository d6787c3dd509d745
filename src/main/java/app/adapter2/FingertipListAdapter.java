/*
 * Lists fingertip blood sugar entries, each with a date, time, measurement type, value in mmol/L
 * and a target status label. Items, context and the inflater come from BaseRecyclerAdapter.
 * onBindViewHolder fills a row and wires a long press that reports the bound position and entity
 * to the base class's long-click listener. The date title is shown only when the entity's
 * isShowTitle flag is set.
 */
package app.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseRecyclerAdapter;
import app.util.DateUtil;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.FingertipEntity;

import java.util.Arrays;
import java.util.List;

public class FingertipListAdapter extends BaseRecyclerAdapter<FingertipListAdapter.FingertipHolder, FingertipEntity> {
    public FingertipListAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FingertipHolder(inflater.inflate(R.layout.item_fingertip_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FingertipEntity entity = getItem(position);
        ((FingertipHolder)holder).titleText.setText(DateUtil.formatDate(entity.getCreateTime()*1000L));
        ((FingertipHolder)holder).timeText.setText(DateUtil.formatTime(entity.getCreateTime()*1000L));
        // The type labels are read from resources again on every bind.
        List<String> types = Arrays.asList(context.getResources().getStringArray(R.array.fingertip_sugar_type));
        int typeIndex = 0;
        // Type is 1-based against the string array: type 3 picks index 2. Type 0, negative types
        // and types past the array size all fall back to index 0.
        if (entity.getType() - 1 > -1 && entity.getType() - 1 < types.size()) {
            typeIndex = entity.getType() - 1;
        }
        ((FingertipHolder)holder).typeText.setText(types.get(typeIndex));
        ((FingertipHolder)holder).valueText.setText(entity.getValue()+"mmol/L");
        ((FingertipHolder)holder).titleText.setVisibility(entity.isShowTitle() ? View.VISIBLE : View.GONE);
        //设置点击事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position, entity);
                }
                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });
        //达标状态
        if (entity.isVerifyTargetHigh()) {
            ((FingertipHolder)holder).statusText.setTextColor(Color.parseColor("#F26087"));
            ((FingertipHolder)holder).statusText.setText("偏高");
        } else if (entity.isVerifyTargetNormal()) {
            ((FingertipHolder)holder).statusText.setTextColor(Color.parseColor("#16CCA6"));
            ((FingertipHolder)holder).statusText.setText("达标");
        } else if (entity.isVerifyTargetLow()) {
            ((FingertipHolder)holder).statusText.setTextColor(Color.parseColor("#936CFF"));
            ((FingertipHolder)holder).statusText.setText("偏低");
        } else {
            ((FingertipHolder)holder).statusText.setTextColor(Color.parseColor("#16CCA6"));
            ((FingertipHolder)holder).statusText.setText("达标");
        }
    }
    public class FingertipHolder extends RecyclerView.ViewHolder {
        private TextView titleText, timeText, valueText, typeText, statusText;
        public FingertipHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tvTitle);
            timeText = itemView.findViewById(R.id.tvTime);
            valueText = itemView.findViewById(R.id.tvValue);
            typeText = itemView.findViewById(R.id.tvType);
            statusText = itemView.findViewById(R.id.tvStatus);
        }
    }
}
