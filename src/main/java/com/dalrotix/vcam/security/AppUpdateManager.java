/*
 * Checks a configured server for a newer build of this app, downloads the APK and hands it to the
 * system installer. checkForUpdate runs fetchLatestUpdateInfo on the shared single-thread
 * executor, then posts back to the main thread. There, a newer version with a download URL opens
 * the prompt dialog, whose positive button calls downloadAndInstallApk. The download also runs on
 * that executor and posts progress to the main handler. On success it calls
 * launchPackageInstaller, which requires the install-unknown-apps grant on Android 8.0 and later,
 * plus a package-name and signing-certificate match, before starting the installer. When the user
 * must grant that permission in settings, handleInstallPermissionResult later finds the cached APK
 * by name and re-enters launchPackageInstaller.
 */
package com.dalrotix.vcam.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton manager class to handle Over-The-Air (OTA) updates for DalroTix VCam app.
 * Supports polling remote app update metadata, triggered either automatically or manually.
 * Downloads the update APK file on a single background thread, showing download progress
 * in a progress dialog.
 * Hands over installation to Android PackageInstaller via FileProvider URIs.
 */
public final class AppUpdateManager {

    private static final String TAG = "FOX_UPDATER";
    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully constructed
     * object when another thread published it.
     */
    private static volatile AppUpdateManager instance;

    /**
     * Application context taken in the constructor, so the singleton holds no Activity; activities
     * are passed into each call instead.
     */
    private final Context appContext;
    /**
     * One worker thread shared by update checks and downloads, so these tasks run one at a time in
     * the order submitted; a download queued behind a slow check waits for it.
     */
    private final ExecutorService executor;
    /**
     * Main-looper handler through which background results and progress reach dialogs and toasts,
     * which must be touched on the UI thread.
     */
    private final Handler mainHandler;

    private AppUpdateManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.executor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Payload container to encapsulate remote update details
     */
    public static class UpdateInfo {
        /**
         * Build number compared against the installed versionCode; an update is offered only when
         * this is strictly greater.
         */
        public final int versionCode;
        public final String versionName;
        /**
         * Location the APK is downloaded from; fetchLatestUpdateInfo never builds an instance with
         * an empty value.
         */
        public final String apkUrl;
        public final String changelog;
        /**
         * When true, the prompt dialog cannot be cancelled and has no dismiss button.
         */
        public final boolean isForceUpdate;

