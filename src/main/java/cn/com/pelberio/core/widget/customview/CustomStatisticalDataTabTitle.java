/*
 * Builds a full-width row of equal-width radio tabs from a title array and reports the chosen
 * tab's zero-based index. setTitles stores the titles and calls initTabTitles, which adds a
 * horizontal RadioGroup with one button per title and checks the first. onCheckedChanged converts
 * the checked id to a button position and forwards it to the IStatisticalDataTitleCallBack when
 * one is set.
 */
package cn.com.pelberio.core.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.pelberio.R;
import cn.com.pelberio.core.util.ScreenUtils;

import java.util.Random;

/**
 * 统计数据自定义Tab标签
 */
@SuppressWarnings("deprecation")
public class CustomStatisticalDataTabTitle extends LinearLayout implements
        RadioGroup.OnCheckedChangeListener {
    /**
     * Null until setTitles builds it, so getGroup returns null before that.
     */
    private RadioGroup group;
    private String[] titles;
    private Context context = null;
    private IStatisticalDataTitleCallBack iTabTitleCallBack;

    public CustomStatisticalDataTabTitle(Context context) {
        super(context);
        initView(context);
    }

    public CustomStatisticalDataTabTitle(Context context, AttributeSet attrs) {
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

	private void initTabTitles() {
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setBackgroundResource(android.R.color.transparent);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setOrientation(VERTICAL);

        group = new RadioGroup(this.context);
        LayoutParams groupParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        groupParams.gravity = Gravity.CENTER;
        group.setLayoutParams(groupParams);
        group.setPadding(0, 20, 0, 20);
        group.setId(17);
        group.setOnCheckedChangeListener(this);
        group.setOrientation(RadioGroup.HORIZONTAL);//横向排列
        this.addView(group);
        // titles must be non-null. An empty array skips the loop, so the width division never runs
        // with zero.
        int size = titles.length;
        for (int i = 0; i < size; i++) {
            RadioButton btn = new RadioButton(context);
            int fillWidth;
            // Integer division splits the screen evenly, e.g. 1080 px and 4 titles give 270 px
            // each, while 7 titles give 154 px and leave 2 px over.
            fillWidth = screenWidth / size;
            LayoutParams layoutParamsButton = new RadioGroup.LayoutParams(fillWidth, LayoutParams.WRAP_CONTENT);
            btn.setLayoutParams(layoutParamsButton);
            btn.setGravity(Gravity.CENTER); //居中
            btn.setTextColor(context.getResources().getColorStateList(R.drawable.selector_tab_check_textview));
            //去掉按钮样式
            btn.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
            btn.setTextSize(15f);
            // Ids follow the group's own: group id 17 gives buttons 18, 19, 20 and so on, which
            // are distinct within the group.
            btn.setId(group.getId() + 1 + i);
            btn.setText(titles[i]);
            btn.setSingleLine();
            btn.setPadding(0, 0, 0, 0);
            if (i == 0) {
            	btn.setChecked(true);
            }

            group.addView(btn);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, buttons 18, 19 and 20 with checkedId 20 give position 2. If no child
        // matches, such as a checkedId of -1, position 0 is reported.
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
            iTabTitleCallBack.statisticalDataItemPosition(checkedPosition);
        }
    }

    /**
     * Read at each checked change, so it can be set before or after setTitles.
     */
    public void setiTabTitleCallBack(IStatisticalDataTitleCallBack iTabTitleCallBack) {
        this.iTabTitleCallBack = iTabTitleCallBack;
    }

    public RadioGroup getGroup() {
        return group;
    }
}
