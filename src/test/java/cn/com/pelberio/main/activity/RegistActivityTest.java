/*
 * Walks the registration flow against the backend from OldVersionSupport.start. The flow runs from
 * an SMS code and a ticked agreement, through SetPasswordActivity and the profile pickers, to
 * QuestionnaireActivity, and each test then checks the user record the backend keeps. A phone that
 * is already registered gets no code, and an empty name stops the flow before any profile is
 * stored. It also holds the type and awaitNext helpers, which the other older-version screen tests
 * import statically.
 */
package cn.com.pelberio.main.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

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
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.mine.activity.QuestionnaireActivity;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = OldVersionSupport.start();
    }

    @After
    public void tearDown() {
        OldVersionSupport.finish();
    }

    /**
     * Sets an EditText's text by view id; the cast throws ClassCastException if the id names
     * another kind of view.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static Activity awaitNext() {
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it and
        // next can still take and open it.
        assertTrue(runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return OldVersionSupport.next();
    }

    /** The registration screen with the phone's SMS code typed in and the agreement ticked. */
    private RegistActivity codeEntered(String phone) {
        RegistActivity regist = OldVersionSupport.open(RegistActivity.class);
        type(regist, R.id.phoneNumberEditText, phone);
        regist.findViewById(R.id.getVerificationCodeTextView).performClick();
        // The code is read from the backend only after the sent toast appears.
        assertTrue(runUntil(() -> "短信已发送，请查收".equals(ShadowToast.getTextOfLatestToast())));
        type(regist, R.id.verificationCodeEditText, backend.lastSmsCode(phone));
        ((CheckBox) regist.findViewById(R.id.isAgreeCheckBox)).setChecked(true);
        // The agreement box is ticked before returning, so a caller only has to press start.
        return regist;
    }

    /** The profile screen of a phone that has registered with a password. */
    private Activity passwordSet(String phone) {
        // SetPasswordActivity must start during the click, since next is read without waiting.
        codeEntered(phone).findViewById(R.id.startRegistTextView).performClick();
        Activity password = OldVersionSupport.next();
        assertTrue(password instanceof SetPasswordActivity);
        type(password, R.id.enterPasswordEditText, "abc123");
        type(password, R.id.inputAgainEditText, "abc123");
        password.findViewById(R.id.nextStepTextView).performClick();
        // The profile screen is waited for, unlike the password screen, so it may start after the
        // click returns.
        Activity info = awaitNext();
        assertTrue(info instanceof PersonalInfomationActivity);
        // Each of the four pickers is opened and its dialog confirmed with whatever it preselects;
        // the first test's expected age 30, type 1型糖尿病 and dickTime 2000 are the values left by
        // these confirmations.
        for (int field : new int[]{R.id.sexTextView, R.id.ageTextView, R.id.diabetesTypeTextView, R.id.illnessTimeTextView}) {
            info.findViewById(field).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        }
        return info;
    }

    @Test
    public void aNewPhoneRegistersWithPasswordAndProfileThenGoesToTheQuestionnaire() {
        Activity info = passwordSet("13900139101");
        type(info, R.id.nameEditText, "李明");
        // Only the name is typed; everything else comes from the pickers filled in by passwordSet.
        info.findViewById(R.id.nextStepButton).performClick();

        assertTrue(awaitNext() instanceof QuestionnaireActivity);
        JsonObject user = backend.oldApi.userByPhone("13900139101");
        assertEquals("李明", user.get("username").getAsString());
        assertEquals(30, user.get("age").getAsInt());
        assertEquals("1型糖尿病", user.get("type").getAsString());
        assertEquals("2000", user.get("dickTime").getAsString());
        // The stored password must be the abc123 that passwordSet typed twice.
        assertEquals("abc123", user.get("password").getAsString());
    }

    @Test
    public void aTakenPhoneGetsNoCodeAndTheCodesMessage() throws Exception {
        // The phone is registered first, so the code request for it must be refused.
        OldVersionSupport.signUp("13900139102", "abc123");
        RegistActivity regist = OldVersionSupport.open(RegistActivity.class);
        type(regist, R.id.phoneNumberEditText, "13900139102");
        regist.findViewById(R.id.getVerificationCodeTextView).performClick();

        assertTrue(runUntil(() -> "验证码发送失败，该手机号可能已经注册！".equals(ShadowToast.getTextOfLatestToast())));
        // lastSmsCode returns null, so no code was sent to the taken phone.
        assertNull(backend.lastSmsCode("13900139102"));
    }

    @Test
    public void anEmptyNameShowsTheCodesMessageAndStoresNoProfile() {
        Activity info = passwordSet("13900139103");

        info.findViewById(R.id.nextStepButton).performClick();

        // The message is read at once, so the empty-name check must run during the click.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        AppTestSupport.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The record has no username field, so no profile was stored for the phone.
        assertFalse(backend.oldApi.userByPhone("13900139103").has("username"));
    }
}
