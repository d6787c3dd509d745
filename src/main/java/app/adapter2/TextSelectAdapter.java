/*
 * Shows selectable text items in RecyclerView rows. Each item's selected flag is drawn as the
 * selected state of the row's text view. A tap on the text passes the position and the current
 * item to the base class's click listener. The adapter never changes the flag itself, so single or
 * multiple selection is up to the caller.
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

public class TextSelectAdapter extends BaseRecyclerAdapter<TextSelectAdapter.TextSelectViewHolder, TextSelectAdapter.TextSelectItem> {
    public TextSelectAdapter(Context mContext) {
        super(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching, because RecyclerView adds it to the parent
        // itself.
        View view=inflater.inflate(R.layout.item_txt_string_select_adapter,parent,false);
        return new TextSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TextSelectViewHolder viewHolder=(TextSelectViewHolder)holder;
        final TextSelectItem entity=getItem(position);
        viewHolder.messageText.setText(entity.getMessage());
        // Selection is only drawn here; to change it, the caller must update the item with
        // setSelected and then notify the adapter.
        viewHolder.messageText.setSelected(entity.isSelected());
        viewHolder.messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time, but the position is the one captured
                // when the row was bound.
                if (onItemClickListener!=null) onItemClickListener.onItemClick(position,getItem(position));
            }
        });
    }

    public class TextSelectViewHolder extends RecyclerView.ViewHolder{
        private TextView messageText;
        public TextSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            messageText=itemView.findViewById(R.id.tvMessage);
        }
    }

    /**
     * A plain mutable holder of text and selection; the constructor takes the flag first and the
     * message second.
     */
    public static class TextSelectItem{
        private String message;
        private boolean selected;

        public TextSelectItem(boolean isSelect,String msg) {
            selected=isSelect;
            message=msg;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