        public UpdateInfo(int versionCode, String versionName, String apkUrl, String changelog, boolean isForceUpdate) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.apkUrl = apkUrl;
            this.changelog = changelog;
            this.isForceUpdate = isForceUpdate;
        }
    }

    /**
     * Retrieve instance of the app update manager
     */
    public static AppUpdateManager getInstance(Context context) {
        // Double-checked locking: the unlocked test skips synchronization once the instance
        // exists, and the second test inside the lock keeps two racing threads from both
        // constructing it.
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used; context arguments on later calls
                    // are ignored.
                    instance = new AppUpdateManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Get current local version code of this application installed on the device
     */
    public int getCurrentVersionCode() {
        try {
            PackageInfo pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (Exception e) {
            // With this fallback, any remote versionCode above 1 is treated as newer.
            return 1; // fallback base version
        }
    }

    /**
     * Get current local version name of this application
     */
    public String getCurrentVersionName() {
        try {
            PackageInfo pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            return pInfo.versionName;
        } catch (Exception e) {
            // In the shown code this name appears only in the up-to-date toast, so the fallback
            // affects display only.
            return "2.0.0";
        }
    }

    /**
     * Triggers update check checking the REST endpoint.
     *
     * @param activity Usable parent context activity
     * @param isManualTrigger If true, will show Toast "Aplikasi sudah versi terbaru" if no updates found.
     */
    public void checkForUpdate(Activity activity, boolean isManualTrigger) {
        // The activity is checked here and again after the fetch, because it can finish (or be
        // destroyed by a rotation) while the network call is running.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The network call runs on the worker thread while the activity stays captured in the
        // lambda, which is why it is re-checked on the main thread before any UI is shown.
        executor.execute(() -> {
            UpdateInfo updateInfo = fetchLatestUpdateInfo();
            
            mainHandler.post(() -> {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                // Reads the installed version again and repeats the comparison already made in
                // fetchLatestUpdateInfo. A null result (not configured, network error, non-2xx
                // status, or not newer) falls to the else branch.
                int currentVersionCode = getCurrentVersionCode();
                if (updateInfo != null && updateInfo.versionCode > currentVersionCode
                        && updateInfo.apkUrl != null && !updateInfo.apkUrl.isEmpty()) {
                    showUpdatePromptDialog(activity, updateInfo);
                } else {
                    // Automatic checks stay silent when nothing is newer or the check failed; only
                    // a manual check reports, and it shows the same message in both cases.
                    if (isManualTrigger) {
                        Toast.makeText(activity, "Aplikasi sudah versi terbaru (v" + getCurrentVersionName() + ")!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
    }

    /**
     * Background network polling call.
     * Sends GET /api/app/update?version_code=<current_local_app_ver>
     */
    private UpdateInfo fetchLatestUpdateInfo() {
        // With no server configured, the check ends without touching the network and the caller
        // treats it as no update.
        if (!ServerConfig.isConfigured()) {
            return null;
        }

        try {
            int currentCode = getCurrentVersionCode();
            // The installed code is sent as a query parameter: a build with versionCode 3 requests
            // the update endpoint with ?version_code=3 appended to the configured base URL.
            String endpointUrl = ServerConfig.getBaseUrl() + ServerConfig.ENDPOINT_APP_UPDATE + "?version_code=" + currentCode;
            
            URL url = new URL(endpointUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("User-Agent", "DalroTix-Pro-Android/2.0");
            conn.setConnectTimeout(ServerConfig.CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(ServerConfig.READ_TIMEOUT_MS);

            int responseCode = conn.getResponseCode();
            // Only a 2xx status has its body read; any other status skips parsing and returns
            // null.
            if (responseCode >= 200 && responseCode < 300) {
                StringBuilder sb = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Lines are joined without separators, which leaves JSON intact because
                        // raw newlines there are only whitespace between tokens.
                        sb.append(line);
                    }
                } finally {
                    conn.disconnect();
                }

                String rawBody = sb.toString().trim();
                JSONObject dataObj = null;

                // Three body shapes are accepted: a JSON array whose first element is used, an
                // object wrapping the update in a "data" object, or the update object itself. An
                // empty array, or a body starting with anything else, leaves dataObj null and
                // yields no update.
                if (rawBody.startsWith("[")) {
                    JSONArray array = new JSONArray(rawBody);
                    if (array.length() > 0) {
                        dataObj = array.getJSONObject(0); // first entry
                    }
                } else if (rawBody.startsWith("{")) {
                    JSONObject resObj = new JSONObject(rawBody);
                    // Compatible with either direct update version JSON object, or nested data wrapper
                    if (resObj.has("data") && resObj.optJSONObject("data") != null) {
                        dataObj = resObj.optJSONObject("data");
                    } else {
                        dataObj = resObj;
                    }
                }

                if (dataObj != null) {
                    // Each field tries a snake_case key, then alternate keys, then a default. For
                    // example {"data":{"versionCode":5}} plus a non-empty download_url, with
                    // installed code 3, gives version 5, the default name and changelog, that URL,
                    // and no forced update. A missing code defaults to 1 and so never beats an
                    // installed code of 1 or more.
                    int remoteVersionCode = dataObj.optInt("version_code", dataObj.optInt("versionCode", 1));
                    String remoteVersionName = dataObj.optString("version_name", dataObj.optString("versionName", "2.1.0"));
                    String remoteApkUrl = dataObj.optString("apk_url", dataObj.optString("apkUrl", dataObj.optString("download_url", "")));
                    String remoteChangelog = dataObj.optString("changelog", dataObj.optString("release_notes", "Peningkatan performa dan stabilitas streaming."));
                    boolean isForce = dataObj.optBoolean("force_update", dataObj.optBoolean("is_force_update", dataObj.optBoolean("isForceUpdate", false)));

                    // Equal or older versions, or an empty download location, fall through to
                    // null.
                    if (remoteVersionCode > currentCode && !remoteApkUrl.isEmpty()) {
                        return new UpdateInfo(remoteVersionCode, remoteVersionName, remoteApkUrl, remoteChangelog, isForce);
                    }
                }
            }
        } catch (Exception e) {
            // Network and JSON failures are logged and end in the same null result as no update.
            Log.w(TAG, "Notice checking update from server: " + e.getMessage());
        }
        return null;
    }

    /**
     * Shows an alert dialog prompting user for update
     */
    private void showUpdatePromptDialog(Activity activity, UpdateInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("\u26a1 Pembaruan DALROTIX v" + info.versionName + " Siap!");
        builder.setMessage("Versi terbaru telah tersedia:\n\n" + (info.changelog != null && !info.changelog.isEmpty() ? info.changelog : "Pembaruan penting untuk stabilitas tools.") + "\n\nTekan tombol di bawah untuk langsung mengunduh dan memasang pembaruan.");
        
        // A forced update makes the dialog ignore back presses and outside touches, and the
        // negative button below is omitted, so the update button is the only way to close it.
        builder.setCancelable(!info.isForceUpdate);

        // Dismissing before the download starts lets the progress dialog replace the prompt.
        builder.setPositiveButton("Update Sekarang", (dialog, which) -> {
            dialog.dismiss();
            downloadAndInstallApk(activity, info);
        });

        if (!info.isForceUpdate) {
            builder.setNegativeButton("Nanti Saja", (dialog, which) -> {
                dialog.dismiss();
            });
        }

        builder.show();
    }

    /**
     * Direct download routine and background thread request saving the APK binary to app storage
     */
    public void downloadAndInstallApk(Activity activity, UpdateInfo info) {
        // Built and shown on the calling thread, which therefore must be the main thread. It
        // cannot be cancelled, so it stays up until the background task posts its dismissal.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Mengunduh Pembaruan");
        progressDialog.setMessage("Sedang mengunduh APK v" + info.versionName + "...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Queued on the same single-thread executor as update checks.
        executor.execute(() -> {
            boolean downloadSuccess = false;
            File resultApkFile = null;

            try {
                // Download folder
                File outputDir = activity.getExternalCacheDir();
                if (outputDir == null) {
                    outputDir = activity.getCacheDir();
                }
                // The "dalrotix_update_" prefix and ".apk" suffix must match the filter in
                // handleInstallPermissionResult.
                resultApkFile = new File(outputDir, "dalrotix_update_" + info.versionCode + ".apk");

                // Removes a copy from an earlier attempt for the same version, so a failure before
                // the new file is opened leaves no stale copy for handleInstallPermissionResult to
                // find.
                if (resultApkFile.exists()) {
                    resultApkFile.delete();
                }

                URL downloadUrl = new URL(info.apkUrl);
                HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
                // Fixed timeouts: 15 s to connect and 30 s between reads. A stalled read throws
                // and ends in the failure toast.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.connect();

                // getContentLength returns -1 when no length is sent or it exceeds int range; then
                // no progress is posted and the bar stays at 0.
                int fileLength = conn.getContentLength();
                try (InputStream inputStream = conn.getInputStream();
                     FileOutputStream outputStream = new FileOutputStream(resultApkFile)) {

                    byte[] buffer = new byte[8192];
                    long totalBytesRead = 0;
                    int bytesRead;

                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        totalBytesRead += bytesRead;
                        if (fileLength > 0) {
                            // totalBytesRead is a long, so multiplying by 100 cannot overflow. For
                            // example, 2,500,000 of 10,000,000 bytes gives 25. One progress post
                            // is made per read of up to 8192 bytes.
                            final int progressPercentage = (int) ((totalBytesRead * 100) / fileLength);
                            mainHandler.post(() -> progressDialog.setProgress(progressPercentage));
                        }
                        outputStream.write(buffer, 0, bytesRead);
                    }

                    outputStream.flush();
                } finally {
                    conn.disconnect();
                }
                // Reached only when the whole stream was copied without an exception; a failure
                // leaves any partial file on disk, but finalResult stays false.
                downloadSuccess = true;

            } catch (Exception e) {
                Log.e(TAG, "Error downloading APK: " + e.getMessage(), e);
            }

            // Copied into final locals because the lambda below can only capture effectively final
            // variables.
            final boolean finalResult = downloadSuccess;
            final File finalFile = resultApkFile;

            // The dialog is dismissed on both success and failure, on the main thread, unless a
            // rotation or exit has already destroyed its activity and window.
            mainHandler.post(() -> {
                if (!activity.isDestroyed()) progressDialog.dismiss();
                // The file is checked for existence again before being handed to the installer.
                if (finalResult && finalFile != null && finalFile.exists()) {
                    launchPackageInstaller(activity, finalFile);
                } else {
                    Toast.makeText(activity, "Gagal mengunduh file pembaruan. Periksa koneksi internet.", Toast.LENGTH_LONG).show();
                }
            });
        });
    }

    /**
     * Low-level systemic installer launcher through FileProvider keys
     */
    public void launchPackageInstaller(Activity activity, File apkFile) {
        try {
            // From Android 8.0, installing an APK needs the per-app install-unknown-apps grant,
            // which canRequestPackageInstalls reports.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean canInstall = activity.getPackageManager().canRequestPackageInstalls();
                if (!canInstall) {
                    new AlertDialog.Builder(activity)
                            .setTitle("Izin Pemasangan Diperlukan")
                            .setMessage("Untuk memasang pembaruan secara instan, mohon aktifkan izin 'Install Unknown Apps' untuk DALROTIX.")
                            .setPositiveButton("Buka Pengaturan", (dialog, which) -> {
                                Intent settingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
                                // The settings result comes back to the activity under
                                // REQ_INSTALL_UNKNOWN_APPS, and handleInstallPermissionResult
                                // resumes from the cached file. The early return below leaves the
                                // downloaded APK in the cache for that.
                                activity.startActivityForResult(settingsIntent, REQ_INSTALL_UNKNOWN_APPS);
                            })
                            .setNegativeButton("Batal", null)
                            .show();
                    return;
                }
            }

            // Runs on every path, including the one from handleInstallPermissionResult. A file
            // whose package name or certificates differ from the installed app is deleted so it is
            // not picked again.
            if (!isSignedLikeInstalledApp(activity, apkFile)) {
                apkFile.delete();
                Toast.makeText(activity, "File pembaruan tidak valid. Silakan coba unduh ulang.", Toast.LENGTH_LONG).show();
                return;
            }

            // Obtain URI authority from FileProvider paths
            Uri fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", apkFile);
            // ACTION_VIEW with the APK MIME type on the FileProvider content URI opens the system
            // installer. The authority above must match the provider's declaration, or
            // getUriForFile throws into the catch below.
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            // The content URI belongs to this app, so the installer can only read it with this
            // grant.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            activity.startActivity(installIntent);

        } catch (Exception e) {
            Log.e(TAG, "Error launching PackageInstaller", e);
            Toast.makeText(activity, "Gagal meluncurkan penginstal: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks that the APK archive has this app's package name and the same signing certificates
     * as the installed app.
     */
    @SuppressWarnings("deprecation")
    private boolean isSignedLikeInstalledApp(Context context, File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            String ownPackage = context.getPackageName();
            // Reads the archive's package name and signatures without installing it; an unparsable
            // file gives null and is rejected.
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !ownPackage.equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(ownPackage, PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archiveInfo.signatures;
            Signature[] installedSigs = installedInfo.signatures;
            // Missing or empty certificate arrays are rejected rather than compared, since two
            // empty sets would count as equal.
            if (archiveSigs == null || archiveSigs.length == 0 || installedSigs == null || installedSigs.length == 0) {
                return false;
            }
            // Compared as sets, so certificate order does not matter, but both sides must hold
            // exactly the same certificates; an archive with one extra certificate fails.
            return new HashSet<>(Arrays.asList(archiveSigs)).equals(new HashSet<>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            Log.w(TAG, "Unable to read APK signature: " + e.getMessage());
            return false;
        }
    }

    /**
     * Invoked when user returns to the app from the "Unknown Sources" systemic settings screen
     */
    public void handleInstallPermissionResult(Activity activity) {
        // Does nothing below Android 8.0, where launchPackageInstaller never asks for the
        // permission, or when the user came back without granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = activity.getPackageManager().canRequestPackageInstalls();
            if (canInstall) {
                // If permission was granted, get cached APK to trigger installer
                File outputDir = activity.getExternalCacheDir();
                if (outputDir == null) {
                    outputDir = activity.getCacheDir();
                }
                // Uses the same directory choice and file-name pattern as downloadAndInstallApk.
                // listFiles gives no defined order, so when APKs for several versions are cached,
                // any one may be chosen; with none, nothing happens.
                File[] files = outputDir.listFiles((dir, name) -> name.startsWith("dalrotix_update_") && name.endsWith(".apk"));
                if (files != null && files.length > 0) {
                    launchPackageInstaller(activity, files[0]);
                }
            }
        }
    }

    /**
     * Request code passed to startActivityForResult when the unknown-sources settings screen is
     * opened, so the activity can recognise that result.
     */
    public static final int REQ_INSTALL_UNKNOWN_APPS = 9021;
}
