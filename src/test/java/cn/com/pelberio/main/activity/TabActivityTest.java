/*
 * Robolectric tests of TabActivity against a backend that OldVersionSupport.start brings up before
 * each test and OldVersionSupport.finish stops after it. Each test first sets the login state
 * (signed in or not) and then opens a screen through OldVersionSupport. It then checks which tab
 * fragment is visible, which activity starts next, or what the backend's record for the user
 * holds.
 */
package cn.com.pelberio.main.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.homepage.activity.AddDeviceActivity;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.main.fragment.AdviceFragment;
import cn.com.pelberio.main.fragment.BacklogFragment;
import cn.com.pelberio.main.fragment.HomePageFragment;
import cn.com.pelberio.main.fragment.MineFragment;
import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
    /**
     * Used to read the queue of started activities through shadowOf and to look up the JPush
     * registration id.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Kept so the first test can read the user's record through oldApi.
        backend = OldVersionSupport.start();
    }

    @After
    public void tearDown() {
        OldVersionSupport.finish();
    }

    @Test
    public void itsFourTabsOpenAndItSendsThePushRegistrationId() throws Exception {
        // The user must be signed in before the activity opens; without a stored login it goes to
        // LoginActivity instead, as the second test shows.
        OldVersionSupport.signedIn("13900139601");
        TabActivity tabs = OldVersionSupport.open(TabActivity.class);

        // indexes and pages are parallel arrays: clicking tab widget child indexes[i] must leave
        // pages[i] visible. The order ends on tab 0, so the home page is also checked after it has
        // been left.
        int[] indexes = {1, 3, 4, 0};
        Class<?>[] pages = {BacklogFragment.class, AdviceFragment.class, MineFragment.class, HomePageFragment.class};
        for (int i = 0; i < indexes.length; i++) {
            tabs.fragmentTabHost.getTabWidget().getChildAt(indexes[i]).performClick();
            // Lets the fragment transaction triggered by the click run before the current tab is
            // read.
            AppTestSupport.settle();
            assertEquals(indexes[i], tabs.fragmentTabHost.getCurrentTab());
            // The fragment is found by the current tab's tag, which ties the tab index to the
            // fragment class.
            Fragment shown = tabs.getSupportFragmentManager().findFragmentByTag(tabs.fragmentTabHost.getCurrentTabTag());
            assertTrue(pages[i].isInstance(shown) && shown.isVisible());
        }
        JsonObject user = backend.oldApi.userByPhone("13900139601");
        // The registration id reaches the backend asynchronously, so the test polls until the user
        // record gains the key.
        assertTrue(runUntil(() -> user.has("registionId")));
        assertEquals(JPushInterface.getRegistrationID(app), user.get("registionId").getAsString());
    }

    @Test
    public void withoutAStoredLoginItOpensLoginActivity() {
        TabActivity tabs = OldVersionSupport.open(TabActivity.class);

        // getNextStartedActivity removes the intent from the queue, so it can be checked only
        // once.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void theUseHelpOpensFromAddDevice() {
        AddDeviceActivity addDevice = OldVersionSupport.open(AddDeviceActivity.class);
        addDevice.findViewById(R.id.useHelpTextView).performClick();
        // next() yields the activity started by the click, which must be the help screen.
        assertTrue(OldVersionSupport.next() instanceof UseHelpActivity);
    }
}
