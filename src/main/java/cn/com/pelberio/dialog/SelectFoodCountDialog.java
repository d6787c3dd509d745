/*
 * Bottom dialog where the user picks a food amount and a unit. onCreate styles the window, finds
 * the views, then wires a horizontal wheel of units and a scale ruler. The ruler's listener writes
 * the shared count field and redraws through updateCountText, which draws the number large and the
 * unit small. The wheel's listener writes the shared unit field and resets the ruler. A nutrition
 * line is shown once underneath, and each of the three buttons forwards to the optional
 * CountCallback before the dialog closes.
 */
package cn.com.pelberio.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.pelberio.R;
import cn.com.pelberio.view.HorizontalWheelView;
import cn.com.pelberio.view.ScaleRulerView;

import app.dialog.BaseDialog;
import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class SelectFoodCountDialog extends BaseDialog {
    /**
     * May be null; each button checks it before calling.
     */
    private CountCallback callback;
    /**
     * Current amount. It starts at 1 and is reset to 1 whenever the ruler is set up again.
     */
    private int count = 1;
    /**
     * Current unit. initWheelView replaces it with the first wheel entry before the dialog is
     * shown.
     */
    private String unit = "份";

    private TextView countText;
    private TextView messageText;
    private HorizontalWheelView wheelView;
    private ScaleRulerView scaleRuler;

    public SelectFoodCountDialog(Context context, CountCallback callback) {
        this(context, R.style.ProtocolDialog, callback);
    }

    public SelectFoodCountDialog(Context context, int themeResId, CountCallback callback) {
        super(context, themeResId);
        this.callback = callback;
    }

    /**
     * Each method matches one button. None of them receives the count or unit as an argument.
     */
    public interface CountCallback{
        void onDelete();
        void onCancel();
        void onConfirm();
    }

    /**
     * 更新数值
     */
    private void updateCountText() {
        // Both spans index the same string. With count 12 and unit 克 the text is 12克: chars 0 to 2
        // are drawn at 60dp and 2 to 3 at 16dp. Needs countText, so it can only run after the
        // views are found.
        String value = count + "";
        SpannableString spanStr = new SpannableString(count + unit);
        spanStr.setSpan(new AbsoluteSizeSpan(AppUtils2.dpToPx(context, 60.0F)), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//第一个参数是字号
        spanStr.setSpan(new AbsoluteSizeSpan(AppUtils2.dpToPx(context, 16.0F)), value.length(), (count+unit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//第一个参数是字号
        countText.setText(spanStr);
    }

    /**
     * 展示营养信息
     * @param calories 热量/大卡
     * @param sugarGrams 糖分/克
     */
    private void showNutritionInfo(float calories, float sugarGrams){
        // With 286.0 and 61.9 the text becomes 286.0大卡61.9克糖分. preLength marks where each number
        // starts, so only the numbers get the coloured span.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int preLength = builder.length();
        builder.append(calories + "");
        // The override sets only the paint colour for this range.
        builder.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#16CCA6"));
            }
        }, preLength, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("大卡");
        preLength = builder.length();
        builder.append(sugarGrams + "");
        builder.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#16CCA6"));
            }
        }, preLength, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("克糖分");
        messageText.setText(builder);
    }

    private void setupScaleRuler(){
        // Reset to 1, so a newly chosen unit does not keep the amount picked for the previous one.
        count = 1;
        scaleRuler.setRange(1, 200f, 0f);
        scaleRuler.setValueChangeListener(new ScaleRulerView.ValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Float ruler values are truncated, so 12.7 becomes 12.
                count = (int) value;
                updateCountText();
            }
        });
    }

    /**
     * 初始化滑动面板
     */
    private void initWheelView(){
        List<String> data = new ArrayList<>();
        data.add("克"); data.add("把"); data.add("个"); data.add("份"); data.add("袋"); data.add("只");
        // 设置默认单位
        unit = data.get(0);
        // 更新显示数据
        updateCountText();
        wheelView.setData(data);
        wheelView.setOnChangLister(new HorizontalWheelView.OnChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                // The position indexes the same list passed to setData, so the two must stay in
                // the same order.
                unit = data.get(position);
                setupScaleRuler();
            }
        });
    }

    public void setupWindow(){
        Window window =getWindow();
        if (window == null) {
            return;
        }
        // requestFeature must run before any content is set. That is why onCreate calls
        // setupWindow before setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.ProtocolDialog;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // A transparent background leaves only the layout's own drawing visible at the bottom
        // edge.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setupWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_select_food_count);
        // Views must be found before the init helpers below run, because each of them writes to
        // these views.
        countText = findViewById(R.id.tvCount);
        messageText = findViewById(R.id.tvMessage);
        wheelView = findViewById(R.id.wheelView);
        scaleRuler = findViewById(R.id.scleCount);
        // 初始化显示数值
        updateCountText();
        // 初始化水平滑动控件
        initWheelView();
        // 初始化刻度尺
        setupScaleRuler();
        // 显示营养信息
        showNutritionInfo(286.0f, 61.9f);

        // clickListener is a field initialised at construction, so it is already set here even
        // though it is declared further down.
        findViewById(R.id.imgDelete).setOnClickListener(clickListener);
        findViewById(R.id.tvCancle).setOnClickListener(clickListener);
        findViewById(R.id.tvConfirm).setOnClickListener(clickListener);
    }

    /**
     * Every click ends in dismiss(), including one with an unlisted id, so the dialog closes after
     * each button whether or not a callback exists.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgDelete:
                    if (callback != null) {
                        callback.onDelete();
                    }
                    break;
                case R.id.tvCancle:
                    if (callback != null) {
                        callback.onCancel();
                    }
                    break;
                case R.id.tvConfirm:
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    break;
            }
            dismiss();
        }
    };
}
