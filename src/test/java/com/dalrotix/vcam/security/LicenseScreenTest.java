package com.dalrotix.vcam.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrotix.vcam.MainActivity;
import com.dalrotix.vcam.R;
import com.dalrotix.vcam.TestSupport;
import com.dalrotix.vcam.stubs.LicenseServerStub;

import java.net.URI;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives MainActivity's licence screen against LicenseServerStub, which refuses every licence
 * endpoint, so valid licences here come only from saveActiveLicense.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseScreenTest {

    /**
     * Letters, digits and hyphens only, so the expected check query compares literally with the
     * recorded request URI.
     */
    private static final String SAVED_KEY = "ABCD-EFGH-1234";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context ctx;
    private LicenseServerStub server;
    private MainActivity activity;
    /**
     * Lower case with spaces on purpose: the activation request must carry "ABCDEFGH1234". Tests
     * that need another key assign it before verify().
     */
    private String typedKey = "abcd efgh 1234";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        ctx = RuntimeEnvironment.getApplication();
        server = new LicenseServerStub(URI.create(ServerConfig.BASE_URL).getPort(), folder.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        TestSupport.resetSingletons();
    }

    @Test
    public void emptyAndShortKeysAreRefusedWithoutRequest() throws Exception {
        typedKey = "  ";
        verify();
        assertEquals("Masukkan kunci lisensi terlebih dahulu", ShadowToast.getTextOfLatestToast());

        typedKey = "abc 1234";
        verify();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Format kode lisensi tidak valid"));
        // sent() reads every request made in this test, so this one check covers both the blank
        // key and the short key.
        assertTrue(sent(ServerConfig.ENDPOINT_ACTIVATE_LICENSE).isEmpty());
    }

    @Test
    public void typedKeyReachesServerNormalisedAndRefusalKeepsLicenceLocked() throws Exception {
        verify();

        List<LicenseServerStub.Request> sent = sent(ServerConfig.ENDPOINT_ACTIVATE_LICENSE);
        assertEquals(1, sent.size());
        assertEquals("POST", sent.get(0).method);
        JSONObject body = new JSONObject(sent.get(0).body);
        assertEquals("ABCDEFGH1234", body.getString("license_key"));
        assertEquals(text(R.id.tvHardwareId), body.getString("device_id"));
        assertTrue(body.getString("device_name").contains(Build.MODEL));
        assertEquals("Kunci Lisensi Tidak Ditemukan", dialogTitle());
        assertEquals("STATUS LISENSI: BELUM AKTIF", text(R.id.tvLicenseCardTitle));
        assertEquals("BELUM AKTIF", text(R.id.tvLicenseStatusBadge));
    }

    @Test
    public void developerKeyPrefixGoesToServerInThisBuild() throws Exception {
        // The key must reach the server exactly as typed, and the refusal must leave the licence
        // invalid, whatever the prefix is.
        typedKey = ServerConfig.DEV_TEST_KEY_PREFIX + "-0001";
        verify();

        JSONObject body = new JSONObject(sent(ServerConfig.ENDPOINT_ACTIVATE_LICENSE).get(0).body);
        assertEquals(typedKey, body.getString("license_key"));
        assertEquals("Kunci Lisensi Tidak Ditemukan", dialogTitle());
        assertFalse(LicenseManager.getInstance(ctx).isLicenseValid());
    }

    @Test
    public void conflictExpiryAndSilentServerShowTheirDialogs() throws Exception {
        // Each verify() relaunches the activity, so each dialog title comes from the refusal set
        // just before it.
        server.refuse(409, "Conflict");
        verify();
        assertEquals("Lisensi Terikat di HP Lain", dialogTitle());

        server.refuse(403, "Lisensi sudah kedaluwarsa");
        verify();
        assertEquals("Masa Aktif Berakhir", dialogTitle());

        // With the server stopped, the request cannot connect, which takes the network-failure
        // path instead of an HTTP refusal.
        server.stop();
        verify();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Gagal menghubungi server"));
        assertFalse(LicenseManager.getInstance(ctx).isLicenseValid());
    }

    @Test
    public void blockedRefusalLocksDevice() throws Exception {
        LicenseManager.getInstance(ctx).saveActiveLicense(SAVED_KEY, "LIFETIME PRO");
        server.refuse(403, "Perangkat diblokir oleh admin");
        verify();

        assertEquals("Perangkat Diblokir", dialogTitle());
        assertEquals("STATUS: PERANGKAT DIBLOKIR", text(R.id.tvLicenseCardTitle));
        assertEquals("DIBLOKIR", text(R.id.tvLicenseStatusBadge));
        assertEquals(View.GONE, activity.findViewById(R.id.btnUnbindLicense).getVisibility());
        assertFalse(LicenseManager.getInstance(ctx).isLicenseValid());
    }

    @Test
    public void refusedUnbindShowsFailure() throws Exception {
        LicenseManager.getInstance(ctx).saveActiveLicense(SAVED_KEY, "LIFETIME PRO");
        // All licence endpoints share this refusal, so any check made at launch also gets 500. The
        // stored licence must survive both that and the failed unbind.
        server.refuse(500, "Server sibuk");
        launch();
        activity.findViewById(R.id.btnLicenseAction).performClick();
        activity.findViewById(R.id.btnUnbindLicense).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        drain();

        assertEquals("Gagal Melepas Perangkat", dialogTitle());
        List<LicenseServerStub.Request> sent = sent(ServerConfig.ENDPOINT_UNBIND_LICENSE);
        assertEquals(SAVED_KEY, new JSONObject(sent.get(0).body).getString("license_key"));
        assertTrue(LicenseManager.getInstance(ctx).isLicenseValid());
    }

    @Test
    public void launchSkipsCheckWithoutKeyAndAfterGracePeriod() throws Exception {
        launch();
        drain();
        assertTrue(sent(ServerConfig.ENDPOINT_CHECK_LICENSE).isEmpty());

        LicenseManager.getInstance(ctx).saveActiveLicense(SAVED_KEY, "LIFETIME PRO");
        // 8L * 24 * 3600 * 1000 = 691,200,000 ms, or eight days back, which is past the grace
        // period, so launch drops the licence without a check request. commit() writes
        // synchronously, before launch() runs.
        ctx.getSharedPreferences("dalrotix_security_vault", Context.MODE_PRIVATE).edit()
                .putLong("vault_last_validated_ms", System.currentTimeMillis() - 8L * 24 * 3600 * 1000).commit();
        launch();
        drain();
        assertTrue(sent(ServerConfig.ENDPOINT_CHECK_LICENSE).isEmpty());
        assertFalse(LicenseManager.getInstance(ctx).isLicenseValid());
        assertEquals("STATUS LISENSI: BELUM AKTIF", text(R.id.tvLicenseCardTitle));
    }

    @Test
    public void launchRevokesLicenceTheServerDoesNotKnow() throws Exception {
        LicenseManager.getInstance(ctx).saveActiveLicense(SAVED_KEY, "LIFETIME PRO");
        launch();
        drain();

        List<LicenseServerStub.Request> sent = sent(ServerConfig.ENDPOINT_CHECK_LICENSE);
        // The recorded path is the full request URI, so the key is expected in the query string.
        assertEquals(ServerConfig.ENDPOINT_CHECK_LICENSE + "?key=" + SAVED_KEY, sent.get(0).path);
        assertEquals("", LicenseManager.getInstance(ctx).getSavedLicenseKey());
        assertEquals("STATUS LISENSI: BELUM AKTIF", text(R.id.tvLicenseCardTitle));
        assertEquals("BELUM AKTIF", text(R.id.tvLicenseStatusBadge));
    }

    @Test
    public void hardwareIdIsCopiedAndPortalLinkOpens() {
        launch();
        activity.findViewById(R.id.btnLicenseAction).performClick();
        activity.findViewById(R.id.btnCopyHardwareId).performClick();
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(R.id.tvHardwareId), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.btnOpenLicensePortal).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://novastudio.example/lisensi", opened.getDataString());
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Opens the licence panel, types typedKey, taps verify and waits for the background request.
     */
    private void verify() throws Exception {
        launch();
        activity.findViewById(R.id.btnLicenseAction).performClick();
        ((EditText) activity.findViewById(R.id.etLicenseKey)).setText(typedKey);
        activity.findViewById(R.id.btnVerifyLicense).performClick();
        drain();
    }

    private void drain() throws Exception {
        // Both managers' executors are drained so their queued requests have finished before
        // assertions read them.
        TestSupport.drainExecutors(LicenseManager.getInstance(ctx), AppUpdateManager.getInstance(ctx));
    }

    private List<LicenseServerStub.Request> sent(String endpoint) {
        return server.requests().stream().filter(r -> r.path.startsWith(endpoint)).collect(Collectors.toList());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }
}
