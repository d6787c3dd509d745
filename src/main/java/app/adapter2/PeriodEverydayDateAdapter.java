/*
 * Shows one row per PeriodDateEntity, with the date formatted as month and day and a CircleView
 * whose color reflects the entity's selection flag. Taps report the position and entity through
 * the base class's item-click listener.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseRecyclerAdapter;
import app.util.DateUtil;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.PeriodDateEntity;
import cn.com.pelberio.view.CircleView;

public class PeriodEverydayDateAdapter extends BaseRecyclerAdapter<PeriodEverydayDateAdapter.PeriodDateHolder, PeriodDateEntity> {
    public PeriodEverydayDateAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PeriodDateHolder(inflater.inflate(R.layout.item_period_everyday_date_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PeriodDateEntity entity = getItem(position);
        ((PeriodDateHolder)holder).dateText.setText(DateUtil.formatDotMonthDay(entity.getDate()));
        ((PeriodDateHolder)holder).bgView.setBgColor(entity.isSelect() ? entity.getColor() : "#DDDDDD");
        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The click does not toggle isSelect itself. The listener has to change the
                    // entity and refresh the list for the color to change.
                    onItemClickListener.onItemClick(position, entity);
                }
            }
        });
    }
    public class PeriodDateHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private CircleView bgView;
        public PeriodDateHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tvName);
            bgView = itemView.findViewById(R.id.viewBg);

        }
    }
}
