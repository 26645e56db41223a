/*
 * Keeps a license's local state in private SharedPreferences and uses a license server to activate
 * a key, recheck a saved key, and release a key from its device. The three network calls run one
 * at a time on a single background thread. Each reads a JSON reply, maps it to a LicenseStatus,
 * and updates the stored flags through saveActiveLicense, revokeLocalLicense or
 * setDeviceBlockedLocally. It then posts a LicenseResult to the caller's callback on the main
 * thread. isLicenseValid answers offline from the stored flags alone, within a grace period after
 * the last recorded validation.
 */
package com.dalrotix.vcam.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Secure License Manager — DalroTix Pro
 * 
 * Menyimpan status lisensi secara lokal dan melakukan aktivasi, pengecekan ulang,
 * serta pelepasan perangkat melalui server lisensi.
 */
public final class LicenseManager {

    /**
     * Log tag used for the activation, revalidation and unbind error logs.
     */
    private static final String TAG = "FOX_LIC_MGR";
    /**
     * Name of the private preferences file that holds every key below; all state of this class
     * lives there, so it survives process restarts.
     */
    private static final String PREF_NAME = "dalrotix_security_vault";
    
    /**
     * The six preference keys below are written only by saveActiveLicense, revokeLocalLicense and
     * setDeviceBlockedLocally, and read by the getters and isLicenseValid.
     */
    private static final String KEY_LICENSE_KEY = "vault_license_key";
    private static final String KEY_IS_ACTIVE = "vault_is_active";
    private static final String KEY_LAST_VALIDATED = "vault_last_validated_ms";
    private static final String KEY_DEVICE_BLOCKED = "vault_device_blocked";
    private static final String KEY_BLOCK_REASON = "vault_block_reason";
    private static final String KEY_LICENSE_TYPE = "vault_license_type";



    /**
     * Outcome codes carried by LicenseResult. NETWORK_ERROR is also returned when the server
     * rejects a request with a reason none of the keyword checks recognise. INACTIVE is returned
     * when nothing is saved or after a successful unbind.
     */
    public enum LicenseStatus {
        ACTIVE,           
        INACTIVE,         
        INVALID_KEY,      
        DEVICE_MISMATCH,  
        EXPIRED,          
        REVOKED,          
        DEVICE_BLOCKED,   
        NETWORK_ERROR     
    }

    /**
     * Immutable result handed to LicenseCallback. licenseType is filled only on ACTIVE results;
     * every other result passes an empty string.
     */
    public static class LicenseResult {
        public final LicenseStatus status;
        public final String message;
        public final String licenseKey;
        public final String licenseType;

        public LicenseResult(LicenseStatus status, String message, String key, String type) {
            this.status = status;
            this.message = message;
            this.licenseKey = key;
            this.licenseType = type;
        }

        /**
         * Only ACTIVE counts as success; DEVICE_MISMATCH, EXPIRED and the rest are all failures
         * here.
         */
        public boolean isSuccess() {
            return status == LicenseStatus.ACTIVE;
        }
    }

    /**
     * Always invoked on the main thread, because postResult posts through mainHandler.
     */
    public interface LicenseCallback {
        void onResult(LicenseResult result);
    }

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile LicenseManager instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    private final ExecutorService executor;
    private final Handler mainHandler;

