/*
 * A phone-number and verification-code input block: init inflates layout_custom_input into this
 * vertical layout, looks up its views and can restyle them in gray. A tap on the send text
 * validates the phone number, starts a 60-second countdown that disables the button, then requests
 * an SMS code through the signed API and reports the outcome in a toast. The countdown timer is
 * created lazily, reused on later sends and dropped when the view leaves the window. Callers read
 * the entered values through the getters.
 */
package cn.com.pelberio.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import app.util.AppUtils2;
import app.util.PhoneUtil;
import app.util.ToastUtil;

/**
 * 自定义输入控件
 */

public class CustomInputView extends LinearLayout implements View.OnClickListener {

    private static final int TYPE_DEFAULT = 0;

    private static final int TYPE_GRAY = 1;

    private EditText phoneEdit;

    private EditText codeEdit;

    private TextView sendCodeText;

    private CountDownTimer countDownTimer;

    private static final int TIMEOUT_MILLIS = 60000;

    public CustomInputView(Context context) {
        this(context, null);
    }

    public CustomInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        // Horizontal padding is 42dp on the left and 40dp on the right, converted to pixels for
        // the current density; top and bottom are 0.
        setPadding(AppUtils2.dpToPx(context, 42), 0, AppUtils2.dpToPx(context, 40), 0);
        LayoutInflater.from(context).inflate(R.layout.layout_custom_input, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomInputView);
        // Any value other than TYPE_GRAY keeps the icons and colors from the layout XML.
        int inputViewType = typedArray.getInteger(R.styleable.CustomInputView_inputViewType, TYPE_DEFAULT);
        typedArray.recycle();
        ImageView phoneImg = findViewById(R.id.phone_img);
        phoneEdit = findViewById(R.id.phone_edit);
        ImageView codeImg = findViewById(R.id.code_img);
        codeEdit = findViewById(R.id.code_edit);
        sendCodeText = findViewById(R.id.code_send_text);
        sendCodeText.setEnabled(true);
        sendCodeText.setOnClickListener(this);
        View phoneLine = findViewById(R.id.phone_layout_line);
        View codeLine = findViewById(R.id.code_layout_line);
        // TYPE_GRAY swaps the phone and lock icons for gray ones and recolors hints, text, both
        // divider lines and the send text, which gets a color state list so its color can vary
        // with its state.
        switch (inputViewType) {
            case TYPE_DEFAULT:
                break;
            case TYPE_GRAY:
                phoneImg.setImageResource(R.mipmap.ic_phone_gray);
                codeImg.setImageResource(R.mipmap.ic_lock_gray);
                int placeholderColor = getResources().getColor(R.color.color_8d92a3);
                phoneEdit.setHintTextColor(placeholderColor);
                codeEdit.setHintTextColor(placeholderColor);
                int textColor = getResources().getColor(R.color.color_22242a);
                phoneEdit.setTextColor(textColor);
                codeEdit.setTextColor(textColor);
                ColorStateList colorStateList = getResources().getColorStateList(R.color.send_code_selector2);
                sendCodeText.setTextColor(colorStateList);
                int lineColor = getResources().getColor(R.color.color_dddddd);
                phoneLine.setBackgroundColor(lineColor);
                codeLine.setBackgroundColor(lineColor);
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        String phone = phoneEdit.getText().toString();
        // Empty input and an invalid number are checked in that order, each showing its own toast
        // and returning before any timer or request starts.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.login_phone_number_empty));
            return;
        }
        if (!PhoneUtil.isValidPhone(phone)) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.login_phone_number_illegal));
            return;
        }
        // The countdown starts before the request is sent, so it runs whether or not the request
        // succeeds.
        startCountDown();
        CommonParams params = new SignedRequest();
        params.put("mobile", phone);
        RxHelper.subscribe(ApiClient.getApi().sendSms(params.getParams()), new BaseObserver<BaseModel>() {
            @Override
            public void showError(String error) {
                ToastUtil.showToast(getContext(), error);
            }

            @Override
            public void onSuccess(BaseModel data) {
                // Only code 100000 shows the success string; any other code shows the message from
                // the response.
                if (data.getCode() == 100000) {
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.login_verification_code_done));
                } else {
                    ToastUtil.showToast(getContext(), data.getMsg());
                }
            }
        });
    }

    private void startCountDown() {
        // The timer is built once and reused; calling start on it again restarts the 60 seconds
        // from the beginning.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(TIMEOUT_MILLIS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    sendCodeText.setEnabled(false);
                    // Remaining time is truncated to whole seconds, e.g. 59,999 ms left shows 59
                    // and 1,500 ms shows 1.
                    long second = millisUntilFinished / 1000;
                    sendCodeText.setText(getResources().getString(R.string.login_count_time, String.valueOf(second)));
                }

                @Override
                public void onFinish() {
                    // Re-enables the button and switches its text to the retry string once the 60
                    // seconds pass.
                    sendCodeText.setEnabled(true);
                    sendCodeText.setText(getResources().getString(R.string.login_verification_code_retry));
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_send_text:
                sendVerificationCode();
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops ticks from updating views that are no longer attached; setting it to
        // null makes the next send build a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public String getPhone() {
        // Returns null only when the phone field was not found in the inflated layout; otherwise
        // its text, which may be empty.
        if (phoneEdit != null) {
            return phoneEdit.getText().toString();
        }
        return null;
    }

    public String getVerificationCode() {
        // Same rule as getPhone, for the code field.
        if (codeEdit != null) {
            return codeEdit.getText().toString();
        }
        return null;
    }

    public EditText getPhoneEdit() {
        return phoneEdit;
    }

    public EditText getCodeEdit() {
        return codeEdit;
    }
}
