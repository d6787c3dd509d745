/*
 * A card for the device's initialization period after binding, with a countdown until the readings
 * can be used. onResume calls refreshState, which compares the time since binding with the
 * initialization length (cloud setting or a 24-minute default) and shows either the waiting or the
 * finished state. While waiting, a one-second CountDownTimer updates the text, and an exact alarm
 * signals InitFinishedReceiver at the same moment. The timer's onFinish draws the finished state,
 * which opens the input screen once per instance. The button offers unbinding through a
 * confirmation dialog while initializing is true and opens the input screen otherwise; reload and
 * detaching stop the timer.
 */
package cn.com.pelberio.fragment.block;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.InputBsActivity;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.service.InitFinishedReceiver;

import app.ui.base.CommonParams;
import app.dialog.CommonDialog;
import app.ui.block.BlockLifecycle;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.sync.BluetoothScanner;
import app.user.NotificationHelper;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.BluetoothLogger;
import app.util.PelberioLog;
import app.util.NetworkUtil;
import app.util.ToastUtil;

import java.util.Locale;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

@SuppressWarnings("FieldCanBeLocal")
public class IndexInitDeviceBlock extends LinearLayout implements View.OnClickListener, BlockLifecycle, SkinCompatSupportable {

    private static final int MINUTE_MILLIS = 60 * 1000;

    /**
     * Only refreshState updates this, so it keeps its value after the countdown finishes until the
     * next resume.
     */
    private boolean initializing = true;
    private TextView titleText;
    private TextView contentText;
    private TextView buttonText;
    private CountDownTimer countDownTimer;
    private CommonDialog offDialog;
    private SkinCompatBackgroundHelper skinHelper;
    /**
     * Per-instance flag, so a newly created card can open the input screen again.
     */
    private boolean finishedInputOpened;

    public IndexInitDeviceBlock(Context context) {
        this(context, null);
    }

