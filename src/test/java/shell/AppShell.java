package shell;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;
import sensor.GlucoseSensor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (README "Start"): runs the app under Robolectric the way Android would,
 * from the manifest's Application and launcher activity, with the backend stand-in on 127.0.0.1.
 * It prints the screen, saves it as target/screen.png and reads commands from standard input:
 * tap TEXT|ID, type ID TEXT, back, start CLASS, wait SECONDS, screen, quit, and the host's part:
 * sensor, notifications, widgets, broadcasts, alarms, content queries and push (README "Start").
 * Not run by the test suite; tools/start.sh runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowWidgetHost.class)
public class AppShell {
    private final Deque<Screen> stack = new ArrayDeque<>();
    private final Map<String, Service> services = new HashMap<>();
    private final List<Integer> widgetIds = new ArrayList<>();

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
    private String lastToast;
    private ShadowActivity.PermissionsRequest lastAsked;

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer(0);
        backend.start();
        System.setProperty("pelberio.api.url", backend.url());
        // The older version's own server address (AppConf); its endpoints are not served yet.
        System.setProperty("pelberio.server.url", backend.url());
        System.out.println("backend stand-in: " + backend.url() + " (SMS codes are logged as \"SMS code for ...\")");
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
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "quit":
                        backend.stop();
                        return;
                    case "tap":
                        tap(line.substring(4).trim());
                        break;
                    case "type":
                        type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        back();
                        break;
                    case "start":
                        launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), words[1]));
                        break;
                    case "wait":
                        settle(Integer.parseInt(words[1]) * 1000L);
                        break;
                    case "screen":
                        break;
                    case "sensor":
                        sensor(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "notifications":
                        notifications(false, 0);
                        break;
                    case "notification":
                        notifications(true, Integer.parseInt(words[1]));
                        break;
                    case "widgets":
                        widgets(false, 0);
                        break;
                    case "widget":
                        widgets(true, Integer.parseInt(words[1]));
                        break;
                    case "broadcast":
                        broadcast(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "alarms":
                        alarms();
                        break;
                    case "query":
                        query(words[1]);
                        break;
                    case "push":
                        push(words[1], words.length > 2 ? words[2] : "");
                        break;
                    default:
                        System.out.println("commands: tap TEXT|ID, type ID TEXT, back, start CLASS, wait SECONDS, screen, sensor on NAME|off|low,"
                                + " notifications, notification N, widgets, widget N, broadcast update-widgets|wifi on|wifi off, alarms,"
                                + " query URI, push message|tap TYPE TITLE TEXT, quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            follow();
            print();
        }
        backend.stop();
    }

    /**
     * As Android would, starts the app's content providers and hands the app its own services when
     * it binds them: each service in the manifest is created and its binder registered.
     */
    private void bindableServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS);
        // Android creates the manifest's content providers as the process starts (WorkManager
        // initializes itself from one); Robolectric creates each on first use.
        for (ProviderInfo provider : info.providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        for (ServiceInfo service : info.services) {
            Intent intent = new Intent().setClassName(app, service.name);
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.name);
                Service created = Robolectric.buildService(type, intent).create().get();
                services.put(service.name, created);
                IBinder binder = created.onBind(intent);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
            } catch (Exception e) {
                System.out.println("! service " + service.name + ": " + e);
            }
        }
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, -1));
        follow();
    }

    /** Lets time run, starts what the app started and drops what it finished, until it is still. */
    private void follow() {
        for (int round = 0; round < 20; round++) {
            settle(2000);
            startServices();
            answerPermissions();
            Intent next = null;
            int requestCode = -1;
            ShadowActivity.IntentForResult forResult = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
            if (forResult != null) {
                next = forResult.intent;
                requestCode = forResult.requestCode;
                Intent same = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                if (same != null && same.filterEquals(next)) {
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            } else {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            boolean changed = false;
            if (next != null && next.getComponent() != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    if (top() != null && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                        while (!stack.isEmpty()) {
                            stack.pop().controller.pause().stop().destroy();
                        }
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
            if (!changed) {
                return;
            }
        }
    }

    /** Hands the intents of started services to the app's services, as Android does (onStartCommand). */
    private void startServices() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Service service = started.getComponent() == null ? null : services.get(started.getComponent().getClassName());
            if (service != null) {
                service.onStartCommand(started, 0, 1);
            }
        }
    }

    /** The phone's permission dialog: the user allows what the top screen asked for. */
    private void answerPermissions() {
        Activity activity = top();
        ShadowActivity.PermissionsRequest asked = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        if (asked != null && asked != lastAsked) {
            lastAsked = asked;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            System.out.println("permission allowed: " + String.join(", ", asked.requestedPermissions));
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
        }
    }

    /** The glucose sensor stand-in: sensor on NAME (a new sensor in range), sensor off, sensor low. */
    private void sensor(String what, String name) {
        if (what.equals("on")) {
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

    /** Prints the notifications the app shows, or taps number n (its intent runs, it goes away). */
    private void notifications(boolean tap, int n) throws PendingIntent.CanceledException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] shown = shadowOf(manager).getActiveNotifications();
        for (int i = 0; i < shown.length; i++) {
            Notification notification = shown[i].getNotification();
            if (tap && i + 1 == n) {
                if (notification.contentIntent != null) {
                    notification.contentIntent.send();
                }
                if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    manager.cancel(shown[i].getTag(), shown[i].getId());
                }
                return;
            } else if (!tap) {
                System.out.println("notification " + (i + 1) + ": " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        if (shown.length == 0) {
            System.out.println("no notifications");
        }
    }

    /** A system broadcast to the app's receivers; prints what they log. */
    private void broadcast(String what, String arg) {
        Intent intent;
        if (what.equals("update-widgets")) {
            intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds.stream().mapToInt(Integer::intValue).toArray());
        } else if (what.equals("wifi")) {
            intent = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
                    arg.equals("on") ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED);
        } else {
            throw new IllegalArgumentException("broadcast update-widgets|wifi on|wifi off");
        }
        int logged = ShadowLog.getLogs().size();
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        settle(500);
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logged, ShadowLog.getLogs().size())) {
            System.out.println("log " + item.tag + ": " + item.msg);
        }
    }

    /** AlarmManager's part: each alarm that is due fires (a broadcast alarm reaches its receiver). */
    private void alarms() {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(manager).getScheduledAlarms())) {
            long now = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP
                    ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
            if (alarm.triggerAtTime > now || alarm.operation == null) {
                continue;
            }
            System.out.println("alarm: " + shadowOf(alarm.operation).getSavedIntent());
            shadowOf(manager).fireAlarm(alarm);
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
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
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
            top().onBackPressed();
        }
    }

    private void tap(String what) throws InterruptedException {
        View view = find(screenRoot(), what);
        if (view == null) {
            throw new IllegalArgumentException("no view with text or id \"" + what + "\"");
        }
        // A person takes longer than 300 ms to tap again (the app ignores quicker taps).
        Thread.sleep(350);
        if (!view.performClick()) {
            View child = view;
            View parent = (View) view.getParent();
            while (parent != null && !(parent instanceof AdapterView) && !parent.performClick()) {
                child = parent;
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
            if (parent instanceof AdapterView) {
                // A list row: the list hands the tap to its item click listener.
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
            }
        }
    }

    private void type(String id, String text) {
        View view = find(screenRoot(), id);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no text field \"" + id + "\"");
        }
        ((EditText) view).setText(text);
    }

    private View find(View view, String what) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (what.equals(idName(view)) || (view instanceof TextView && what.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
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
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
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

    private void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null) {
            text = "[" + ((EditText) view).getHint() + "]";
        }
        if (id != null || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent);
            }
        }
    }
}
