package cn.com.pelberio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.net.ApiClient;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import app.user.PreferenceStore;
import app.user.SessionCache;
import app.util.AppUtils2;
import backend.BackendServer;
import cn.com.pelberio.model.UserModel;

import org.robolectric.shadows.ShadowDialog;

/** Test helpers: the backend stand-in, letting the clock and network run, and a stored login. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    private static BackendServer backend;

    /**
     * The backend stand-in on 127.0.0.1, started once for all tests (ApiClient keeps the first base
     * URL it is given), with the app's ApiClient and the older version's server address (AppConf)
     * pointed at it.
     */
    public static synchronized BackendServer startBackend() throws Exception {
        if (backend == null) {
            backend = new BackendServer(0);
            backend.start();
            System.setProperty("pelberio.api.url", backend.url());
            System.setProperty("pelberio.server.url", backend.url());
        }
        return backend;
    }

    /**
     * Each test stands for a fresh app process, but Robolectric keeps the app's static fields
     * between tests: forget the click throttle's last accepted click, which the restarted fake
     * clock would otherwise fall inside.
     */
    public static void newProcess() throws Exception {
        // The phone's day is at noon, so readings minutes or hours before now were today.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
        Field lastClick = AppUtils2.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        // Nor the receivers and subscribers of earlier tests' screens.
        forget(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance");
        forget(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
    }

    private static void forget(Class<?> type, String staticField) throws Exception {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the main looper's clock in 100 ms steps, giving network threads time between steps,
     * until the condition holds (at most 60 s of real time, so that the backend stand-in's answers
     * arrive on a busy machine too).
     */
    public static boolean runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            step(20);
        }
        return false;
    }

    /** Lets 3 s of clock run, so timers and posted work finish. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            step(5);
        }
    }

    private static void step(long realMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(realMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Signs a phone in through the app's own API calls and stores the session as login does. */
    public static UserModel.DataEntity signIn(BackendServer backend, String phone) {
        CommonParams sms = new SignedRequest();
        sms.put("mobile", phone);
        ApiClient.getApi().sendSms(sms.getParams()).blockingFirst();
        CommonParams check = new SignedRequest();
        check.put("mobile", phone);
        check.put("verify_code", backend.lastSmsCode(phone));
        UserModel.DataEntity user = ApiClient.getApi().checkSms(check.getParams()).blockingFirst().getData();
        SessionCache.saveUserData(user);
        PreferenceStore.getInstance().setUserAgreesPrivacy(true);
        return user;
    }

    /** Turns the wheels of the picker dialog on top to these labels and taps its submit text. */
    public static void pick(String submit, String... labels) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        collect(root, NumberPicker.class, wheels);
        for (int i = 0; i < labels.length; i++) {
            NumberPicker wheel = (NumberPicker) wheels.get(i);
            wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(labels[i]));
        }
        ArrayList<View> buttons = new ArrayList<>();
        root.findViewsWithText(buttons, submit, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    /** Adds the views of this type under view (itself included) to found. */
    public static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Completes the signed-in user's profile through updateUserInfo, as UserInfoActivity does. */
    public static void completeProfile() {
        CommonParams info = new SignedRequest();
        info.put("nickname", "小明");
        info.put("age", "35");
        SessionCache.saveUserData(ApiClient.getApi().updateUserInfo(info.getParams()).blockingFirst().getData());
    }
}
