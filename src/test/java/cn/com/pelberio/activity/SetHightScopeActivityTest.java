/*
 * Tests that the target range screen saves a high and a low target picked through the number
 * picker, then checks them on the server, in the cached session user and on a reopened screen.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.pick;
import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.net.ApiClient;
import app.net.SignedRequest;
import app.user.SessionCache;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetHightScopeActivityTest {

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void theTargetRangeIsStoredAndReadBack() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13900100031");
        SetHightScopeActivity screen = Robolectric.buildActivity(SetHightScopeActivity.class).setup().get();
        // The high of 10.0 is picked first, then the low of 4.0.
        screen.findViewById(R.id.high_value_layout).performClick();
        pick(screen.getString(R.string.common_ok), "10", ".", "0");
        screen.findViewById(R.id.low_value_layout).performClick();
        pick(screen.getString(R.string.common_ok), "4", ".", "0");
        screen.findViewById(R.id.btn).performClick();
        // The screen finishing marks the save as done before the server is read.
        assertTrue(runUntil(screen::isFinishing));

        UserModel.DataEntity stored = ApiClient.getApi().getUserInfo(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(10.0f, stored.getTarget_high(), 0.001f);
        assertEquals(4.0f, stored.getTarget_low(), 0.001f);
        // The cached session user holds the new high too, not only the server record.
        assertEquals(10.0f, SessionCache.getUserInfo().getTarget_high(), 0.001f);
        // A new instance reads the stored range back as "10.0mmol/L" and "4.0mmol/L".
        SetHightScopeActivity reopened = Robolectric.buildActivity(SetHightScopeActivity.class).setup().get();
        assertEquals("10.0mmol/L", ((TextView) reopened.findViewById(R.id.high_value)).getText().toString());
        assertEquals("4.0mmol/L", ((TextView) reopened.findViewById(R.id.low_value)).getText().toString());
    }
}
