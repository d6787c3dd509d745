/*
 * Confirmation page shown after feedback is sent, a password is changed or blood sugar reminders
 * are set, chosen by the "successType" extra. initView sets the title and texts for that type and
 * starts a countdown. A Timer posts MESSAGE_TIMER every second to the handler, which decrements
 * secondsLeft on the main thread and, once it reaches zero, cancels the timer and leaves the page.
 * For type 1 it clears the stored user id and phone number and moves to the login screen. Back
 * presses only show a toast, so the countdown is the way off this page.
 */
package cn.com.pelberio.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.ApplicationCustom;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.main.activity.LoginActivity;
import cn.com.pelberio.main.activity.SetNewPasswordActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置成功页面（意见反馈、修改密码、修改是否提醒等等）
 */
public class SettingSuccessActivity extends BaseActivity {
    // 设置成功类型（0：意见反馈界面；1：修改密码；2：血糖提醒设置）
    private int successType;

    /**
     * The timer ticks once a second, and secondsLeft counts the ticks left before leaving this page.
     */
    private Timer timer;
    private final int MESSAGE_TIMER = 33;
    private int secondsLeft;

    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        Log.i(SettingSuccessActivity.class.getSimpleName(), "打开设置成功页面");
        setContentView(R.layout.activity_setting_success);
        // 判断跳转过来的页面
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when the key is missing, and without any extras the field keeps its
            // default of 0, so both cases take the feedback path.
            successType = getIntent().getExtras().getInt("successType");
        }
    }

    @Override
    public void initView() {
        TextView successTextView = (TextView) findViewById(R.id.successTextView);
        TextView autoJumpToSettingsTextView = (TextView) findViewById(R.id.autoJumpToSettingsTextView);
        // Any value other than 0, 1 or 2 sets no title or text, and when the countdown ends the
        // handler's switch has no case for it.
        switch (successType) {
            case 0:
                setTitle("意见反馈成功");
                successTextView.setText("发送成功");
                break;
            case 1:
                setTitle("修改密码成功");
                successTextView.setText("修改密码成功");
                autoJumpToSettingsTextView.setText("(自动跳转到登录页)");
                break;
            case 2:
                setTitle("设置高低血糖提醒成功");
                successTextView.setText("设置高低血糖提醒成功");
                autoJumpToSettingsTextView.setText("(自动跳转到我的选项卡)");
                break;
        }
        waitAMoment();
    }

    /**
     * The counter is reset only when a new Timer is created, together with it.
     */
    public void waitAMoment() {
        if (timer == null) {
            timer = new Timer();
            secondsLeft = 3;// 3秒后
        }
        final TimerTask timerTask = new TimerTask() {  
            @Override
            public void run() {  
                // TimerTask runs on the Timer's own thread, so it only posts a message. The
                // handler does the counting and navigation on the main thread.
                Message message = new Message();
                message.what = MESSAGE_TIMER;
                handler.sendMessage(message);  
            }  
        };
        // The first tick comes after one second and then one every second. With secondsLeft at 3,
        // the ticks at 1, 2 and 3 seconds bring it to 2, 1 and 0, and the tick at 4 seconds finds
        // 0 and leaves the page.
        timer.schedule(timerTask, 1000, 1000);
    }

    // Handler回调处理
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            switch(msg.what) {  
            case MESSAGE_TIMER:  
                if (secondsLeft > 0) {
                    secondsLeft -= 1;
                } else {
                    if (timer != null) {
                        // Cancelling stops further ticks. Nulling the field lets a later
                        // waitAMoment create a fresh timer.
                        timer.cancel();
                        timer = null;
                    }

                    Intent intent;
                    switch (successType) {
                        case 0:
                        case 2:
                            finish();
                            break;
                        case 1:
                            // If a removal throws, the error is logged and the break inside the
                            // catch skips the jump to login.
                            try {
                                // 清空当前用户信息在手机中保存的SharedPreferences值(phoneNum)
                                SharedPreferencesUtils.remove(SettingSuccessActivity.this, "userId");
                                SharedPreferencesUtils.remove(SettingSuccessActivity.this, "phoneNum");
                            } catch (Exception e) {
                                Log4jUtils.error(SetNewPasswordActivity.class
                                        .getSimpleName(), "错误详情："
                                                + e.getMessage());
                                break;
                            }

                            intent = new Intent(SettingSuccessActivity.this, LoginActivity.class);
                            startActivity(intent);
                            // 修改密码成功直接跳转到登录页面，并且清空掉所有的Activity
                            ApplicationCustom.getInstance().finishAllExceptLogin();
                            break;
                    }
                }
                break;  
            }  
        }  
    };

    /**
     * Back does not close this page. It only reminds the user that the page will move on by
     * itself.
     */
    @Override
    public void onKeyBack() {
        Toast.makeText(context, "页面会自动跳转", Toast.LENGTH_SHORT).show();
    }
}
