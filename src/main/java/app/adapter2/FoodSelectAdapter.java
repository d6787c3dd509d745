/*
 * Shows each String item as a food name row and reports taps through the base class's item-click
 * listener.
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

public class FoodSelectAdapter  extends BaseRecyclerAdapter<FoodSelectAdapter.FoodHolder, String> {
    public FoodSelectAdapter(Context context) {
        super(context);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new FoodHolder(inflater.inflate(R.layout.item_add_food_select_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((FoodHolder)holder).nameText.setText(getItem(position));
        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The item argument is null, so a listener must look the name up by position.
                    // That position is the one captured when the row was bound.
                    onItemClickListener.onItemClick(position, null);
                }
            }
        });
    }
    public class FoodHolder extends RecyclerView.ViewHolder {
        private TextView nameText, messageText;
        public FoodHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tvName);
            messageText = itemView.findViewById(R.id.tvMessage);
        }
    }
}
