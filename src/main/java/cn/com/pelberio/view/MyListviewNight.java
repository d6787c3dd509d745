/*
 * A ListView whose divider follows the app's night status. applySkin is the SkinCompatSupportable
 * hook, and it is also run by setAdapter. It picks a dark or light divider colour and keeps a
 * fixed 2px divider height.
 */
package cn.com.pelberio.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.pelberio.R;

import app.user.SessionCache;

import skin.support.widget.SkinCompatSupportable;

public class MyListviewNight extends ListView implements SkinCompatSupportable {
    public MyListviewNight(Context context) {
        super(context);
    }

    public MyListviewNight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListviewNight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the dark divider when SessionCache.isLateAppNightStatus() is true. The height is set after
     * setDivider, since setDivider takes the height from the drawable.
     */
    @Override
    public void applySkin() {
        if (SessionCache.isLateAppNightStatus()) {
            setDivider(new ColorDrawable(getResources().getColor(R.color.bg_list_divider_black)));
        } else {
            setDivider(new ColorDrawable(getResources().getColor(R.color.bg_list_divider)));
        }
        setDividerHeight(2);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The divider is applied again after each adapter is set, so a new list shows the current
        // day or night colour.
        super.setAdapter(adapter);
        applySkin();
    }
}
