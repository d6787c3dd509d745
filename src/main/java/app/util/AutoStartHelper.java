/*
 * Opens the system screens where a user can let this app start on its own and run without battery
 * limits. openAutoStartSettings checks Build.BRAND in a fixed order and, for a matching brand,
 * either starts a named settings activity or launches a vendor package through its launch intent.
 * A brand that matches none of the checks gets the standard app-details screen instead. On API 23
 * and up, ensureBatteryWhitelist asks PowerManager whether the app is already exempt and opens the
 * exemption request only when it is not. One shared instance holds the Activity from setActivity
 * and starts every screen from it, so setActivity has to be called first.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public class AutoStartHelper {

    /**
     * Created on the first getInstance call, without locking.
     */
    private static AutoStartHelper instance;

    /**
     * Holds whatever setActivity last stored. The brand paths use it with no null check, while the
     * generic screen and the battery methods return early when it is null.
     */
    private Activity activity;

    private AutoStartHelper () {

    }

    public static AutoStartHelper getInstance () {
        if (instance == null) {
            instance = new AutoStartHelper();
        }
        return instance;
    }

    /**
     * Handle Huawei specific auto start management.
     */

    private void openHuaweiSettings() {
        // If starting the first activity throws, such as ActivityNotFoundException when the class
        // is absent, the second class in the same package is tried. An exception from that second
        // try reaches the caller.
        try {
            startComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            startComponent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }
    }


    private void openLetvSettings() {
        startComponent("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
    }

    private void openMeizuSettings() {
        launchApp("com.meizu.safe");
    }

    private void openOppoSettings() {
        try {

            // The packages are tried in order, and the next one is used only when the previous
            // launch throws. A throw from the last package propagates to the caller.
            launchApp("com.coloros.phonemanager");
        } catch (Exception e1) {
            try {
                launchApp("com.oppo.safe");
            } catch (Exception e2) {
                try {
                    launchApp("com.coloros.oppoguardelf");
                } catch (Exception e3) {
                    launchApp("com.coloros.safecenter");
                }

            }
        }
    }

    /**
     * Handle Samsung specific auto start management.
     */
    private void openSamsungSettings() {
        try {
            // The second package is tried only when launching the first one throws.
            launchApp("com.samsung.android.sm_cn");
        } catch (final Exception e) {
            launchApp("com.samsung.android.sm");
        }
    }

    /**
     * Handle Smartisan specific auto start management.
     */
    private void openSmartisanSettings() {
        launchApp("com.smartisanos.security");
    }


    /**
     * Handle Vivo specific auto start management.
     */

    private void openVivoSettings() {
        launchApp("com.iqoo.secure");
    }


    /**
     * Handle Xiaomi specific auto start management.
     */


    private void openXiaomiSettings() {
        startComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    /**
     * A null brand counts as no match. Two brand names lead to this branch, and both are compared
     * without regard to case.
     */
    private boolean isHuawei() {
        if(Build.BRAND==null){
            return false;
        }
        return Build.BRAND.equalsIgnoreCase("huawei") || Build.BRAND.equalsIgnoreCase("honor");
    }

    /**
     * Detect whether or not specific manufacturer.
     */

    private static boolean isLetv() {
        // Every is* check returns false for a null BRAND, so such a device falls through to the
        // generic app-details branch.
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("letv");
    }

    private static boolean isMeizu() {
        return Build.BRAND != null && Build.BRAND.equalsIgnoreCase("meizu");
    }

    private static boolean isOppo() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("oppo");
    }

    private static boolean isSamsung() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("samsung");
    }

    private static boolean isSmartisan() {
        return Build.BRAND != null && Build.BRAND.equalsIgnoreCase("smartisan");
    }

    private static boolean isVivo() {
        return Build.BRAND != null && Build.BRAND.equalsIgnoreCase("vivo");
    }

    private static boolean isXiaomi() {
        return Build.BRAND != null && Build.BRAND.equalsIgnoreCase("xiaomi");
    }

    /**
     * Launch manufacturer specific application.
     */

    private void launchApp(@NonNull String componentPackage) {
        // PackageManager resolves the package's launcher entry point. Which screen then opens
        // inside that package is decided by the package itself.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(componentPackage);
        activity.startActivity(intent);
    }

    /**
     * Launch manufacturer specific activity.
     */
    private void startComponent(@NonNull String componentPackage, @NonNull String componentClass) {
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(componentPackage, componentClass));
        // FLAG_ACTIVITY_NEW_TASK starts the target in a task of its own rather than on top of this
        // app's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * The branches are checked in order and the first matching brand wins. Only the final branch,
     * for unmatched brands, guards against a null activity.
     */
    public void openAutoStartSettings() {
        if (isHuawei()) {
            openHuaweiSettings();
        } else if (isLetv()) {
            openLetvSettings();
        } else if (isMeizu()) {
            openMeizuSettings();
        } else if (isOppo()) {
            openOppoSettings();
        } else if (isSamsung()) {
            openSamsungSettings();
        } else if (isSmartisan()) {
            openSmartisanSettings();
        } else if (isVivo()) {
            openVivoSettings();
        } else if (isXiaomi()) {
            openXiaomiSettings();
        } else {
            if (activity == null) return;
            Intent intent=new Intent();
            // The two version tests split at API 9. API 9 and above use the application-details
            // settings action with a package: URI. Older versions open the settings app's details
            // class and pass the package name as an extra. For example, SDK 8 fails the first test
            // and passes the second.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
            }
            activity.startActivity(intent);
        }
    }


    /**
     * Below API 23 the whole check is skipped. Otherwise the request screen opens only when the
     * app is not yet exempt.
     */
    public void ensureBatteryWhitelist () {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isIgnoringBatteryOptimizations ()) {
                openBatterySettings ();
            }
        }
    }


    public void setActivity (Activity activity) {
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isIgnoringBatteryOptimizations() {
        // With no activity this reports true, so ensureBatteryWhitelist then opens nothing. A null
        // PowerManager makes it report false.
        if (activity == null) return true;
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            return powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void openBatterySettings() {
        if (activity == null) return;
        try {
            Intent intent = new Intent();
            // This action asks the user to exempt the package named in the package: URI. Any
            // exception from starting it is printed and swallowed.
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:"+ activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
