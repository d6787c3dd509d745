/*
 * Opens the user tab of the main screen after signing in. The header shows the profile's nickname
 * and leads to the profile screen; after a save there, both the header and the server's user info
 * carry the new name. The product intro row opens the wearing guide on its first step.
 */
package app.ui.user;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.SignedRequest;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.activity.UserInfoActivity;
import cn.com.pelberio.activity.WearStepActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void theHeaderOpensTheProfileAndShowsTheSavedName() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13900100011");
        // The profile is filled in through the API with the nickname 小明, which the header must
        // then show.
        AppTestSupport.completeProfile();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_user).performClick();
        AppTestSupport.settle();
        assertEquals("小明", ((TextView) main.get().findViewById(R.id.user_name)).getText().toString());

        main.get().findViewById(R.id.user_info_layout).performClick();
        // The started intent is read from the application's shadow and used to build the profile
        // screen, as Android would.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        ((EditText) info.findViewById(R.id.user_info_nickname)).setText("小红");
        info.findViewById(R.id.user_info_save).performClick();
        // Waits until saving finishes the profile screen.
        assertTrue(runUntil(info::isFinishing));

        // Pausing and resuming the main screen must bring the new name into the header, and the
        // server's user info is checked for it too.
        main.pause().resume();
        assertEquals("小红", ((TextView) main.get().findViewById(R.id.user_name)).getText().toString());
        assertEquals("小红", ApiClient.getApi().getUserInfo(new SignedRequest().getParams()).blockingFirst().getData().getNickName());
    }

    @Test
    public void theProductIntroRowOpensTheWearingGuide() throws Exception {
        AppTestSupport.signIn(AppTestSupport.startBackend(), "13900100012");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        AppTestSupport.settle();
        main.findViewById(R.id.user_intro_layout).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WearStepActivity.class.getName(), next.getComponent().getClassName());
        WearStepActivity guide = Robolectric.buildActivity(WearStepActivity.class, next).setup().get();
        // The guide opens on its first step, with title1 as its title and the next button shown.
        assertEquals(guide.getString(R.string.wear_step_title1), ((TextView) guide.findViewById(R.id.title_title)).getText().toString());
        assertTrue(guide.findViewById(R.id.step_next).isShown());
    }
}
