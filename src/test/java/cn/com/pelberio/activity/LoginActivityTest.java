/*
 * Drives the login screen under Robolectric against a backend started for each test, covering
 * phone-code login, input checks and WeChat sign-in. setUp resets the app process, starts the
 * backend, builds the activity and accepts the user protocol, so every test starts with the
 * agreement box ticked. requestCodeAndEnter types a phone, presses send, waits until the backend
 * holds a code for that phone, then submits either that code or a given one. nextStarted takes one
 * entry off the application's queue of started activities, so an entry nobody reads stays there
 * for the next call.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.user.SessionCache;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendServer backend;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        backend = AppTestSupport.startBackend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Agreeing on the protocol page ticks the agreement box.
        login.findViewById(R.id.user_protocol).performClick();
        // Clicking the protocol link starts PrivateProtocolActivity for a result rather than as a
        // plain start.
        ShadowActivity.IntentForResult protocol = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(PrivateProtocolActivity.class.getName(), protocol.intent.getComponent().getClassName());
        // Returning RESULT_OK feeds the login screen's result handling as if the user had agreed
        // on that page.
        shadowOf(login).receiveResult(protocol.intent, Activity.RESULT_OK, null);
        // Discards the entry the protocol step left on the application's queue, so later
        // nextStarted calls see only starts the tests cause.
        nextStarted();
    }

    /**
     * Returns and removes the next started activity's intent, or null when none is queued.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A null code means the code the backend actually recorded for this phone is typed in.
     */
    private void requestCodeAndEnter(String phone, String code) {
        ((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
        login.findViewById(R.id.code_send_text).performClick();
        // The code only exists once the send request has reached the backend, so it is read after
        // the wait, not before.
        assertTrue(runUntil(() -> backend.lastSmsCode(phone) != null));
        ((EditText) login.findViewById(R.id.code_edit)).setText(code == null ? backend.lastSmsCode(phone) : code);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void phoneLoginOfANewUserStoresTheSessionAndOpensUserInfo() {
        // Passing null makes the helper submit the real code.
        requestCodeAndEnter("13800138010", null);

        // A one-element array lets the lambda keep the intent it found, because locals captured by
        // a lambda must be effectively final.
        Intent[] next = new Intent[1];
        assertTrue(runUntil(() -> (next[0] = nextStarted()) != null));
        assertEquals(UserInfoActivity.class.getName(), next[0].getComponent().getClassName());
        // The default of 0 makes a missing "from" extra fail this check.
        assertEquals(1, next[0].getIntExtra("from", 0));
        assertEquals("13800138010", SessionCache.getUserInfo().getMobile());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersErrorAndStays() {
        requestCodeAndEnter("13800138011", "12345");

        assertTrue(runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(nextStarted());
        // A failed login leaves the session token as an empty string, not null.
        assertEquals("", SessionCache.getToken());
    }

    @Test
    public void emptyOrMalformedEntriesShowTheirOwnErrorsAndSendNothing() {
        // Nothing is typed yet, so the empty-phone check is the one that fires.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.login_phone_number_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.phone_edit)).setText("2380013801");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.login_phone_number_illegal), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.phone_edit)).setText("13800138012");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.login_verification_code_empty), ShadowToast.getTextOfLatestToast());

        // Letting queued work run first makes the two absence checks below meaningful.
        AppTestSupport.settle();
        assertNull(nextStarted());
        // The send button was never pressed, and none of the refused login presses led to a code
        // for this phone.
        assertNull(backend.lastSmsCode("13800138012"));
    }

    @Test
    public void weChatSignInOfAnAccountWithoutPhoneOpensBindPhone() {
        // The WeChat row starts WXEntryActivity; building that activity from the captured intent
        // runs its sign-in handling.
        login.findViewById(R.id.wechat_layout).performClick();
        Intent callback = nextStarted();
        assertEquals(WXEntryActivity.class.getName(), callback.getComponent().getClassName());

        Robolectric.buildActivity(WXEntryActivity.class, callback).setup();

        Intent[] next = new Intent[1];
        assertTrue(runUntil(() -> (next[0] = nextStarted()) != null));
        // The account behind this sign-in has no phone, so the flow ends on BindPhoneActivity.
        assertEquals(BindPhoneActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
