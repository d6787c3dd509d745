/*
 * Checks a single runtime permission and asks for it when missing, working through the Activity
 * given at construction. The result of a request arrives later in that Activity's
 * onRequestPermissionsResult with the request code passed in.
 */
package cn.com.pelberio.core.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 类描述：运行时权限检查/申请
 */
public class PermissionHelper {

    private Activity mActivity;

    public PermissionHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 判断是否已有该权限(6.0以下安装时即授予)
     */
    public boolean checkPermission(String permission) {
        // Below Android 6.0 permissions are granted at install time, so the check always passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // checkSelfPermission only exists from Android 6.0 on, which the early return above
        // guards.
        return mActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 没有该权限时申请，结果回调到activity的onRequestPermissionsResult
     */
    public void permissionsCheck(String permission, int requestCode) {
        // A request is made only when the permission is missing, so no callback arrives if it was
        // already granted.
        if (!checkPermission(permission)) {
            mActivity.requestPermissions(new String[]{permission}, requestCode);
        }
    }
}
