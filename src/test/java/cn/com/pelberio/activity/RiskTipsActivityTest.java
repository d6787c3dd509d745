/*
 * Tests the alert settings screen, where high and low alert values and a notification switch are
 * picked and saved. open starts a backend, signs in and builds the screen; choose taps a value
 * row, then picks the given labels and confirms with the common OK label. Saved values are checked
 * on the server through getUserInfo, in PreferenceStore and on a reopened screen.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.pick;
import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.net.ApiClient;
import app.net.SignedRequest;
import app.user.PreferenceStore;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RiskTipsActivityTest {
    private RiskTipsActivity screen;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
    }

    private void open(String phone) throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, phone);
        screen = Robolectric.buildActivity(RiskTipsActivity.class).setup().get();
    }

    private void choose(int row, String... labels) {
        screen.findViewById(row).performClick();
        pick(screen.getString(R.string.common_ok), labels);
    }

    private static UserModel.DataEntity serverUser() {
        return ApiClient.getApi().getUserInfo(new SignedRequest().getParams()).blockingFirst().getData();
    }

    @Test
    public void alertValuesAndTheSwitchAreStoredAndReadBack() throws Exception {
        open("13900100021");
        // Labels 11, . and 0 are picked, read back below as 11.0.
        choose(R.id.high_value_layout, "11", ".", "0");
        choose(R.id.low_value_layout, "3", ".", "9");
        screen.findViewById(R.id.notify_switch).performClick();
        // The switch shows its on state through isSelected, polled after the click.
        assertTrue(runUntil(() -> screen.findViewById(R.id.notify_switch).isSelected()));
        screen.findViewById(R.id.btn).performClick();
        // The screen finishing marks the save as done before the server is queried.
        assertTrue(runUntil(screen::isFinishing));

        UserModel.DataEntity stored = serverUser();
        assertEquals(11.0f, stored.getAlertHigh(), 0.001f);
        assertEquals(3.9f, stored.getAlertLow(), 0.001f);
        assertEquals(1, stored.getAlertSwitch());
        // The sensor's notifications read the alert values from here.
        assertEquals(11.0f, PreferenceStore.getInstance().getRiskHighBloodSugarValue(), 0.001f);
        assertTrue(PreferenceStore.getInstance().isRiskBloodSugarSwitch());
        // A new screen instance shows the stored values with one decimal and the mmol/L unit.
        RiskTipsActivity reopened = Robolectric.buildActivity(RiskTipsActivity.class).setup().get();
        assertEquals("11.0mmol/L", ((TextView) reopened.findViewById(R.id.high_value)).getText().toString());
        assertEquals("3.9mmol/L", ((TextView) reopened.findViewById(R.id.low_value)).getText().toString());
        assertTrue(reopened.findViewById(R.id.notify_switch).isSelected());
    }

    @Test
    public void aMissingValueOrALowAboveTheHighIsRefused() throws Exception {
        open("13900100022");
        screen.findViewById(R.id.btn).performClick();
        // With nothing picked the empty-high check fires first.
        assertEquals(screen.getString(R.string.risk_tips_high_empty), ShadowToast.getTextOfLatestToast());

        choose(R.id.high_value_layout, "5", ".", "0");
        // A low of 6.0 above a high of 5.0 is refused with the server's message.
        choose(R.id.low_value_layout, "6", ".", "0");
        screen.findViewById(R.id.btn).performClick();
        assertTrue(runUntil(() -> "低值需低于高值".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        // The refused save leaves the server's alert high at 0.
        assertEquals(0f, serverUser().getAlertHigh(), 0.001f);
    }
}
