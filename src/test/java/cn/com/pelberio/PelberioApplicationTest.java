/*
 * Checks that the Robolectric application is a PelberioApplication that both PelberioApplication
 * and ApplicationCustom report as their instance and context, and that calling initAfterConsent
 * starts PelberioService.
 */
package cn.com.pelberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.pelberio.core.foundation.base.ApplicationCustom;
import cn.com.pelberio.service.PelberioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PelberioApplicationTest {

    @Test
    public void oneApplicationServesBothVersionsAndStartsTheSensorServiceAfterConsent() {
        PelberioApplication app = (PelberioApplication) RuntimeEnvironment.getApplication();
        assertSame(app, PelberioApplication.getInstance());
        assertSame(app, ApplicationCustom.getInstance());
        assertSame(app, ApplicationCustom.getAppContext());

        // initAfterConsent is called by hand here. The first service intent recorded for the
        // application after that call must name PelberioService.
        app.initAfterConsent();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PelberioService.class.getName(), started.getComponent().getClassName());
    }
}
