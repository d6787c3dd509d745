/*
 * Binds a row showing an arc progress view. The bound PlaceholderModel is never read, so every
 * such row shows the same progress.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.model.PlaceholderModel;

import cn.com.pelberio.R;
import cn.com.pelberio.view.ArcProgress;

public class FoodTopAdapter extends me.drakeet.multitype.ItemViewBinder<PlaceholderModel, FoodTopAdapter.FoodTopHolder> {

    private Context context;

    private long intervalMillis = 15 * 60 * 1000;

    public FoodTopAdapter(Context mContext) {
        context = mContext;

    }

    @Override
    @NonNull
    public FoodTopHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FoodTopHolder(inflater.inflate(R.layout.item_view_food_message_top_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull FoodTopHolder holder, @NonNull PlaceholderModel item) {
        // The progress is a fixed 70 on every bind, independent of the item.
        FoodTopHolder.getProgress(holder).setProgress(70);
    }


    public class FoodTopHolder extends RecyclerView.ViewHolder {

        private ArcProgress progress;

        /**
         * Looks up the arc progress view once per row, so binding does not search the layout
         * again.
         */
        public FoodTopHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.arc_progress);
        }

        public static ArcProgress getProgress(FoodTopHolder holder) {
            return holder.progress;
        }
    }
}
