/*
 * Checks the profile form opened with from = 1. Saving with empty fields is refused with a toast,
 * while saving a nickname and age opens the main screen and stores the profile as complete in
 * SessionCache.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.user.SessionCache;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void completingTheProfileAfterLoginOpensTheMainScreen() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138003");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("from", 1)).setup().get();

        info.findViewById(R.id.user_info_save).performClick();
        // The first save has no nickname or age, so the incomplete toast is shown.
        assertEquals(info.getString(R.string.user_info_incomplete), ShadowToast.getTextOfLatestToast());

        ((EditText) info.findViewById(R.id.user_info_nickname)).setText("小明");
        ((EditText) info.findViewById(R.id.user_info_age)).setText("35");
        info.findViewById(R.id.user_info_save).performClick();

        Intent[] next = new Intent[1];
        // The main screen starts only after the save returns, hence the wait. The cached user then
        // holds the new nickname and the login-complete flag.
        assertTrue(runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("小明", SessionCache.getUserInfo().getNickName());
        assertTrue(SessionCache.isLoginComplete());
    }
}
