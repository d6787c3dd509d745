/*
 * Drives the blood-sugar alert screen, opened from the Mine tab, against a fresh old-version
 * backend. Each test signs in its own phone number, sets values through the high and low picker
 * dialogs and taps confirm. A good pair is checked three times: in the screen's texts, in the
 * backend's criticalValue records for that user, and on a fresh screen. The failing cases check
 * that no next screen opens and no record is kept.
 */
package cn.com.pelberio.mine.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.mine.MineSupport.text;
import static cn.com.pelberio.mine.MineSupport.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.mine.MineSupport;

@RunWith(RobolectricTestRunner.class)
public class WarningActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Replaced before each test, so each test reads back its records from this server.
        backend = OldVersionSupport.start();
    }

    /** The high value's dialog, its wheels turned by these items, saved. */
    private static void high(WarningActivity warning, int whole, int tenths) {
        warning.findViewById(R.id.warningHighTextView).performClick();
        turn(R.id.warningHighBloodSugar_high_np, whole);
        turn(R.id.warningHighBloodSugar_low_np, tenths);
        // The tap above opened this dialog, so it is the latest one and its save button is looked
        // up there.
        ShadowDialog.getLatestDialog().findViewById(R.id.warningHighSaveSugarButton).performClick();
    }

    /**
     * Same steps as high, with the low value's dialog, wheels and save button.
     */
    private static void low(WarningActivity warning, int whole, int tenths) {
        warning.findViewById(R.id.warningLowTextView).performClick();
        turn(R.id.sarningLowBloodSugar_high_np, whole);
        turn(R.id.warningLowBloodsugar_low_np, tenths);
        ShadowDialog.getLatestDialog().findViewById(R.id.warningLowSaveSugarButton).performClick();
    }

    /**
     * Finds the backend's user for this phone number, which is the key for reading back that
     * user's kept records.
     */
    private JsonObject user(String phone) {
        return backend.oldApi.userByPhone(phone);
    }

    @Test
    public void theValuesChosenAreKeptAndShownOnTheNextVisit() throws Exception {
        OldVersionSupport.signedIn("13900131701");
        WarningActivity warning = (WarningActivity) MineSupport.openFromMineTab(R.id.warningRelativeLayout);
        AppTestSupport.settle();
        // Worked numbers: turning the high wheels by -1 and -1 gives the 10.0 asserted below, and
        // leaving the low wheels at 0 and 0 gives 3.9.
        high(warning, -1, -1);
        low(warning, 0, 0);
        assertEquals("高血糖提醒值-10.0mmol/L", text(warning, R.id.warningHighTextView));
        assertEquals("低血糖提醒值-3.9mmol/L", text(warning, R.id.warningLowTextView));
        warning.findViewById(R.id.confirmChangeButton).performClick();

        // Waits for the screen to finish before looking at the next screen and at the backend.
        assertTrue(runUntil(warning::isFinishing));
        SettingSuccessActivity success = (SettingSuccessActivity) OldVersionSupport.next();
        assertEquals("设置高低血糖提醒成功", text(success, R.id.successTextView));
        JsonObject kept = backend.oldApi.records(user("13900131701"), "criticalValue").get(0);
        assertEquals(3.9f, kept.get("minValue").getAsFloat(), 0.001f);
        assertEquals(10.0f, kept.get("maxValue").getAsFloat(), 0.001f);

        // A fresh instance shows the kept values only after setup returns, so the test waits for
        // the high text before checking both.
        WarningActivity again = Robolectric.buildActivity(WarningActivity.class).setup().get();
        runUntil(() -> text(again, R.id.warningHighTextView).equals("高血糖提醒值-10.0mmol/L"));
        assertEquals("高血糖提醒值-10.0mmol/L", text(again, R.id.warningHighTextView));
        assertEquals("低血糖提醒值-3.9mmol/L", text(again, R.id.warningLowTextView));
    }

    @Test
    public void anEmptyValueLeavesConfirmOffAndKeepsNothing() throws Exception {
        OldVersionSupport.signedIn("13900131702");
        WarningActivity warning = (WarningActivity) MineSupport.openFromMineTab(R.id.warningRelativeLayout);
        AppTestSupport.settle();
        // Only the high value is set, so the low text stays empty and the confirm button stays
        // disabled.
        high(warning, 0, 0);
        assertEquals("", text(warning, R.id.warningLowTextView));
        assertFalse("a disabled button takes no tap", warning.findViewById(R.id.confirmChangeButton).isEnabled());
        // Lets pending work run, so a stray save or screen change would show up in the two checks
        // below.
        AppTestSupport.settle();
        assertNull(OldVersionSupport.next());
        assertTrue(backend.oldApi.records(user("13900131702"), "criticalValue").isEmpty());
    }

    @Test
    public void aLowValueNotUnderTheHighOneShowsTheMessageAndKeepsNothing() throws Exception {
        OldVersionSupport.signedIn("13900131703");
        WarningActivity warning = (WarningActivity) MineSupport.openFromMineTab(R.id.warningRelativeLayout);
        AppTestSupport.settle();
        // Worked numbers: high wheels -6 and -1 give 5.0, and low wheels 3 and -9 give 6.0, which
        // puts the low value above the high one.
        high(warning, -6, -1);
        low(warning, 3, -9);
        assertEquals("高血糖提醒值-5.0mmol/L", text(warning, R.id.warningHighTextView));
        assertEquals("低血糖提醒值-6.0mmol/L", text(warning, R.id.warningLowTextView));
        warning.findViewById(R.id.confirmChangeButton).performClick();
        // The toast says the low value may not be higher than or equal to the high value.
        assertEquals("低血糖提醒值不能高于或等于高血糖提醒值...", ShadowToast.getTextOfLatestToast());
        AppTestSupport.settle();
        assertNull(OldVersionSupport.next());
        assertTrue(backend.oldApi.records(user("13900131703"), "criticalValue").isEmpty());
    }
}
