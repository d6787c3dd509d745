/*
 * Base for the app's activities, setting shared window and UI behaviour. On create it makes the
 * navigation bar transparent and fixes the font scale. On each resume it switches the skin to
 * follow system dark mode and then colours the bars. It hides the keyboard on taps outside a
 * focused text field and manages one loading dialog. It also runs the location flow:
 * checkLocationPermission makes sure a location provider is on, then asks for the permission. A
 * denial with no rationale, or a return from app settings still without permission, opens a dialog
 * leading to app settings.
 */
package app.ui.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.CommonDialog;
import app.dialog.LoadingDialog;
import app.user.SessionCache;
import app.util.BluetoothLogger;
import app.util.PermissionUtil;

import cn.com.pelberio.R;

import com.gyf.immersionbar.ImmersionBar;

import skin.support.SkinCompatManager;

import java.lang.ref.WeakReference;

/**
 * onClick is implemented empty so subclasses can pass this activity as a listener and override it.
 */
public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and null before that; the location-service dialog and the skin
     * callbacks use it.
     */
    public Context context;
    private LoadingDialog loadingDialog;
    /**
     * The request code for permission requests; 0 is used separately for the return from app
     * settings.
     */
    private final int LOCATION_PERMISSION_REQUEST = 1122;
    /**
     * A single field holds both the permission-settings and the location-service prompts; each
     * show method dismisses the previous dialog first.
     */
    private CommonDialog locationDialog;

    /**
     * Counts night skin load failures for this activity's lifetime; it is never reset, so retries
     * stop for good after the fourth failure.
     */
    private int denyCount = 0;

    /**
     * Confirm opens this app's details page with request code 0, so onActivityResult checks again
     * on return and reopens this dialog while permission is still missing. The key listener
     * consumes every key, so back cannot close it.
     */
    private void showPermissionSettingsDialog() {
        if (locationDialog != null) {
            locationDialog.dismiss();
            locationDialog = null;
        }
        locationDialog = new CommonDialog(this, new CommonDialog.Callback() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 0);
            }

            @Override
            public void cancel() {

            }
        });
        locationDialog.setContent(getString(R.string.common_location_tip));
        locationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 屏蔽返回键
                return true;
            }
        });
        locationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        if (!locationDialog.isShowing()) locationDialog.show();
    }

    /**
     * Loads the night skin or restores the default theme to match the system setting. The new
     * state is written to SessionCache before the skin load reports back, so initStatusBar, which
     * runs right after in onResume, already picks the matching bar colours.
     */
    private void applyNightMode() {
        try {
            boolean isSystemDarkMode = isSystemNightMode();
            // Returns early when the system mode equals isLateAppNightStatus(), so a resume with no
            // change reapplies nothing.
            if (isSystemDarkMode == SessionCache.isLateAppNightStatus()) return;//状态未变化时不处理

            SessionCache.setLateAppNightStatus(isSystemDarkMode);
            if (isSystemDarkMode) {
                //暗黑模式下
                SkinCompatManager.getInstance().loadSkin("night.skin", new SkinCompatManager.SkinLoaderListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        BluetoothLogger.logEntry(context, "暗黑模式成功");
                        Log.i("暗黑模式", "暗黑模式成功");
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        Log.i("暗黑模式", "暗黑模式失败，失败原因：" + errMsg);
                        // Trace: failures 1, 2 and 3 each flip the state and retry. The fourth
                        // makes denyCount 4 and returns before flipping, so the cached state stays
                        // dark.
                        denyCount++;
                        BluetoothLogger.logEntry(context, "暗黑模式失败" + errMsg);
                        //最多尝试3次
                        if (denyCount > 3) return;
                        //表示暗黑模式失败，状态恢复
                        SessionCache.setLateAppNightStatus(!SessionCache.isLateAppNightStatus());
                        // The stored state is inverted through setLateAppNightStatus before this
                        // recursive retry re-runs the comparison above.
                        applyNightMode();
                    }
                }, 0);
            } else {
                // Restoring the default theme has no callback, so light mode has no retry path.
                SkinCompatManager.getInstance().restoreDefaultTheme();
            }

            Log.i("暗黑模式", "修改了APP暗黑模式，暗黑模式的状态是：" + isSystemDarkMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forces fontScale to 1 and scaledDensity to equal density, so text sizes ignore the system
     * font-size setting; e.g. with density 3, scaledDensity becomes 3 whatever the user chose.
     * Runs at the end of this class's onCreate.
     */
    private void resetFontScale() {
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = (float) 1;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * Empty hook that WeakActivityHandler calls for each message while the activity is alive;
     * subclasses override it to handle messages.
     */
    public void handleMessageInternal(Message msg) {
    }

    /**
     * 定位设置没有开启提示
     */
    private void showLocationServiceDialog() {
        if (locationDialog != null) {
            locationDialog.dismiss();
            locationDialog = null;
        }

        // Uses the context field, so this dialog needs onCreate to have run first.
        locationDialog = new CommonDialog(context, new CommonDialog.Callback() {
            @Override
            public void onConfirm() {
                // Opened with plain startActivity, so no result comes back and nothing here
                // rechecks when the user returns.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        });

        locationDialog.setContent(getString(R.string.common_location_service));
        locationDialog.show();
    }

    /**
     * One dialog is built and reused; nothing is shown while the activity is finishing, so no
     * dialog opens over a closing window.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * The reference is dropped after dismissing, so the next showLoading builds a new dialog.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 隐藏键盘
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, and the event still goes to super, so the tapped view
        // receives the touch after the keyboard hides.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view != null && isOutsideEditText(view, event)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @NonNull
    @Override
    public androidx.appcompat.app.AppCompatDelegate getDelegate() {
        // Hands AppCompat the skin library's delegate in place of the default one.
        return androidx.appcompat.app.SkinAppCompatDelegateImpl.get(this, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 marks the return from the app details page opened by the permission-settings
        // dialog.
        if (requestCode == 0) {
            if (!PermissionUtil.hasLocationPermission(this)) showPermissionSettingsDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Lollipop and later get a transparent navigation bar colour; KitKat gets the translucent
        // navigation flag; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        context = this;
        resetFontScale();
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before super.onDestroy, so its window is not left open
        // after the activity is gone.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed but its reference is kept, so checkLocationPermission then sees
        // a dialog that exists but is not showing.
        if (locationDialog != null) locationDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                // No rationale after a denial means the system will not ask again, so only app
                // settings can grant it. Otherwise the permission is asked again with code 0, and
                // this method does not act on that result.
                if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showPermissionSettingsDialog();
                } else {
                    PermissionUtil.requestLocationPermissions(this, 0); // 无权限时再次申请
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The skin must be applied first, because initStatusBar reads the night state that
        // applyNightMode stores.
        applyNightMode();
        initStatusBar();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 当前系统是否为夜间（暗黑）模式
     *
     * @return true：暗黑模式，即用户选择了系统的暗黑主题；false：日间模式，即用户选择了系统的浅色主题
     */
    public boolean isSystemNightMode() {
        // Masking uiMode keeps only the night bits; undefined counts as day, the same as NIGHT_NO.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            return true;
        }
        return false;
    }

    public void showKeyboardAtView(final View focusView) {
        if (focusView == null) return;
        // The request runs 300 ms later on the view's queue. Any failure getting or using the
        // input manager is ignored.
        focusView.postDelayed(new Runnable() {
            @Override
            public void run() {
                focusView.requestFocus();
                try {
                    InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
                } catch (Throwable e) {
                }
            }
        }, 300);
    }

    public void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            try {
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 设置状态栏
     */
    public void initStatusBar() {
        // Colours come from the cached night state rather than the system setting, so they match
        // the skin applyNightMode last chose.
        int bgColor = SessionCache.isLateAppNightStatus() ? R.color.bg_status_bar_black : R.color.bg_status_bar;
        int navigationBarColor = SessionCache.isLateAppNightStatus() ? R.color.bg_navigationBarColor_black : R.color.bg_navigationBarColor;
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .fitsSystemWindows(true)
                .statusBarColor(bgColor)
                .navigationBarColor(navigationBarColor)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * 触摸点是否落在输入框之外
     */
    public boolean isOutsideEditText(View v, MotionEvent event) {
        boolean ret = false;
        // Only a focused EditText counts; any other focused view returns false, so the keyboard
        // stays as it is.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    right = left + v.getWidth(),
                    bottom = top + v.getHeight();

            // Bounds are strict, so the edge counts as outside; e.g. with left 100 and width 200,
            // x of 100 or 300 hides the keyboard, and 101 does not.
            if (!(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * With both GPS and network providers off, only the service dialog is shown and no permission
     * is requested. While a location dialog exists, the request is made only when it is not
     * showing, so the system prompt never covers it.
     */
    public void checkLocationPermission() {
        final LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!gps && !network) {
            showLocationServiceDialog();  //定位设置没有开启提示
        } else if (this.locationDialog != null) {
            if (!PermissionUtil.hasLocationPermission(this) && !locationDialog.isShowing()) {
                PermissionUtil.requestLocationPermissions(this, LOCATION_PERMISSION_REQUEST);
            }
        } else {
            if (!PermissionUtil.hasLocationPermission(this)) {
                PermissionUtil.requestLocationPermissions(this, LOCATION_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive. Messages are dropped once
     * the activity is collected or finishing; otherwise they go to handleMessageInternal. The
     * no-argument Handler constructor binds to the looper of the thread that creates it.
     */
    public static final class WeakActivityHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        public WeakActivityHandler(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            activityRef.get().handleMessageInternal(msg);
        }

    }


}
