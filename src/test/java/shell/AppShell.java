package shell;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.WorkManagerTestInitHelper;

import backend.BackendServer;
import cn.com.pelberio.core.widget.customview.CustomPickerView;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;
import sensor.GlucoseSensor;
import sensor.OldUartProtocol;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (README "Start"): runs the app under Robolectric the way Android would,
 * from the manifest's Application and launcher activity, with the backend stand-in on 127.0.0.1.
 * It prints the screen, saves it as target/screen.png and reads commands from standard input:
 * tap TEXT|ID, tap? TEXT|ID, type ID TEXT, sms ID PHONE, pull ID down|up, relative apply|praise PHONE, pick LABEL|"LABEL"|NUMBER..., back,
 * hold TEXT|ID, tab N, drag ID DX [DY], photo FILE..., backend up|down, start CLASS [--es|--ei|--ez KEY VALUE ...], allow,
 * broadcast CLASS|ACTION [extras], notification,
 * wait SECONDS, screen, quit.
 * Not run by the test suite; tools/start.sh runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowWidgetHost.class)
public class AppShell {
    private final Deque<Screen> stack = new ArrayDeque<>();

    /** A started activity, and the request code it was started for (-1 for none). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }
    /** Activities the app started that the host has not yet brought up, in start order. */
    private final Deque<Intent> startedNotFollowed = new ArrayDeque<>();
    private final java.util.Map<Intent, Integer> requestCodes = new java.util.IdentityHashMap<>();
    private int shownToasts;
    private long lastCommand;
    /** The manifest's services, one instance each, as Android keeps them. */
    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    private int startId;
    private BackendServer backend;
    private final List<Integer> widgetIds = new ArrayList<>();

