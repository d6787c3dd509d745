/*
 * Static helpers used across the app: dp/px conversion, MD5 hex digests, one-decimal formatting
 * and rounding, launcher shortcut setup, version caching, media path choice, multipart file keys,
 * and activity starts guarded by a 300 ms double-click filter. The only shared state is
 * lastClickTime, which isFastClick reads and updates. startActivityIntent and startActivityClass
 * each call isFastClick first, so a start less than 300 ms after the last accepted click or start
 * is refused. md5Hex builds on the private md5 and toHexPadded, and DeviceIdUtils in this document
 * uses it to hash its generated id.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;
import cn.com.pelberio.activity.AddFoodActivity;
import cn.com.pelberio.activity.AddMedicineActivity;
import cn.com.pelberio.activity.AddSportActivity;
import cn.com.pelberio.activity.DeviceDetailActivity;

import com.luck.picture.lib.entity.LocalMedia;

import app.user.SessionCache;

import java.io.File;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class AppUtils2 {

    /**
     * Time in milliseconds of the last accepted click, shared by every caller in the process. It
     * starts at 0, so the first isFastClick call always passes, and rejected clicks leave it
     * unchanged.
     */
    private static long lastClickTime;

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the 16-byte MD5 digest, or null when the runtime has no MD5 provider; md5Hex turns
     * that null into an empty result.
     */
    private static byte[] md5(byte[] input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (md != null) {
            md.update(input);
            return md.digest();
        } else {
            return null;
        }
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way as dpToPx: 28 px at density 2.75 is 10.18 + 0.5, which the cast
        // truncates to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**    创建快捷方式    */
    public static void createShortcuts(Activity activity) {
        if (activity == null) {
            return;
        }
        //动态shortcuts
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);

            Intent foodIntent = new Intent(activity, AddFoodActivity.class).setAction(Intent.ACTION_VIEW);
            // Each shortcut needs its own id within the app; here each id equals its label.
            ShortcutInfo foodInfo = new ShortcutInfo.Builder(activity, "添加饮食")
                    .setShortLabel("添加饮食")
                    .setLongLabel("添加饮食")
                    .setIcon(Icon.createWithResource(activity, R.mipmap.ic_food_shortcut))
                    .setIntent(foodIntent)
                    .build();

            shortcutManager.setDynamicShortcuts(Collections.singletonList(foodInfo));

            Intent sportIntent = new Intent(activity, AddSportActivity.class).setAction(Intent.ACTION_VIEW);
            ShortcutInfo sportInfo = new ShortcutInfo.Builder(activity, "添加运动")
                    .setShortLabel("添加运动")
                    .setLongLabel("添加运动")
                    .setIcon(Icon.createWithResource(activity, R.mipmap.ic_sport_shortcut))
                    .setIntent(sportIntent)
                    .build();


            Intent medicineIntent = new Intent(activity, AddMedicineActivity.class).setAction(Intent.ACTION_VIEW);
            ShortcutInfo medicineInfo = new ShortcutInfo.Builder(activity, "添加用药")
                    .setShortLabel("添加用药")
                    .setLongLabel("添加用药")
                    .setIcon(Icon.createWithResource(activity, R.mipmap.ic_medicine_shortcut))
                    .setIntent(medicineIntent)
                    .build();

            List<ShortcutInfo> list = new ArrayList<>();
            list.add(foodInfo);
            list.add(sportInfo);
            list.add(medicineInfo);
            // setDynamicShortcuts replaces the whole dynamic set, so the food-only list set above
            // is overwritten. The three shortcuts then remain in food, sport, medicine order.
            shortcutManager.setDynamicShortcuts(list);
        }
    }

    /**
     * 缓存一个当前版本号，在版本发生变化时更新
     */
    public static void syncVersionCode(Context mContext) {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            // The cache is written only when the installed versionCode differs from it: cached 12
            // and installed 13 stores 13. A lookup failure leaves the cache as it was.
            if (versionCode != SessionCache.getAppVersion()) {
                SessionCache.setAppVersion(versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Helper method for md5Hex()
     *
     * @param b         byte
     * @param minlength int
     * @return hex output
     */
    private static String toHexPadded(byte b, int minlength) {
        // b & 0xFF turns a negative byte into 0..255, so (byte) 0xF0 prints as f0 rather than a
        // sign-extended value. With minlength 2, as md5Hex passes, a one-digit value gets one
        // leading zero: a becomes 0a.
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() < minlength) {
            for (int i = 0; i < minlength - hex.length(); i++) {
                hex = '0' + hex;
            }
        }
        return hex;
    }

    /**
     * 清除动态快捷方式
     */
    public static void clearShortcuts(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
            // An empty list removes every dynamic shortcut that createShortcuts set. Below API 25
            // nothing is done, matching createShortcuts.
            shortcutManager.setDynamicShortcuts(new ArrayList<>());
        }
    }

    public static String formatDecimal(double d) {
        // Pattern 0.0 always prints exactly one fraction digit and at least one integer digit. It
        // uses DecimalFormat's default half-even rounding and the default locale's decimal
        // separator: 3.0 gives 3.0 and 0.26 gives 0.3.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(d);
    }

    public static boolean isNightMode(Context context) {
        // uiMode packs several fields; the mask isolates the night bits, so only an explicit
        // night-yes value returns true and an undefined mode counts as day.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static String md5Hex(String input) {
        // getBytes uses the platform default charset. The digest is 16 bytes, so a successful
        // result is 32 lowercase hex characters. If md5 returned null, the empty array makes the
        // result an empty string.
        byte[] transformed = md5(input.getBytes());
        if (transformed == null) transformed = new byte[] {};
        String result = "";
        for (byte anEncoded : transformed) {
            result += toHexPadded(anEncoded, 2);
        }
        return result.toLowerCase();
    }

    public static String getMediaPath(LocalMedia media) {
        String compressPath = "";
        // A non-empty compressed path is preferred, then the Android Q path. A null media or a
        // null fallback path both yield an empty string, never null.
        if (media != null && !TextUtils.isEmpty(media.getCompressPath())) {
            compressPath = media.getCompressPath();
        }
        if (media != null && TextUtils.isEmpty(compressPath)) {
            compressPath = media.getAndroidQToPath();
        }
        if (compressPath == null) {
            compressPath = "";
        }
        return compressPath;
    }

    /**
     * Puts a file into a multipart map as a files[] part: the key closes the part name and adds
     * a filename attribute, e.g. name="files[]"; filename="a.jpg". A file whose name is already
     * there gets a numbered file name ("1_a.jpg"), so each keeps its own map entry.
     */
    public static void putFilePart(Map<String, RequestBody> parts, File file, RequestBody body) {
        String key = "files[]\"; filename=\"" + file.getName();
        for (int n = 1; parts.containsKey(key); n++) {
            // The numbered key is rebuilt from the plain file name each time, so a third a.jpg
            // becomes 2_a.jpg, not 1_1_a.jpg.
            key = "files[]\"; filename=\"" + n + "_" + file.getName();
        }
        parts.put(key, body);
    }

    /**
     * 保留1位小数
     */
    public static float round1Decimal(float value) {
        if (value == 0) {
            return value;
        }
        try {
            // new BigDecimal(float) works on the exact binary value, so halves a float cannot hold
            // exactly may round either way: 2.25f is exact and gives 2.3, while 0.15f is slightly
            // above 0.15 and gives 0.2. NaN or infinity makes the constructor throw, and the catch
            // returns the input unchanged.
            value = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        // Within 300 ms of the last accepted click the call counts as fast and lastClickTime is
        // not moved. For example, a click accepted at 1000 makes 1200 rejected and 1350 accepted.
        if (timeDiff < 300) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**      通过意图跳转     */
    public static boolean startActivityIntent(Context context, Intent intent) {
        // A rejected fast click returns false without starting anything, the same value as a
        // failed start.
        if (AppUtils2.isFastClick()) {
            return false;
        }
        boolean succ = false;
        // Exceptions from startActivity, such as ActivityNotFoundException, are swallowed and
        // become a false result.
        try {
            // FLAG_ACTIVITY_NEW_TASK is added only for non-activity contexts, keeping any flags
            // the caller put on the intent.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            succ = true;
        } catch (Exception ignore) {
        }

        return succ;
    }

    /**    通过class跳转    */
    public static boolean startActivityClass(Context context, final Class<?> cls) {
        if (AppUtils2.isFastClick()) {
            return false;
        }
        boolean succ = false;
        try {
            // Unlike startActivityIntent, this adds no FLAG_ACTIVITY_NEW_TASK, and the intent
            // carries only the target class.
            Intent intent = new Intent(context, cls);
            context.startActivity(intent);
            succ = true;
        } catch (Exception ignore) {
        }

        return succ;
    }

    /**    当前安装的版本名，取不到时为空串    */
    public static String getAppVersion() {
        // Uses the application instance, so callers need not pass a context.
        Context context = PelberioApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**    已有设备时跳转设备详情，否则提示未连接设备    */
    public static void openDeviceDetail(Context mContext) {
        // A device entity without an address counts as not connected. The start goes through
        // startActivityClass, so a tap within 300 ms of the last accepted one neither opens the
        // screen nor shows the toast.
        if (SessionCache.getDeviceEntity() != null && SessionCache.getDeviceEntity().getDeviceAddress() != null) {
            startActivityClass(mContext, DeviceDetailActivity.class);
        } else {
            ToastUtil.showToast(mContext, mContext.getString(R.string.unconnet_device_null));
        }
    }
}
