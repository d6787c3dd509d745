/*
 * Shows a list of strings in a RecyclerView, one name per row. Taps are reported through the base
 * adapter's onItemClickListener. Each bind sets the row text and installs a new click listener for
 * that row.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pelberio.R;
import app.ui.base.BaseRecyclerAdapter;

/**
 * 食物添加查询适配器
 */
public class FoodSearchAdapter extends BaseRecyclerAdapter<FoodSearchAdapter.FoodSearchHolder, String> {


    public FoodSearchAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FoodSearchHolder foodSearchHolder = (FoodSearchHolder) holder;
        String data = getItem(position);
        foodSearchHolder.name.setText(data);
        // The listener captures the position given to this bind and passes it with a null second
        // argument. It is replaced on every rebind, so a recycled row reports its current position
        // once it has been rebound.
        foodSearchHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps are ignored.
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(position, null);
                }
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FoodSearchHolder(inflater.inflate(R.layout.item_add_food_search_adapter, parent, false));
    }

    public class FoodSearchHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView unit;
        private ImageView addImage;

        public FoodSearchHolder(@NonNull View itemView) {
            super(itemView);

            // All three views are looked up here, but binding fills only name.
            name = itemView.findViewById(R.id.tvName);
            unit = itemView.findViewById(R.id.tvUnit);
            addImage = itemView.findViewById(R.id.imgAdd);
        }
    }
}
