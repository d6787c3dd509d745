package cn.com.pelberio.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.core.framework.HttpParameters;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.DESUtil;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.main.fragment.BacklogFragment;

/** Test helpers for the older version: its server, a registered and signed-in user, the host's part. */
public final class OldVersionSupport {
    private OldVersionSupport() {
    }

    /**
     * The backend stand-in (its OldApi serves AppConf's server address), as a fresh app process
     * (the backlog's static count of alarm settings back at 0) whose user has allowed the permissions the older screens ask for, and whose providers and
     * services Android has started as it does in the start shell (AppShell).
     */
    public static BackendServer start() throws Exception {
        AppTestSupport.newProcess();
        Field alarmsSet = BacklogFragment.class.getDeclaredField("count");
        alarmsSet.setAccessible(true);
        alarmsSet.setInt(null, 0);
        BackendServer backend = AppTestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION");
        // As on Android, unbinding a service does not report it disconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        for (ServiceInfo service : info.services) {
            Intent intent = new Intent().setClassName(app, service.name);
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.name);
            IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        }
        return backend;
    }

    /** The screens a test opened, whose timers finish() stops. */
    private static final List<Activity> OPENED = new ArrayList<>();

    /** Opens a screen as the app would start it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        OPENED.add(activity);
        return activity;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Lets the older app's HTTP requests (the xUtils stand-in's threads) finish and their answers
     * reach the screens while the test's app is still there, and stops the screens' countdown
     * timers (real threads), so that nothing of a test lands in the next one.
     */
    public static void finish() {
        AppTestSupport.runUntil(() -> {
            Thread[] threads = new Thread[Thread.activeCount() + 16];
            for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
                if (threads[i].getName().equals("xUtils-http") && threads[i].getState() == Thread.State.RUNNABLE) {
                    return false;
                }
            }
            return true;
        });
        for (Activity activity : OPENED) {
            for (Field field : activity.getClass().getDeclaredFields()) {
                if (field.getType() == Timer.class) {
                    try {
                        field.setAccessible(true);
                        Timer timer = (Timer) field.get(activity);
                        if (timer != null) {
                            timer.cancel();
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        OPENED.clear();
        AppTestSupport.settle();
    }

    /** Registers a phone with a password and a profile through the older app's own HTTP client. */
    public static int signUp(String phone, String password) throws Exception {
        HttpParameters register = new HttpParameters();
        register.add("phoneNum", phone);
        register.add("password", DESUtil.encryptDES(password, "<DES_PASSWORD_KEY>"));
        int userId = HttpUtils.httpPost("api/Register", register).getJSONObject("businessData").getInt("userId");
        HttpParameters profile = new HttpParameters();
        for (String[] field : new String[][]{{"username", "王芳"}, {"gender", "女"}, {"age", "52"}, {"type", "2型糖尿病"},
                {"dickTime", "2015"}, {"phoneNum", phone}, {"imgUrl", ""}}) {
            profile.add(field[0], field[1]);
        }
        HttpUtils.httpPost("api/AddUserInfo", profile);
        return userId;
    }

    /** Registers a phone as signUp does and stores its login as LoginActivity does. Returns the user id. */
    public static int signedIn(String phone) throws Exception {
        int userId = signUp(phone, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, "phoneNum", phone);
        SharedPreferencesUtils.put(app, "userId", userId);
        SharedPreferencesUtils.put(app, "isSetPassword", true);
        SharedPreferencesUtils.put(app, "isInputInfo", true);
        return userId;
    }

    /** Starts the user's plan today through the older app's own HTTP client, as the homepage screens do. */
    public static void addPlan(int userId) {
        HttpParameters plan = new HttpParameters();
        plan.add("userId", String.valueOf(userId));
        plan.add("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        HttpUtils.httpPost("api/AddPlan", plan);
    }

    /** The activity the app started last, created from its intent; null when it started none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return open(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
