/*
 * Adapter over String items that inflates a food row layout into a holder that keeps no view
 * references, so rows show only the layout's own content.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseRecyclerAdapter;
import cn.com.pelberio.R;

public class FoodGoodAdapter extends BaseRecyclerAdapter<FoodGoodAdapter.FoodGoodHolder, String> {
    public FoodGoodAdapter(Context context) {
        super(context);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // attachment to RecyclerView.
        return new FoodGoodHolder(inflater.inflate(R.layout.item_food_good_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }
    public class FoodGoodHolder extends RecyclerView.ViewHolder{
        public FoodGoodHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
