/*
 * Builds in code a horizontal row with a small spinner and the fixed text "正在加载...", shown above
 * the list while older items load. Its visibility is set by the list that holds it.
 */
package cn.com.pelberio.core.widget.pulltoloadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 类描述：下拉加载更多时显示在列表上方的头部(转圈+提示文字)
 */
public class RefreshHeader extends LinearLayout {

    private TextView mTipTextView;

    public RefreshHeader(Context context) {
        this(context, null);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 8dp of padding, converted to pixels, used around the row and between spinner and text.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // progressBarStyleSmall gives the compact spinner.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        mTipTextView = new TextView(context);
        mTipTextView.setPadding(padding, 0, 0, 0);
        mTipTextView.setText("正在加载...");
        addView(mTipTextView);
    }
}
