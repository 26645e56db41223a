package com.dalrotix.vcam;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.dalrotix.vcam.databinding.ActivityMainBinding;
import com.dalrotix.vcam.databinding.ItemPlaylistEntryBinding;
import com.dalrotix.vcam.databinding.LayoutSidebarDrawerBinding;
import com.dalrotix.vcam.model.PlaylistItem;
import com.dalrotix.vcam.model.StreamingConfig;
import com.dalrotix.vcam.security.AppUpdateManager;
import com.dalrotix.vcam.security.LicenseManager;
import com.dalrotix.vcam.service.FloatingOverlayService;

import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener {

    private static final String TAG = "FOX_MAIN";

    private ActivityMainBinding binding;
    private StreamingConfig config;
    private ActivityResultLauncher<String[]> videoMultiplePickerLauncher;
    private ActivityResultLauncher<String[]> audioMultiplePickerLauncher;
    private ActivityResultLauncher<Intent> overlayPermissionLauncher;

    // TextureView preview player
    private MediaPlayer previewPlayer;
    private Surface previewSurface;
    private boolean isPreviewPlaying = false;

    // Ticker untuk preview jam
    private Runnable previewClockTicker;

    // Status UI workspace dan drawer
    public static final int WORKSPACE_TIKTOK = 0;
    public static final int WORKSPACE_SHOPEE = 1;
    public static final int WORKSPACE_YOUTUBE = 2;
    public static final int WORKSPACE_FACEBOOK = 3;
    public static final int WORKSPACE_LICENSE_ACT = 4;
    public static final int WORKSPACE_LICENSE_GUIDE = 5;
    public static final int WORKSPACE_HELP_UPDATE = 6;
    public static final int WORKSPACE_PRIVACY_POLICY = 7;

    private int currentWorkspace = WORKSPACE_TIKTOK;

    @Override
    protected void attachBaseContext(Context newBase) {
        StreamingConfig cfg = new StreamingConfig(newBase);
        android.content.res.Configuration overrideConfig = new android.content.res.Configuration();
        int nightMode;
        if (cfg.isDarkTheme()) {
            nightMode = android.content.res.Configuration.UI_MODE_NIGHT_YES;
        } else {
            nightMode = android.content.res.Configuration.UI_MODE_NIGHT_NO;
        }
        overrideConfig.uiMode = (newBase.getResources().getConfiguration().uiMode & ~android.content.res.Configuration.UI_MODE_NIGHT_MASK) | nightMode;
        Context context = newBase.createConfigurationContext(overrideConfig);
        super.attachBaseContext(context);
    }

    @Override
    public void applyOverrideConfiguration(android.content.res.Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            StreamingConfig cfg = new StreamingConfig(this);
            int nightMode;
            if (cfg.isDarkTheme()) {
                nightMode = android.content.res.Configuration.UI_MODE_NIGHT_YES;
            } else {
                nightMode = android.content.res.Configuration.UI_MODE_NIGHT_NO;
            }
            overrideConfiguration.uiMode = (overrideConfiguration.uiMode & ~android.content.res.Configuration.UI_MODE_NIGHT_MASK) | nightMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Load theme preference and apply dynamic night mode
        config = new StreamingConfig(this);
        int nightMode;
        if (config.isDarkTheme()) {
            nightMode = AppCompatDelegate.MODE_NIGHT_YES;
        } else {
            nightMode = AppCompatDelegate.MODE_NIGHT_NO;
        }
        getDelegate().setLocalNightMode(nightMode);
        AppCompatDelegate.setDefaultNightMode(nightMode);

        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Bersihkan sisa rotasi / flip / mirror dari konfigurasi lama
        if (config.getOverlayRotation() != 0 || config.isOverlayMirror() || config.isOverlayFlip()) {
            config.resetOverlayNormal();
        }

        // Init file pickers
        initFilePickers();

        // Init semua UI
        initUI();
        initNavigationDrawer();
        initLicenseAndAuxiliaryViews();

        // Init TextureView preview
        initTextureView();

        requestAppPermissions();
        updateLicenseStatusUI();

        // Render playlist jika sudah ada
        renderVideoPlaylist();
        renderAudioPlaylist();

        // Setup preview drag-to-position
        setupPreviewOverlays();

        // Register broadcast receiver (handle Android 13+ NOT_EXPORTED requirement)
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dalrotix.vcam.STREAMING_STATUS");
        filter.addAction("com.dalrotix.vcam.MEDIA_CHANGED");
        filter.addAction("com.dalrotix.vcam.OVERLAY_CHANGED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusReceiver, filter);
        }

        // Re-validasi ke server di background
        LicenseManager.getInstance(this).revalidateQuietly((result) -> {
            updateLicenseStatusUI();
            refreshLicenseActivationBadge();
        });

        // Otomatis periksa pembaruan aplikasi di background secara silent
        AppUpdateManager.getInstance(this).checkForUpdate(this, false);
    }

    private void initFilePickers() {
        // Video: OpenMultipleDocuments, whose grants can be persisted across restarts
        videoMultiplePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.OpenMultipleDocuments(),
                uris -> {
                    if (uris == null || uris.isEmpty()) return;
                    for (Uri uri : uris) {
                        try {
                            getContentResolver().takePersistableUriPermission(
                                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (Exception ignored) {}
                        String name = getFileName(uri);
                        config.addVideoToPlaylist(new PlaylistItem(name, uri.toString()));
                    }
                    Toast.makeText(this, uris.size() + " video ditambahkan ke playlist!", Toast.LENGTH_SHORT).show();
                    renderVideoPlaylist();
                    if (config.getVideoUri() != null) {
                        startPreview(config.getVideoUri());
                    }
                }
        );

        // Audio: OpenMultipleDocuments
        audioMultiplePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.OpenMultipleDocuments(),
                uris -> {
                    if (uris == null || uris.isEmpty()) return;
                    for (Uri uri : uris) {
                        try {
                            getContentResolver().takePersistableUriPermission(
                                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (Exception ignored) {}
                        String name = getFileName(uri);
                        config.addAudioToPlaylist(new PlaylistItem(name, uri.toString()));
                    }
                    Toast.makeText(this, uris.size() + " MP3 ditambahkan ke playlist!", Toast.LENGTH_SHORT).show();
                    renderAudioPlaylist();
                }
        );

        // Floating overlay permission launcher
        overlayPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (Settings.canDrawOverlays(this)) {
                        startFloatingService();
                    } else {
                        Toast.makeText(this, "Izin Floating HUD ditolak", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    private String getFileName(Uri uri) {
        String result = null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex >= 0) result = cursor.getString(nameIndex);
                }
            } catch (Exception ignored) {}
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result != null ? result : "Media_" + System.currentTimeMillis();
    }

    private void initUI() {
        // ── License action ───────────────────────────────────────────────
        binding.btnLicenseAction.setOnClickListener(v -> {
            switchWorkspace(WORKSPACE_LICENSE_ACT);
        });

        // ── Floating Overlay toggle ──────────────────────────────────────
        binding.btnToggleFloat.setOnClickListener(v -> checkAndLaunchOverlay());

        // ── VIDEO PLAYLIST ───────────────────────────────────────────────
        binding.btnAddVideo.setOnClickListener(v ->
                videoMultiplePickerLauncher.launch(new String[]{"video/*"}));

        binding.btnClearVideos.setOnClickListener(v -> {
            config.clearVideoPlaylist();
            renderVideoPlaylist();
            stopPreview();
            Toast.makeText(this, "Playlist video dikosongkan", Toast.LENGTH_SHORT).show();
        });

        // ── AUDIO PLAYLIST ───────────────────────────────────────────────
        binding.btnAddAudio.setOnClickListener(v ->
                audioMultiplePickerLauncher.launch(new String[]{"audio/*"}));

        binding.btnClearAudios.setOnClickListener(v -> {
            config.clearAudioPlaylist();
            renderAudioPlaylist();
            Toast.makeText(this, "Playlist MP3 dikosongkan", Toast.LENGTH_SHORT).show();
        });

        // ── Preview toggle ───────────────────────────────────────────────
        binding.btnTogglePreview.setOnClickListener(v -> {
            if (isPreviewPlaying) {
                stopPreview();
            } else {
                Uri uri = config.getVideoUri();
                if (uri != null) startPreview(uri);
                else Toast.makeText(this, "Pilih video terlebih dahulu", Toast.LENGTH_SHORT).show();
            }
        });

        // ── Mode buttons ─────────────────────────────────────────────────
        updateMainAudioModeUI(config.getAudioSourceMode());
        binding.btnMainModeAudioVideo.setOnClickListener(v -> {
            config.setAudioSourceMode(StreamingConfig.MODE_AUDIO_VIDEO);
            updateMainAudioModeUI(StreamingConfig.MODE_AUDIO_VIDEO);
            // Apply ke decoder jika berjalan
            VcamBridgeService bridge = VcamBridgeService.getInstance();
            if (bridge != null && bridge.getDecoder() != null) {
                bridge.getDecoder().setAudioMode(StreamingConfig.MODE_AUDIO_VIDEO);
            }
        });
        binding.btnMainModeMp3Video.setOnClickListener(v -> {
            config.setAudioSourceMode(StreamingConfig.MODE_MP3_VIDEO);
            updateMainAudioModeUI(StreamingConfig.MODE_MP3_VIDEO);
            // Apply ke decoder jika berjalan
            VcamBridgeService bridge = VcamBridgeService.getInstance();
            if (bridge != null && bridge.getDecoder() != null) {
                bridge.getDecoder().setAudioMode(StreamingConfig.MODE_MP3_VIDEO);
            }
        });

        // ── Volume sliders ───────────────────────────────────────────────
        int vVol = config.getVideoVolume();
        binding.seekMainVideoVol.setProgress(vVol);
        binding.tvMainVideoVolLabel.setText("Volume Video: " + vVol + "%");
        binding.seekMainVideoVol.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(android.widget.SeekBar sb, int progress, boolean fromUser) {
                binding.tvMainVideoVolLabel.setText("Volume Video: " + progress + "%");
                if (fromUser) {
                    config.setVideoVolume(progress);
                    if (previewPlayer != null) {
                        float vol = (progress / 100f);
                        previewPlayer.setVolume(vol, vol);
                    }
                }
            }
            @Override public void onStartTrackingTouch(android.widget.SeekBar sb) {}
            @Override public void onStopTrackingTouch(android.widget.SeekBar sb) {}
        });

        int mVol = config.getAudioVolume();
        binding.seekMainMp3Vol.setProgress(mVol);
        binding.tvMainMp3VolLabel.setText("Volume MP3: " + mVol + "%");
        binding.seekMainMp3Vol.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(android.widget.SeekBar sb, int progress, boolean fromUser) {
                binding.tvMainMp3VolLabel.setText("Volume MP3: " + progress + "%");
                if (fromUser) config.setAudioVolume(progress);
            }
            @Override public void onStartTrackingTouch(android.widget.SeekBar sb) {}
            @Override public void onStopTrackingTouch(android.widget.SeekBar sb) {}
        });

        // ── Overlays ─────────────────────────────────────────────────────
        binding.switchMainClock.setChecked(config.isClockEnabled());
        binding.switchMainClock.setOnCheckedChangeListener((btn, isChecked) -> {
            config.setClockEnabled(isChecked);
            updatePreviewOverlays();
            sendBroadcast(new Intent("com.dalrotix.vcam.OVERLAY_CHANGED").setPackage(getPackageName()));
        });
        binding.btnMainClockStyle.setText(config.getClockStyleName(config.getClockStyle()));
        binding.btnMainClockStyle.setOnClickListener(v -> {
            int next = (config.getClockStyle() + 1) % StreamingConfig.CLOCK_STYLE_NAMES.length;
            config.setClockStyle(next);
            binding.btnMainClockStyle.setText(config.getClockStyleName(next));
            updatePreviewOverlays();
            sendBroadcast(new Intent("com.dalrotix.vcam.OVERLAY_CHANGED").setPackage(getPackageName()));
            Toast.makeText(this, "Gaya Jam: " + config.getClockStyleName(next), Toast.LENGTH_SHORT).show();
        });

        binding.switchMainRunningText.setChecked(config.isRunningTextEnabled());
        binding.switchMainRunningText.setOnCheckedChangeListener((btn, isChecked) -> {
            config.setRunningTextEnabled(isChecked);
            updatePreviewOverlays();
            sendBroadcast(new Intent("com.dalrotix.vcam.OVERLAY_CHANGED").setPackage(getPackageName()));
        });
        binding.btnMainBannerStyle.setText(config.getBannerStyleName(config.getBannerStyle()));
        binding.btnMainBannerStyle.setOnClickListener(v -> {
            int next = (config.getBannerStyle() + 1) % StreamingConfig.BANNER_STYLE_NAMES.length;
            config.setBannerStyle(next);
            binding.btnMainBannerStyle.setText(config.getBannerStyleName(next));
            updatePreviewOverlays();
            sendBroadcast(new Intent("com.dalrotix.vcam.OVERLAY_CHANGED").setPackage(getPackageName()));
            Toast.makeText(this, "Gaya Teks: " + config.getBannerStyleName(next), Toast.LENGTH_SHORT).show();
        });

        binding.etMainTag.setText(config.getRunningTextTag());
        binding.etMainRunningText.setText(config.getRunningTextContent());
        binding.btnMainSaveText.setOnClickListener(v -> {
            config.setRunningTextTag(binding.etMainTag.getText().toString().trim());
            config.setRunningTextContent(binding.etMainRunningText.getText().toString().trim());
            updatePreviewOverlays();
            sendBroadcast(new Intent("com.dalrotix.vcam.OVERLAY_CHANGED").setPackage(getPackageName()));
            Toast.makeText(this, "Teks overlay berhasil disimpan!", Toast.LENGTH_SHORT).show();
        });

        binding.btnResetPreviewOverlay.setOnClickListener(v -> {
            config.resetOverlayNormal();
            binding.switchMainClock.setChecked(true);
            binding.switchMainRunningText.setChecked(true);
            updatePreviewOverlays();
            sendBroadcast(new Intent("com.dalrotix.vcam.OVERLAY_CHANGED").setPackage(getPackageName()));
            Toast.makeText(this, "Posisi & tampilan overlay di-reset normal!", Toast.LENGTH_SHORT).show();
        });

        // ── Video Transform ──────────────────────────────────────────────
        binding.switchMirror.setChecked(config.isMirror());
        binding.switchMirror.setOnCheckedChangeListener((btn, isChecked) -> config.setMirror(isChecked));
        binding.switchFlip.setChecked(config.isFlip());
        binding.switchFlip.setOnCheckedChangeListener((btn, isChecked) -> config.setFlip(isChecked));
        binding.tvRotateAngle.setText("Posisi sudut: " + config.getRotation() + "°");
        binding.btnRotate.setOnClickListener(v -> {
            int newAngle = (config.getRotation() + 90) % 360;
            config.setRotation(newAngle);
            binding.tvRotateAngle.setText("Posisi sudut: " + newAngle + "°");
        });

        // ── Playback ─────────────────────────────────────────────────────
        binding.switchLoopVideo.setChecked(config.isLoopVideo());
        binding.switchLoopVideo.setOnCheckedChangeListener((btn, isChecked) -> config.setLoopVideo(isChecked));
        binding.switchLoopAudio.setChecked(config.isLoopAudio());
        binding.switchLoopAudio.setOnCheckedChangeListener((btn, isChecked) -> config.setLoopAudio(isChecked));
        binding.switchShuffleVideo.setChecked(config.isShuffleVideo());
        binding.switchShuffleVideo.setOnCheckedChangeListener((btn, isChecked) -> config.setShuffleVideo(isChecked));
        binding.switchShuffleAudio.setChecked(config.isShuffleAudio());
        binding.switchShuffleAudio.setOnCheckedChangeListener((btn, isChecked) -> config.setShuffleAudio(isChecked));

        // Timer inputs
        if (config.getVideoTimerMinutes() > 0) {
            binding.etMainVideoTimer.setText(String.valueOf(config.getVideoTimerMinutes()));
        }
        if (config.getAudioTimerMinutes() > 0) {
            binding.etMainAudioTimer.setText(String.valueOf(config.getAudioTimerMinutes()));
        }
        binding.etMainVideoTimer.addTextChangedListener(new FloatingOverlayService.MinutesWatcher(config::setVideoTimerMinutes));
        binding.etMainAudioTimer.addTextChangedListener(new FloatingOverlayService.MinutesWatcher(config::setAudioTimerMinutes));

        // ── START ────────────────────────────────────────────────────────
        binding.btnStartDalroTix.setOnClickListener(v -> {
            if (!LicenseManager.getInstance(this).isLicenseValid()) {
                Toast.makeText(this, "Aplikasi Terkunci! Silakan aktifkan lisensi yang valid untuk menggunakan tools di DALROTIX.", Toast.LENGTH_LONG).show();
                switchWorkspace(WORKSPACE_LICENSE_ACT);
                return;
            }
            if (config.getVideoUri() == null) {
                Toast.makeText(this, "Pilih video terlebih dahulu!", Toast.LENGTH_SHORT).show();
                return;
            }
            checkAndLaunchOverlay();
            Toast.makeText(this, "DALROTIX siap! Buka TikTok clone di MochiCloner",
                    Toast.LENGTH_LONG).show();
        });
    }

    private void updateMainAudioModeUI(String mode) {
        boolean isAudioVideo = StreamingConfig.MODE_AUDIO_VIDEO.equals(mode);
        // Calm Pill style: the active mode gets the green pill
        binding.btnMainModeAudioVideo.setBackgroundResource(isAudioVideo ? R.drawable.bg_pill_green : R.drawable.bg_pill_dark);
        binding.btnMainModeAudioVideo.setTextColor(isAudioVideo ? Color.WHITE : Color.parseColor("#94A3B8"));
        
        binding.btnMainModeMp3Video.setBackgroundResource(!isAudioVideo ? R.drawable.bg_pill_green : R.drawable.bg_pill_dark);
        binding.btnMainModeMp3Video.setTextColor(!isAudioVideo ? Color.WHITE : Color.parseColor("#94A3B8"));
    }

    // ───────────────────────────────────────────────────────────────────────
    // RENDER PLAYLIST RECYCLERVIEW LIKE
    // ───────────────────────────────────────────────────────────────────────

    private void renderVideoPlaylist() {
        binding.llVideoPlaylistItems.removeAllViews();
        List<PlaylistItem> list = config.getVideoPlaylist();
        int activeIdx = config.getCurrentVideoIndex();

        binding.tvVideoPlaylistCount.setText("VIDEO PLAYLIST (" + list.size() + ")");

        if (list.isEmpty()) {
            binding.tvVideoPlaylistEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.tvVideoPlaylistEmpty.setVisibility(View.GONE);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < list.size(); i++) {
                final int idx = i;
                PlaylistItem item = list.get(i);
                boolean isActive = (i == activeIdx);

                ItemPlaylistEntryBinding itemBinding = ItemPlaylistEntryBinding.inflate(inflater, binding.llVideoPlaylistItems, false);
                itemBinding.tvItemIcon.setText(isActive ? "▶" : String.valueOf(i + 1));
                itemBinding.tvItemIcon.setTextColor(ContextCompat.getColor(this, isActive ? R.color.primary : R.color.text_secondary));
                
                itemBinding.tvItemTitle.setText((i + 1) + ". " + item.getName());
                itemBinding.tvItemStatus.setText(isActive ? "Sedang Diputar / Aktif" : "Klik untuk pilih");
                
                itemBinding.tvActiveBadge.setVisibility(isActive ? View.VISIBLE : View.GONE);
                itemBinding.btnDeleteItem.setText("✕");

                // Click entry to select video
                itemBinding.getRoot().setOnClickListener(v -> {
                    config.setCurrentVideoIndex(idx);
                    config.setVideoUri(item.getUri());
                    renderVideoPlaylist();
                    startPreview(item.getUri());
                });

                // Delete single item
                itemBinding.btnDeleteItem.setOnClickListener(v -> {
                    config.removeVideoFromPlaylist(idx);
                    renderVideoPlaylist();
                    if (config.getVideoPlaylist().isEmpty()) {
                        stopPreview();
                    } else if (config.getVideoUri() != null) {
                        startPreview(config.getVideoUri());
                    }
                });

                binding.llVideoPlaylistItems.addView(itemBinding.getRoot());
            }
        }
    }

    private void renderAudioPlaylist() {
        binding.llAudioPlaylistItems.removeAllViews();
        List<PlaylistItem> list = config.getAudioPlaylist();
        int activeIdx = config.getCurrentAudioIndex();

        binding.tvAudioPlaylistCount.setText("AUDIO MP3 PLAYLIST (" + list.size() + ")");

        if (list.isEmpty()) {
            binding.tvAudioPlaylistEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.tvAudioPlaylistEmpty.setVisibility(View.GONE);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < list.size(); i++) {
                final int idx = i;
                PlaylistItem item = list.get(i);
                boolean isActive = (i == activeIdx);

                ItemPlaylistEntryBinding itemBinding = ItemPlaylistEntryBinding.inflate(inflater, binding.llAudioPlaylistItems, false);
                itemBinding.tvItemIcon.setText(isActive ? "▶" : String.valueOf(i + 1));
                itemBinding.tvItemIcon.setTextColor(ContextCompat.getColor(this, isActive ? R.color.primary : R.color.text_secondary));
                
                itemBinding.tvItemTitle.setText((i + 1) + ". " + item.getName());
                itemBinding.tvItemStatus.setText(isActive ? "Audio Aktif" : "Klik untuk pilih");
                
                itemBinding.tvActiveBadge.setVisibility(isActive ? View.VISIBLE : View.GONE);
                itemBinding.btnDeleteItem.setText("✕");

                itemBinding.getRoot().setOnClickListener(v -> {
                    config.setCurrentAudioIndex(idx);
                    config.setAudioUri(item.getUri());
                    renderAudioPlaylist();
                });

                itemBinding.btnDeleteItem.setOnClickListener(v -> {
                    config.removeAudioFromPlaylist(idx);
                    renderAudioPlaylist();
                });

                binding.llAudioPlaylistItems.addView(itemBinding.getRoot());
            }
        }
    }

    // ───────────────────────────────────────────────────────────────────────
    // TextureView Preview
    // ───────────────────────────────────────────────────────────────────────

    private void initTextureView() {
        binding.previewTextureView.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        previewSurface = new Surface(surface);
        // Jika ada video tersimpan, mulai preview otomatis
        Uri videoUri = config.getVideoUri();
        if (videoUri != null) startPreview(videoUri);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopPreview();
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

    private void startPreview(Uri uri) {
        if (previewSurface == null || !previewSurface.isValid()) return;
        stopPreview();

        try {
            previewPlayer = new MediaPlayer();
            previewPlayer.setDataSource(this, uri);
            previewPlayer.setSurface(previewSurface);
            previewPlayer.setLooping(false);
            
            // Set initial volume
            float vol = config.getVideoVolume() / 100f;
            previewPlayer.setVolume(vol, vol);

            previewPlayer.setOnPreparedListener(mp -> {
                mp.start();
                isPreviewPlaying = true;
                binding.btnTogglePreview.setText("⏸ Jeda Preview");
                binding.ivPreviewPlaceholder.setVisibility(View.GONE);
            });
            previewPlayer.setOnCompletionListener(mp -> {
                runOnUiThread(() -> {
                    List<PlaylistItem> playlist = config.getVideoPlaylist();
                    if (playlist != null && (playlist.size() > 1 || config.isShuffleVideo())) {
                        // Jika playlist lebih dari 1 atau mode acak aktif, lanjut otomatis ke video berikutnya
                        PlaylistItem next = config.getNextVideo();
                        if (next != null && next.getUri() != null) {
                            startPreview(next.getUri());
                            renderVideoPlaylist();
                        }
                    } else if (config.isLoopVideo()) {
                        // Jika hanya 1 video dan loop dinyalakan, ulang
                        try {
                            if (previewPlayer != null) {
                                previewPlayer.seekTo(0);
                                previewPlayer.start();
                                isPreviewPlaying = true;
                            }
                        } catch (Exception e) {
                            stopPreview();
                        }
                    } else {
                        stopPreview();
                    }
                });
            });
            previewPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "Error starting preview", e);
        }
    }

    private void stopPreview() {
        if (previewPlayer != null) {
            try {
                if (previewPlayer.isPlaying()) previewPlayer.stop();
                previewPlayer.reset();
                previewPlayer.release();
            } catch (Exception ignored) {}
            previewPlayer = null;
        }
        isPreviewPlaying = false;
        binding.btnTogglePreview.setText("▶ Preview Video");
        binding.ivPreviewPlaceholder.setVisibility(View.VISIBLE);
    }

    // ───────────────────────────────────────────────────────────────────────
    // Floating Overlay
    // ───────────────────────────────────────────────────────────────────────

    private void checkAndLaunchOverlay() {
        if (!LicenseManager.getInstance(this).isLicenseValid()) {
            Toast.makeText(this, "Aplikasi Terkunci! Silakan aktifkan lisensi yang valid untuk menggunakan Floating HUD.", Toast.LENGTH_LONG).show();
            switchWorkspace(WORKSPACE_LICENSE_ACT);
            return;
        }
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            overlayPermissionLauncher.launch(intent);
        } else {
            startFloatingService();
        }
    }

    private void startFloatingService() {
        Intent intent = new Intent(this, FloatingOverlayService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        Toast.makeText(this, "Floating HUD Liquid Glass aktif!", Toast.LENGTH_SHORT).show();
    }

    // ───────────────────────────────────────────────────────────────────────
    // License status card
    // ───────────────────────────────────────────────────────────────────────

    private void updateLicenseStatusUI() {
        LicenseManager licMgr = LicenseManager.getInstance(this);
        boolean isBlocked = licMgr.isDeviceBlocked();
        boolean isActive = licMgr.isLicenseValid();

        if (isBlocked) {
            binding.tvLicenseCardTitle.setText("STATUS: PERANGKAT DIBLOKIR");
            binding.tvLicenseCardTitle.setTextColor(ContextCompat.getColor(this, R.color.accent_red));
            binding.tvLicenseCardSub.setText("Perangkat ini telah diblokir permanen oleh administrator.");
            binding.tvLicenseCardSub.setTextColor(ContextCompat.getColor(this, R.color.accent_red));
            binding.btnLicenseAction.setText("Bantuan");
            binding.cardLicenseStatus.setBackgroundResource(R.drawable.bg_card_danger);
        } else if (isActive) {
            binding.tvLicenseCardTitle.setText("STATUS LISENSI: AKTIF PRO");
            binding.tvLicenseCardTitle.setTextColor(ContextCompat.getColor(this, R.color.primary));
            binding.tvLicenseCardSub.setText("Perangkat terverifikasi (" + licMgr.getSavedLicenseType() + ")");
            binding.tvLicenseCardSub.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
            binding.btnLicenseAction.setText("Detail");
            binding.cardLicenseStatus.setBackgroundResource(R.drawable.bg_card);
        } else {
            binding.tvLicenseCardTitle.setText("STATUS LISENSI: BELUM AKTIF");
            binding.tvLicenseCardTitle.setTextColor(ContextCompat.getColor(this, R.color.accent_red));
            binding.tvLicenseCardSub.setText("Aktifkan lisensi atau dapatkan lisensi resmi di portal novastudio.example");
            binding.tvLicenseCardSub.setTextColor(ContextCompat.getColor(this, R.color.accent_red));
            binding.btnLicenseAction.setText("Aktivasi");
            binding.cardLicenseStatus.setBackgroundResource(R.drawable.bg_card_danger);
        }
    }

    // ───────────────────────────────────────────────────────────────────────
    // Broadcast Receiver
    // ───────────────────────────────────────────────────────────────────────

    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.dalrotix.vcam.STREAMING_STATUS".equals(intent.getAction())) {
                boolean isActive = intent.getBooleanExtra("is_active", false);
                updateStreamingUI(isActive);
            } else if ("com.dalrotix.vcam.MEDIA_CHANGED".equals(intent.getAction())) {
                runOnUiThread(() -> {
                    renderVideoPlaylist();
                    renderAudioPlaylist();
                });
            } else if ("com.dalrotix.vcam.OVERLAY_CHANGED".equals(intent.getAction())) {
                runOnUiThread(() -> {
                    binding.switchMainClock.setChecked(config.isClockEnabled());
                    binding.switchMainRunningText.setChecked(config.isRunningTextEnabled());
                    binding.btnMainClockStyle.setText(config.getClockStyleName(config.getClockStyle()));
                    binding.btnMainBannerStyle.setText(config.getBannerStyleName(config.getBannerStyle()));
                    updatePreviewOverlays();
                });
            }
        }
    };

    private void updateStreamingUI(boolean isActive) {
        // Tidak ada perubahan UI saat status streaming berubah
    }

    // ───────────────────────────────────────────────────────────────────────
    // Permissions
    // ───────────────────────────────────────────────────────────────────────

    private void requestAppPermissions() {
        // Cukup Notification untuk foreground service (Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePreviewOverlays();
        startPreviewClockTicker();
    }

    @Override
    protected void onPause() {
        stopPreviewClockTicker();
        super.onPause();
    }

    // ──────────────────────────────────────────────────────────────────
    // Fitur Drag-and-Drop pada Preview Overlays
    // ──────────────────────────────────────────────────────────────────

    private void setupPreviewOverlays() {
        // Pastikan posisi awal disinkronkan dengan nilai konfigurasi
        binding.previewOverlayContainer.post(this::updatePreviewOverlays);

        // Setiap overlay mendapat instance sendiri sehingga status drag tidak tercampur
        class DragTouchListener implements View.OnTouchListener {
            private float downRawX, downRawY;
            private float startViewX, startViewY;
            private boolean isDragging = false;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        startViewX = view.getX();
                        startViewY = view.getY();
                        isDragging = true;

                        // Segera beritahu ViewGroup induk (ScrollView) agar berhenti mencegat keadaan Down
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        // Non-aktifkan juga menscroll ScrollView secara paksa
                        binding.mainScrollView.requestDisallowInterceptTouchEvent(true);

                        // Efek tanda kartu bisa digeser (jam sedikit lebih besar dari banner)
                        float pressScale = (view == binding.previewClockLayout) ? 1.06f : 1.04f;
                        view.animate().scaleX(pressScale).scaleY(pressScale).alpha(0.92f).setDuration(60).start();
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        if (!isDragging) return false;

                        // Tangkap mutlak body swipe agar tidak pernah lepas ke ScrollView
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        binding.mainScrollView.requestDisallowInterceptTouchEvent(true);

                        float dx = event.getRawX() - downRawX;
                        float dy = event.getRawY() - downRawY;

                        float targetX = startViewX + dx;
                        float targetY = startViewY + dy;

                        int parentW = binding.previewOverlayContainer.getWidth();
                        int parentH = binding.previewOverlayContainer.getHeight();
                        int viewW = view.getWidth();
                        int viewH = view.getHeight();

                        if (parentW > 0 && parentH > 0 && viewW > 0 && viewH > 0) {
                            // Batasi agar tidak keluar batas kotak bingkai preview mockup
                            float maxX = Math.max(0, parentW - viewW);
                            float maxY = Math.max(0, parentH - viewH);

                            float clampedX = Math.max(0, Math.min(maxX, targetX));
                            float clampedY = Math.max(0, Math.min(maxY, targetY));

                            view.setX(clampedX);
                            view.setY(clampedY);

                            // Update pengaturan XY langsung di config sehingga tetap sinkron
                            if (view == binding.previewClockLayout) {
                                config.setClockX(clampedX / parentW);
                                config.setClockY(clampedY / parentH);
                            } else if (view == binding.previewBannerLayout) {
                                config.setBannerX(clampedX / parentW);
                                config.setBannerY(clampedY / parentH);
                            }
                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!isDragging) return false;
                        isDragging = false;

                        // Izinkan induk ScrollView bekerja normal kembali
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        binding.mainScrollView.requestDisallowInterceptTouchEvent(false);

                        // Kembalikan ukuran & transparansi ke rasio normal
                        view.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(80).start();

                        // Simpan posisi relatif ke config
                        int containerW = binding.previewOverlayContainer.getWidth();
                        int containerH = binding.previewOverlayContainer.getHeight();
                        if (containerW > 0 && containerH > 0) {
                            if (view == binding.previewClockLayout) {
                                config.setClockX(view.getX() / containerW);
                                config.setClockY(view.getY() / containerH);
                            } else if (view == binding.previewBannerLayout) {
                                config.setBannerX(view.getX() / containerW);
                                config.setBannerY(view.getY() / containerH);
                            }
                        }

                        // Kirim broadcast perubahan overlay
                        sendBroadcast(new Intent("com.dalrotix.vcam.OVERLAY_CHANGED").setPackage(getPackageName()));
                        return true;
                }
                return false;
            }
        }

        binding.previewClockLayout.setOnTouchListener(new DragTouchListener());
        binding.previewBannerLayout.setOnTouchListener(new DragTouchListener());
    }

    private void updatePreviewOverlays() {
        int containerW = binding.previewOverlayContainer.getWidth();
        int containerH = binding.previewOverlayContainer.getHeight();

        if (containerW <= 0 || containerH <= 0) {
            binding.previewOverlayContainer.post(this::updatePreviewOverlays);
            return;
        }

        // ── 1. Update Jam ──────────────────────────────────────────────
        boolean clockEnabled = config.isClockEnabled();
        binding.previewClockLayout.setVisibility(clockEnabled ? View.VISIBLE : View.GONE);
        if (clockEnabled) {
            applyPreviewClockStyle(config.getClockStyle());
            // Ukuran font teks disesuaikan dengan skala jam (Base 10sp)
            float scaleFactor = 10f + (config.getClockScale() / 100f) * 8f;
            binding.tvPrevClockTime.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, scaleFactor);
            
            // Dapatkan ukuran bingkai blok jam (ukuran asli di view hierarchy bila sudah diukur)
            int clockW = binding.previewClockLayout.getWidth() > 0 ? binding.previewClockLayout.getWidth() : dpToPx(130);
            int clockH = binding.previewClockLayout.getHeight() > 0 ? binding.previewClockLayout.getHeight() : dpToPx(38);
            
            // Terapkan padanan koordinat piksel presisi ke hierarki preview mockup
            float px = Math.max(0, Math.min(containerW - clockW, config.getClockX() * containerW));
            float py = Math.max(0, Math.min(containerH - clockH, config.getClockY() * containerH));
            binding.previewClockLayout.setX(px);
            binding.previewClockLayout.setY(py);

            // Pertahankan skala dasar
            binding.previewClockLayout.setScaleX(1.0f);
            binding.previewClockLayout.setScaleY(1.0f);
            binding.previewClockLayout.setRotation(0f);
        }

        // ── 2. Update Teks Overlay ──────────────────────────────────────
        boolean textEnabled = config.isRunningTextEnabled();
        binding.previewBannerLayout.setVisibility(textEnabled ? View.VISIBLE : View.GONE);
        if (textEnabled) {
            applyPreviewBannerStyle(config.getBannerStyle());
            binding.tvPrevBannerTag.setText(config.getRunningTextTag());
            binding.tvPrevBannerText.setText(config.getRunningTextContent());
            binding.tvPrevBannerText.setSelected(true); // aktifkan running marquee

            // Hitung lebar dinamis sesuai slider persentase 0-100% (45% - 85% lebar bingkai preview)
            float ratio = 0.45f + (config.getBannerWidth() / 100f) * 0.40f;
            int bannerW = Math.max(dpToPx(160), Math.min(containerW - dpToPx(16), (int)(containerW * ratio)));
            ViewGroup.LayoutParams lp = binding.previewBannerLayout.getLayoutParams();
            if (lp != null) {
                lp.width = bannerW;
                binding.previewBannerLayout.setLayoutParams(lp);
            }

            // Padanan presisi antarmuka drag
            int bannerH = binding.previewBannerLayout.getHeight() > 0 ? binding.previewBannerLayout.getHeight() : dpToPx(38);
            float px = Math.max(0, Math.min(containerW - bannerW, config.getBannerX() * containerW));
            float py = Math.max(0, Math.min(containerH - bannerH, config.getBannerY() * containerH));
            binding.previewBannerLayout.setX(px);
            binding.previewBannerLayout.setY(py);

            // Pertahankan skala dasar
            binding.previewBannerLayout.setScaleX(1.0f);
            binding.previewBannerLayout.setScaleY(1.0f);
            binding.previewBannerLayout.setRotation(0f);
        }
    }

    private void applyPreviewClockStyle(int style) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dpToPx(14));
        
        int headerBgCol, bodyBgCol, dayTextCol, timeTextCol;
        
        switch (style) {
            case 1: // Neon Cyber
                bg.setColor(Color.argb(205, 10, 10, 24));
                bg.setStroke(dpToPx(1.5f), Color.argb(210, 0, 242, 254));
                headerBgCol = Color.parseColor("#FF007F");
                bodyBgCol = Color.parseColor("#121224");
                dayTextCol = Color.parseColor("#00F2FE");
                timeTextCol = Color.parseColor("#00F2FE");
                break;
            case 2: // Classic Gold
                bg.setColor(Color.argb(215, 20, 18, 14));
                bg.setStroke(dpToPx(1.5f), Color.argb(210, 255, 215, 0));
                headerBgCol = Color.parseColor("#D4AF37");
                bodyBgCol = Color.parseColor("#FFF8E7");
                dayTextCol = Color.parseColor("#3E2723");
                timeTextCol = Color.parseColor("#FFE082");
                break;
            case 3: // Minimal Bold
                bg.setColor(Color.argb(225, 245, 246, 248));
                bg.setStroke(dpToPx(1.5f), Color.argb(120, 70, 75, 80));
                headerBgCol = Color.parseColor("#212121");
                bodyBgCol = Color.WHITE;
                dayTextCol = Color.parseColor("#212121");
                timeTextCol = Color.parseColor("#1A1A1A");
                break;
            case 4: // Aggressive Blood-Red
                bg.setColor(Color.argb(210, 28, 6, 8));
                bg.setStroke(dpToPx(1.5f), Color.argb(200, 255, 23, 68));
                headerBgCol = Color.parseColor("#D50000");
                bodyBgCol = Color.parseColor("#FFF0F2");
                dayTextCol = Color.parseColor("#B71C1C");
                timeTextCol = Color.WHITE;
                break;
            default: // Professional Dark
                bg.setColor(Color.argb(190, 10, 16, 28));
                bg.setStroke(dpToPx(1.5f), Color.argb(170, 59, 130, 246));
                headerBgCol = Color.parseColor("#2563EB");
                bodyBgCol = Color.WHITE;
                dayTextCol = Color.parseColor("#111111");
                timeTextCol = Color.WHITE;
                break;
        }
        
        binding.previewClockLayout.setBackground(bg);
        binding.tvPrevClockTime.setTextColor(timeTextCol);
        binding.tvPrevClockDay.setTextColor(dayTextCol);

        // Kalender sub-layout overlay
        GradientDrawable calendarBg = new GradientDrawable();
        calendarBg.setColor(bodyBgCol);
        calendarBg.setCornerRadius(dpToPx(4));
        calendarBg.setStroke(dpToPx(1), headerBgCol);
        
        if (binding.previewClockLayout.getChildCount() > 0 && binding.previewClockLayout.getChildAt(0) instanceof View) {
            binding.previewClockLayout.getChildAt(0).setBackground(calendarBg);
        }
        binding.tvPrevClockMonth.setTextColor(headerBgCol);
    }

    private void applyPreviewBannerStyle(int style) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dpToPx(12));
        
        int tagBg, tagTxt, marqueeTxt;
        
        switch (style) {
            case 1: // Neon Arcade
                bg.setColor(Color.argb(205, 10, 10, 24));
                bg.setStroke(dpToPx(1.5f), Color.argb(210, 0, 229, 255));
                tagBg = Color.parseColor("#FF1493");
                tagTxt = Color.WHITE;
                marqueeTxt = Color.parseColor("#00F2FE");
                break;
            case 2: // Premium Gold
                bg.setColor(Color.argb(215, 20, 18, 14));
                bg.setStroke(dpToPx(1.5f), Color.argb(210, 255, 215, 0));
                tagBg = Color.parseColor("#FFC107");
                tagTxt = Color.parseColor("#212121");
                marqueeTxt = Color.parseColor("#FFE082");
                break;
            case 3: // Clean Minimal
                bg.setColor(Color.argb(225, 245, 246, 248));
                bg.setStroke(dpToPx(1.5f), Color.argb(120, 70, 75, 80));
                tagBg = Color.parseColor("#212121");
                tagTxt = Color.WHITE;
                marqueeTxt = Color.parseColor("#1A1A1A");
                break;
            case 4: // Aggressive Blood
                bg.setColor(Color.argb(210, 28, 6, 8));
                bg.setStroke(dpToPx(1.5f), Color.argb(200, 255, 23, 68));
                tagBg = Color.parseColor("#D50000");
                tagTxt = Color.WHITE;
                marqueeTxt = Color.parseColor("#FFEBEE");
                break;
            default: // Modern Pro
                bg.setColor(Color.argb(175, 16, 22, 28));
                bg.setStroke(dpToPx(1.5f), Color.argb(150, 255, 179, 0));
                tagBg = Color.parseColor("#7B1FA2");
                tagTxt = Color.WHITE;
                marqueeTxt = Color.WHITE;
                break;
        }
        
        binding.previewBannerLayout.setBackground(bg);
        binding.tvPrevBannerText.setTextColor(marqueeTxt);

        // Badge label pill sub-layout
        GradientDrawable tagGd = new GradientDrawable();
        tagGd.setColor(tagBg);
        tagGd.setCornerRadius(dpToPx(8));
        binding.tvPrevBannerTag.setBackground(tagGd);
        binding.tvPrevBannerTag.setTextColor(tagTxt);
    }

    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void startPreviewClockTicker() {
        stopPreviewClockTicker();
        previewClockTicker = new Runnable() {
            private final java.text.SimpleDateFormat timeSdf = new java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault());
            private final java.text.SimpleDateFormat monthSdf = new java.text.SimpleDateFormat("MMM", java.util.Locale.ENGLISH);
            private final java.text.SimpleDateFormat daySdf = new java.text.SimpleDateFormat("dd", java.util.Locale.getDefault());

            @Override
            public void run() {
                Date now = new Date();
                binding.tvPrevClockTime.setText(timeSdf.format(now));
                binding.tvPrevClockMonth.setText(monthSdf.format(now).toUpperCase(java.util.Locale.ENGLISH));
                binding.tvPrevClockDay.setText(daySdf.format(now));
                binding.getRoot().postDelayed(this, 1000L);
            }
        };
        binding.getRoot().post(previewClockTicker);
    }

    private void stopPreviewClockTicker() {
        if (previewClockTicker != null) {
            binding.getRoot().removeCallbacks(previewClockTicker);
            previewClockTicker = null;
        }
    }

    private void initNavigationDrawer() {
        // Mobile Burger Menu Toggle
        binding.btnNavMenu.setOnClickListener(v -> {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                binding.drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // Theme toggle listeners (both top left and in drawer)
        binding.btnHeaderTheme.setOnClickListener(v -> toggleTheme());
        binding.viewSidebarDrawer.btnDrawerThemeToggle.setOnClickListener(v -> toggleTheme());

        // Initialize theme UI labels
        updateThemeUI(config.isDarkTheme());

        // Initialize sidebar nav buttons
        LayoutSidebarDrawerBinding d = binding.viewSidebarDrawer;
        d.navItemTiktok.setOnClickListener(v -> switchWorkspace(WORKSPACE_TIKTOK));
        d.navItemShopee.setOnClickListener(v -> switchWorkspace(WORKSPACE_SHOPEE));
        d.navItemYoutube.setOnClickListener(v -> switchWorkspace(WORKSPACE_YOUTUBE));
        d.navItemFacebook.setOnClickListener(v -> switchWorkspace(WORKSPACE_FACEBOOK));

        d.navItemLicenseActivation.setOnClickListener(v -> switchWorkspace(WORKSPACE_LICENSE_ACT));
        d.navItemLicenseGuide.setOnClickListener(v -> switchWorkspace(WORKSPACE_LICENSE_GUIDE));
        d.navItemHelpUpdate.setOnClickListener(v -> switchWorkspace(WORKSPACE_HELP_UPDATE));
        d.navItemPrivacyPolicy.setOnClickListener(v -> switchWorkspace(WORKSPACE_PRIVACY_POLICY));

        // Set initial workspace highlighting
        updateNavActiveState(WORKSPACE_TIKTOK);
    }

    private void toggleTheme() {
        boolean nextIsDark = !config.isDarkTheme();
        config.setDarkTheme(nextIsDark);

        // Apply theme dynamically
        int nightMode;
        if (nextIsDark) {
            nightMode = AppCompatDelegate.MODE_NIGHT_YES;
        } else {
            nightMode = AppCompatDelegate.MODE_NIGHT_NO;
        }
        getDelegate().setLocalNightMode(nightMode);
        AppCompatDelegate.setDefaultNightMode(nightMode);

        // Recreate to apply the new theme resources
        recreate();
    }

    private void updateThemeUI(boolean isDark) {
        binding.btnHeaderTheme.setImageResource(isDark ? R.drawable.ic_sun : R.drawable.ic_moon);
        binding.viewSidebarDrawer.ivDrawerThemeIcon.setImageResource(isDark ? R.drawable.ic_sun : R.drawable.ic_moon);
        binding.viewSidebarDrawer.tvDrawerThemeBadge.setText(isDark ? "GELAP" : "TERANG");
    }

    private void setNavItemState(LinearLayout container, ImageView icon, TextView label, boolean isActive) {
        if (container == null || icon == null || label == null) return;
        int activeBgRes = R.drawable.bg_nav_item_active;
        int inactiveBgRes = R.drawable.bg_nav_item_inactive;
        int activeTextColor = ContextCompat.getColor(this, R.color.nav_active_text);
        int inactiveTextColor = ContextCompat.getColor(this, R.color.nav_inactive_text);

        if (isActive) {
            container.setBackgroundResource(activeBgRes);
            icon.setColorFilter(activeTextColor);
            label.setTextColor(activeTextColor);
            label.setTypeface(null, Typeface.BOLD);
        } else {
            container.setBackgroundResource(inactiveBgRes);
            icon.setColorFilter(inactiveTextColor);
            label.setTextColor(inactiveTextColor);
            label.setTypeface(null, Typeface.NORMAL);
        }
    }

    private void updateNavActiveState(int workspace) {
        LayoutSidebarDrawerBinding d = binding.viewSidebarDrawer;

        setNavItemState(d.navItemTiktok, d.ivNavIconTiktok, d.tvNavTextTiktok, workspace == WORKSPACE_TIKTOK);
        setNavItemState(d.navItemShopee, d.ivNavIconShopee, d.tvNavTextShopee, workspace == WORKSPACE_SHOPEE);
        setNavItemState(d.navItemYoutube, d.ivNavIconYoutube, d.tvNavTextYoutube, workspace == WORKSPACE_YOUTUBE);
        setNavItemState(d.navItemFacebook, d.ivNavIconFacebook, d.tvNavTextFacebook, workspace == WORKSPACE_FACEBOOK);

        setNavItemState(d.navItemLicenseActivation, d.ivNavIconLicense, d.tvNavTextLicense, workspace == WORKSPACE_LICENSE_ACT);
        setNavItemState(d.navItemLicenseGuide, d.ivNavIconGuide, d.tvNavTextGuide, workspace == WORKSPACE_LICENSE_GUIDE);
        setNavItemState(d.navItemHelpUpdate, d.ivNavIconHelp, d.tvNavTextHelp, workspace == WORKSPACE_HELP_UPDATE);
        setNavItemState(d.navItemPrivacyPolicy, d.ivNavIconPrivacy, d.tvNavTextPrivacy, workspace == WORKSPACE_PRIVACY_POLICY);
    }

    private void switchWorkspace(int workspace) {
        currentWorkspace = workspace;
        updateNavActiveState(workspace);

        // Hide all
        binding.mainScrollView.setVisibility(View.GONE);
        binding.viewWorkspaceShopee.getRoot().setVisibility(View.GONE);
        binding.viewWorkspaceYoutube.getRoot().setVisibility(View.GONE);
        binding.viewWorkspaceFacebook.getRoot().setVisibility(View.GONE);
        binding.viewLicenseActivation.getRoot().setVisibility(View.GONE);
        binding.viewLicenseGuide.getRoot().setVisibility(View.GONE);
        binding.viewHelpUpdate.getRoot().setVisibility(View.GONE);
        binding.viewPrivacyPolicy.getRoot().setVisibility(View.GONE);

        // Show selected
        switch (workspace) {
            case WORKSPACE_TIKTOK:
                binding.mainScrollView.setVisibility(View.VISIBLE);
                break;
            case WORKSPACE_SHOPEE:
                binding.viewWorkspaceShopee.getRoot().setVisibility(View.VISIBLE);
                break;
            case WORKSPACE_YOUTUBE:
                binding.viewWorkspaceYoutube.getRoot().setVisibility(View.VISIBLE);
                break;
            case WORKSPACE_FACEBOOK:
                binding.viewWorkspaceFacebook.getRoot().setVisibility(View.VISIBLE);
                break;
            case WORKSPACE_LICENSE_ACT:
                binding.viewLicenseActivation.getRoot().setVisibility(View.VISIBLE);
                break;
            case WORKSPACE_LICENSE_GUIDE:
                binding.viewLicenseGuide.getRoot().setVisibility(View.VISIBLE);
                break;
            case WORKSPACE_HELP_UPDATE:
                binding.viewHelpUpdate.getRoot().setVisibility(View.VISIBLE);
                break;
            case WORKSPACE_PRIVACY_POLICY:
                binding.viewPrivacyPolicy.getRoot().setVisibility(View.VISIBLE);
                break;
        }

        // Close drawer if open
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    private void initLicenseAndAuxiliaryViews() {
        LicenseManager licMgr = LicenseManager.getInstance(this);
        String hwId = licMgr.getHardwareId();
        binding.viewLicenseActivation.tvHardwareId.setText(hwId);

        // Auto-convert format teks kunci lisensi menjadi KAPITAL dan memblokir spasi kosong
        binding.viewLicenseActivation.etLicenseKey.setFilters(new android.text.InputFilter[]{
                new android.text.InputFilter.AllCaps(),
                new android.text.InputFilter.LengthFilter(48)
        });
        binding.viewLicenseActivation.etLicenseKey.addTextChangedListener(new android.text.TextWatcher() {
            private boolean isUpdating = false;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (isUpdating) return;
                String original = s.toString();
                String cleaned = original.replaceAll("\\s+", "").toUpperCase(java.util.Locale.ROOT);
                if (!cleaned.equals(original)) {
                    isUpdating = true;
                    s.replace(0, s.length(), cleaned);
                    isUpdating = false;
                }
            }
        });

        refreshLicenseActivationBadge();

        // Initial load saved key
        String savedKey = licMgr.getSavedLicenseKey();
        if (!savedKey.isEmpty()) {
            binding.viewLicenseActivation.etLicenseKey.setText(savedKey);
        }

        // Copy HWID to clipboard
        binding.viewLicenseActivation.btnCopyHardwareId.setOnClickListener(v -> {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Hardware ID", hwId);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Hardware Device ID berhasil disalin!", Toast.LENGTH_SHORT).show();
            }
        });

        // Verify License Key
        binding.viewLicenseActivation.btnVerifyLicense.setOnClickListener(v -> {
            String key = binding.viewLicenseActivation.etLicenseKey.getText().toString().replaceAll("\\s+", "").toUpperCase(java.util.Locale.ROOT);
            if (key.isEmpty()) {
                Toast.makeText(this, "Masukkan kunci lisensi terlebih dahulu", Toast.LENGTH_SHORT).show();
                return;
            }

            if (key.length() < 8) {
                Toast.makeText(this, "Format kode lisensi tidak valid (Contoh: FXS-PRO-XXXX-XXXX-XXXX-XXXX-XXXX)", Toast.LENGTH_LONG).show();
                return;
            }

            binding.viewLicenseActivation.btnVerifyLicense.setEnabled(false);
            binding.viewLicenseActivation.btnVerifyLicense.setText("Memverifikasi ke Server...");

            licMgr.verifyAndActivate(key, result -> {
                binding.viewLicenseActivation.btnVerifyLicense.setEnabled(true);
                binding.viewLicenseActivation.btnVerifyLicense.setText("Verifikasi & Simpan Lisensi");
                refreshLicenseActivationBadge();
                updateLicenseStatusUI();

                if (result.isSuccess()) {
                    config.setLicenseActive(true);
                    config.setLicenseKey(key);

                    new android.app.AlertDialog.Builder(this)
                            .setTitle("Aktivasi Berhasil")
                            .setMessage(result.message + "\n\nTipe: " + result.licenseType + "\nPerangkat: " + hwId)
                            .setPositiveButton("Mulai Streaming", (d, w) -> switchWorkspace(WORKSPACE_TIKTOK))
                            .show();
                } else if (result.status == LicenseManager.LicenseStatus.DEVICE_MISMATCH) {
                    new android.app.AlertDialog.Builder(this)
                            .setTitle("Lisensi Terikat di HP Lain")
                            .setMessage(result.message)
                            .setPositiveButton("Buka Portal Lisensi", (d, w) -> openBrowser("https://novastudio.example/lisensi"))
                            .setNegativeButton("Tutup", null)
                            .show();
                } else if (result.status == LicenseManager.LicenseStatus.EXPIRED) {
                    new android.app.AlertDialog.Builder(this)
                            .setTitle("Masa Aktif Berakhir")
                            .setMessage(result.message + "\n\nSilakan lakukan perpanjangan lisensi di portal resmi NOVA STUDIO untuk melanjutkan penggunaan tools.")
                            .setPositiveButton("Perpanjang Lisensi", (d, w) -> openBrowser("https://novastudio.example/order"))
                            .setNegativeButton("Tutup", null)
                            .show();
                } else if (result.status == LicenseManager.LicenseStatus.INVALID_KEY) {
                    new android.app.AlertDialog.Builder(this)
                            .setTitle("Kunci Lisensi Tidak Ditemukan")
                            .setMessage(result.message + "\n\nPastikan format kode lisensi benar (Contoh: FXS-PRO-XXXX-XXXX-XXXX-XXXX-XXXX) atau beli lisensi resmi di portal NOVA STUDIO.")
                            .setPositiveButton("Beli Lisensi Baru", (d, w) -> openBrowser("https://novastudio.example/order"))
                            .setNegativeButton("Coba Lagi", null)
                            .show();
                } else if (result.status == LicenseManager.LicenseStatus.DEVICE_BLOCKED) {
                    new android.app.AlertDialog.Builder(this)
                            .setTitle("Perangkat Diblokir")
                            .setMessage(result.message + "\n\nSilakan hubungi customer service resmi NOVA STUDIO di https://novastudio.example.")
                            .setPositiveButton("Bantuan CS", (d, w) -> openBrowser("https://novastudio.example"))
                            .setNegativeButton("Tutup", null)
                            .show();
                } else {
                    new android.app.AlertDialog.Builder(this)
                            .setTitle("Aktivasi Belum Berhasil")
                            .setMessage(result.message)
                            .setPositiveButton("Tutup", null)
                            .show();
                }
            });
        });

        // Unbind / 1-Click Reset License
        binding.viewLicenseActivation.btnUnbindLicense.setOnClickListener(v -> {
            new android.app.AlertDialog.Builder(this)
                    .setTitle("Lepas Ikatan Perangkat (1-Click Reset)?")
                    .setMessage("Apakah Anda ingin melepas lisensi dari perangkat ini?\n\nSetelah dilepas, lisensi ini dapat digunakan kembali di HP lain secara instan.")
                    .setPositiveButton("Lepas Sekarang", (d, w) -> {
                        binding.viewLicenseActivation.btnUnbindLicense.setEnabled(false);
                        licMgr.unbindLicense(null, res -> {
                            binding.viewLicenseActivation.btnUnbindLicense.setEnabled(true);
                            refreshLicenseActivationBadge();
                            updateLicenseStatusUI();
                            config.setLicenseActive(false);

                            if (res.isSuccess() || res.status == LicenseManager.LicenseStatus.INACTIVE) {
                                binding.viewLicenseActivation.etLicenseKey.setText("");
                                Toast.makeText(this, "Perangkat berhasil dilepas dari lisensi!", Toast.LENGTH_LONG).show();
                            } else {
                                new android.app.AlertDialog.Builder(this)
                                        .setTitle("Gagal Melepas Perangkat")
                                        .setMessage(res.message + "\n\nAnda juga dapat melakukan reset perangkat secara mandiri di Portal Lisensi.")
                                        .setPositiveButton("Buka Portal", (dia, whi) -> openBrowser("https://novastudio.example/lisensi"))
                                        .setNegativeButton("Tutup", null)
                                        .show();
                            }
                        });
                    })
                    .setNegativeButton("Batal", null)
                    .show();
        });

        // Portal links & actions
        binding.viewLicenseActivation.btnOpenLicensePortal.setOnClickListener(v -> openBrowser("https://novastudio.example/lisensi"));
        binding.viewLicenseActivation.btnBuyLicense.setOnClickListener(v -> openBrowser("https://novastudio.example/order"));

        binding.viewLicenseGuide.btnGuideOpenPortal.setOnClickListener(v -> openBrowser("https://novastudio.example/lisensi"));
        binding.viewLicenseGuide.btnGuideBuyLicense.setOnClickListener(v -> openBrowser("https://novastudio.example/order"));

        binding.viewHelpUpdate.btnCheckUpdate.setOnClickListener(v -> {
            AppUpdateManager.getInstance(this).checkForUpdate(this, true);
        });

        binding.viewHelpUpdate.btnHelpOpenPortal.setOnClickListener(v -> openBrowser("https://novastudio.example/lisensi"));
        binding.viewHelpUpdate.btnHelpOpenWebsite.setOnClickListener(v -> openBrowser("https://novastudio.example"));
    }

    private void refreshLicenseActivationBadge() {
        LicenseManager licMgr = LicenseManager.getInstance(this);
        if (licMgr.isDeviceBlocked()) {
            binding.viewLicenseActivation.tvLicenseStatusBadge.setText("DIBLOKIR");
            binding.viewLicenseActivation.tvLicenseStatusBadge.setBackgroundResource(R.drawable.bg_pill_danger);
            binding.viewLicenseActivation.btnUnbindLicense.setVisibility(View.GONE);
        } else if (licMgr.isLicenseValid()) {
            binding.viewLicenseActivation.tvLicenseStatusBadge.setText("AKTIF PRO");
            binding.viewLicenseActivation.tvLicenseStatusBadge.setBackgroundResource(R.drawable.bg_pill_green);
            binding.viewLicenseActivation.btnUnbindLicense.setVisibility(View.VISIBLE);
        } else {
            binding.viewLicenseActivation.tvLicenseStatusBadge.setText("BELUM AKTIF");
            binding.viewLicenseActivation.tvLicenseStatusBadge.setBackgroundResource(R.drawable.bg_pill_danger);
            binding.viewLicenseActivation.btnUnbindLicense.setVisibility(View.GONE);
        }
    }

    private void openBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Tidak dapat membuka tautan: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (currentWorkspace != WORKSPACE_TIKTOK) {
            switchWorkspace(WORKSPACE_TIKTOK);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppUpdateManager.REQ_INSTALL_UNKNOWN_APPS) {
            AppUpdateManager.getInstance(this).handleInstallPermissionResult(this);
        }
    }

    @Override
    protected void onDestroy() {
        stopPreview();
        try { unregisterReceiver(statusReceiver); } catch (Exception ignored) {}
        super.onDestroy();
    }
}