    /**
     * Keeps the application context rather than the given one, so a short-lived context passed to
     * getInstance is not held for the life of the singleton.
     */
    private LicenseManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A single worker thread means activation, revalidation and unbind requests run strictly
        // in the order they were submitted, never in parallel.
        this.executor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static LicenseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LicenseManager.class) {
                if (instance == null) {
                    instance = new LicenseManager(context);
                }
            }
        }
        return instance;
    }

    public String getHardwareId() {
        return DeviceSecurityHelper.getHardwareDeviceId(appContext);
    }

    public boolean isDeviceBlocked() {
        return prefs.getBoolean(KEY_DEVICE_BLOCKED, false);
    }

    public String getBlockReason() {
        // Default text returned when the device is blocked but no reason was stored.
        return prefs.getString(KEY_BLOCK_REASON, "Perangkat ini diblokir oleh administrator.");
    }

    /**
     * Checks run in order: block flag, active flag, then age of the last validation. Example: with
     * the 7-day grace period of 604,800,000 ms, a validation 8 days ago gives 691,200,000 >
     * 604,800,000, so the result is false. A stored time of 0 or less passes the age test.
     */
    public boolean isLicenseValid() {
        if (isDeviceBlocked()) return false;
        boolean active = prefs.getBoolean(KEY_IS_ACTIVE, false);
        if (!active) return false;

        long lastVal = prefs.getLong(KEY_LAST_VALIDATED, 0L);
        long now = System.currentTimeMillis();
        return lastVal <= 0L || (now - lastVal) <= ServerConfig.OFFLINE_GRACE_PERIOD_MS;
    }

    public String getSavedLicenseKey() {
        // An empty string means no key is saved; revalidateQuietly and unbindLicense both test for
        // this.
        return prefs.getString(KEY_LICENSE_KEY, "");
    }

    public String getSavedLicenseType() {
        // Falls back to LIFETIME PRO when no type has been stored.
        return prefs.getString(KEY_LICENSE_TYPE, "LIFETIME PRO");
    }



    /**
     * Main Production Activation Flow:
     * 1. Sends the normalized key, the hardware device ID and the device model to the license server.
     * 2. On success the license is stored locally with the type reported by the server.
     * 3. Returns Indonesian error strings mapping each denial scenario to the user.
     */
    public void verifyAndActivate(String inputKey, LicenseCallback callback) {
        // Rejects null, empty or whitespace-only input on the caller's thread, before any work is
        // queued.
        if (inputKey == null || inputKey.trim().isEmpty()) {
            postResult(callback, new LicenseResult(LicenseStatus.INVALID_KEY, "Kunci lisensi tidak boleh kosong.", "", ""));
            return;
        }

        // Normalisasi kunci dengan membersihkan spasi liar dan mengubahnya ke UPPERCASE
        String keyToVerify = inputKey.replaceAll("\\s+", "").toUpperCase(Locale.ROOT);
        // The hardware ID and model are read on the calling thread, so the background task sends
        // the values current at call time.
        String hardwareId = getHardwareId();
        String deviceModel = DeviceSecurityHelper.getDeviceModelInfo();

        // Everything below runs on the single executor thread; results reach the callback only
        // through postResult.
        executor.execute(() -> {
            // [DEVELOPER BYPASS MODE]
            // Membantu developer melakukan testing tanpa butuh backend online aktif (hanya pada build debuggable)
            if (isDebuggableBuild() && keyToVerify.startsWith(ServerConfig.DEV_TEST_KEY_PREFIX)) {
                saveActiveLicense(keyToVerify, "DEVELOPER / TRIAL");
                postResult(callback, new LicenseResult(LicenseStatus.ACTIVE, 
                        "Lisensi diaktifkan (Mode Standalone Dev). Kunci terikat ke ID: " + hardwareId, keyToVerify, "DEVELOPER / TRIAL"));
                return;
            }

            HttpURLConnection conn;
            try {
                // getBaseUrl strips trailing slashes, so a base ending in "/" still joins cleanly
                // with the endpoint's leading "/".
                URL url = new URL(ServerConfig.getBaseUrl() + ServerConfig.ENDPOINT_ACTIVATE_LICENSE);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("User-Agent", "DalroTix-Pro-Android/2.0");
                conn.setConnectTimeout(ServerConfig.CONNECT_TIMEOUT_MS);
                conn.setReadTimeout(ServerConfig.READ_TIMEOUT_MS);
                conn.setDoOutput(true);

                JSONObject bodyJson = new JSONObject();
                bodyJson.put("license_key", keyToVerify);
                bodyJson.put("device_id", hardwareId); 
                bodyJson.put("device_name", deviceModel); 

                try (OutputStream os = conn.getOutputStream()) {
                    byte[] input = bodyJson.toString().getBytes(StandardCharsets.UTF_8);
                    os.write(input, 0, input.length);
                }

                // getResponseCode sends the request and waits for the status line; the body is
                // written above before this call.
                int code = conn.getResponseCode();
                boolean isSuccessResponse = code >= 200 && code < 300;
                
                // Non-2xx replies are read from the error stream. If that stream is null,
                // readStream returns "{}".
                InputStream is = isSuccessResponse ? conn.getInputStream() : conn.getErrorStream();
                String respStr = readStream(is);
                JSONObject respJson;
                // A body that is not valid JSON becomes an empty object instead of failing the
                // activation, so the status code alone then decides the branch below.
                try {
                    respJson = new JSONObject(respStr);
                } catch (Exception ex) {
                    respJson = new JSONObject();
                }

                boolean isSuccess = respJson.optBoolean("success", false);
                String msg = respJson.optString("message", "");
                JSONObject data = respJson.optJSONObject("data");

                // Tafsir Error Spesifik dari Server (Termasuk penanganan Error 409 Conflict)
                if (!isSuccess && (code < 200 || code >= 300 || respJson.has("success"))) {
                    // Kasus 409 Conflict atau response JSON pesan konflik khusus
                    String msgLower = msg.toLowerCase(Locale.ROOT);
                    // The branches are tested in order, so the first match wins. Example: a 400
                    // reply whose message contains both "mismatch" and "expired" is reported as
                    // DEVICE_MISMATCH, never EXPIRED.
                    if (code == 409 || msgLower.contains("terikat") || msgLower.contains("perangkat lain") || msgLower.contains("sudah digunakan") || msgLower.contains("mismatch")) {
                        postResult(callback, new LicenseResult(LicenseStatus.DEVICE_MISMATCH, 
                                "Kode lisensi sedang terikat di perangkat lain. Silakan lepas ikatan perangkat Anda secara mandiri di Portal Lisensi: " + ServerConfig.URL_LICENSE_PORTAL + " lalu coba aktivasi kembali.", keyToVerify, ""));
                    } else if (msgLower.contains("kadaluarsa") || msgLower.contains("kedaluwarsa") || msgLower.contains("expired") || msgLower.contains("masa aktif habis")) {
                        postResult(callback, new LicenseResult(LicenseStatus.EXPIRED, 
                                msg.isEmpty() ? "Masa aktif lisensi telah berakhir (kedaluwarsa). Silakan lakukan perpanjangan lisensi di portal resmi KIRANA DIGITAL." : msg, keyToVerify, ""));
                    } else if (msgLower.contains("blokir") || msgLower.contains("blocked")) {
                        // Persists the block before posting, so isLicenseValid returns false even
                        // if the callback is never handled.
                        setDeviceBlockedLocally(msg);
                        postResult(callback, new LicenseResult(LicenseStatus.DEVICE_BLOCKED, 
                                msg.isEmpty() ? "Perangkat ini telah diblokir permanen oleh administrator." : msg, keyToVerify, ""));
                    } else if (msgLower.contains("tidak ditemukan") || msgLower.contains("invalid") || msgLower.contains("salah") || code == 404) {
                        postResult(callback, new LicenseResult(LicenseStatus.INVALID_KEY, 
                                msg.isEmpty() ? "Kunci lisensi tidak ditemukan di server. Pastikan kode benar." : msg, keyToVerify, ""));
                    } else {
                        // Any other rejection is reported as NETWORK_ERROR, with the server's
                        // message or the HTTP code.
                        postResult(callback, new LicenseResult(LicenseStatus.NETWORK_ERROR, 
                                msg.isEmpty() ? "Gagal mengaktifkan lisensi (Kode server: " + code + ")." : msg, keyToVerify, ""));
                    }
                    return;
                }

                // SUCCESS Verification from Server
                String typeResp = "LIFETIME PRO";
                if (data != null) {
                    // Type lookup prefers data.type, then data.license_type, then LIFETIME PRO; a
                    // top-level type is used only when there is no data object.
                    typeResp = data.optString("type", data.optString("license_type", "LIFETIME PRO"));
                } else if (respJson.has("type")) {
                    typeResp = respJson.optString("type", "LIFETIME PRO");
                }

                // Writing here also resets the last-validated time to now, starting a new grace
                // period.
                saveActiveLicense(keyToVerify, typeResp);
                postResult(callback, new LicenseResult(LicenseStatus.ACTIVE, 
                        msg.isEmpty() ? "Aktivasi Berhasil! Lisensi terverifikasi untuk perangkat ini." : msg, keyToVerify, typeResp));

            } catch (Exception e) {
                // Covers connection, I/O and JSON failures alike; local state is left unchanged on
                // this path.
                Log.e(TAG, "Error activating license on server", e);
                postResult(callback, new LicenseResult(LicenseStatus.NETWORK_ERROR,
                        "Gagal menghubungi server KIRANA DIGITAL (" + e.getMessage() + "). Pastikan koneksi internet stabil.",
                        keyToVerify, ""));
            }
        });
    }

    /**
     * Background status check of the saved license against the server.
     */
    public void revalidateQuietly(LicenseCallback callback) {
        String savedKey = getSavedLicenseKey();
        // The validity check runs on the calling thread. An expired grace period, a block or an
        // inactive flag stops the recheck with INACTIVE and sends no request.
        if (savedKey.isEmpty() || !isLicenseValid()) {
            if (callback != null) postResult(callback, new LicenseResult(LicenseStatus.INACTIVE, "Lisensi belum aktif.", "", ""));
            return;
        }

        String hardwareId = getHardwareId();
        executor.execute(() -> {
            HttpURLConnection conn;
            try {
                // Secara bawaan memanggil endpoint GET Licence check cepat
                String queryUrl = ServerConfig.getBaseUrl() + ServerConfig.ENDPOINT_CHECK_LICENSE + "?key=" + URLEncoder.encode(savedKey, "UTF-8");
                URL url = new URL(queryUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("User-Agent", "DalroTix-Pro-Android/2.0");
                conn.setConnectTimeout(ServerConfig.CONNECT_TIMEOUT_MS);
                conn.setReadTimeout(ServerConfig.READ_TIMEOUT_MS);

                int code = conn.getResponseCode();
                InputStream is = (code >= 200 && code < 300) ? conn.getInputStream() : conn.getErrorStream();
                String respStr = readStream(is);
                
                // Unlike activation, this parse is not guarded. A non-JSON body throws, lands in
                // the catch below and only logs a warning.
                JSONObject respJson = new JSONObject(respStr);
                boolean isSuccess = respJson.optBoolean("success", false);
                JSONObject data = respJson.optJSONObject("data");

                // A success reply without a data object matches neither branch, so no result is
                // posted and the callback is never called.
                if (isSuccess && data != null) {
                    String serverStatus = data.optString("status", "ACTIVE");
                    String boundDeviceId = data.optString("device_id", "");
                    
                    // 1. Check Block/Revoke
                    boolean isBlocked = data.optBoolean("is_device_blocked", false) || "REVOKED".equalsIgnoreCase(serverStatus);
                    // 2. Check Expiry
                    boolean isExpired = data.optBoolean("is_expired", false) || "EXPIRED".equalsIgnoreCase(serverStatus);

                    if (isBlocked) {
                        // Both the block flag and the cleared license are persisted, so later
                        // isLicenseValid calls return false offline too.
                        setDeviceBlockedLocally("Perangkat ini telah diblokir permanen oleh administrator.");
                        revokeLocalLicense();
                        if (callback != null) postResult(callback, new LicenseResult(LicenseStatus.DEVICE_BLOCKED, "Perangkat ini diblokir permanen.", savedKey, ""));
                        return;
                    }
                    if (isExpired) {
                        revokeLocalLicense();
                        if (callback != null) postResult(callback, new LicenseResult(LicenseStatus.EXPIRED, "Masa aktif lisensi telah berakhir.", savedKey, ""));
                        return;
                    }
                    
                    // 3. Double HWID Check
                    if (!boundDeviceId.isEmpty() && !boundDeviceId.equalsIgnoreCase(hardwareId)) {
                        revokeLocalLicense();
                        if (callback != null) postResult(callback, new LicenseResult(LicenseStatus.DEVICE_MISMATCH, "Kode lisensi telah diikat ke perangkat lain.", savedKey, ""));
                        return;
                    }

                    // All checks pass! Extend validation grace timer
                    String typeResp = data.optString("type", data.optString("license_type", getSavedLicenseType()));
                    // Refreshes the last-validated time, which restarts the offline grace period.
                    saveActiveLicense(savedKey, typeResp);
                    if (callback != null) postResult(callback, new LicenseResult(LicenseStatus.ACTIVE, "Lisensi aktif.", savedKey, typeResp));

                } else if (!isSuccess) {
                    String msg = respJson.optString("message", "");
                    String msgLower = msg.toLowerCase(Locale.ROOT);
                    // Only not-found, invalid or 404 replies clear the local license. Other
                    // failure messages keep it and post nothing.
                    if (msgLower.contains("tidak ditemukan") || msgLower.contains("invalid") || code == 404) {
                        revokeLocalLicense();
                        if (callback != null) postResult(callback, new LicenseResult(LicenseStatus.INVALID_KEY, msg, savedKey, ""));
                    }
                }
            } catch (Exception e) {
                // Connection problems are only logged; the local license state is kept
                Log.w(TAG, "Revalidate network hiccup: " + e.getMessage());
            }
        });
    }

    /**
     * User Self-Service Hardware Un-Binding / Unbind Device
     * Membebaskan ID mesin smartphone ini dari kunci lisensi ini di dalam database backend.
     */
    public void unbindLicense(String inputKey, LicenseCallback callback) {
        // A blank input falls back to the saved key; otherwise the input is normalised the same
        // way as in verifyAndActivate.
        String keyToUnbind;
        if (inputKey == null || inputKey.trim().isEmpty()) {
            // Gunakan kunci lisensi yang sebelumnya sudah tersimpan
            keyToUnbind = getSavedLicenseKey();
        } else {
            keyToUnbind = inputKey.replaceAll("\\s+", "").toUpperCase(Locale.ROOT);
        }

        // Reached when the input was blank and no key is saved.
        if (keyToUnbind.isEmpty()) {
            postResult(callback, new LicenseResult(LicenseStatus.INVALID_KEY, "Kunci lisensi tidak ditemukan.", "", ""));
            return;
        }

        final String finalKey = keyToUnbind;

        executor.execute(() -> {
            HttpURLConnection conn;
            try {
                URL url = new URL(ServerConfig.getBaseUrl() + ServerConfig.ENDPOINT_UNBIND_LICENSE);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("User-Agent", "DalroTix-Pro-Android/2.0");
                conn.setConnectTimeout(ServerConfig.CONNECT_TIMEOUT_MS);
                conn.setReadTimeout(ServerConfig.READ_TIMEOUT_MS);
                conn.setDoOutput(true);

                JSONObject bodyJson = new JSONObject();
                // Only the key is sent; unlike activation, no device ID or model is included.
                bodyJson.put("license_key", finalKey);

                try (OutputStream os = conn.getOutputStream()) {
                    byte[] input = bodyJson.toString().getBytes(StandardCharsets.UTF_8);
                    os.write(input, 0, input.length);
                }

                int code = conn.getResponseCode();
                boolean isSuccessResponse = code >= 200 && code < 300;

                InputStream is = isSuccessResponse ? conn.getInputStream() : conn.getErrorStream();
                String respStr = readStream(is);
                JSONObject respJson;
                try {
                    respJson = new JSONObject(respStr);
                } catch (Exception ex) {
                    respJson = new JSONObject();
                }

                boolean isSuccess = respJson.optBoolean("success", false);
                String msg = respJson.optString("message", "");

                // Uses the same failure test as activation, so a 2xx reply lacking a success field
                // counts as a successful unbind. Every failure is reported as NETWORK_ERROR.
                if (!isSuccess && (code < 200 || code >= 300 || respJson.has("success"))) {
                    postResult(callback, new LicenseResult(LicenseStatus.NETWORK_ERROR, 
                            msg.isEmpty() ? "Gagal melepas perangkat (Kode: " + code + ")." : msg, finalKey, ""));
                    return;
                }

                // Bebaskan ID perangkat lokal secara instan sukses
                revokeLocalLicense();
                // The local license is cleared even if the key just unbound differs from the saved
                // one.
                postResult(callback, new LicenseResult(LicenseStatus.INACTIVE, 
                        msg.isEmpty() ? "Perangkat berhasil dilepas dari lisensi." : msg, finalKey, ""));

            } catch (Exception e) {
                Log.e(TAG, "Error unbinding license", e);
                postResult(callback, new LicenseResult(LicenseStatus.NETWORK_ERROR, 
                        "Gagal menghubungi server saat unbind: " + e.getMessage(), finalKey, ""));
            }
        });
    }

    private boolean isDebuggableBuild() {
        // Tests the FLAG_DEBUGGABLE bit of the application's flags; release builds normally leave
        // it unset.
        return (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Lines are joined without separators, which is enough for parsing JSON. A null stream yields
     * "{}", so callers always get parseable input in that case.
     */
    private String readStream(InputStream is) throws Exception {
        if (is == null) return "{}";
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) sb.append(line);
        reader.close();
        return sb.toString();
    }

    public void saveActiveLicense(String key, String type) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // isLicenseValid sees the new state immediately.
        prefs.edit()
            .putBoolean(KEY_IS_ACTIVE, true)
            .putString(KEY_LICENSE_KEY, key)
            .putString(KEY_LICENSE_TYPE, type)
            .putLong(KEY_LAST_VALIDATED, System.currentTimeMillis())
            .apply();
    }

    public void revokeLocalLicense() {
        // Clears the key, the active flag and the timestamp, but leaves the stored type and the
        // block flag as they were.
        prefs.edit()
            .putBoolean(KEY_IS_ACTIVE, false)
            .putString(KEY_LICENSE_KEY, "")
            .putLong(KEY_LAST_VALIDATED, 0L)
            .apply();
    }

    public void setDeviceBlockedLocally(String reason) {
        // Also clears the active flag. Nothing in this class resets the block flag, so
        // isLicenseValid stays false from then on.
        prefs.edit()
            .putBoolean(KEY_DEVICE_BLOCKED, true)
            .putString(KEY_BLOCK_REASON, reason)
            .putBoolean(KEY_IS_ACTIVE, false)
            .apply();
    }

    /**
     * A null callback is skipped silently; otherwise the result is delivered on the main thread
     * through mainHandler.
     */
    private void postResult(LicenseCallback callback, LicenseResult result) {
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(result));
        }
    }
}
