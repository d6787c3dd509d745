package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import c.b.g0;

import app.model.PlaceholderModel;

import cn.com.pelberio.R;
import cn.com.pelberio.view.ArcProgress;

/**
 * Binds one header card per PlaceholderModel; the item itself is not read.
 */
public class FoodTopAdapter extends i.a.a.f_2<PlaceholderModel, FoodTopAdapter.FoodTopHolder> {

    private Context context;

    /**
     * Fifteen minutes in milliseconds, 900000.
     */
    private long intervalMillis = 15 * 60 * 1000;

    public FoodTopAdapter(Context mContext) {
        context = mContext;

    }

    @Override
    @g0
    public FoodTopHolder f(@g0 LayoutInflater inflater, @g0 ViewGroup parent) {
        return new FoodTopHolder(inflater.inflate(R.layout.item_view_food_message_top_layout, parent, false));
    }


    /**
     * Progress is always set to 70, whatever the item holds.
     */
    @Override
    public void d(@g0 FoodTopHolder holder, @g0 PlaceholderModel item) {
        FoodTopHolder.getProgress(holder).setProgress(70);
    }


    public class FoodTopHolder extends RecyclerView.e0 {

        private ArcProgress progress;

        public FoodTopHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.arc_progress);
        }

        public static ArcProgress getProgress(FoodTopHolder holder) {
            return holder.progress;
        }
    }
}
