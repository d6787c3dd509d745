/*
 * Robolectric tests of MainActivity's tab bar and its compact mode, each one starting from the
 * fresh process state that AppTestSupport.newProcess sets up. The first test signs a user in
 * against a local backend, clicks each tab in turn and checks that only that tab's page fragment
 * is visible. The second test turns compact mode on before the activity is built and checks that
 * the home screen replaces the tabs. It then walks from the avatar through the user page to the
 * compact switch screen, confirms, and checks that a pause and resume brings back the tabs with
 * the index page.
 */
package cn.com.pelberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.history.ui.DataFragment;
import app.index.pages.IndexFragment;
import app.ui.social.SocialFragment;
import app.ui.user.UserFragment;
import app.user.PreferenceStore;
import cn.com.pelberio.activity.SwitchCompactActivity;
import cn.com.pelberio.fragment.index.HomeFragment;
import cn.com.pelberio.fragment.user.HomeUserActivity;
import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before every test, so no test sees a user, backend or preference that an earlier test
     * left behind.
     */
    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void eachTabShowsItsOwnFragment() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tabs and pages are parallel arrays: clicking tabs[i] should show pages[i], so both must
        // keep the same order and length.
        int[] tabs = {R.id.tab_index, R.id.tab_data, R.id.tab_social, R.id.tab_user};
        Class<?>[] pages = {IndexFragment.class, DataFragment.class, SocialFragment.class, UserFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppTestSupport.settle();
            // Every fragment the manager holds is checked. A fragment of the page class for tab i
            // must be visible, a fragment of any other page class must be hidden, and fragments of
            // other classes are skipped.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                for (Class<?> page : pages) {
                    if (page.isInstance(f)) {
                        assertEquals(f + " on tab " + i, page == pages[i], f.isVisible());
                    }
                }
            }
        }
    }

    @Test
    public void compactModeShowsTheHomeScreenWhoseAvatarOpensTheUserPageThatCanTurnItOff() throws Exception {
        AppTestSupport.signIn(AppTestSupport.startBackend(), "13800138003");
        // The flag is set before the activity is built, so the very first setup already runs in
        // compact mode.
        PreferenceStore.getInstance().setUserSwitchCompact(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppTestSupport.settle();
        // In compact mode the tab bar is gone and the single visible page in the container is
        // HomeFragment. No sensor is bound in this test, so the unconnected layout is shown.
        assertEquals(View.GONE, main.findViewById(R.id.main_tabs).getVisibility());
        assertTrue(shownPage(main) instanceof HomeFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.unconnected_layout).getVisibility());

        main.findViewById(R.id.iconUser).performClick();
        // Robolectric only records the started intent; the test builds HomeUserActivity from that
        // intent itself.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeUserActivity.class.getName(), next.getComponent().getClassName());
        HomeUserActivity user = Robolectric.buildActivity(HomeUserActivity.class, next).setup().get();
        user.findViewById(R.id.user_switch_compact_layout).performClick();
        // The user page starts the switch screen for a result, so the intent is read from the user
        // activity's shadow, not from the application's.
        Intent switchIntent = shadowOf(user).getNextStartedActivityForResult().intent;
        SwitchCompactActivity switchScreen = Robolectric.buildActivity(SwitchCompactActivity.class, switchIntent).setup().get();
        switchScreen.findViewById(R.id.tvConfirm).performClick();
        assertTrue(AppTestSupport.runUntil(switchScreen::isFinishing));
        // The result is delivered by hand with RESULT_OK, and the user page is expected to finish
        // on it.
        shadowOf(user).receiveResult(switchIntent, Activity.RESULT_OK, null);
        assertTrue(user.isFinishing());

        // The main activity is expected to read the flag again on resume: after the pause and
        // resume, the tabs are visible and IndexFragment is the shown page.
        controller.pause().resume();
        AppTestSupport.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tabs).getVisibility());
        assertTrue(shownPage(main) instanceof IndexFragment);
    }

    /**
     * Returns the one visible fragment placed in main_container, or null if there is none. The
     * assert inside fails as soon as a second visible fragment turns up, so a result is never
     * picked arbitrarily.
     */
    private static Fragment shownPage(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container && f.isVisible()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }
}
