/*
 * Shows each PeriodDateEntity as its message text beside a CircleView tinted from the entity's
 * color resource. Taps report the position and entity to the base class's item-click listener.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseRecyclerAdapter;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.PeriodDateEntity;
import cn.com.pelberio.view.CircleView;

public class PeriodDateChartAdapter extends BaseRecyclerAdapter<PeriodDateChartAdapter.PeriodChartHolder, PeriodDateEntity> {
    public PeriodDateChartAdapter(Context context) {
        super(context);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PeriodChartHolder(inflater.inflate(R.layout.item_date_chart_view_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PeriodDateEntity entity = getItem(position);
        ((PeriodChartHolder)holder).nameText.setText(entity.getMessage());
        ((PeriodChartHolder)holder).bgView.setColorResou(entity.getColorResou());
        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Unlike the String adapters, the entity itself is passed, along with the
                    // position captured when the row was bound.
                    onItemClickListener.onItemClick(position, entity);
                }
            }
        });
    }
    public class PeriodChartHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private CircleView bgView;
        public PeriodChartHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            bgView = itemView.findViewById(R.id.viewBg);
        }
    }
}
