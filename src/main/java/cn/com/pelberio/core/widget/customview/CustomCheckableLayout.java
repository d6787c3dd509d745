/*
 * Makes a LinearLayout checkable, so list code that works through the Checkable interface can
 * check and uncheck it. The checked flag is mirrored into the view's selected state.
 */
package cn.com.pelberio.core.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 类描述：可勾选的条目布局(多选题选项)，勾选状态同步到子控件的selected状态
 */
public class CustomCheckableLayout extends LinearLayout implements Checkable {

    private boolean mChecked;

    public CustomCheckableLayout(Context context) {
        super(context);
    }

    public CustomCheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // setSelected also reaches the child views, so their state_selected selectors follow the
        // checked flag.
        setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
