/*
 * Checks the package identification-code screen against the backend that OldVersionSupport.start
 * brings up before every test. A code the backend accepts is stored on the user record and in
 * shared preferences, and it leads to TabActivity. A code the backend rejects shows the server's
 * message and is stored nowhere. When opened with intentType 1, the screen hides its skip link and
 * Back starts MyPackageActivity. Each test signs in its own phone number, and tearDown waits for
 * the xUtils HTTP threads and cancels the screens' timers.
 */
package cn.com.pelberio.main.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.main.activity.RegistActivityTest.awaitNext;
import static cn.com.pelberio.main.activity.RegistActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.mine.activity.MyPackageActivity;

@RunWith(RobolectricTestRunner.class)
public class AddIdCodeActivtyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = OldVersionSupport.start();
    }

    @After
    public void tearDown() {
        OldVersionSupport.finish();
    }

    @Test
    public void aPackagesIdCodeIsKeptAndOpensTabActivity() throws Exception {
        // signedIn registers the phone through the backend and writes the login keys to shared
        // preferences, so the screen opens as it would for a logged-in user.
        OldVersionSupport.signedIn("13900139501");
        AddIdCodeActivty add = OldVersionSupport.open(AddIdCodeActivty.class);

        type(add, R.id.addIdCodeEditText, "PB2026002");
        add.findViewById(R.id.nextStepTextView).performClick();

        // awaitNext polls until some activity has been started and then creates it from its
        // intent; the backend and the preferences are read only after that.
        assertTrue(awaitNext() instanceof TabActivity);
        assertEquals("PB2026002", backend.oldApi.userByPhone("13900139501").get("idCode").getAsString());
        // The default false is returned when the key is absent, so true proves the screen wrote
        // the flag.
        assertEquals(true, SharedPreferencesUtils.get(app, "isAddedIdCode", false));
        assertEquals("PB2026002", SharedPreferencesUtils.get(app, "idCode", ""));
    }

    @Test
    public void anUnknownCodeShowsTheServersMessageAndIsNotKept() throws Exception {
        OldVersionSupport.signedIn("13900139502");
        AddIdCodeActivty add = OldVersionSupport.open(AddIdCodeActivty.class);

        type(add, R.id.addIdCodeEditText, "PB0000");
        add.findViewById(R.id.nextStepTextView).performClick();

        // The server's message is waited for rather than read at once; the assertion fails if
        // runUntil returns false.
        assertTrue(runUntil(() -> "识别码无效".equals(ShadowToast.getTextOfLatestToast())));
        // settle lets pending work run first, so a start queued after the toast would still be
        // caught by the null check.
        AppTestSupport.settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // has rather than get is used because a rejected code must leave no idCode field at all.
        assertFalse(backend.oldApi.userByPhone("13900139502").has("idCode"));
    }

    @Test
    public void openedFromThePackagesItHasNoSkipAndBackReturnsThere() throws Exception {
        OldVersionSupport.signedIn("13900139503");
        Intent fromPackages = new Intent(app, AddIdCodeActivty.class).putExtra("intentType", 1);
        AddIdCodeActivty add = OldVersionSupport.open(AddIdCodeActivty.class, fromPackages);
        // With intentType 1 the skip link must be exactly INVISIBLE; GONE would fail this check.
        assertEquals(View.INVISIBLE, add.findViewById(R.id.skipAddIdCodeTextView).getVisibility());

        // Only the ACTION_DOWN half of a Back press is dispatched, and that alone must start
        // MyPackageActivity and finish the screen.
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(MyPackageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
    }
}
