package com.dalrotix.vcam.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalrotix.vcam.R;
import com.dalrotix.vcam.TestSupport;
import com.dalrotix.vcam.VcamBridgeService;
import com.dalrotix.vcam.databinding.OverlayFloatingHudBinding;
import com.dalrotix.vcam.decoder.HardwareVideoDecoder;
import com.dalrotix.vcam.model.PlaylistItem;
import com.dalrotix.vcam.model.StreamingConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks FloatingOverlayService's HUD window, read back from the shadow window manager, against
 * StreamingConfig and the package broadcasts it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingOverlayServiceTest {

    private static final String OVERLAY_CHANGED = "com.dalrotix.vcam.OVERLAY_CHANGED";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ServiceController<?>> running = new ArrayList<>();
    private StreamingConfig config;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        config = new StreamingConfig(app);
    }

    @After
    public void tearDown() throws Exception {
        // running holds the newest controller first, so services are destroyed in reverse order of
        // creation, and the overlay goes before a bridge created earlier.
        for (ServiceController<?> controller : running) controller.destroy();
        TestSupport.resetSingletons();
    }

    private <T extends Service> ServiceController<T> create(Class<T> type) {
        ServiceController<T> controller = Robolectric.buildService(type).create();
        running.add(0, controller);
        return controller;
    }

    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private OverlayFloatingHudBinding hud() {
        create(FloatingOverlayService.class);
        // Binds to the first window, so the overlay must be the first view the window manager
        // holds.
        return OverlayFloatingHudBinding.bind(windows().get(0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
        // setProgress alone reports fromUser false. The listener is called again with fromUser
        // true, as for a drag by the user.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
    }

    private static String row(LinearLayout list, int index) {
        return ((TextView) list.getChildAt(index)).getText().toString();
    }

    private int sent(String action) {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only broadcasts limited to this package with setPackage are counted.
            if (action.equals(intent.getAction()) && app.getPackageName().equals(intent.getPackage())) count++;
        }
        return count;
    }

    private Uri media(String name, boolean video) {
        Uri uri = Uri.parse("file:///sdcard/" + name);
        PlaylistItem item = new PlaylistItem(name, uri.toString());
        if (video) config.addVideoToPlaylist(item);
        else config.addAudioToPlaylist(item);
        // Without media info for the URI, ShadowMediaPlayer throws on setDataSource. This one is
        // 60000 ms long and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return uri;
    }

    @Test
    public void createAddsOverlayWindowInForegroundShowingSavedSettings() {
        config.setVideoVolume(40);
        config.setShuffleAudio(true);
        config.setVideoTimerMinutes(7);
        config.setClockScale(70);
        config.setRunningTextTag("DISKON");
        config.setMirror(true);
        config.setEngineRunning(false);

        ServiceController<FloatingOverlayService> controller = create(FloatingOverlayService.class);

        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
        assertEquals(1, windows().size());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) windows().get(0).getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, lp.type);

        OverlayFloatingHudBinding b = OverlayFloatingHudBinding.bind(windows().get(0));
        assertEquals(View.VISIBLE, b.bubbleLayout.getVisibility());
        assertEquals(View.GONE, b.panelLayout.getVisibility());
        assertEquals(40, b.seekHudVideoVol.getProgress());
        // The MP3 volume is not set above, so 80% is StreamingConfig's default. The unset audio
        // timer shows blank, not 0.
        assertEquals("Volume MP3: 80%", b.tvHudMp3Vol.getText().toString());
        assertTrue(b.switchHudShuffleAudio.isChecked());
        assertEquals("7", b.etTimerVideo.getText().toString());
        assertEquals("", b.etTimerMp3.getText().toString());
        assertEquals(70, b.seekHudClockScale.getProgress());
        assertEquals("DISKON", b.etHudTag.getText().toString());
        assertTrue(b.switchHudMirror.isChecked());
        assertTrue(b.switchHudClock.isChecked());
        assertEquals("Status Mesin: NONAKTIF", b.tvEngineStatus.getText().toString());

        // Taken out of running so tearDown doesn't destroy it a second time. destroy must remove
        // the overlay window.
        running.remove(controller);
        controller.destroy();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void mediaControlsReachTheRunningBridgeDecoder() {
        // Three videos v0..v2 and two MP3s m0 and m1. The current row is marked "▶" and the others
        // are numbered from 1.
        for (int i = 0; i < 3; i++) media("v" + i + ".mp4", true);
        Uri mp3 = media("m0.mp3", false);
        media("m1.mp3", false);
        create(VcamBridgeService.class);
        HardwareVideoDecoder decoder = VcamBridgeService.getInstance().getDecoder();
        OverlayFloatingHudBinding b = hud();
        assertEquals("▶ v0.mp4", row(b.llHudVideoPlaylist, 0));
        assertEquals("2. m1.mp3", row(b.llHudAudioPlaylist, 1));

        // The video index goes 0 → 1 → 2 → 1, with one MEDIA_CHANGED broadcast per click.
        b.btnHudNext.performClick();
        b.btnNextVideoPlaylist.performClick();
        b.btnHudPrev.performClick();
        assertEquals(1, config.getCurrentVideoIndex());
        assertEquals(3, sent("com.dalrotix.vcam.MEDIA_CHANGED"));
        idle();
        assertEquals("▶ v1.mp4", row(b.llHudVideoPlaylist, 1));

        // MP3_VIDEO mode starts MP3 playback on the running bridge decoder, and audio-video mode
        // below stops it.
        b.btnModeMp3Video.performClick();
        idle();
        assertEquals(StreamingConfig.MODE_MP3_VIDEO, config.getAudioSourceMode());
        assertTrue(decoder.isAudioPlaying());
        b.btnNextAudioPlaylist.performClick();
        assertEquals(1, config.getCurrentAudioIndex());

        // Tapping a row selects that item directly: audio row 0 is m0 and video row 2 is v2.
        b.llHudAudioPlaylist.getChildAt(0).performClick();
        b.llHudVideoPlaylist.getChildAt(2).performClick();
        idle();
        assertEquals(mp3, config.getAudioUri());
        assertEquals(Uri.parse("file:///sdcard/v2.mp4"), config.getVideoUri());
        assertEquals("▶ m0.mp3", row(b.llHudAudioPlaylist, 0));
        assertEquals("▶ v2.mp4", row(b.llHudVideoPlaylist, 2));

        b.btnModeAudioVideo.performClick();
        assertFalse(decoder.isAudioPlaying());

        drag(b.seekHudMp3Vol, 30);
        assertEquals(30, config.getAudioVolume());
        assertEquals("Volume MP3: 30%", b.tvHudMp3Vol.getText().toString());
        b.switchHudShuffleVideo.performClick();
        assertTrue(config.isShuffleVideo());
        b.etTimerMp3.setText("12");
        assertEquals(12, config.getAudioTimerMinutes());
        b.etTimerMp3.setText("x");
        assertEquals(0, config.getAudioTimerMinutes());
    }

    @Test
    public void overlayControlsSaveAndAnnounceAndFollowTheMainScreen() {
        OverlayFloatingHudBinding b = hud();

        // One OVERLAY_CHANGED each for the clock switch, the save button (tag and text together),
        // clock scale, banner width, mirror and flip, which makes 6.
        b.switchHudClock.performClick();
        b.etHudTag.setText("FLASH");
        b.etHudRunningText.setText("DISKON 50%");
        b.btnSaveHudText.performClick();
        drag(b.seekHudClockScale, 80);
        drag(b.seekHudBannerWidth, 60);
        b.switchHudMirror.performClick();
        b.switchHudFlip.performClick();
        assertFalse(config.isClockEnabled());
        assertEquals("FLASH", config.getRunningTextTag());
        assertEquals("DISKON 50%", config.getRunningTextContent());
        assertEquals(80, config.getClockScale());
        assertEquals(60, config.getBannerWidth());
        assertTrue(config.isMirror() && config.isFlip());
        assertEquals(6, sent(OVERLAY_CHANGED));

        // Showing the joystick sends nothing. The 11 moves below (2 right, 4 up, 1 down, 4 left)
        // bring the count to 17.
        b.switchClockJoy.performClick();
        assertEquals(View.VISIBLE, b.layoutClockJoy.getVisibility());
        // Starting at 0.97, two steps right must end at exactly 1, just as the four steps up and
        // the four steps left must end at 0.
        config.setClockX(0.97f);
        b.btnClockRight.performClick();
        b.btnClockRight.performClick();
        for (int i = 0; i < 4; i++) b.btnClockUp.performClick();
        b.btnBannerDown.performClick();
        for (int i = 0; i < 4; i++) b.btnBannerLeft.performClick();
        assertEquals(1f, config.getClockX(), 0f);
        assertEquals(0f, config.getClockY(), 0f);
        assertEquals(0.74f, config.getBannerY(), 1e-5f);
        assertEquals(0f, config.getBannerX(), 0f);
        assertEquals(17, sent(OVERLAY_CHANGED));

        config.setClockEnabled(true);
        config.setBannerWidth(35);
        // The config is changed behind the HUD, which must reload from it when this broadcast
        // arrives and the looper runs.
        app.sendBroadcast(new Intent(OVERLAY_CHANGED).setPackage(app.getPackageName()));
        idle();
        assertTrue(b.switchHudClock.isChecked());
        assertEquals(35, b.seekHudBannerWidth.getProgress());
        assertEquals("Lebar Banner: 35%", b.tvHudBannerWidth.getText().toString());
    }

    @Test
    public void engineButtonPausesTheBridgeAndLiveDotsFollowStreamingStatus() {
        // The mode is set before the bridge starts, and audio is started on its decoder directly,
        // so the engine button has playback to pause.
        config.setAudioSourceMode(StreamingConfig.MODE_MP3_VIDEO);
        Uri mp3 = media("m0.mp3", false);
        create(VcamBridgeService.class);
        HardwareVideoDecoder decoder = VcamBridgeService.getInstance().getDecoder();
        decoder.startAudio(mp3);
        idle();
        OverlayFloatingHudBinding b = hud();
        assertEquals("Status Mesin: AKTIF", b.tvEngineStatus.getText().toString());

        b.btnToggleEngine.performClick();
        assertFalse(config.isEngineRunning());
        assertFalse(decoder.isAudioPlaying());
        assertEquals("Status Mesin: NONAKTIF", b.tvEngineStatus.getText().toString());
        assertEquals("NYALAKAN MESIN", b.btnToggleEngine.getText().toString());
        b.btnToggleEngine.performClick();
        assertTrue(config.isEngineRunning());
        assertEquals("MATIKAN MESIN", b.btnToggleEngine.getText().toString());

        // A STREAMING_STATUS with is_active true must turn both live dots the primary colour and
        // the bubble text to LIVE.
        app.sendBroadcast(new Intent("com.dalrotix.vcam.STREAMING_STATUS").setPackage(app.getPackageName()).putExtra("is_active", true));
        idle();
        int green = ContextCompat.getColor(app, R.color.primary);
        assertEquals(green, ((ColorDrawable) b.bubbleLiveDot.getBackground()).getColor());
        assertEquals(green, ((ColorDrawable) b.panelLiveDot.getBackground()).getColor());
        assertEquals("LIVE", b.tvBubbleText.getText().toString());
    }

    @Test
    public void bubbleDragsOpensPanelSwitchesTabsMinimisesAndCloses() {
        OverlayFloatingHudBinding b = hud();
        FloatingOverlayService service = (FloatingOverlayService) running.get(0).get();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) b.getRoot().getLayoutParams();
        int x = lp.x;
        int y = lp.y;

        // Moving the pointer by (50, 100) moves the window by the same offset and keeps the panel
        // closed.
        touch(b.bubbleLayout, MotionEvent.ACTION_DOWN, 10, 10);
        touch(b.bubbleLayout, MotionEvent.ACTION_MOVE, 60, 110);
        touch(b.bubbleLayout, MotionEvent.ACTION_UP, 60, 110);
        assertEquals(x + 50, lp.x);
        assertEquals(y + 100, lp.y);
        assertEquals(View.GONE, b.panelLayout.getVisibility());

        // A (2, 1) movement counts as a tap and opens the panel in place of the bubble.
        touch(b.bubbleLayout, MotionEvent.ACTION_DOWN, 60, 110);
        touch(b.bubbleLayout, MotionEvent.ACTION_UP, 62, 111);
        assertEquals(View.VISIBLE, b.panelLayout.getVisibility());
        assertEquals(View.GONE, b.bubbleLayout.getVisibility());

        View[] tabs = {b.tabBtnMedia, b.tabBtnSetting, b.tabBtnSystem};
        View[] containers = {b.containerMediaTab, b.containerSettingTab, b.containerSystemTab};
        for (int t = 2; t >= 0; t--) {
            tabs[t].performClick();
            for (int c = 0; c < 3; c++) {
                assertEquals(c == t ? View.VISIBLE : View.GONE, containers[c].getVisibility());
            }
        }

        b.btnMinimizePanel.performClick();
        assertEquals(View.VISIBLE, b.bubbleLayout.getVisibility());
        assertEquals(View.GONE, b.panelLayout.getVisibility());

        b.btnClosePanel.performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
