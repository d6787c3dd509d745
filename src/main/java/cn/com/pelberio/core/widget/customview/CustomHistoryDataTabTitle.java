/*
 * Builds a compact, centred pair of segmented radio tabs from a title array and reports the chosen
 * tab's zero-based index. setTitles stores the titles and runs initTabTitles. That method creates
 * a wrap-content horizontal RadioGroup, adds one padded RadioButton per title with a left or right
 * segment background, and checks the first. Checked changes come back through onCheckedChanged,
 * which maps the checked id to a button position and forwards it to the
 * IHistoryDataTabTitleCallBack if one is set.
 */
package cn.com.pelberio.core.widget.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.pelberio.R;

import java.util.Random;

/**
 * 历史数据自定义Tab标签
 */
@SuppressWarnings("deprecation")
public class CustomHistoryDataTabTitle extends LinearLayout implements
        RadioGroup.OnCheckedChangeListener {
    /**
     * Null until setTitles builds it, so getGroup returns null before that.
     */
    private RadioGroup group;
    private String[] titles;
    private Context context = null;
    private IHistoryDataTabTitleCallBack iTabTitleCallBack;

    public CustomHistoryDataTabTitle(Context context) {
        super(context);
        initView(context);
    }

    public CustomHistoryDataTabTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context cxt) {
        this.context = cxt;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        initTabTitles();
    }

    @SuppressLint("NewApi")
	private void initTabTitles() {
        // This layout fills its parent and centres its content vertically. The group only wraps
        // its buttons, so each tab is as wide as its text plus padding rather than a share of the
        // screen.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);
        this.setBackgroundResource(android.R.color.transparent);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setOrientation(VERTICAL);

        group = new RadioGroup(this.context);
        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER;
        group.setLayoutParams(lp1);
        group.setPadding(0, 10, 0, 10);
        group.setId(15);
        group.setOnCheckedChangeListener(this);
        group.setOrientation(RadioGroup.HORIZONTAL);//横向排列
        this.addView(group);
        // titles must be non-null; an empty array leaves an empty group.
        int size = titles.length;
        for (int i = 0; i < size; i++) {
            RadioButton btn = new RadioButton(context);
            LayoutParams layoutParamsButton = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btn.setLayoutParams(layoutParamsButton);
            btn.setGravity(Gravity.CENTER); //居中
            //文字颜色随选中状态变化
            btn.setTextColor(context.getResources().getColorStateList(R.drawable.selector_history_data_tab_check_textview));
            // Only the first two buttons get segment backgrounds, left then right. A third or
            // later title keeps the default RadioButton background.
            switch (i) {
                case 0:
                    btn.setBackground(context.getResources().getDrawable(R.drawable.selector_history_data_left));
                    break;
                case 1:
                    btn.setBackground(context.getResources().getDrawable(R.drawable.selector_history_data_right));
                    break;
            }
            //去掉按钮样式
            btn.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
            btn.setTextSize(15f);
            // Ids are drawn from 0 to 9999 and serve only to match the checked id back to a child
            // in onCheckedChanged.
            btn.setId(new Random().nextInt(10000));
            btn.setText(titles[i]);
            btn.setSingleLine();
            // Because widths wrap content, the 20 px side padding is what separates the text from
            // the segment edges.
            btn.setPadding(20, 5, 20, 5);
            if (i == 0) {
                btn.setChecked(true);
            }

            group.addView(btn);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, ids 4410 and 62 with checkedId 62 give position 1. If no child matches,
        // such as a checkedId of -1, position 0 is reported.
        int position = 0;
        int checkedPosition = 0;
        int size = group.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = group.getChildAt(i);
            // 位置只按 RadioButton 计数
            if (view instanceof RadioButton) {
                if (view.getId() == checkedId) {
                    checkedPosition = position;
                }
                position++;
            }
        }
        if (iTabTitleCallBack != null) {
            iTabTitleCallBack.historyDataItemPosition(checkedPosition);
        }
    }

    /**
     * Read at each checked change, so it can be set before or after setTitles.
     */
    public void setiTabTitleCallBack(IHistoryDataTabTitleCallBack iTabTitleCallBack) {
        this.iTabTitleCallBack = iTabTitleCallBack;
    }

    public RadioGroup getGroup() {
        return group;
    }
}
