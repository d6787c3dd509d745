/*
 * Drives the settings screen and the screens it opens under Robolectric. Each test starts from a
 * reset process with its own backend, and signs in with a different phone number. Assertions read
 * the UI (toasts, label texts, dialogs, started intents) and the server side, either through
 * backend.social or through the app's own ApiClient calls. Most effects are asynchronous, so
 * results are awaited with runUntil or AppTestSupport.settle rather than checked right after a
 * click. Started activities are popped one at a time from the application shadow's queue by
 * nextStarted.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.SignedRequest;
import app.user.SessionCache;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.service.PelberioServiceManager;
import cn.com.pelberio.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The newer version's settings screen: feedback, about, cache, WeChat and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Backend started before each test. Tests sign in against it and inspect what it received.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The reset comes before the backend start and before any sign-in. Because of this, counts
        // such as the feedback list size are read inside each test rather than assumed.
        AppTestSupport.newProcess();
        backend = AppTestSupport.startBackend();
    }

    /**
     * Pops the next activity start recorded by the application's shadow, or returns null once none
     * are left. Each call consumes one entry, so calls must follow the order the starts happened
     * in.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndSentWithText() throws Exception {
        AppTestSupport.signIn(backend, "13900100081");
        // The feedback count is taken before any click. This shows that the empty attempt adds
        // nothing, and that the later entry sits at index before.
        int before = backend.social.feedback().size();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.feedback_ok).performClick();
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        // Settling lets any work queued by the empty click run first, so the unchanged count is
        // not checked too early.
        AppTestSupport.settle();
        assertEquals(before, backend.social.feedback().size());

        ((EditText) feedback.findViewById(R.id.edit_text)).setText("希望增加夜间提醒");
        feedback.findViewById(R.id.feedback_ok).performClick();
        // The screen finishes only after the send completes. Waiting for isFinishing therefore
        // also orders the server-side check after the request.
        assertTrue(runUntil(feedback::isFinishing));
        assertEquals("希望增加夜间提醒", backend.social.feedback().get(before).get("content").getAsString());
    }

    @Test
    public void aboutOpensTheAgreementsAndTheCacheIsCleared() throws Exception {
        AppTestSupport.signIn(backend, "13900100082");
        // A 2048-byte file in the cache directory makes the shown cache size non-zero before the
        // screen opens.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.tmp");
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse("0.0B".equals(((TextView) settings.findViewById(R.id.cache_text)).getText().toString()));
        settings.findViewById(R.id.clear_cache_layout).performClick();
        // Clearing runs asynchronously. The file must vanish first, and then the label must reach
        // the zero text, which can lag behind the deletion.
        assertTrue(runUntil(() -> !cached.exists()));
        assertTrue(runUntil(() -> "0.0B".equals(((TextView) settings.findViewById(R.id.cache_text)).getText().toString())));

        settings.findViewById(R.id.about_layout).performClick();
        // The about screen is built from the very intent the settings screen started, so any
        // extras it carries reach AboutActivity.
        Intent about = nextStarted();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The app ignores a second tap within 300 ms of the last (by the wall clock).
        Thread.sleep(400);
        aboutScreen.findViewById(R.id.protocol_layout).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The title extra tells which agreement page the protocol row opened.
        assertEquals("用户协议", page.getStringExtra("title"));
    }

    @Test
    public void weChatIsBoundAndUnbound() throws Exception {
        AppTestSupport.signIn(backend, "13900100083");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView state = settings.findViewById(R.id.wechat_text);
        // A new account starts with the unbound label.
        assertEquals(settings.getString(R.string.setting_wechat_unbind), state.getText().toString());

        // The WeChat stand-in answers through the app's WXEntryActivity.
        settings.findViewById(R.id.wechat_layout).performClick();
        // Building WXEntryActivity from the intent the click started delivers the bind answer to
        // the app. The label is then awaited rather than read at once.
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted()).setup();
        assertTrue(runUntil(() -> settings.getString(R.string.setting_wechat_bind).equals(state.getText().toString())));
        // The label alone proves nothing server-side, so the user info is read back through the
        // API. kfOpenId is non-empty after binding, and after unbinding it is null rather than an
        // empty string.
        assertFalse(ApiClient.getApi().getUserInfo(new SignedRequest().getParams()).blockingFirst().getData().getKfOpenId().isEmpty());

        settings.findViewById(R.id.wechat_layout).performClick();
        // Tapping while bound asks for confirmation first. Only the dialog's ok button starts the
        // unbind.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(runUntil(() -> settings.getString(R.string.setting_wechat_unbind).equals(state.getText().toString())));
        assertNull(ApiClient.getApi().getUserInfo(new SignedRequest().getParams()).blockingFirst().getData().getKfOpenId());
    }

    @Test
    public void logoutClearsTheStoredSessionAndOpensLogin() throws Exception {
        AppTestSupport.signIn(backend, "13900100084");
        // A completed profile lets MainActivity open normally before logout.
        AppTestSupport.completeProfile();
        // What the sensor service, started by the Application, does first.
        PelberioServiceManager.getInstance().init(RuntimeEnvironment.getApplication());
        // MainActivity is kept open under the settings screen, so the test can check that logout
        // finishes it too.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.exit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        assertTrue(runUntil(() -> main.get().isFinishing() && settings.isFinishing()));
        // After logout the token reads as an empty string, not null, and the login-complete flag
        // is false.
        assertEquals("", SessionCache.getToken());
        assertFalse(SessionCache.isLoginComplete());
        Intent next;
        // Other starts may be queued before login, so entries are skipped until LoginActivity
        // appears. If the queue runs dry, the loop ends on null and the final assertion cannot
        // pass.
        do {
            next = nextStarted();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
