/*
 * Binds a MenuItem2 into a section-title row of a MultiType list. The holder looks up the icon,
 * title, divider and underline views once, and each bind sets the icon resource and title text and
 * switches the two lines on or off from the item's flags.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.com.pelberio.R;

import app.model.MenuItem2;

import me.drakeet.multitype.ItemViewBinder;

public class TitleAdapter extends ItemViewBinder<MenuItem2, TitleAdapter.TitleHolder> {
    private Context context;

    public TitleAdapter(Context context) {
        this.context = context;
    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        private ImageView logoView;
        private TextView titleView;
        private View dividerView;
        private View lineView;

        public TitleHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.imgLogo);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            dividerView = (View) itemView.findViewById(R.id.viewFgx);
            lineView = (View) itemView.findViewById(R.id.lineTitle);

        }
    }

    @NonNull
    @Override
    public TitleHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new TitleHolder(layoutInflater.inflate(R.layout.item_view_title_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TitleHolder holder, @NonNull MenuItem2 menuItem) {
        holder.logoView.setImageResource(menuItem.getIconResId());
        holder.titleView.setText(menuItem.getTitle());
        // Both lines are set to VISIBLE or GONE on every bind, so a reused holder never keeps the
        // previous item's state; GONE also frees the space they occupy.
        holder.dividerView.setVisibility(menuItem.isShowDivider()?View.VISIBLE:View.GONE);
        holder.lineView.setVisibility(menuItem.isShowTitle()? View.VISIBLE:View.GONE);
    }

}
