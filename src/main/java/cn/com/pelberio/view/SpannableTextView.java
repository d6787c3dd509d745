/*
 * A text view that splits its text at a unit string from HealthConstants.Units.units, and gives
 * the part before the unit and the part from it onward separate sizes and colours. Every setText
 * call goes through buildHighlightedText and falls back to the plain text when that returns null.
 * Colours read from XML are day colours; applyNightColor picks night replacements when
 * SessionCache reports night status. applySkin repeats that choice and resets the text so the
 * spans are rebuilt with the new colours.
 */
package cn.com.pelberio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import cn.com.pelberio.R;

import app.user.HealthConstants;
import app.user.SessionCache;

import skin.support.widget.SkinCompatSupportable;

public class SpannableTextView extends AppCompatTextView implements SkinCompatSupportable {

    public SpannableTextView(Context context) {
        this(context, null);
    }

    /**
     * Colours actually put on the spans, chosen by applyNightColor from the day colours below.
     */
    private
    @ColorInt
    int firstColor, secondColor;
    /**
     * Pixel sizes from the attributes; 0 when unset, which turns styling off.
     */
    private int firstSize;
    private int secondSize;

    private
    @ColorInt
    int firstColorDay, secondColorDay;

    /**
     * When `isLateAppNightStatus` is true, the tv_black and tv_gray day colours are swapped for their
     * night variants. A colour of 0 counts as unset and falls back to the day colour. These fields
     * are not cleared here, so a night colour set by an earlier call stays.
     */
    private void applyNightColor() {
        if (SessionCache.isLateAppNightStatus()) {
            if (firstColorDay == this.getResources().getColor(R.color.tv_black))
                firstColor = this.getResources().getColor(R.color.tv_black_night);
            if (secondColorDay == this.getResources().getColor(R.color.tv_black))
                secondColor = this.getResources().getColor(R.color.tv_black_night);
            if (firstColorDay == this.getResources().getColor(R.color.tv_gray))
                firstColor = this.getResources().getColor(R.color.tv_gray_night);
            if (secondColorDay == this.getResources().getColor(R.color.tv_gray))
                secondColor = this.getResources().getColor(R.color.tv_gray_night);
            if (firstColor == 0) {
                firstColor = firstColorDay;
            }
            if (secondColor == 0)
                secondColor = secondColorDay;
        } else {
            firstColor = firstColorDay;
            secondColor = secondColorDay;
        }
    }


    @Override
    public void applySkin() {
        applyNightColor();
        // Passing the current text back through setText rebuilds the spans with the colours just
        // chosen.
        setText(getText());
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unset sizes read as 0. Unset colours default to tv_black and tv_gray, which
        // applyNightColor can map to night variants.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.P1);
        firstSize = (int) ta.getDimension(R.styleable.P1_firstSize, 0);
        secondSize = (int) ta.getDimension(R.styleable.P1_secondSize, 0);
        firstColorDay = ta.getColor(R.styleable.P1_firstColor, this.getResources().getColor(R.color.tv_black));
        secondColorDay = ta.getColor(R.styleable.P1_secondColor, this.getResources().getColor(R.color.tv_gray));
        applyNightColor();
        ta.recycle();
        // The superclass constructor set the XML text before the sizes and colours were read, so
        // that text had no spans; setting it again applies them.
        CharSequence text = getText();
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }
    }


    public SpannableString buildHighlightedText(CharSequence text) {

        if (text == null || text.equals("") || TextUtils.isEmpty(text.toString()))
            return null;

        // Without a first size nothing is styled. A missing second size is copied from the first
        // and stays stored for later calls.
        if (firstSize <= 0) {
            return null;
        } else {
            if (secondSize <= 0) {
                secondSize = firstSize;
            }
        }
        int position = -1;
        int size = text.length();
        // Each unit found in the text replaces the previous match, so the last unit in list order
        // that is present wins, at its first index.
        for (String unit : HealthConstants.Units.units) {
            if (text.toString().contains(unit)) {
                position = text.toString().indexOf(unit);
            }
        }

        if (position == -1) {
            return null;
        }
        SpannableString ss = new SpannableString(text);
        // E.g. if the list holds "kg", then "72.5kg" gets firstSize and firstColor over 0..4 and
        // the second size and colour over 4..6.
        ss.setSpan(new AbsoluteSizeSpan(firstSize), 0, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(secondSize), position, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(firstColor), 0, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(secondColor), position, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        SpannableString highlightedText = buildHighlightedText(text);
        // Text with no spans to apply passes through unchanged, keeping the requested buffer type.
        super.setText(highlightedText != null ? highlightedText : text, type);
    }
}
