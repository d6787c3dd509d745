/*
 * A hand-drawn list whose state is the selected index and a drag offset, mMoveLen. Touch handling
 * changes both, and onDraw lays out the rows around the center from them. Sizes derive from a 20sp
 * text size: rows are 1.8 times that tall, and side rows shrink to half size. setData and
 * setSelected reset the offset and redraw.
 */
package cn.com.pelberio.core.widget.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：竖直滚动选择器
 * Shows the selected item in the middle, larger and darker, with two items above and below. A
 * drag moves the list; on release it snaps to the nearest item and calls onSelect with its text.
 */
public class CustomPickerView extends View {

    //上下各显示的条目数
    private static final int SIDE_COUNT = 2;

    private List<String> mDataList = new ArrayList<String>();
    private int mCurrentSelected;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMaxTextSize;
    private float mMinTextSize;
    private float mItemHeight;
    //手指拖动的偏移量
    private float mMoveLen = 0;
    private float mLastDownY;
    private onSelectListener mSelectListener;

    public CustomPickerView(Context context) {
        this(context, null);
    }

    public CustomPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: at a scale density of 2, the largest text is 40px, the smallest 20px, and each
        // row 72px high.
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        mMinTextSize = mMaxTextSize / 2;
        mItemHeight = mMaxTextSize * 1.8f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.rgb(51, 51, 51));
    }

    public interface onSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        // The given list is kept, not copied; a null list becomes empty.
        mDataList = datas == null ? new ArrayList<String>() : datas;
        // Starts in the middle: five items select index 2, and an empty list selects 0.
        mCurrentSelected = mDataList.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * 选中第selected项，超出范围时取最近的一项
     */
    public void setSelected(int selected) {
        // On an empty list the clamp yields max(0, -1), which is 0.
        mCurrentSelected = Math.max(0, Math.min(selected, mDataList.size() - 1));
        mMoveLen = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(mMaxTextSize);
        // "0000" sets a minimum width, so short items do not make the view too narrow.
        float textWidth = mPaint.measureText("0000");
        for (String s : mDataList) {
            textWidth = Math.max(textWidth, mPaint.measureText(s));
        }
        int width = resolveSize((int) (textWidth * 1.5f) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Room for the selected row plus two on each side: with 72px rows, 360px plus padding.
        int height = resolveSize((int) (mItemHeight * (SIDE_COUNT * 2 + 1)) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // One extra row on each side is drawn, so a row sliding in during a drag is visible before
        // it reaches the inner slots.
        for (int i = -SIDE_COUNT - 1; i <= SIDE_COUNT + 1; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float offset = i * mItemHeight + mMoveLen;
            // 离中心越远，文字越小越淡
            float scale = Math.max(0f, 1f - Math.abs(offset) / (mItemHeight * (SIDE_COUNT + 1)));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // (bottom + top) / 2 is the glyphs' vertical middle relative to the baseline, so
            // subtracting it centers the text on the row.
            float baseline = centerY + offset - (fm.bottom + fm.top) / 2;
            canvas.drawText(mDataList.get(index), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the movement since the last event, so the offset builds up over the
                // drag.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // 拖过半个条目就换一项
                while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                    // Moving the index and taking one row height off the offset keeps the drawn
                    // rows in place. Example: with 72px rows, a 40px pull becomes index − 1 and
                    // offset −32. At either end of the list the loop stops, so the offset can grow
                    // past half a row.
                    mCurrentSelected--;
                    mMoveLen -= mItemHeight;
                }
                while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps back by dropping the leftover offset. The listener is called even
                // when the selection did not change.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
