// Stand-in for skin-support 4 (not served by any registry): only the members this app calls.
package skin.support.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import skin.support.SkinCompatManager;

/**
 * Keeps the resource id of a view's background and sets the current skin's version of it.
 */
public class SkinCompatBackgroundHelper {

    private final View view;
    private int backgroundResId;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    /**
     * Reads android:background from the view's attributes and style.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
        try {
            backgroundResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
        applySkin();
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
        applySkin();
    }

    public void applySkin() {
        if (backgroundResId == 0) {
            return;
        }
        int resId = SkinCompatManager.getInstance().getTargetResId(view.getContext(), backgroundResId);
        // setBackground would take the drawable's padding; the view keeps its own.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(view.getContext().getDrawable(resId));
        view.setPadding(left, top, right, bottom);
    }
}
