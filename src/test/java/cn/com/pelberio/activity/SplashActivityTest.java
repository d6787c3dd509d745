/*
 * Exercises the splash screen's decisions: the privacy consent dialog, routing to login or to the
 * main screen depending on the stored session, and the ad list that one launch downloads and a
 * later launch shows. A second or third launch inside one test is simulated by calling
 * AppTestSupport.newProcess again. The tests rely on stored preferences and the cached ad list
 * surviving that call. Because the splash starts background work, endProcess waits until no thread
 * is running SplashActivity's inner classes before the next test begins.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import app.dialog.PrivacyAgreementDialog;
import app.user.PreferenceStore;
import app.user.SessionCache;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.model.AdvertisingModel;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Pops one recorded activity start from the application's shadow, or returns null when none is
     * left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    /**
     * The process ends once the splash's background work has: the ad download thread would write
     * into the next test's settings, and the restore-flag reset on Rx's io thread, meeting the
     * torn-down app, would post its failure into the next test's main looper.
     */
    @After
    public void endProcess() {
        // Scans every live thread's stack for a frame whose class name starts with
        // SplashActivity's name plus '$', which covers its nested, anonymous and lambda classes.
        // runUntil's result is not asserted, so a thread still running when the wait gives up does
        // not fail the test.
        runUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(trace -> Arrays.stream(trace)
                .anyMatch(frame -> frame.getClassName().startsWith(SplashActivity.class.getName() + "$"))));
    }

    @Test
    public void decliningConsentClosesTheSplashAndStartsNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no consent stored after the reset, setup shows the privacy dialog first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAgreementDialog);

        dialog.findViewById(R.id.cancel).performClick();
        // Settling before the checks lets posted work run, so the null checks also cover any
        // delayed start.
        AppTestSupport.settle();

        assertTrue(splash.isFinishing());
        assertFalse(PreferenceStore.getInstance().isUserAgreesPrivacy());
        assertNull(nextStarted());
        // Declining must start neither a screen nor a service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void agreeingRecordsConsentAndRoutesToLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();

        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        assertTrue(PreferenceStore.getInstance().isUserAgreesPrivacy());
        // A one-element array lets the lambda keep the intent it found, since a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        assertTrue(runUntil(() -> (next[0] = nextStarted()) != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aStoredLoginRoutesToTheMainScreen() throws Exception {
        // A signed-in user with a completed profile is what sends the splash to MainActivity
        // instead of to login.
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138001");
        AppTestSupport.completeProfile();

        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent[] next = new Intent[1];
        assertTrue(runUntil(() -> (next[0] = nextStarted()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void theNextStartShowsACachedAdWhoseTapOpensItsPageAndTheCountdownSkips() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        // A fresh install: no ad list is stored.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("adMessage").commit();
        PreferenceStore.getInstance().setUserAgreesPrivacy(true);
        assertTrue(SessionCache.getAdvertisingList().isEmpty());

        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, first.findViewById(R.id.imageAd).getVisibility());
        // The first launch fetches and stores the list in the background. The test waits until all
        // four ads are stored.
        assertTrue(runUntil(() -> SessionCache.getAdvertisingList().size() == 4));

        AppTestSupport.newProcess();
        // The second launch reads the stored list, so the ad image is visible and the countdown
        // text starts at five seconds.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, second.findViewById(R.id.imageAd).getVisibility());
        assertEquals("跳过5S", ((TextView) second.findViewById(R.id.tvAd)).getText().toString());
        second.findViewById(R.id.imageAd).performClick();
        // The ad's page opens over the next screen (Robolectric hands the later start out first).
        Intent page = nextStarted();
        // Order matters here: the first nextStarted returned the ad page, and this second call
        // returns the login start.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // The test accepts either of two ad pages, then checks the title that belongs to whichever
        // URL matched.
        assertTrue(url, url.equals(backend.url() + "static/ad-1.html") || url.equals(backend.url() + "static/ad-2.html"));
        assertEquals(url.endsWith("ad-1.html") ? "动态血糖仪新品上市" : "控糖训练营报名", page.getStringExtra("title"));

        AppTestSupport.newProcess();
        // On a third launch, tapping the countdown text skips straight on. The splash finishes and
        // exactly one start, to login, is queued.
        SplashActivity third = Robolectric.buildActivity(SplashActivity.class).setup().get();
        third.findViewById(R.id.tvAd).performClick();
        assertTrue(third.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void aLaterStartWithTheSameAdsKeepsTheirCachedImages() throws Exception {
        AppTestSupport.startBackend();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("adMessage").commit();
        PreferenceStore.getInstance().setUserAgreesPrivacy(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(runUntil(() -> SessionCache.getAdvertisingList().size() == 4));
        // One ad fewer in the cache, so the next start's download shows when it is stored.
        List<AdvertisingModel.DataBean> cached = SessionCache.getAdvertisingList();
        // Dropping the first entry and saving makes the stored list differ from the backend's. The
        // next launch then downloads again and writes four entries back.
        cached.remove(0);
        SessionCache.saveAdvertisingList(cached);

        AppTestSupport.newProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waiting for four entries again shows the new list was stored. Every entry's filePath
        // must then name an existing file, so images from the earlier download were kept.
        assertTrue(runUntil(() -> SessionCache.getAdvertisingList().size() == 4));
        for (AdvertisingModel.DataBean ad : SessionCache.getAdvertisingList()) {
            assertTrue(ad.getFilePath(), new File(ad.getFilePath()).exists());
        }
    }
}
