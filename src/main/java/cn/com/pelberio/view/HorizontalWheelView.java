/*
 * Lets the user pick a string from a horizontal strip that snaps an item to the centre and
 * highlights it. setData pads the list with two blank entries at each end so that the first and
 * last real items can reach the centre. On each scroll, the listener takes the middle of the first
 * and last visible positions as the centre. It rebinds every row so the centre row is drawn larger
 * and black, and it reports the centre minus the two leading blanks to the OnChangeListener. The
 * scroll listener is only attached on API 23 and above, so on older devices the highlight stays on
 * position 2 and nothing is reported.
 */
package cn.com.pelberio.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import cn.com.pelberio.R;

import app.ui.base.BaseRecyclerAdapter;
import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class HorizontalWheelView extends LinearLayout {

    private RecyclerView recyclerView;

    /**
     * Adapter index of the highlighted row. Its start value 2 is the first real item after the two
     * leading blanks.
     */
    private int centerPosition = 2;

    private WheelAdapter adapter;

    private Context context;

    private OnChangeListener listener;

    public HorizontalWheelView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalWheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalWheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the wheel layout directly to this view.
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_horizontal_wheel_view, this);
        recyclerView = this.findViewById(R.id.recyWheel);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //SnapHelper---把RecyclerView 的第一个或者中间第一个显示的Item元素对齐
        SnapHelper snapHelper = new LinearSnapHelper();
        // LinearSnapHelper settles each fling so that an item lands at the centre of the strip.
        snapHelper.attachToRecyclerView(recyclerView);
        //设置适配器
        adapter = new WheelAdapter(this.context);
        recyclerView.setAdapter(adapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addScrollListener();
        }
    }

    private int getSelectPosition() {
        // Converts an adapter index to an index in the caller's list by removing the two leading
        // blanks: centre 5 gives 3. Centres 0 and 1 fall on padding and are clamped to 0.
        return centerPosition - 2 < 0 ? 0 : centerPosition - 2;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void addScrollListener() {

        if (recyclerView == null) {
            return;
        }

        recyclerView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Integer midpoint of the visible range; for example, first 3 and last 7 give 5.
                centerPosition = (lastItemPosition + firstItemPosition) / 2;
                // Every visible row is rebound so that colour and size follow the new centre.
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    // This fires on every scroll change, so the same index can be reported many
                    // times during one gesture.
                    listener.onPositionSelected(getSelectPosition());
                }
            }
        });
    }

    public void setData(List<String> items) {
        // The caller's list is copied so the padding does not change it. For example, ["A","B"]
        // becomes ["","","A","B","",""], and "A" sits at index 2, the initial centre.
        List<String> data = new ArrayList<>();
        data.addAll(items);
        data.add(0, "");
        data.add(0, "");
        data.add("");
        data.add("");
        if (adapter != null)
            adapter.replaceData(data);
    }

    public void setOnChangLister(OnChangeListener onChangLister) {
        listener = onChangLister;
    }

    public class WheelAdapter extends BaseRecyclerAdapter<WheelAdapter.WheelViewHolder, String> {

        public WheelAdapter(Context mContext) {
            super(mContext);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WheelViewHolder(inflater.inflate(R.layout.item_wheel_select_adapter, parent, false));

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String data = this.getItem(position);
            WheelViewHolder wheelViewHolder = (WheelViewHolder) holder;
            wheelViewHolder.textView.setText(data);
            wheelViewHolder.textView.setTextColor(getResources().getColor(position == centerPosition ? R.color.tv_black : R.color.tv_gray));
            // The dp size is converted to pixels and set with COMPLEX_UNIT_PX so it is not scaled
            // a second time: 10dp for the centre row and 8dp for the others.
            wheelViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils2.dpToPx(context, position == centerPosition ? 10f : 8f));
        }

        public class WheelViewHolder extends RecyclerView.ViewHolder {

            private TextView textView;

            public WheelViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tvName);
            }
        }
    }

    public interface OnChangeListener {
        void onPositionSelected(int position);
    }
}
