/*
 * Exercises password recovery against the backend from OldVersionSupport.start. The verified
 * helper registers a phone with abc123 and requests a code on PhoneVerificationActivity. It waits
 * for the sent toast, types the backend's code, and must land on SetNewPasswordActivity. Matching
 * new passwords then lead to SettingSuccessActivity and replace the stored password. Differing
 * passwords show a message and leave abc123 in place.
 */
package cn.com.pelberio.main.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.main.activity.RegistActivityTest.awaitNext;
import static cn.com.pelberio.main.activity.RegistActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.mine.activity.SettingSuccessActivity;

@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = OldVersionSupport.start();
    }

    @After
    public void tearDown() {
        OldVersionSupport.finish();
    }

    /** The new-password screen, reached with the SMS code sent to a registered phone. */
    private Activity verified(String phone) throws Exception {
        // The phone is registered with abc123 first, so the second test can check that this
        // password survives.
        OldVersionSupport.signUp(phone, "abc123");
        PhoneVerificationActivity verification = OldVersionSupport.open(PhoneVerificationActivity.class);
        type(verification, R.id.phoneNumberEditText, phone);
        verification.findViewById(R.id.getVerificationCodeTextView).performClick();
        assertTrue(runUntil(() -> "短信已发送，请查收".equals(ShadowToast.getTextOfLatestToast())));
        type(verification, R.id.verificationCodeEditText, backend.lastSmsCode(phone));
        verification.findViewById(R.id.nextStepTextView).performClick();
        // next is used here rather than awaitNext, so the new-password screen must start during
        // the click; otherwise next returns null and the instanceof check fails.
        Activity newPassword = OldVersionSupport.next();
        assertTrue(newPassword instanceof SetNewPasswordActivity);
        return newPassword;
    }

    @Test
    public void theVerifiedPhoneGetsItsNewPassword() throws Exception {
        Activity newPassword = verified("13900139401");
        type(newPassword, R.id.enterPasswordEditText, "xyz789");
        type(newPassword, R.id.inputAgainEditText, "xyz789");
        newPassword.findViewById(R.id.nextStepTextView).performClick();

        assertTrue(awaitNext() instanceof SettingSuccessActivity);
        // The backend's record must now hold xyz789 in place of abc123.
        assertEquals("xyz789", backend.oldApi.userByPhone("13900139401").get("password").getAsString());
    }

    @Test
    public void differingNewPasswordsShowTheCodesMessageAndKeepTheOldOne() throws Exception {
        Activity newPassword = verified("13900139402");
        type(newPassword, R.id.enterPasswordEditText, "xyz789");
        type(newPassword, R.id.inputAgainEditText, "xyz780");
        newPassword.findViewById(R.id.nextStepTextView).performClick();

        // The message is read at once after the click, so the mismatch between xyz789 and xyz780
        // (which differ only in the last character) must be reported synchronously.
        assertEquals("两次输入密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        AppTestSupport.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The record still holds abc123 from signUp, so nothing was changed.
        assertEquals("abc123", backend.oldApi.userByPhone("13900139402").get("password").getAsString());
    }
}
