/*
 * Shows history entries as String rows and reports taps through the base class's item-click
 * listener with the tapped position.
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

public class SelectHistoryTxtAdapter  extends BaseRecyclerAdapter<SelectHistoryTxtAdapter.SelectHistoryHolder, String> {
    public SelectHistoryTxtAdapter(Context context) {
        super(context);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectHistoryHolder(inflater.inflate(R.layout.item_select_history_txt_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SelectHistoryHolder)holder).nameText.setText(getItem(position));
        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // No item is passed, so the listener reads the text from its own list by
                    // position. That position is fixed when the row is bound.
                    onItemClickListener.onItemClick(position, null);
                }
            }
        });
    }
    public class SelectHistoryHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public SelectHistoryHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
