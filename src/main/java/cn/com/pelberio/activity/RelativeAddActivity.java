package cn.com.pelberio.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.util.PhoneUtil;
import app.util.ToastUtil;

public class RelativeAddActivity extends BaseBarActivity {

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView codeButton;

    private CountDownTimer countDownTimer;
    private static final int countdownMillis = 60 * 1000;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.relative_title));
        setRightText(getString(R.string.common_save));

        nameEdit = findViewById(R.id.name_edit);
        phoneEdit = findViewById(R.id.phone_edit);
        codeEdit = findViewById(R.id.verfication_code_edit);
        codeButton = findViewById(R.id.verfication_code_btn);
        codeButton.setOnClickListener(this);
    }

    /**
     * The timer is built once and restarted on later requests; it counts down 60 seconds in
     * one-second ticks.
     */
    private void startCountdown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Keeps the button disabled while counting, so another code cannot be
                    // requested until onFinish re-enables it.
                    codeButton.setEnabled(false);
                    // Integer division drops the fraction, e.g. 59400 ms shows as 59.
                    String time = String.valueOf(millisUntilFinished / 1000);
                    codeButton.setText(getResources().getString(R.string.login_count_time, time));
                }

                @Override
                public void onFinish() {
                    codeButton.setEnabled(true);
                    codeButton.setText(getResources().getString(R.string.login_verification_code_retry));
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onMenuClick(View view) {
        super.onMenuClick(view);
        // A name that is empty after trimming blocks saving with a toast.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtil.showToast(this, R.string.relative_add_empty);
            return;
        }
        String code = codeEdit.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relative_add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verfication_code_btn:
                sendVerificationCode();
                break;
        }
    }

    /**
     * The number must be non-empty and pass PhoneUtil.isValidPhone before any request is sent.
     */
    private void sendVerificationCode() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, getResources().getString(R.string.login_phone_number_empty));
            return;
        }
        if (!PhoneUtil.isValidPhone(phone)) {
            ToastUtil.showToast(this, getResources().getString(R.string.login_phone_number_illegal));
            return;
        }
        // The countdown starts before the request goes out, so it runs whether or not the request
        // succeeds.
        startCountdown();
        CommonParams params = new SignedRequest();
        params.put("mobile", phone);
        RxHelper.subscribe(ApiClient.getApi().sendSms(params.getParams()), new BaseObserver<BaseModel>() {
            @Override
            public void showError(String error) {
                ToastUtil.showToast(RelativeAddActivity.this, error);
            }

            @Override
            public void onSuccess(BaseModel result) {
                ToastUtil.showToast(RelativeAddActivity.this, getResources().getString(R.string.login_verification_code_done));
            }
        });
    }
}
