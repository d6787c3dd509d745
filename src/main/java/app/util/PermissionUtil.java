/*
 * Checks and requests Android runtime permissions, grouped into location, phone state, storage and
 * camera sets. The has methods all go through one ContextCompat check that treats a null context
 * as not granted. The request methods hand a fixed permission array and the caller's request code
 * to the system, whose answer comes back through the activity's or fragment's
 * onRequestPermissionsResult with that same code.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

/**
 * 用于申请权限的工具类
 */
public class PermissionUtil {

  /**
   * 获取定位权限的列表
   */
  private static final String[] LOCATION_PERMISSIONS = new String[] {
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION,
  };

  /**
   * 获取电话权限
   */
  private static final String[] PHONE_STATE_PERMISSIONS = new String[] {
      Manifest.permission.READ_PHONE_STATE,
  };

  /**
   * 获取存储权限的列表
   */
  private static final String[] STORAGE_PERMISSIONS = new String[] {
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_PHONE_STATE,
  };


  private static final String[] CAMERA_PERMISSIONS = new String[] {
      Manifest.permission.CAMERA,
  };

  /**
   * 判断是否拥有某个权限
   */
  private static boolean hasPermission(Context context, String permission) {
    // A null context reports false instead of throwing, so every has method returns false for it.
    if (context == null) {
      return false;
    }
    int result = androidx.core.content.ContextCompat.checkSelfPermission(context,permission);
    return result == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * 是否拥有拍照和摄像权限
   */
  public static boolean hasCameraPermission(Context context){
    return hasPermission(context, Manifest.permission.CAMERA);
  }

  /**
   * 判断是否拥有存储权限
   */
  public static boolean hasStoragePermission(Context context) {
    // True when any one of the three is granted, so holding only READ_PHONE_STATE already counts
    // as having storage permission.
    return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
        hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) || hasPermission(context, Manifest.permission.READ_PHONE_STATE);
  }

  /**
   *是否拥有定位权限
   */
  public static boolean hasLocationPermission(Context context) {
    // Either fine or coarse location is enough for true.
    return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
  }

  /**
   * 判断是否拥有电话权限
   */
  public static boolean hasPhoneStatePermission(Context context) {
    return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
  }

  /**
   * 申请定位权限
   *
   * @param activity    申请权限的activity
   * @param requestCode 申请权限的请求码
   */
  public static void requestLocationPermissions(Activity activity, int requestCode) {
    // Unlike the fragment overload, this makes no null or state check, so the activity must be
    // non-null.
    ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, requestCode);
  }

  /**
   * 申请定位权限
   * @param fragment Fragment
   * @param requestCode int
   */
  public static void requestLocationPermissions(Fragment fragment, int requestCode) {
    // A fragment that is null or not attached to an activity is skipped silently, so no request is
    // made and no result callback arrives.
    if (fragment != null && fragment.isAdded()) {
      fragment.requestPermissions(LOCATION_PERMISSIONS, requestCode);
    }
  }


  /**
   * 申请电话状态权限
   *
   * @param activity    申请权限的activity
   * @param requestCode 申请权限的请求码
   */
  public static void requestPhoneStatePermission(Activity activity, int requestCode) {
    ActivityCompat.requestPermissions(activity, PHONE_STATE_PERMISSIONS, requestCode);
  }


  /**
   * 申请电话状态权限
   * @param fragment Fragment
   * @param requestCode int
   */
  public static void requestPhoneStatePermission(Fragment fragment, int requestCode) {
    // Same guard as the location overload: a null or detached fragment means nothing is requested.
    if (fragment != null && fragment.isAdded()) {
      fragment.requestPermissions(PHONE_STATE_PERMISSIONS, requestCode);
    }
  }


  /**
   * 申请打开摄像机的权限
   * @param activity  申请权限的activity
   * @param requestCode 申请权限的请求码
   */
  public static void requestCameraPermission(Activity activity ,int requestCode){
    ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, requestCode);
  }



  /**
   * 申请存储权限
   *
   * @param activity    申请权限的activity
   * @param requestCode 申请权限的请求码
   */
  public static void requestStoragePermissions(Activity activity, int requestCode) {
    // STORAGE_PERMISSIONS also includes READ_PHONE_STATE, so this request prompts for phone state
    // together with storage.
    ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, requestCode);
  }

  /**
   * 是否应该显示要求获取定位权限的说明
   */
  public static boolean shouldShowLocationRationale(Activity activity) {
    // Only ACCESS_FINE_LOCATION is consulted, although the location request asks for coarse
    // location as well.
    return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
  }


}
