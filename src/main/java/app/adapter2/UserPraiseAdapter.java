/*
 * Lists user entries, showing each one's avatar, nickname and creation time formatted with date
 * and time. setData swaps in the list and refreshes, and getData returns that same list for
 * callers to read or extend. Rows have no click handling.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.util.DateUtil;
import cn.com.pelberio.R;
import cn.com.pelberio.model.UserPraiseModel;
import cn.com.pelberio.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserPraiseAdapter extends RecyclerView.Adapter<UserPraiseAdapter.UserPraiseHolder>{
    /**
     * Starts empty so getItemCount is valid before setData. The list passed to setData is kept by
     * reference, not copied.
     */
    private List<UserPraiseModel.DataBean> items;
    private Context context;

    public UserPraiseAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull UserPraiseHolder holder, int position) {
        UserPraiseModel.DataBean bean = items.get(position);

        // create_time is multiplied by the long 1000L, so a seconds value becomes milliseconds in
        // long arithmetic before formatting.
        holder.timeText.setText(DateUtil.formatDateTime(bean.getCreate_time()*1000L));
        // A null nickname shows as empty, so a recycled row does not keep the previous name.
        holder.nickText.setText(bean.getNickname() != null ? bean.getNickname() : "");
        ImageLoader
                .loadIfPresent(context,
                        bean.getAvatar(),
                        holder.avatarImage);
    }

    @NonNull
    @Override
    public UserPraiseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_user_praise_adapter, viewGroup, false);
        return new UserPraiseHolder(itemView);
    }

    public void setData(List<UserPraiseModel.DataBean> items) {
        // A null list keeps the current items but still refreshes.
        if (items != null)
            this.items = items;
        notifyDataSetChanged();
    }
    public List<UserPraiseModel.DataBean> getData() {
        return items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    public class UserPraiseHolder extends RecyclerView.ViewHolder{
        private TextView timeText, nickText;
        private CircleImageView avatarImage;
        public UserPraiseHolder(@NonNull View itemView) {
            super(itemView);

            avatarImage = itemView.findViewById(R.id.imgHeader);
            nickText = itemView.findViewById(R.id.tvUser);
            timeText = itemView.findViewById(R.id.tvTime);
        }
    }
}
