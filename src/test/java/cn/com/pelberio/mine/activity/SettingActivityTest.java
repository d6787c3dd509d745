/*
 * Checks the settings screen against the backend each setup starts. The version check offers a
 * newer version and downloads it, feedback is refused when empty and stored when written, and the
 * password change begins with phone verification. nextStarted takes the application's next started
 * intent, so each call consumes one.
 */
package cn.com.pelberio.mine.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.main.activity.PhoneVerificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The older version's settings screen: version check and download, feedback, password change. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Kept for the feedback test, which reads the stored feedback list.
        backend = OldVersionSupport.start();
    }

    private static Intent nextStarted() {
        // Removes the intent it returns from the queue, so a wait that polls it keeps the first
        // non-null one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aNewerVersionInTheSeedIsOfferedAndItsFileDownloaded() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.versionUpdateRelativeLayout).performClick();
        // The offer dialog appears only after the version check answers.
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A one-slot array lets the lambda below keep the intent it found.
        Intent[] install = new Intent[1];
        assertTrue(runUntil(() -> (install[0] = nextStarted()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download lands in the app's external files directory under a fixed name.
        File apk = new File(settings.getExternalFilesDir(null), "Lotanlife.apk");
        // The served file's body names the newer build, so its text shows which file came down.
        assertTrue(new String(Files.readAllBytes(apk.toPath())).contains("pelberio-1.1.apk"));
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndSentWithText() throws Exception {
        OldVersionSupport.signedIn("13900100091");
        // Counting first lets the test find its own entry at index before, whatever earlier
        // entries exist.
        int before = backend.social.feedback().size();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.feedbackRelativeLayout).performClick();
        FeedbackActivity feedback = (FeedbackActivity) OldVersionSupport.next();
        feedback.findViewById(R.id.feedback_confirm_Button).performClick();
        // An empty submit shows a toast and starts nothing.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_EditText)).setText("血糖曲线很清楚");
        feedback.findViewById(R.id.feedback_confirm_Button).performClick();
        Intent[] success = new Intent[1];
        assertTrue(runUntil(() -> (success[0] = nextStarted()) != null));
        assertEquals(SettingSuccessActivity.class.getName(), success[0].getComponent().getClassName());
        // Exactly one entry is added, and it holds the typed text.
        assertEquals(before + 1, backend.social.feedback().size());
        assertEquals("血糖曲线很清楚", backend.social.feedback().get(before).get("content").getAsString());
    }

    @Test
    public void changingThePasswordStartsWithThePhonesCode() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.modifyPasswordRelativeLayout).performClick();
        // The click starts the next screen at once, so no wait is needed here.
        Intent next = nextStarted();
        assertEquals(PhoneVerificationActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra returns 0 when the extra is absent, so 1 shows the settings screen set it.
        assertEquals(1, next.getIntExtra("setting", 0));
    }
}