    public IndexInitDeviceBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexInitDeviceBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        initViews();
    }

    /**
     * The default is 24*60*1000 = 1,440,000 ms (24 minutes). A positive cloud init_time is in
     * seconds, so 1800 gives 1,800,000 ms.
     */
    private int getInitTime() {

        int initTime = 24 * 60 * 1000;
        if (SessionCache.getUserInfo() != null && SessionCache.getUserInfo().getCloud_control() != null
                && SessionCache.getUserInfo().getCloud_control().getInit_time() > 0) {
            initTime = SessionCache.getUserInfo().getCloud_control().getInit_time() * 1000;
            PelberioLog.printWarn("initTime", "getInitTime: " + initTime);
        }
        return initTime;
    }

    /**
     * Example: 754000 ms gives 12 minutes and 34 seconds, shown as "00: 12: 34". The leading "00:
     * " is fixed text, so 90 minutes shows as "00: 90: 00".
     */
    private static String formatCountdown(long millisUntilFinished) {
        int minutes = (int) (millisUntilFinished / MINUTE_MILLIS);
        int seconds = (int) (millisUntilFinished % MINUTE_MILLIS) / 1000;
        String timeText = "00: ";
        timeText = timeText + String.format(Locale.CHINA, "%02d", minutes)
                + ": " + String.format(Locale.CHINA, "%02d", seconds);
        return timeText;

    }

    /**
     * Hides the button and starts the countdown, which fills in the content text.
     */
    private void showInitWaiting() {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_init_wait);
        titleText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        titleText.setText(getContext().getString(R.string.main_index_device_init));
        titleText.setTextSize(16);
        contentText.setTextColor(getResources().getColor(R.color.color_16cca6));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.pelberio_17));
        buttonText.setVisibility(View.GONE);
        startCountdown();
    }

    /**
     * Reached from refreshState and from the countdown's onFinish.
     */
    private void showInitFinished() {
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_connect_normal);
        titleText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        titleText.setText(getContext().getString(R.string.main_index_device_init_finish));
        contentText.setTextColor(getResources().getColor(R.color.color_5f5f5f));
        contentText.setTextSize(12);
        contentText.setText(getContext().getString(R.string.main_index_device_init_finish_desc));
        buttonText.setText(getResources().getString(R.string.main_index_device_init_finish_btn));
        buttonText.setVisibility(View.VISIBLE);
        // This runs on every resume after the period has passed, so the input screen is opened
        // only the first time the finished state is drawn.
        if (!finishedInputOpened) {
            finishedInputOpened = true;
            Intent intentRight = new Intent(getContext(), InputBsActivity.class);
            intentRight.putExtra("from", 1);
            AppUtils2.startActivityIntent(getContext(), intentRight);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_monitor_init, this);
        setBackgroundResource(R.drawable.bg_white_shape_radius_10);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Top and bottom padding only; the content is centred horizontally by gravity.
        final int bottomPadding = (int) getResources().getDimension(R.dimen.pelberio_30);
        final int topPadding = (int) getResources().getDimension(R.dimen.pelberio_20);
        setPadding(0, topPadding, 0, bottomPadding);

        titleText = findViewById(R.id.title);
        contentText = findViewById(R.id.content);
        buttonText = findViewById(R.id.button);
        // Hidden until showInitFinished makes it visible.
        buttonText.setVisibility(View.GONE);
        buttonText.setOnClickListener(this);
    }

    /**
     * Returns with a toast when offline. Otherwise it sends a signed request with the current
     * device name. Only on success does it stop the countdown, delete the Bluetooth log, release
     * the scanner service and broadcast the disconnect action; errors use the observer's default
     * handling.
     */
    private void unbindDevice() {
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.common_network_error_toast));
            return;
        }
        CommonParams unbindDeviceReq = new SignedRequest();
        unbindDeviceReq.put("device_name", SessionCache.getDeviceName());
        RxHelper.subscribe(ApiClient.getApi().unbindDevice(unbindDeviceReq.getParams()), new BaseObserver<BaseModel>() {
            @Override
            public void showError(String msg) {
                super.showError(msg);
            }

            @Override
            public void onSuccess(BaseModel data) {
                //停止倒计时
                stopCountdown();
                //删除蓝牙日志文件
                BluetoothLogger.deleteLogFile(getContext());
                //释放服务
                BluetoothScanner.getInstance().releaseService();

                //发送断开广播
                final Intent broadcast = new Intent("com.pelberio.bluetooth.le.ACTION_GATT_DISCONNECTED");
                getContext().sendBroadcast(broadcast);
            }
        });
    }

    /**
     * 刷新初始化状态
     */
    private void refreshState() {
        // The bind time is stored in seconds. A timestamp of 0 keeps the waiting state. Example:
        // with the 24-minute default, a binding 10 minutes ago shows waiting with 14 minutes left.
        long bindTimestamp = SessionCache.getBindTimestamp() * 1000L;
        boolean initializing = true;
        if (bindTimestamp > 0 && (System.currentTimeMillis() - bindTimestamp) >= getInitTime()) {
            initializing = false;
        }
        this.initializing = initializing;
        if (initializing) {
            showInitWaiting();
        } else {
            showInitFinished();
        }
    }

    private void startCountdown() {
        // With a bind timestamp of 0 this is negative, so the method returns without setting the
        // text, the timer or the alarm.
        long timeLeft = getInitTime() - (System.currentTimeMillis() - SessionCache.getBindTimestamp() * 1000L);
        if (timeLeft <= 0) {
            return;
        }
        contentText.setText(formatCountdown(timeLeft));
        // The previous timer is cancelled so that repeated resumes do not leave several timers
        // updating the same text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                contentText.setText(formatCountdown(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                showInitFinished();
            }
        };
        countDownTimer.start();

        //初始化结束时通过闹钟广播通知
        AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        Intent initFinishedIntent = new Intent(getContext(), InitFinishedReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call replaces
        // the earlier alarm instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(getContext(), 0,
                initFinishedIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        int osSdkVer = Build.VERSION.SDK_INT;
        // API 23+ fires even in Doze idle, API 19–22 fires exactly, and older versions fire once
        // after timeLeft ms.
        if (osSdkVer >= 23) {
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeLeft, pi);

        } else if (osSdkVer >= 19) {//low API version
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeLeft, pi);
        } else {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeLeft, pi);
        }

        //通知
        String title = getResources().getString(R.string.notification_init_title);
        String content = getResources().getString(R.string.notification_init_content);
        NotificationHelper.getInstance().notifyConnectStatus(title, content);
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void reload() {
        stopCountdown();
    }


    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            // While initializing, the button asks for confirmation before unbinding. The dialog is
            // created once and reused, and is only shown when it is not already showing.
            if (initializing) {
                if (offDialog == null) {
                    offDialog = new CommonDialog(getContext(), new CommonDialog.Callback() {

                        @Override
                        public void onConfirm() {
                            unbindDevice();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                offDialog.setContent(getResources().getString(R.string.device_info_off_tip));
                if (!offDialog.isShowing()) {
                    offDialog.show();
                }
            } else {
                AppUtils2.startActivityClass(getContext(), InputBsActivity.class);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the timer so it does not keep updating views after the card leaves the window.
        super.onDetachedFromWindow();
        stopCountdown();
    }

    @Override
    public void onResume() {
        refreshState();
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resid);
        }
    }
}
