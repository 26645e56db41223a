package com.dalrotix.vcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dalrotix.vcam.model.PlaylistItem;
import com.dalrotix.vcam.model.StreamingConfig;
import com.dalrotix.vcam.security.LicenseManager;
import com.dalrotix.vcam.service.FloatingOverlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives MainActivity's start button through its gates in order: licence, then a chosen video,
 * then overlay permission, and only then the HUD service.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHudStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Singletons are reset so a licence or playlist saved by one test never reaches another.
        TestSupport.resetSingletons();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    /**
     * Licence and playlist are seeded before the activity is built; the start button is pressed
     * exactly once.
     */
    private MainActivity start(boolean licensed, boolean video) {
        if (licensed) LicenseManager.getInstance(app).saveActiveLicense("FXS-PRO-TEST-0001", "LIFETIME PRO");
        if (video) new StreamingConfig(app).addVideoToPlaylist(new PlaylistItem("a.mp4", "file:///sdcard/a.mp4"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnStartDalroTix).performClick();
        return activity;
    }

    private void assertHudStarted() {
        // Robolectric returns null when no service was started, so a test reaching here without a
        // start fails.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatingOverlayService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void startWithoutLicenceOpensLicenceWorkspace() {
        MainActivity activity = start(false, true);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewLicenseActivation).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mainScrollView).getVisibility());
        // Without a licence the flow stops at the licence screen, before any service is started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startWithLicenceButNoVideoAsksForVideo() {
        start(true, false);

        assertEquals("Pilih video terlebih dahulu!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startWithLicenceVideoAndOverlayPermissionStartsHud() {
        ShadowSettings.setCanDrawOverlays(true);
        start(true, true);

        assertHudStarted();
    }

    @Test
    public void startWithoutOverlayPermissionAsksForItAndStartsHudOnReturn() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = start(true, true);

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());
        assertNull(shadowOf(app).getNextStartedService());

        // Permission is granted before the result arrives, because the return path checks it again
        // before starting the HUD.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertHudStarted();
    }
}
