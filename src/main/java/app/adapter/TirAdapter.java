/*
 * Binds a row that contains a nested list driven by PeriodTirAdapter and a "see" image. Each bind
 * attaches a fresh PeriodTirAdapter with a linear layout manager and fills it with the item's
 * entries. A click on the image goes through the static onSeeClicked to the private
 * startAnalyseActivity, which opens PeriodTirAnalyseActivity with the adapter's context.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.adapter2.PeriodTirAdapter;
import app.model.ItemListHolder;
import app.ui.base.BaseRecyclerAdapter;
import app.util.AppUtils2;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.PeriodTirAnalyseActivity;

import java.util.ArrayList;

public class TirAdapter extends me.drakeet.multitype.ItemViewBinder<ItemListHolder, TirAdapter.TirHolder> {

    private Context context;

    public TirAdapter(Context mContext) {
        context = mContext;

    }

    @Override
    @NonNull
    public TirHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TirHolder(inflater.inflate(R.layout.item_view_tir_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull TirHolder holder, @NonNull ItemListHolder item) {
        BaseRecyclerAdapter adapter = new PeriodTirAdapter(context);
        TirHolder.getRecyclerView(holder).setLayoutManager(new LinearLayoutManager(context));
        TirHolder.getRecyclerView(holder).setAdapter(adapter);
        // A null item list is replaced with an empty list, so the nested adapter always receives a
        // list and shows no rows for a missing one.
        if (item.getItems() != null) {
            adapter.replaceData(item.getItems());
        } else {
            adapter.replaceData(new ArrayList<>());
        }
        // The listener captures the adapter rather than the item, so every row opens the same
        // screen and the intent carries no item data.
        TirHolder.getSeeImage(holder).setOnClickListener(v -> onSeeClicked(TirAdapter.this));
    }

    public static void onSeeClicked(TirAdapter adapter) {
        adapter.startAnalyseActivity();
    }


    private void startAnalyseActivity() {
        // The intent has no extras; the launch itself goes through AppUtils2.startActivityIntent
        // with the context given to the constructor.
        Intent intent = new Intent(context, PeriodTirAnalyseActivity.class);
        AppUtils2.startActivityIntent(context, intent);
    }


    public class TirHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private ImageView seeImage;

        public TirHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyTIR);
            seeImage = itemView.findViewById(R.id.imgSee);
        }

        public static RecyclerView getRecyclerView(TirHolder holder) {
            return holder.recyclerView;
        }

        public static ImageView getSeeImage(TirHolder holder) {
            return holder.seeImage;
        }
    }
}
