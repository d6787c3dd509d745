package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import app.dialog.PrivacyAgreementDialog;
import app.user.PreferenceStore;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void decliningConsentClosesTheSplashAndStartsNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAgreementDialog);

        dialog.findViewById(R.id.cancel).performClick();
        AppTestSupport.settle();

        assertTrue(splash.isFinishing());
        assertFalse(PreferenceStore.getInstance().isUserAgreesPrivacy());
        assertNull(nextStarted());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void agreeingRecordsConsentAndRoutesToLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();

        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        assertTrue(PreferenceStore.getInstance().isUserAgreesPrivacy());
        Intent[] next = new Intent[1];
        assertTrue(runUntil(() -> (next[0] = nextStarted()) != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aStoredLoginRoutesToTheMainScreen() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138001");
        AppTestSupport.completeProfile();

        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent[] next = new Intent[1];
        assertTrue(runUntil(() -> (next[0] = nextStarted()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
