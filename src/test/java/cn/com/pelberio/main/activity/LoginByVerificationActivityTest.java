/*
 * Exercises login by SMS code against the backend from OldVersionSupport.start, with the screen
 * opened fresh in setUp. For a registered phone, the code the backend sent opens TabActivity,
 * stores the login, and then can no longer be read back. A wrong code shows the screen's message
 * and signs no one in. An unregistered phone gets no code; instead it gets a dialog whose confirm
 * button opens RegistActivity.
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
import android.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.main.OldVersionSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginByVerificationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private LoginByVerificationActivity login;

    @Before
    public void setUp() throws Exception {
        backend = OldVersionSupport.start();
        login = OldVersionSupport.open(LoginByVerificationActivity.class);
    }

    @After
    public void tearDown() {
        OldVersionSupport.finish();
    }

    /**
     * Types the phone and asks for a code; the tests read the sent code back through
     * backend.lastSmsCode.
     */
    private void requestCode(String phone) {
        type(login, R.id.phoneNumEditText, phone);
        login.findViewById(R.id.receiveVerificationCodeTextView).performClick();
    }

    @Test
    public void theSmsCodeOfARegisteredPhoneOpensTabActivityAndStoresTheLogin() throws Exception {
        int userId = OldVersionSupport.signUp("13900139301", "abc123");
        requestCode("13900139301");
        // The code is read only after this toast appears, so it is fetched after the screen
        // reports it sent.
        assertTrue(runUntil(() -> "短信已发送，请查收".equals(ShadowToast.getTextOfLatestToast())));

        type(login, R.id.receiveVerificationCodeEditText, backend.lastSmsCode("13900139301"));
        login.findViewById(R.id.loginTextView).performClick();

        assertTrue(awaitNext() instanceof TabActivity);
        assertEquals(userId, SharedPreferencesUtils.get(app, "userId", -1));
        // After a successful login, lastSmsCode returns null for the phone, so the code was
        // consumed.
        assertNull("the code is used up", backend.lastSmsCode("13900139301"));
    }

    @Test
    public void aWrongCodeShowsTheCodesMessageAndSignsNoOneIn() throws Exception {
        OldVersionSupport.signUp("13900139302", "abc123");
        requestCode("13900139302");
        assertTrue(runUntil(() -> "短信已发送，请查收".equals(ShadowToast.getTextOfLatestToast())));

        type(login, R.id.receiveVerificationCodeEditText, "000000");
        login.findViewById(R.id.loginTextView).performClick();

        // The message is read at once, with no polling, so this toast must be shown during the
        // click itself.
        assertEquals("验证码输入不正确", ShadowToast.getTextOfLatestToast());
        AppTestSupport.settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // userId still reads the -1 default, so no login was stored.
        assertEquals(-1, SharedPreferencesUtils.get(app, "userId", -1));
    }

    @Test
    public void anUnregisteredPhoneIsOfferedRegistration() {
        requestCode("13900139303");

        // The wait ends only on a dialog that contains a confirmButton.
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton) != null));
        // The unregistered phone got the offer instead of a code.
        assertNull(backend.lastSmsCode("13900139303"));
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.confirmButton).performClick();
        assertTrue(OldVersionSupport.next() instanceof RegistActivity);
    }
}