    @Test
    public void run() throws Exception {
        backend = new BackendServer(0);
        backend.start();
        System.setProperty("pelberio.api.url", backend.url());
        // The older version's own server address (AppConf), served by the stand-in's OldApi.
        System.setProperty("pelberio.server.url", backend.url());
        System.out.println("backend stand-in: " + backend.url() + " (SMS codes are logged as \"SMS code for ...\")");
        // A fresh phone, as its app data is: the older version writes under "./sdcard/..." (on the
        // phone /sdcard, here the working directory), so that folder starts empty too.
        delete(new File("sdcard"));
        bindableServices();
        GlucoseSensor.phoneBluetoothOn();
        placeWidgets();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        launch(new Intent(launcher).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        print();
        String line;
        while ((line = in.readLine()) != null) {
            // A README line may end with a comment.
            line = line.replaceFirst("(^|\\s+)#.*$", "").trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            // A person taps at most a few times a second, and looks at the screen first (the app
            // ignores taps within 300 ms of its last start of a screen).
            Thread.sleep(Math.max(0, lastCommand + 400 - System.currentTimeMillis()));
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "quit":
                        backend.stop();
                        return;
                    case "tap":
                        tap(line.substring(4).trim());
                        break;
                    case "tap?":
                        // A view that shows only at some times (InputBsActivity's reminder from 10 o'clock).
                        if (find(screenRoot(), line.substring(5).trim()) == null) {
                            System.out.println("   (no view \"" + line.substring(5).trim() + "\": nothing tapped)");
                        } else {
                            tap(line.substring(5).trim());
                        }
                        break;
                    case "type":
                        type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "sms":
                        type(words[1], backend.lastSmsCode(words[2]));
                        break;
                    case "pull":
                        pull(words[1], words.length > 2 && words[2].equals("up"));
                        break;
                    case "pick":
                        pick(labels(line.substring(4)));
                        break;
                    case "hold":
                        hold(line.substring(5).trim());
                        break;
                    case "tab":
                        tab(Integer.parseInt(words[1]));
                        break;
                    case "drag":
                        String[] by = words[2].split("\\s+");
                        drag(words[1], Integer.parseInt(by[0]), by.length > 1 ? Integer.parseInt(by[1]) : 0);
                        break;
                    case "photo":
                        photo(line.substring(6).trim().split("\\s+"));
                        break;
                    case "backend":
                        backend.setAnswering(words[1].equals("up"));
                        break;
                    case "relative":
                        relative(backend, words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "otherphone":
                        otherPhone(words[1], Integer.parseInt(words[2]));
                        break;
                    case "back":
                        back();
                        break;
                    case "start":
                        launch(extras(new Intent().setClassName(RuntimeEnvironment.getApplication(), words[1]), words.length > 2 ? words[2] : ""));
                        break;
                    case "wait":
                        settle(Integer.parseInt(words[1]) * 1000L);
                        break;
                    case "allow":
                        allow();
                        break;
                    case "broadcast":
                        broadcast(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "notification":
                        notification();
                        break;
                    case "screen":
                        break;
                    case "sensor":
                        sensor(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "notifications":
                        notifications();
                        break;
                    case "widgets":
                        widgets(false, 0);
                        break;
                    case "widget":
                        widgets(true, Integer.parseInt(words[1]));
                        break;
                    case "query":
                        query(words[1]);
                        break;
                    case "push":
                        push(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "work":
                        work();
                        break;
                    default:
                        System.out.println("commands: tap TEXT|ID, tap? TEXT|ID, type ID TEXT, sms ID PHONE, pull ID down|up, relative apply|praise PHONE, pick LABEL|\"LABEL\"|NUMBER..., hold TEXT|ID, tab N, drag ID DX [DY], photo FILE..., backend up|down, back, start CLASS [--es|--ei|--ez KEY VALUE ...], allow, broadcast CLASS|ACTION [extras], notification, notifications, sensor on NAME [old]|off|low, otherphone NAME HOURS, widgets, widget N, query URI, push message|tap TYPE TITLE TEXT, work, wait SECONDS, screen, quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            follow();
            print();
            // Counted from the end: the app may have just started a screen on its own.
            lastCommand = System.currentTimeMillis();
        }
        backend.stop();
    }

    /**
     * As Android would, starts the app's content providers and hands the app its own services when
     * it binds them.
     */
    private void bindableServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android tells a connection onServiceDisconnected only when the service's process dies,
        // not when the app unbinds it.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS);
        // The phone's job scheduler runs the app's WorkManager work (the shell's "work").
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        // Android creates the manifest's content providers as the process starts (WorkManager
        // initializes itself from one); Robolectric creates each on first use.
        for (ProviderInfo provider : info.providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        // A service that the app only binds (it takes no start command) is created at its first
        // bind and destroyed at its last unbind, as on Android (Robolectric's real bound services);
        // one the app starts is the instance it binds.
        System.setProperty("robolectric.bindRealServices", "true");
        for (ServiceInfo service : info.services) {
            Intent intent = new Intent().setClassName(app, service.name);
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.name);
                if (java.util.Arrays.stream(type.getDeclaredMethods()).noneMatch(m -> m.getName().equals("onStartCommand"))) {
                    continue;
                }
                ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
                services.put(service.name, controller);
                IBinder binder = controller.get().onBind(intent);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
            } catch (Exception e) {
                System.out.println("! service " + service.name + ": " + e);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        file.delete();
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (top() != null) {
            // The screen below goes to the background, as when the app starts one.
            stack.peek().controller.pause().stop();
        }
        stack.push(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, -1));
        follow();
    }

    /** The screen on the stack of the activity an intent names, or null. */
    private Screen below(Intent intent) {
        for (Screen screen : stack) {
            if (screen.intent.getComponent() != null && screen.intent.getComponent().equals(intent.getComponent())) {
                return screen;
            }
        }
        return null;
    }

    /** Lets time run, starts what the app started and drops what it finished, until it is still. */
    private void follow() {
        for (int round = 0; round < 20; round++) {
            // Screens the app has just started come up before its clock runs on (as a finished
            // splash is gone before its countdown could fire again).
            if (startedNotFollowed.isEmpty() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
                settle(2000);
            }
            Intent next = nextInStartOrder();
            Integer forResult = next == null ? null : requestCodes.remove(next);
            int requestCode = forResult == null ? -1 : forResult;
            boolean changed = false;
            if (next != null && next.getComponent() == null) {
                // The system's or another app's part (the dialer, the package installer ...):
                // shown, not run.
                System.out.println(PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())
                        ? "   (the system asks for a permission: allow)"
                        : "   (for another app: " + next.getAction() + " " + next.getData()
                        + (next.getType() == null ? "" : " " + next.getType()) + ")");
            }
            if (next != null && next.getComponent() != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    if (top() != null && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                        while (!stack.isEmpty()) {
                            stack.pop().controller.pause().stop().destroy();
                        }
                    } else if (top() != null && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && below(next) != null) {
                        // The screen named and those above it are closed; it starts again on top.
                        Screen named = below(next);
                        while (stack.peek() != named) {
                            stack.pop().controller.pause().stop().destroy();
                        }
                        stack.pop().controller.pause().stop().destroy();
                    } else if (top() != null) {
                        stack.peek().controller.pause().stop();
                    }
                    stack.push(new Screen(Robolectric.buildActivity(type, next).setup(), next, requestCode));
                    changed = true;
                } catch (ClassNotFoundException e) {
                    System.out.println("! cannot start " + next.getComponent().getClassName());
                }
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                Screen done = stack.pop();
                done.controller.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    if (done.requestCode >= 0) {
                        shadowOf(top()).receiveResult(done.intent, shadowOf(done.controller.get()).getResultCode(),
                                shadowOf(done.controller.get()).getResultIntent());
                    }
                    stack.peek().controller.restart().resume();
                }
                changed = true;
            }
            startedServices();
            // Android also destroys a finishing activity that another one covers.
            for (java.util.Iterator<Screen> below = stack.iterator(); below.hasNext(); ) {
                Screen screen = below.next();
                if (screen != stack.peek() && screen.controller.get().isFinishing()) {
                    below.remove();
                    screen.controller.destroy();
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /**
     * The app's earliest start not yet followed (Robolectric hands out the latest first), its
     * request code kept when the top screen started it for a result.
     */
    private Intent nextInStartOrder() {
        if (top() != null) {
            for (ShadowActivity.IntentForResult r; (r = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                requestCodes.put(r.intent, r.requestCode);
            }
        }
        List<Intent> latestFirst = new ArrayList<>();
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            latestFirst.add(started);
        }
        for (int i = latestFirst.size() - 1; i >= 0; i--) {
            startedNotFollowed.addLast(latestFirst.get(i));
        }
        return startedNotFollowed.pollFirst();
    }

    /** As Android does, hands each started service of the app its start command. */
    private void startedServices() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ServiceController<? extends Service> service = started.getComponent() == null ? null
                    : services.get(started.getComponent().getClassName());
            if (service != null) {
                service.withIntent(started).startCommand(0, ++startId);
            }
        }
    }

    /**
     * The glucose sensor stand-in: sensor on NAME (a new sensor in range; NAME old: it speaks the
     * older version's protocol), sensor off, sensor low.
     */
    private void sensor(String what, String name) {
        if (what.equals("on") && name.endsWith(" old")) {
            GlucoseSensor.on(name.substring(0, name.length() - 4).trim(), new OldUartProtocol());
        } else if (what.equals("on")) {
            GlucoseSensor.on(name);
        } else if (what.equals("off")) {
            GlucoseSensor.off();
        } else if (what.equals("low") && GlucoseSensor.current() != null) {
            GlucoseSensor.current().low();
        }
        System.out.println("sensor: " + (GlucoseSensor.current() == null ? "none in range"
                : GlucoseSensor.current().name() + " " + GlucoseSensor.current().address() + " in range"));
    }

    /** The phone's home screen holds the app's widgets (each manifest receiver with widget info). */
    private void placeWidgets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> providers = app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        for (ResolveInfo provider : providers) {
            int info = provider.activityInfo.metaData == null ? 0 : provider.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            if (info == 0) {
                continue;
            }
            XmlResourceParser xml = app.getResources().getXml(info);
            while (xml.next() != XmlResourceParser.START_TAG) {
                continue;
            }
            int layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
            @SuppressWarnings("unchecked")
            Class<? extends AppWidgetProvider> type = (Class<? extends AppWidgetProvider>) Class.forName(provider.activityInfo.name);
            widgetIds.add(shadowOf(AppWidgetManager.getInstance(app)).createWidget(type, layout));
        }
    }

    /** Prints the widgets' texts, or taps widget n (its first clickable view that shows). */
    private void widgets(boolean tap, int n) {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < widgetIds.size(); i++) {
            View view = shadowOf(manager).getViewFor(widgetIds.get(i));
            if (tap && i + 1 == n) {
                View target = clickable(view);
                if (target != null) {
                    target.performClick();
                }
                return;
            } else if (!tap) {
                System.out.println("widget " + (i + 1) + " (" + shadowOf(manager).getAppWidgetProviderFor(widgetIds.get(i)).getClass().getSimpleName() + "):");
                dump(view, "   ");
            }
        }
    }

    private static View clickable(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the notifications the app shows (title and text). */
    private void notifications() {
        List<Notification> shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
        for (Notification notification : shown) {
            System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        if (shown.isEmpty()) {
            System.out.println("no notifications");
        }
    }

    /** Another app reads the content provider: prints the columns and rows it gets. */
    private void query(String uri) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(uri), null, null, null, null)) {
            if (cursor == null) {
                System.out.println("no rows (null cursor)");
                return;
            }
            System.out.println(cursor.getCount() + " rows: " + String.join(", ", cursor.getColumnNames()));
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : ", ").append(cursor.getString(i));
                }
                System.out.println("   " + row);
            }
        }
    }

    /** The push service hands the app a message, or a notification it showed and the user tapped. */
    private void push(String what, String rest) {
        String[] parts = rest.split("\\s+", 3);
        String type = parts[0];
        String title = parts.length > 1 ? parts[1] : "";
        String text = parts.length > 2 ? parts[2] : "";
        String extra = "{\"type\":\"" + type + "\",\"title\":\"" + title + "\"}";
        Context app = RuntimeEnvironment.getApplication();
        if (what.equals("message")) {
            app.sendBroadcast(JPushMessageReceiver.newIntent(app, JPushMessageReceiver.TYPE_MESSAGE)
                    .putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_MESSAGE, text)
                    .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        } else {
            for (String step : new String[]{JPushMessageReceiver.TYPE_NOTIFICATION_ARRIVED, JPushMessageReceiver.TYPE_NOTIFICATION_OPENED}) {
                app.sendBroadcast(JPushMessageReceiver.newIntent(app, step)
                        .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title).putExtra(JPushInterface.EXTRA_ALERT, text)
                        .putExtra(JPushInterface.EXTRA_EXTRA, extra));
                settle(100);
            }
        }
    }

    /** Runs the main looper's clock forward while background threads (network) finish. */
    private void settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
                awaitOlderRequests();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (at most 10 s) while the older version's HTTP client (xUtils stand-in) has a request out. */
    private static void awaitOlderRequests() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Thread[] threads = new Thread[Thread.activeCount() + 16];
            boolean busy = false;
            for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
                busy |= threads[i].getName().equals("xUtils-http") && threads[i].getState() == Thread.State.RUNNABLE;
            }
            if (!busy) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** The top activity's showing dialog, if any. */
    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == top()) {
                return dialog;
            }
        }
        return null;
    }

    private View screenRoot() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    private void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            // The Back key, as the phone sends it: screens that handle onKeyDown see it there.
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    private void tap(String what) {
        View view = find(screenRoot(), what, true);
        if (view == null && find(screenRoot(), what) != null) {
            throw new IllegalStateException("\"" + what + "\" is disabled");
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with text or id \"" + what + "\"");
        }
        if (!view.performClick() && !itemClick(view) && !clickInside(view)) {
            View parent = (View) view.getParent();
            while (parent != null && !parent.performClick()) {
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
        }
    }

    /** Clicks the first shown clickable view inside (a banner's current page, say). */
    private boolean clickInside(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && (child.isClickable() && child.performClick() || clickInside(child))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user taps "allow" on the system's dialog for the permissions the screen asked for. */
    private void allow() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null) {
            throw new IllegalStateException("no permission request");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        stack.peek().controller.pause().resume();
    }

    /**
     * The system's broadcast: the next alarm the app set for the receiver CLASS goes off, or else
     * ACTION (or CLASS) is sent with am-style extras. Then prints what the app logged as a warning
     * or error meanwhile and the notifications it shows.
     */
    private void broadcast(String what, String options) {
        Application app = RuntimeEnvironment.getApplication();
        int logged = ShadowLog.getLogs().size();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm next = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(what)
                    && (next == null || alarm.triggerAtTime < next.triggerAtTime)) {
                next = alarm;
            }
        }
        if (next != null) {
            alarms.fireAlarm(next);
        } else {
            app.sendBroadcast(extras(isClass(what) ? new Intent().setClassName(app, what) : new Intent(what), options));
        }
        settle(2000);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(Math.min(logged, logs.size()), logs.size())) {
            if (item.type >= Log.WARN) {
                System.out.println("log: " + item.tag + ": " + item.msg);
            }
        }
        for (Notification shown : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                    + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /** Whether the app holds a class of this name (else the name is an action, as am's -a). */
    private static boolean isClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The phone's job scheduler: each periodic work the app enqueued (WorkManager) is due and runs
     * now.
     */
    private void work() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (WorkInfo work : WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()) {
            System.out.println("work: " + String.join(", ", work.getTags()));
            WorkManagerTestInitHelper.getTestDriver(app).setPeriodDelayMet(work.getId());
        }
        settle(2000);
    }

    /** The user taps the app's latest notification. */
    private void notification() {
        Notification latest = null;
        for (Notification shown : shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications()) {
            latest = latest == null || shown.when > latest.when ? shown : latest;
        }
        if (latest == null || latest.contentIntent == null) {
            throw new IllegalStateException("no notification to tap");
        }
        try {
            latest.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        // Its screen starts for no result (Robolectric records the PendingIntent's request code).
        while (top() != null && shadowOf(top()).getNextStartedActivityForResult() != null) {
            // dropped
        }
    }

    /** A view in a list's row: clicks the row as the list would (its OnItemClickListener, choice mode). */
    private static boolean itemClick(View view) {
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                return position >= 0 && list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    /** Taps the item at this index (from 0) of the screen's tab bar, as a finger would (one may have no text or icon). */
    private void tab(int index) {
        List<View> bars = new ArrayList<>();
        cn.com.pelberio.AppTestSupport.collect(screenRoot(), TabWidget.class, bars);
        if (bars.isEmpty()) {
            throw new IllegalStateException("no tab bar");
        }
        ((TabWidget) bars.get(0)).getChildTabViewAt(index).performClick();
    }

    /** Long press: a list's row reports it to the list's listener, another view to its own or its parents'. */
    private void hold(String what) {
        View view = find(screenRoot(), what);
        if (view == null) {
            throw new IllegalArgumentException("no view with text or id \"" + what + "\"");
        }
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
                }
                return;
            }
        }
        while (view != null && !view.performLongClick()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
    }

    /** A finger laid on the view's middle, moved slowly by dx (right if positive) and dy (down if positive) pixels and lifted. */
    private void drag(String what, int dx, int dy) {
        View view = find(screenRoot(), what);
        if (view == null) {
            throw new IllegalArgumentException("no view with text or id \"" + what + "\"");
        }
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 100, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 1500, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * The gallery's part: the open image picker (PictureSelector) answers with these image files,
     * copied into the app's pictures folder as the picker's copies are.
     */
    private void photo(String[] files) {
        if (top() == null || !top().getClass().getName().startsWith("com.luck.picture.lib.")) {
            throw new IllegalStateException("no image picker is open");
        }
        File folder = top().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        List<LocalMedia> picked = new ArrayList<>();
        for (String file : files) {
            File copy = new File(folder, "IMG_" + System.nanoTime() + file.substring(Math.max(0, file.lastIndexOf('.'))));
            try {
                Files.copy(new File(file).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new IllegalArgumentException("cannot read " + file);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(copy.getAbsolutePath());
            media.setRealPath(copy.getAbsolutePath());
            media.setAndroidQToPath(copy.getAbsolutePath());
            media.setFileName(copy.getName());
            media.setSize(copy.length());
            media.setMimeType(file.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
            picked.add(media);
        }
        top().setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        top().finish();
    }

    /** Adds the extras of `am start`'s options: --es KEY TEXT, --ei KEY NUMBER, --ez KEY true|false. */
    private static Intent extras(Intent intent, String options) {
        String[] words = options.trim().split("\\s+");
        for (int i = 0; i + 2 < words.length; i += 3) {
            switch (words[i]) {
                case "--es":
                    intent.putExtra(words[i + 1], words[i + 2]);
                    break;
                case "--ei":
                    intent.putExtra(words[i + 1], number(words[i + 2]));
                    break;
                case "--ez":
                    intent.putExtra(words[i + 1], Boolean.parseBoolean(words[i + 2]));
                    break;
                default:
                    throw new IllegalArgumentException("extras: --es|--ei|--ez KEY VALUE");
            }
        }
        return intent;
    }

    /** A number, or the id of a resource named "@type/name" (a drawable the screen shows). */
    private static int number(String value) {
        if (!value.startsWith("@")) {
            return Integer.parseInt(value);
        }
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(value.substring(1), null, app.getPackageName());
    }

    private void type(String id, String text) {
        View view = find(screenRoot(), id);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no text field \"" + id + "\"");
        }
        ((EditText) view).setText(text);
    }

    /**
     * A finger drag over the view: from its top down (pull to refresh), or from its bottom up,
     * scrolling its content to the end and on (pull to load more).
     */
    private void pull(String id, boolean up) {
        View view = find(screenRoot(), id);
        if (view == null) {
            throw new IllegalArgumentException("no view \"" + id + "\"");
        }
        float x = view.getWidth() / 2f;
        float y = up ? view.getHeight() - 1 : 1;
        long time = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 200; i++) {
            y += up ? -20 : 5;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 2010, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The words of a line, a quoted label ("指尖血糖仪 三型") as one. */
    private static String[] labels(String line) {
        List<String> labels = new ArrayList<>();
        java.util.regex.Matcher word = java.util.regex.Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (word.find()) {
            labels.add(word.group(1) != null ? word.group(1) : word.group(2));
        }
        return labels.toArray(new String[0]);
    }

    /** Turns the wheels of the picker on top, in order, to the given labels (a time picker's wheels: numbers). */
    private void pick(String[] labels) throws ReflectiveOperationException {
        List<NumberPicker> wheels = new java.util.ArrayList<>();
        wheels(screenRoot(), wheels);
        if (wheels.isEmpty()) {
            dragWheels(labels);
            return;
        }
        // As a finger turns a wheel: its listener hears of it (a time picker's day wheel follows the month).
        java.lang.reflect.Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        for (int i = 0; i < labels.length; i++) {
            int value = i < wheels.size() ? value(wheels.get(i), labels[i]) : -1;
            if (value < 0) {
                throw new IllegalArgumentException("no wheel " + (i + 1) + " with \"" + labels[i] + "\"");
            }
            turn.invoke(wheels.get(i), value, true);
        }
    }

    /** The wheel's value that shows the label: its place among the wheel's labels, or on a wheel of numbers the number; -1 if none. */
    private static int value(NumberPicker wheel, String label) {
        if (wheel.getDisplayedValues() != null) {
            return Arrays.asList(wheel.getDisplayedValues()).indexOf(label);
        }
        try {
            int number = Integer.parseInt(label);
            return number >= wheel.getMinValue() && number <= wheel.getMaxValue() ? number : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The older version's wheels (CustomPickerView, which draws its items): a finger drags each to its label. */
    private void dragWheels(String[] labels) {
        List<View> wheels = new java.util.ArrayList<>();
        customWheels(screenRoot(), wheels);
        for (int i = 0; i < labels.length; i++) {
            List<?> items = i < wheels.size() ? (List<?>) field(wheels.get(i), "mDataList") : null;
            if (items == null || !items.contains(labels[i])) {
                throw new IllegalArgumentException("no wheel " + (i + 1) + " with \"" + labels[i] + "\"");
            }
            View wheel = wheels.get(i);
            float dy = ((int) field(wheel, "mCurrentSelected") - items.indexOf(labels[i])) * (float) field(wheel, "mItemHeight");
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, dy, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, dy, 0));
        }
    }

    private void customWheels(View view, List<View> found) {
        if (view instanceof CustomPickerView && view.getVisibility() == View.VISIBLE) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                customWheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** A field the user reads off the screen (a wheel's items, the one in the middle, their height; a toast's text). */
    private static Object field(Object object, String name) {
        try {
            java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * The user's other phone wore the sensor NAME for the last HOURS and sent its readings, one each
     * 3 minutes on a plain daily curve, each level taken against the user's target range as the
     * app there takes it.
     */
    private void otherPhone(String name, int hours) {
        cn.com.pelberio.model.UserModel.DataEntity user = app.user.SessionCache.getUserInfo();
        long now = System.currentTimeMillis() / 1000;
        long bind = now - hours * 3600L;
        com.google.gson.JsonArray readings = new com.google.gson.JsonArray();
        for (int n = 1; bind + 180L * n <= now; n++) {
            float value = Math.round(65 + 45 * Math.sin(2 * Math.PI * n / 480.0)) / 10f;
            com.google.gson.JsonObject reading = new com.google.gson.JsonObject();
            reading.addProperty("userId", user.getId());
            reading.addProperty("package_num", n);
            reading.addProperty("command", 4);
            reading.addProperty("type", 2);
            reading.addProperty("blood_sugar", value);
            reading.addProperty("original_blood_sugar", value);
            reading.addProperty("target_level", value > user.getTarget_high() ? 5 : value < user.getTarget_low() ? -5 : 0);
            reading.addProperty("create_time", bind + 180L * n);
            reading.addProperty("app_time", bind + 180L * n);
            readings.add(reading);
        }
        System.out.println(backend.periods.otherPhone(user.getId(), name, bind, readings));
    }

    /** A relative, signed in to the WeChat mini program with this phone, acts on the signed-in user. */
    private void relative(BackendServer backend, String action, String phone) {
        int userId = app.user.SessionCache.getUserId();
        System.out.println(action.equals("praise") ? backend.social.praise(phone, userId) : backend.social.apply(phone, userId));
    }

    private View find(View view, String what) {
        return find(view, what, false);
    }

    /** The first shown view with that id name or text; with enabledOnly, the first one a finger can tap. */
    private View find(View view, String what, boolean enabledOnly) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((what.equals(idName(view)) || (view instanceof TextView && what.equals(((TextView) view).getText().toString())))
                && (view.isEnabled() || !enabledOnly)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what, enabledOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void print() throws Exception {
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (android.widget.Toast toast : toasts.subList(Math.min(shownToasts, toasts.size()), toasts.size())) {
            Object text = field(org.robolectric.shadow.api.Shadow.extract(toast), "text");
            if (text != null) {
                System.out.println("toast: " + text);
            }
        }
        shownToasts = toasts.size();
        Activity activity = top();
        System.out.println("== " + (activity == null ? "(no activity)" : activity.getClass().getName()));
        if (activity == null) {
            return;
        }
        Dialog dialog = topDialog();
        View root = dialog == null ? activity.getWindow().getDecorView() : dialog.getWindow().getDecorView();
        if (dialog != null) {
            System.out.println("   (dialog on top: " + dialog.getClass().getName() + ")");
        }
        dump(root, "   ");
        View page = activity.getWindow().getDecorView();
        if (page.getWidth() > 0 && page.getHeight() > 0) {
            for (int pass = 0; pass < 2; pass++) {
                page.measure(View.MeasureSpec.makeMeasureSpec(page.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(page.getHeight(), View.MeasureSpec.EXACTLY));
                page.layout(0, 0, page.getWidth(), page.getHeight());
            }
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            page.draw(canvas);
            if (root != page && root.getWidth() > 0) {
                canvas.drawARGB(96, 0, 0, 0);
                canvas.translate((page.getWidth() - root.getWidth()) / 2f, (page.getHeight() - root.getHeight()) / 2f);
                root.draw(canvas);
            }
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (saved target/screen.png)");
        }
    }

    /** What a chart shows: each data set's label, its number of points and their range. */
    private static String chartText(com.github.mikephil.charting.charts.Chart<?> chart) {
        StringBuilder text = new StringBuilder();
        if (chart.getData() != null) {
            for (com.github.mikephil.charting.interfaces.datasets.IDataSet<?> set : chart.getData().getDataSets()) {
                if (set.getEntryCount() > 0) {
                    text.append(text.length() == 0 ? "" : ", ").append(set.getLabel()).append(": ").append(set.getEntryCount())
                            .append(set.getEntryCount() == 1 ? " point " : " points ").append(set.getYMin())
                            .append(set.getYMin() == set.getYMax() ? "" : "-" + set.getYMax());
                }
            }
        }
        return text.toString();
    }

    private void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null) {
            text = "[" + ((EditText) view).getHint() + "]";
        }
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            text = "page " + ((WebView) view).getUrl();
        }
        if (view instanceof com.king.view.circleprogressview.CircleProgressView) {
            text = String.valueOf(((com.king.view.circleprogressview.CircleProgressView) view).getLabelText());
        }
        if (view instanceof android.widget.RatingBar) {
            text = "rating " + ((android.widget.RatingBar) view).getRating();
        }
        if (view instanceof com.github.mikephil.charting.charts.Chart) {
            text = chartText((com.github.mikephil.charting.charts.Chart<?>) view);
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() > 0) {
            text = "[" + view.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) + "]";
        }
        if (id != null || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\"") + (view.isSelected() ? " (selected)" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent);
            }
        }
    }
}
