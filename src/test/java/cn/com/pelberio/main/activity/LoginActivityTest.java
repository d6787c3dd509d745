/*
 * Exercises the password login screen, which setUp opens fresh after OldVersionSupport.start. A
 * phone registered through signUp, logging in with its password, must open TabActivity, store
 * userId, phoneNum and isInputInfo, and finish the screen. A wrong password must show the server's
 * message and store no login. Both agreement links must open UserAgreementActivity.
 */
package cn.com.pelberio.main.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.main.activity.RegistActivityTest.awaitNext;
import static cn.com.pelberio.main.activity.RegistActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.main.OldVersionSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        OldVersionSupport.start();
        login = OldVersionSupport.open(LoginActivity.class);
    }

    @After
    public void tearDown() {
        OldVersionSupport.finish();
    }

    /**
     * Both fields are typed before the click, so the click reads the values just set.
     */
    private void logIn(String phone, String password) {
        type(login, R.id.acountOrPhoneNumEditText, phone);
        type(login, R.id.passwordEditText, password);
        login.findViewById(R.id.loginTextView).performClick();
    }

    @Test
    public void phoneAndPasswordOpenTabActivityAndStoreTheLogin() throws Exception {
        int userId = OldVersionSupport.signUp("13900139201", "abc123");

        logIn("13900139201", "abc123");

        assertTrue(awaitNext() instanceof TabActivity);
        // The stored userId must equal the one the backend returned at registration; -1 is only
        // the default for a missing key.
        assertEquals(userId, SharedPreferencesUtils.get(app, "userId", -1));
        assertEquals("13900139201", SharedPreferencesUtils.get(app, "phoneNum", ""));
        assertEquals(true, SharedPreferencesUtils.get(app, "isInputInfo", false));
        // isFinishing shows the login screen closed itself after starting TabActivity.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStoresNoLogin() throws Exception {
        OldVersionSupport.signUp("13900139202", "abc123");

        logIn("13900139202", "abc999");

        // The message is waited for because it may arrive after the click returns.
        assertTrue(runUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        AppTestSupport.settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // userId still reads the -1 default, so the failed attempt wrote no login.
        assertEquals(-1, SharedPreferencesUtils.get(app, "userId", -1));
    }

    @Test
    public void theAgreementLinksOpenTheUserAgreement() {
        login.findViewById(R.id.agreementTextView).performClick();
        // next consumes one started intent per call, so each link's start is checked on its own;
        // when nothing was started, next returns null and the instanceof check fails.
        assertTrue(OldVersionSupport.next() instanceof UserAgreementActivity);
        login.findViewById(R.id.privacyTextView).performClick();
        assertTrue(OldVersionSupport.next() instanceof UserAgreementActivity);
    }
}
