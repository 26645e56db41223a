package com.dalrotix.vcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalrotix.vcam.model.PlaylistItem;
import com.dalrotix.vcam.model.StreamingConfig;
import com.google.android.material.materialswitch.MaterialSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Checks that each control on MainActivity writes StreamingConfig and redraws its views; the
 * config is read back through a separate StreamingConfig instance.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {

    /**
     * Must equal the action MainActivity broadcasts; only intents with this action are counted.
     */
    private static final String OVERLAY_CHANGED = "com.dalrotix.vcam.OVERLAY_CHANGED";

    private Application app;
    private StreamingConfig config;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        config = new StreamingConfig(app);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetSingletons();
    }

    private void idle() {
        // Two seconds of main-looper time lets posted and delayed UI work finish before
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private TextView itemView(int listId, int index, int id) {
        return ((ViewGroup) view(listId)).getChildAt(index).findViewById(id);
    }

    /**
     * Answers the document picker with a multi-item ClipData. The count check expects one
     * persisted permission per picked URI, which holds because each test starts with none.
     */
    private void pick(int addButtonId, String... uris) {
        click(addButtonId);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        ClipData clip = ClipData.newRawUri("", Uri.parse(uris[0]));
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(Uri.parse(uris[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
        assertEquals(uris.length, activity.getContentResolver().getPersistedUriPermissions().size());
    }

    private void checkPlaylistJob(int addId, int clearId, int listId, int countId, int emptyId, String countLabel,
                                  String type, java.util.function.Supplier<Uri> activeUri) {
        // Titles come from the last path segment with a 1-based position, so ".../media/klip_a"
        // first in the list shows "1. klip_a".
        String a = "content://media/external/" + type + "/media/klip_a", b = "content://media/external/" + type + "/media/klip_b";
        pick(addId, a, b);
        assertEquals(countLabel + " (2)", text(countId));
        assertEquals(View.GONE, view(emptyId).getVisibility());
        assertEquals("1. klip_a", itemView(listId, 0, R.id.tvItemTitle).getText().toString());
        assertEquals("2. klip_b", itemView(listId, 1, R.id.tvItemTitle).getText().toString());
        // The first picked item becomes the active one.
        assertEquals(View.VISIBLE, itemView(listId, 0, R.id.tvActiveBadge).getVisibility());
        assertEquals(View.GONE, itemView(listId, 1, R.id.tvActiveBadge).getVisibility());
        assertEquals(a, activeUri.get().toString());

        ((ViewGroup) view(listId)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, itemView(listId, 1, R.id.tvActiveBadge).getVisibility());
        assertEquals(View.GONE, itemView(listId, 0, R.id.tvActiveBadge).getVisibility());
        assertEquals(b, activeUri.get().toString());

        // Deleting the inactive first item leaves klip_b, which is renumbered to 1 and stays
        // active.
        itemView(listId, 0, R.id.btnDeleteItem).performClick();
        assertEquals(countLabel + " (1)", text(countId));
        assertEquals("1. klip_b", itemView(listId, 0, R.id.tvItemTitle).getText().toString());
        assertEquals(View.VISIBLE, itemView(listId, 0, R.id.tvActiveBadge).getVisibility());

        click(clearId);
        assertEquals(countLabel + " (0)", text(countId));
        assertEquals(View.VISIBLE, view(emptyId).getVisibility());
        assertEquals(0, ((ViewGroup) view(listId)).getChildCount());
        // Clearing the list also clears the active URI, leaving it null.
        assertNull(activeUri.get());
    }

    @Test
    public void videoPlaylistAddSelectDeleteClear() {
        checkPlaylistJob(R.id.btnAddVideo, R.id.btnClearVideos, R.id.llVideoPlaylistItems, R.id.tvVideoPlaylistCount,
                R.id.tvVideoPlaylistEmpty, "VIDEO PLAYLIST", "video", config::getVideoUri);
        // Each playlist job must leave the other playlist untouched.
        assertTrue(config.getAudioPlaylist().isEmpty());
    }

    @Test
    public void mp3PlaylistAddSelectDeleteClear() {
        checkPlaylistJob(R.id.btnAddAudio, R.id.btnClearAudios, R.id.llAudioPlaylistItems, R.id.tvAudioPlaylistCount,
                R.id.tvAudioPlaylistEmpty, "AUDIO MP3 PLAYLIST", "audio", config::getAudioUri);
        assertTrue(config.getVideoPlaylist().isEmpty());
    }

    @Test
    public void previewToggleAsksForVideoWhenNoneChosen() {
        click(R.id.btnTogglePreview);
        assertEquals("Pilih video terlebih dahulu", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void volumeSlidersSaveAndShowVolumes() {
        SeekBar video = view(R.id.seekMainVideoVol);
        // The listener is called directly with fromUser true, as if the user had dragged the bar.
        shadowOf(video).getOnSeekBarChangeListener().onProgressChanged(video, 35, true);
        SeekBar mp3 = view(R.id.seekMainMp3Vol);
        shadowOf(mp3).getOnSeekBarChangeListener().onProgressChanged(mp3, 60, true);

        assertEquals(35, config.getVideoVolume());
        assertEquals("Volume Video: 35%", text(R.id.tvMainVideoVolLabel));
        assertEquals(60, config.getAudioVolume());
        assertEquals("Volume MP3: 60%", text(R.id.tvMainMp3VolLabel));
    }

    private int overlayBroadcasts() {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (OVERLAY_CHANGED.equals(i.getAction())) n++;
        return n;
    }

    /**
     * Compares against the count before the action, because earlier steps have already recorded
     * broadcasts.
     */
    private void expectOverlayBroadcast(Runnable action) {
        int before = overlayBroadcasts();
        action.run();
        idle();
        assertTrue(overlayBroadcasts() > before);
    }

    @Test
    public void overlaySwitchesStylesTextResetAndBroadcasts() {
        // Both switches start enabled, so one click turns each off.
        expectOverlayBroadcast(() -> view(R.id.switchMainClock).performClick());
        assertFalse(config.isClockEnabled());
        expectOverlayBroadcast(() -> view(R.id.switchMainRunningText).performClick());
        assertFalse(config.isRunningTextEnabled());

        // Labels are listed per click. After the first click the stored style is 1 and the button
        // reads "Neon Cyber"; the fifth click wraps the stored style to (4 + 1) % 5 = 0. The
        // fourth label differs between clock and banner.
        String[] clock = {"Neon Cyber", "Luxury Gold", "Minimal Clean", "Crimson VIP", "Liquid Glass"};
        String[] banner = {"Neon Cyber", "Luxury Gold", "Minimal Clean", "Crimson Alert", "Liquid Glass"};
        for (int i = 0; i < 5; i++) {
            expectOverlayBroadcast(() -> view(R.id.btnMainClockStyle).performClick());
            assertEquals(clock[i], text(R.id.btnMainClockStyle));
            assertEquals((i + 1) % 5, config.getClockStyle());
            expectOverlayBroadcast(() -> view(R.id.btnMainBannerStyle).performClick());
            assertEquals(banner[i], text(R.id.btnMainBannerStyle));
            assertEquals((i + 1) % 5, config.getBannerStyle());
        }

        ((EditText) view(R.id.etMainTag)).setText("  FLASH ");
        ((EditText) view(R.id.etMainRunningText)).setText("Diskon 50% malam ini");
        expectOverlayBroadcast(() -> view(R.id.btnMainSaveText).performClick());
        assertEquals("FLASH", config.getRunningTextTag());
        assertEquals("Diskon 50% malam ini", config.getRunningTextContent());

        // Moves the clock away from its default so the reset is observable: reset restores x 0.55
        // and re-enables both overlays.
        config.setClockX(0.9f);
        expectOverlayBroadcast(() -> view(R.id.btnResetPreviewOverlay).performClick());
        assertTrue(config.isClockEnabled());
        assertTrue(config.isRunningTextEnabled());
        assertTrue(((MaterialSwitch) view(R.id.switchMainClock)).isChecked());
        assertEquals(0.55f, config.getClockX(), 0f);
    }

    private void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the view. Down at (100, 100) then move to (60, 130) is a
        // drag of -40 horizontally and +30 vertically.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void draggingClockSavesPositionAsFractionOfPreview() {
        // Lets layout finish so both widths are non-zero before positions are divided by them.
        idle();
        View container = view(R.id.previewOverlayContainer);
        View clock = view(R.id.previewClockLayout);
        assertTrue(container.getWidth() > 0 && clock.getWidth() > 0);
        float startX = clock.getX(), startY = clock.getY();

        expectOverlayBroadcast(() -> {
            touch(clock, MotionEvent.ACTION_DOWN, 100, 100);
            touch(clock, MotionEvent.ACTION_MOVE, 60, 130);
            touch(clock, MotionEvent.ACTION_UP, 60, 130);
        });

        assertEquals(startX - 40, clock.getX(), 0.01f);
        assertEquals(startY + 30, clock.getY(), 0.01f);
        // The saved position is the clock's offset divided by the preview size; x 200 in a
        // 400-wide preview saves 0.5.
        assertEquals(clock.getX() / container.getWidth(), config.getClockX(), 1e-6f);
        assertEquals(clock.getY() / container.getHeight(), config.getClockY(), 1e-6f);
    }

    @Test
    public void mirrorFlipAndRotate() {
        click(R.id.switchMirror);
        click(R.id.switchFlip);
        assertTrue(config.isMirror());
        assertTrue(config.isFlip());
        // Each press adds 90 degrees and 270 wraps to 0, so four presses return to the start.
        for (int angle : new int[]{90, 180, 270, 0}) {
            click(R.id.btnRotate);
            assertEquals(angle, config.getRotation());
            assertEquals("Posisi sudut: " + angle + "°", text(R.id.tvRotateAngle));
        }
    }

    @Test
    public void loopShuffleSwitchesAndTimerFields() {
        // Loop switches start on and shuffle switches start off, so one click flips each.
        click(R.id.switchLoopVideo);
        click(R.id.switchLoopAudio);
        click(R.id.switchShuffleVideo);
        click(R.id.switchShuffleAudio);
        assertFalse(config.isLoopVideo());
        assertFalse(config.isLoopAudio());
        assertTrue(config.isShuffleVideo());
        assertTrue(config.isShuffleAudio());

        EditText videoTimer = view(R.id.etMainVideoTimer);
        EditText audioTimer = view(R.id.etMainAudioTimer);
        // Timer fields save on every text change without a save button. Empty or non-numeric text
        // stores 0.
        videoTimer.setText("15");
        audioTimer.setText("4");
        assertEquals(15, config.getVideoTimerMinutes());
        assertEquals(4, config.getAudioTimerMinutes());
        videoTimer.setText("");
        audioTimer.setText("x");
        assertEquals(0, config.getVideoTimerMinutes());
        assertEquals(0, config.getAudioTimerMinutes());
    }

    /** The drawer slides in computeScroll, which runs only when the window is drawn. */
    private void clickAndSettle(int id) {
        click(id);
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty frames of 50 ms give the drawer one second of animated drawing to settle.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
    }

    @Test
    public void drawerOpensClosesAndSwitchesWorkspaces() {
        DrawerLayout drawer = view(R.id.drawerLayout);
        clickAndSettle(R.id.btnNavMenu);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        clickAndSettle(R.id.btnNavMenu);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Each nav item is paired with the workspace it shows. TikTok maps to the main scroll
        // view, so the loop ends back on the main screen.
        int[][] entries = {
                {R.id.navItemShopee, R.id.viewWorkspaceShopee}, {R.id.navItemYoutube, R.id.viewWorkspaceYoutube},
                {R.id.navItemFacebook, R.id.viewWorkspaceFacebook}, {R.id.navItemLicenseActivation, R.id.viewLicenseActivation},
                {R.id.navItemLicenseGuide, R.id.viewLicenseGuide}, {R.id.navItemHelpUpdate, R.id.viewHelpUpdate},
                {R.id.navItemPrivacyPolicy, R.id.viewPrivacyPolicy}, {R.id.navItemTiktok, R.id.mainScrollView}};
        for (int[] entry : entries) {
            clickAndSettle(R.id.btnNavMenu);
            clickAndSettle(entry[0]);
            for (int[] other : entries) {
                // Exactly one workspace is visible after each navigation.
                assertEquals(other == entry ? View.VISIBLE : View.GONE, view(other[1]).getVisibility());
            }
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }

        // Back from a workspace returns to the main screen instead of finishing; only a second
        // back finishes.
        click(R.id.navItemHelpUpdate);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.mainScrollView).getVisibility());
        assertEquals(View.GONE, view(R.id.viewHelpUpdate).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void assertTheme(boolean dark) {
        // Dark theme shows the sun icon, light theme the moon icon.
        int icon = dark ? R.drawable.ic_sun : R.drawable.ic_moon;
        assertEquals(icon, shadowOf(((ImageView) view(R.id.btnHeaderTheme)).getDrawable()).getCreatedFromResId());
        assertEquals(icon, shadowOf(((ImageView) view(R.id.ivDrawerThemeIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(dark ? "GELAP" : "TERANG", text(R.id.tvDrawerThemeBadge));
    }

    @Test
    public void themeButtonsSwitchDarkAndLightAndRecreate() {
        // The activity starts in the dark theme.
        assertTheme(true);
        MainActivity first = activity;
        click(R.id.btnHeaderTheme);
        // A theme change recreates the activity, so the new instance must be fetched from the
        // controller.
        activity = controller.get();
        assertNotEquals(first, activity);
        assertFalse(config.isDarkTheme());
        assertTheme(false);

        click(R.id.btnDrawerThemeToggle);
        activity = controller.get();
        assertTrue(config.isDarkTheme());
        assertTheme(true);
    }

    @Test
    public void broadcastsFromElsewhereRedrawPlaylistsAndOverlayControls() {
        config.addVideoToPlaylist(new PlaylistItem("v1", "content://v/1"));
        config.addAudioToPlaylist(new PlaylistItem("m1", "content://a/1"));
        config.addAudioToPlaylist(new PlaylistItem("m2", "content://a/2"));
        // The config is changed directly, so the counts only update if the activity reacts to this
        // broadcast.
        app.sendBroadcast(new Intent("com.dalrotix.vcam.MEDIA_CHANGED").setPackage(app.getPackageName()));
        idle();
        assertEquals("VIDEO PLAYLIST (1)", text(R.id.tvVideoPlaylistCount));
        assertEquals("AUDIO MP3 PLAYLIST (2)", text(R.id.tvAudioPlaylistCount));

        config.setClockEnabled(false);
        config.setRunningTextEnabled(false);
        config.setClockStyle(StreamingConfig.STYLE_LUXURY_GOLD);
        config.setBannerStyle(StreamingConfig.STYLE_CRIMSON);
        app.sendBroadcast(new Intent(OVERLAY_CHANGED).setPackage(app.getPackageName()));
        idle();
        assertFalse(((MaterialSwitch) view(R.id.switchMainClock)).isChecked());
        assertFalse(((MaterialSwitch) view(R.id.switchMainRunningText)).isChecked());
        assertEquals("Luxury Gold", text(R.id.btnMainClockStyle));
        assertEquals("Crimson Alert", text(R.id.btnMainBannerStyle));
    }
}
