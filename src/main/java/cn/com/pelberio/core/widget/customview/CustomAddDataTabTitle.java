/*
 * Builds a full-width row of text-only radio tabs from a title array and reports the tab the user
 * picks as a zero-based index. Nothing is drawn until setTitles is called. setTitles stores the
 * titles and the style flag, then initTabTitles creates a horizontal RadioGroup, adds one styled
 * RadioButton per title and checks the first. The group reports back through onCheckedChanged,
 * which turns the checked view id into a position and passes it to the ITabTitleCallBack if one is
 * set.
 */
package cn.com.pelberio.core.widget.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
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
 * 添加数据自定义Tab标签
 */
@SuppressWarnings("deprecation")
public class CustomAddDataTabTitle extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    /**
     * Created by initTabTitles, so this field, and getGroup, stay null until setTitles has run.
     */
    private RadioGroup group;
    /**
     * 决定按钮的文字颜色和背景样式
     */
    private int activityFlag;
    private String[] titles;
    /**
     * Kept from the constructor and used for the screen width and for every resource lookup while
     * building buttons.
     */
    private Context context = null;
    /**
     * 为 true 时按四等分计算按钮宽度
     */
    private boolean isData;
    private ITabTitleCallBack iTabTitleCallBack;

    public CustomAddDataTabTitle(Context context) {
        super(context);
        initView(context);
    }

    public CustomAddDataTabTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context cxt) {
        this.context = cxt;
    }

    /**
     * Leaves isData as it was: false, unless the three-argument overload set it earlier.
     */
    public void setTitles(String[] titles, int activityFlag) {
        this.titles = titles;
        this.activityFlag = activityFlag;
        initTabTitles();
    }

    public void setTitles(String[] titles, int activityFlag, boolean isData) {
        this.titles = titles;
        this.activityFlag = activityFlag;
        this.isData = isData;
        initTabTitles();
    }

    @SuppressLint("NewApi")
	private void initTabTitles() {
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setBackgroundResource(android.R.color.white);
        this.setGravity(Gravity.CENTER);
        this.setOrientation(VERTICAL);

        group = new RadioGroup(this.context);
        LayoutParams groupParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        groupParams.gravity = Gravity.CENTER_VERTICAL;
        group.setLayoutParams(groupParams);
        group.setPadding(0, 20, 0, 20);
        group.setId(13);
        group.setOnCheckedChangeListener(this);
        group.setOrientation(RadioGroup.HORIZONTAL);//横向排列
        this.addView(group);
        // titles must be non-null. An empty array gives an empty group, and because the width
        // division sits inside the loop, no division by zero happens.
        int size = titles.length;
        for (int i = 0; i < size; i++) {
            RadioButton btn = new RadioButton(context);
            int fillWidth;
            if (isData) {
                // Four slots whatever the title count, e.g. screenWidth=1080 gives (1080-4)/4 = 269 px per
                // button.
                fillWidth = (screenWidth - 4) / 4;
            } else {
                // Shares the screen among the titles, e.g. screenWidth=1080 with 3 titles gives (1080-3)/3 =
                // 359 px each. The 15 px side margins below come on top of this width.
                fillWidth = (screenWidth - size) / size;
            }
            LayoutParams buttonParams = new LayoutParams(fillWidth, LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(15, 0, 15, 0);
            btn.setLayoutParams(buttonParams);
            btn.setGravity(Gravity.CENTER); //居中
            // Flag 0 gives a selector text colour plus a selector background. Flag 1 gives a
            // different text selector in bold with no background. Any other value keeps the
            // RadioButton's own text colour and background.
            switch (activityFlag) {
                case 0:
                    btn.setTextColor(context.getResources().getColorStateList(R.drawable.selector_tab_check_textview));
                    btn.setBackground(context.getResources().getDrawable(R.drawable.selector_diet_tab_check_background));
                    break;
                case 1:
                    btn.setTextColor(context.getResources().getColorStateList(R.drawable.selector_drug_tab_check_textview));
                    btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
            }
            //去掉按钮样式
            btn.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
            btn.setTextSize(15f);
            // Ids are drawn from 0 to 9999; onCheckedChanged uses them only to match the checked
            // id back to a child.
            btn.setId(new Random().nextInt(10000));
            btn.setText(titles[i]);
            btn.setSingleLine();
            btn.setPadding(0, 5, 0, 5);
            // Only the first title starts checked, so the row opens on position 0.
            if (i == 0) {
            	btn.setChecked(true);
            }

            group.addView(btn);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, buttons with ids 5120, 77 and 9034 and checkedId 9034 give position 2. If
        // no child matches, for instance when the group reports -1 after being cleared, the
        // reported position stays 0.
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
        // With no callback registered, the change is dropped.
        if (iTabTitleCallBack != null) {
            iTabTitleCallBack.itemPosition(checkedPosition);
        }
    }

    /**
     * Can be set before or after setTitles, because onCheckedChanged reads it at each change.
     */
    public void setiTabTitleCallBack(
            ITabTitleCallBack iTabTitleCallBack) {
        this.iTabTitleCallBack = iTabTitleCallBack;
    }

    public RadioGroup getGroup() {
        return group;
    }
}
