/*
 * Drives the app's push receiver with broadcasts built by JPushMessageReceiver.newIntent and
 * checks what the app does with them. A tapped notification must start the screen that matches the
 * type in its JSON extra. A custom message must post the notification of its type, and sending
 * that notification's content intent must open the same screen. An alert message must post nothing
 * once the cached user's alert switch is 0. Every broadcast is followed by AppTestSupport.settle,
 * and each read of Robolectric's started-activity queue removes one intent.
 */
package cn.com.pelberio.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.user.NotificationHelper;
import app.user.SessionCache;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.activity.RelativeActivity;
import cn.com.pelberio.activity.UserPraiseListActivity;
import cn.com.pelberio.model.UserModel;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        // Runs before every test, so each test starts from what AppTestSupport.newProcess sets up.
        AppTestSupport.newProcess();
    }

    /** The push service hands the app a message with its JSON extra. */
    private void message(String type, String title, String text) {
        // The JSON extra is built by string concatenation, so type and title must not contain
        // quotes; type apply with title T gives {"type":"apply","title":"T"}.
        app.sendBroadcast(JPushMessageReceiver.newIntent(app, JPushMessageReceiver.TYPE_MESSAGE)
                .putExtra(JPushInterface.EXTRA_MESSAGE, text)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\",\"title\":\"" + title + "\"}"));
        AppTestSupport.settle();
    }

    /** The push service showed a notification of this type and the user tapped it. */
    private String tapped(String type) {
        // Arrived is sent before opened, and each step is settled before the next, so the receiver
        // handles them in the order a shown-then-tapped notification produces.
        for (String step : new String[]{JPushMessageReceiver.TYPE_NOTIFICATION_ARRIVED, JPushMessageReceiver.TYPE_NOTIFICATION_OPENED}) {
            app.sendBroadcast(JPushMessageReceiver.newIntent(app, step)
                    .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "标题").putExtra(JPushInterface.EXTRA_ALERT, "内容")
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\"}"));
            AppTestSupport.settle();
        }
        // getNextStartedActivity removes the intent it returns, so a later call sees only later
        // starts; if the opened step started nothing, opened is null and the next line throws.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started screen must carry the alert text that was sent with the opened step.
        assertEquals("内容", opened.getStringExtra("cn.jpush.android.ALERT"));
        return opened.getComponent().getClassName();
    }

    private Notification shown(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void aTappedNotificationOpensTheScreenOfItsType() {
        // The three taps share one test; because each read consumes its intent, every assertion
        // checks the screen started by its own tap.
        assertEquals(RelativeActivity.class.getName(), tapped("apply"));
        assertEquals(UserPraiseListActivity.class.getName(), tapped("praise"));
        assertEquals(MainActivity.class.getName(), tapped("end"));
    }

    @Test
    public void aMessagePostsTheNotificationOfItsTypeAndAMutedAlertNone() throws Exception {
        message("apply", "亲友申请", "小红想关注您");
        Notification apply = shown(NotificationHelper.NOTIFY_ID_RELATIVE);
        assertEquals("小红想关注您", apply.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the posted notification's content intent does what a tap would, so the screen it
        // starts can be checked.
        apply.contentIntent.send();
        assertEquals(RelativeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // setAlertSwitch is called on whatever getUserInfo returns, so this part needs a cached
        // user; the change is saved back through SessionCache before the next message.
        UserModel.DataEntity user = SessionCache.getUserInfo();
        user.setAlertSwitch(0);
        SessionCache.saveUserData(user);
        message("alert", "血糖预警", "血糖偏低");
        // A null here means no notification was posted under the danger id once the switch was 0.
        assertTrue(shown(NotificationHelper.NOTIFY_ID_DANGER) == null);
    }
}
