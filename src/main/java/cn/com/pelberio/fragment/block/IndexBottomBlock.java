/*
 * Shows a row of three buttons, each opening a news list page in WebViewActivity with a different
 * category parameter.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.WebViewActivity;

/**
 * describe: 底部三按钮
 */
public class IndexBottomBlock extends LinearLayout implements View.OnClickListener {

    public IndexBottomBlock(Context context) {
        this(context, null);
    }

    public IndexBottomBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBottomBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // Inflates with this view as parent, so the three button layouts become direct children of
        // the row.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_monitor_bottom, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        findViewById(R.id.medicine_layout).setOnClickListener(this);
        findViewById(R.id.food_layout).setOnClickListener(this);
        findViewById(R.id.knowledge_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each id maps to its own category: medicine, food and knowledge. Any other id is ignored.
        int i = view.getId();
        if (i == R.id.medicine_layout) {
            WebViewActivity.open(getContext(), "https://news.example/m/news/index?cid=2");
        } else if (i == R.id.food_layout) {
            WebViewActivity.open(getContext(), "https://news.example/m/news/index?cid=3");
        } else if (i == R.id.knowledge_layout) {
            WebViewActivity.open(getContext(), "https://news.example/m/news/index?cid=4");
        }
    }
}
