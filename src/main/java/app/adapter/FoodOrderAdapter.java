/*
 * Binds a row that holds a nested vertical list. Each bind builds a fresh FoodGoodAdapter with a
 * linear layout manager on the row's RecyclerView. It then shows or hides that list depending on
 * whether the item has entries, and passes the item's entries to the adapter. The holder also
 * looks up a food-type text and a message text.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.adapter2.FoodGoodAdapter;
import app.model.StringListHolder;

import cn.com.pelberio.R;

public class FoodOrderAdapter extends me.drakeet.multitype.ItemViewBinder<StringListHolder, FoodOrderAdapter.FoodOrderHolder> {

    private Context context;

    private long intervalMillis = 15 * 60 * 1000;

    public FoodOrderAdapter(Context mContext) {
        context = mContext;

    }

    @Override
    @NonNull
    public FoodOrderHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FoodOrderHolder(inflater.inflate(R.layout.item_view_food_message_order_entity_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull FoodOrderHolder holder, @NonNull StringListHolder item) {
        // A new inner adapter and layout manager are made on every bind, so the nested list of a
        // recycled row starts from the new item's entries rather than the previous item's.
        FoodGoodAdapter foodGoodAdapter = new FoodGoodAdapter(context);
        FoodOrderHolder.getRecyclerView(holder).setLayoutManager(new LinearLayoutManager(context));
        FoodOrderHolder.getRecyclerView(holder).setAdapter(foodGoodAdapter);
        // Null and empty lists both hide the nested list; only a list with at least one entry
        // shows it.
        if (item.getItems() != null && item.getItems().size() != 0) {
            FoodOrderHolder.getRecyclerView(holder).setVisibility(View.VISIBLE);
        } else {
            FoodOrderHolder.getRecyclerView(holder).setVisibility(View.GONE);
        }
        foodGoodAdapter.replaceData(item.getItems());
    }

    public class FoodOrderHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private TextView foodTypeText;
        private TextView messageText;

        public FoodOrderHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            foodTypeText = itemView.findViewById(R.id.tvFoodType);
            messageText = itemView.findViewById(R.id.tvMessage);
        }

        public static RecyclerView getRecyclerView(FoodOrderHolder holder) {
            return holder.recyclerView;
        }
    }
}
