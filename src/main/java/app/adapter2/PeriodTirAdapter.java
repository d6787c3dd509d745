/*
 * Draws one progress row per ProgressItem, with a name, a message, a colored RoundedProgressBar
 * and a percentage label. Rows have no click handling.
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
import cn.com.pelberio.view.RoundedProgressBar;
import app.model.ProgressItem;

public class PeriodTirAdapter extends BaseRecyclerAdapter<PeriodTirAdapter.PeriodTirHolder, ProgressItem> {
    public PeriodTirAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PeriodTirHolder(inflater.inflate(R.layout.item_period_tir_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProgressItem item = getItem(position);
        ((PeriodTirHolder) holder).progressBar.setColorProgress(item.getColor());
        ((PeriodTirHolder) holder).progressBar.setMaxProgress(item.getMaxProgress());
        ((PeriodTirHolder) holder).progressBar.setProgress(item.getProgress());
        ((PeriodTirHolder) holder).nameText.setText(item.getName());
        ((PeriodTirHolder) holder).messageText.setText(item.getMessage());
        ((PeriodTirHolder) holder).numberText.setText(item.getNumber() + "%");
    }

    public class PeriodTirHolder extends RecyclerView.ViewHolder {
        private TextView nameText, messageText, numberText;
        private RoundedProgressBar progressBar;

        public PeriodTirHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            // All four views are looked up once per holder, so binds only push values into them.
            progressBar = itemView.findViewById(R.id.progressTir);
            messageText = itemView.findViewById(R.id.tvMessage);
            numberText = itemView.findViewById(R.id.tvNumber);
        }
    }
}
