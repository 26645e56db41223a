package com.dalrotix.vcam.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dalrotix.vcam.R;
import com.dalrotix.vcam.VcamBridgeService;
import com.dalrotix.vcam.databinding.OverlayFloatingHudBinding;
import com.dalrotix.vcam.decoder.HardwareVideoDecoder;
import com.dalrotix.vcam.model.PlaylistItem;
import com.dalrotix.vcam.model.StreamingConfig;

import java.util.List;

/**
 * Floating HUD: a bubble that opens a control panel, in a window over other apps. It controls the
 * running decoder through VcamBridgeService and saves every setting in StreamingConfig.
 */
public class FloatingOverlayService extends Service {

    private static final String CHANNEL_ID = "dalrotix_floating_hud";
    private static final int NOTIFICATION_ID = 2101;
    // Joystick step, as a fraction of the frame
    private static final float JOY_STEP = 0.02f;

    private StreamingConfig config;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private OverlayFloatingHudBinding binding;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        config = new StreamingConfig(this);
        startForeground(NOTIFICATION_ID, buildNotification());

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        binding = OverlayFloatingHudBinding.inflate(LayoutInflater.from(this));
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        params.y = 200;

        initBubbleAndPanel();
        initMediaTab();
        initSettingTab();
        initSystemTab();
        selectTab(0);
        showBubble();

        windowManager.addView(binding.getRoot(), params);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dalrotix.vcam.STREAMING_STATUS");
        filter.addAction("com.dalrotix.vcam.MEDIA_CHANGED");
        filter.addAction("com.dalrotix.vcam.OVERLAY_CHANGED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(hudReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(hudReceiver, filter);
        }
    }

    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Floating HUD",
                    NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("DalroTix VCam")
                .setContentText("Floating HUD aktif")
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setOngoing(true)
                .build();
    }

    // ── Bubble, panel, drag and tabs ────────────────────────────────────

    private void initBubbleAndPanel() {
        binding.bubbleLayout.setOnClickListener(v -> showPanel());
        binding.bubbleLayout.setOnTouchListener(new View.OnTouchListener() {
            private int startX, startY;
            private float downRawX, downRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = params.x;
                        startY = params.y;
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        params.x = startX + (int) (event.getRawX() - downRawX);
                        params.y = startY + (int) (event.getRawY() - downRawY);
                        windowManager.updateViewLayout(binding.getRoot(), params);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A touch that barely moved counts as a tap
                        if (Math.abs(event.getRawX() - downRawX) < 10 && Math.abs(event.getRawY() - downRawY) < 10) {
                            v.performClick();
                        }
                        return true;
                }
                return false;
            }
        });

        binding.btnMinimizePanel.setOnClickListener(v -> showBubble());
        binding.btnClosePanel.setOnClickListener(v -> stopSelf());

        binding.tabBtnMedia.setOnClickListener(v -> selectTab(0));
        binding.tabBtnSetting.setOnClickListener(v -> selectTab(1));
        binding.tabBtnSystem.setOnClickListener(v -> selectTab(2));
    }

    private void showPanel() {
        binding.bubbleLayout.setVisibility(View.GONE);
        binding.panelLayout.setVisibility(View.VISIBLE);
        // The panel's text fields need the keyboard, so the window takes focus while it is open
        params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        updateWindow();
    }

    private void showBubble() {
        binding.panelLayout.setVisibility(View.GONE);
        binding.bubbleLayout.setVisibility(View.VISIBLE);
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        updateWindow();
    }

    private void updateWindow() {
        if (binding.getRoot().isAttachedToWindow()) {
            windowManager.updateViewLayout(binding.getRoot(), params);
        }
    }

    private void selectTab(int tab) {
        binding.containerMediaTab.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        binding.containerSettingTab.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        binding.containerSystemTab.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        setTabState(binding.tabBtnMedia, tab == 0);
        setTabState(binding.tabBtnSetting, tab == 1);
        setTabState(binding.tabBtnSystem, tab == 2);
    }

    private void setTabState(TextView tab, boolean active) {
        tab.setTextColor(ContextCompat.getColor(this, active ? R.color.nav_active_text : R.color.nav_inactive_text));
        tab.setBackgroundColor(active ? ContextCompat.getColor(this, R.color.primary) : 0);
    }

    // ── Media ───────────────────────────────────────────────────────────

    private HardwareVideoDecoder decoder() {
        VcamBridgeService bridge = VcamBridgeService.getInstance();
        return bridge != null ? bridge.getDecoder() : null;
    }

    private void initMediaTab() {
        binding.btnHudPrev.setOnClickListener(v -> {
            HardwareVideoDecoder d = decoder();
            if (d != null) d.advancePrevVideo();
        });
        binding.btnHudNext.setOnClickListener(v -> {
            HardwareVideoDecoder d = decoder();
            if (d != null) d.advanceNextVideo();
        });
        binding.btnHudPlayPause.setOnClickListener(v -> {
            HardwareVideoDecoder d = decoder();
            if (d != null) {
                if (d.isPlaying()) d.pause();
                else d.resume();
            }
            updatePlayPauseLabel();
        });
        binding.btnNextVideoPlaylist.setOnClickListener(v -> {
            HardwareVideoDecoder d = decoder();
            if (d != null) d.advanceNextVideo();
        });
        binding.btnNextAudioPlaylist.setOnClickListener(v -> {
            HardwareVideoDecoder d = decoder();
            if (d != null) d.advanceNextAudio();
        });
        updatePlayPauseLabel();
        renderPlaylists();

        updateModeUI(config.getAudioSourceMode());
        binding.btnModeAudioVideo.setOnClickListener(v -> setAudioMode(StreamingConfig.MODE_AUDIO_VIDEO));
        binding.btnModeMp3Video.setOnClickListener(v -> setAudioMode(StreamingConfig.MODE_MP3_VIDEO));

        int vVol = config.getVideoVolume();
        binding.seekHudVideoVol.setMax(100);
        binding.seekHudVideoVol.setProgress(vVol);
        binding.tvHudVideoVol.setText("Volume Video: " + vVol + "%");
        binding.seekHudVideoVol.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                binding.tvHudVideoVol.setText("Volume Video: " + progress + "%");
                if (!fromUser) return;
                config.setVideoVolume(progress);
                HardwareVideoDecoder d = decoder();
                if (d != null) d.setVideoVolume(progress / 100f);
            }
        });

        int mVol = config.getAudioVolume();
        binding.seekHudMp3Vol.setMax(100);
        binding.seekHudMp3Vol.setProgress(mVol);
        binding.tvHudMp3Vol.setText("Volume MP3: " + mVol + "%");
        binding.seekHudMp3Vol.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                binding.tvHudMp3Vol.setText("Volume MP3: " + progress + "%");
                if (!fromUser) return;
                config.setAudioVolume(progress);
                HardwareVideoDecoder d = decoder();
                if (d != null) d.setAudioVolume(progress / 100f);
            }
        });

        binding.switchHudShuffleVideo.setChecked(config.isShuffleVideo());
        binding.switchHudShuffleVideo.setOnCheckedChangeListener((btn, isChecked) -> config.setShuffleVideo(isChecked));
        binding.switchHudShuffleAudio.setChecked(config.isShuffleAudio());
        binding.switchHudShuffleAudio.setOnCheckedChangeListener((btn, isChecked) -> config.setShuffleAudio(isChecked));

        if (config.getVideoTimerMinutes() > 0) {
            binding.etTimerVideo.setText(String.valueOf(config.getVideoTimerMinutes()));
        }
        if (config.getAudioTimerMinutes() > 0) {
            binding.etTimerMp3.setText(String.valueOf(config.getAudioTimerMinutes()));
        }
        binding.etTimerVideo.addTextChangedListener(new MinutesWatcher(true));
        binding.etTimerMp3.addTextChangedListener(new MinutesWatcher(false));
    }

    private void updatePlayPauseLabel() {
        HardwareVideoDecoder d = decoder();
        binding.btnHudPlayPause.setText(d != null && d.isPlaying() ? "JEDA" : "PUTAR");
    }

    private void setAudioMode(String mode) {
        config.setAudioSourceMode(mode);
        updateModeUI(mode);
        HardwareVideoDecoder d = decoder();
        if (d != null) d.setAudioMode(mode);
    }

    private void updateModeUI(String mode) {
        boolean isAudioVideo = StreamingConfig.MODE_AUDIO_VIDEO.equals(mode);
        int green = ContextCompat.getColor(this, R.color.primary);
        int grey = ContextCompat.getColor(this, R.color.text_secondary);
        binding.btnModeAudioVideo.setBackgroundColor(isAudioVideo ? green : 0);
        binding.btnModeAudioVideo.setTextColor(isAudioVideo ? 0xFFFFFFFF : grey);
        binding.btnModeMp3Video.setBackgroundColor(!isAudioVideo ? green : 0);
        binding.btnModeMp3Video.setTextColor(!isAudioVideo ? 0xFFFFFFFF : grey);
    }

    private void renderPlaylists() {
        renderPlaylist(binding.llHudVideoPlaylist, config.getVideoPlaylist(), config.getCurrentVideoIndex(), true);
        renderPlaylist(binding.llHudAudioPlaylist, config.getAudioPlaylist(), config.getCurrentAudioIndex(), false);
    }

    private void renderPlaylist(LinearLayout container, List<PlaylistItem> list, int activeIdx, boolean video) {
        container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int idx = i;
            PlaylistItem item = list.get(i);
            boolean isActive = (i == activeIdx);

            TextView row = new TextView(this);
            row.setText((isActive ? "▶ " : (i + 1) + ". ") + item.getName());
            row.setTextColor(ContextCompat.getColor(this, isActive ? R.color.primary : R.color.text_secondary));
            row.setPadding(8, 8, 8, 8);
            row.setOnClickListener(v -> {
                HardwareVideoDecoder d = decoder();
                if (video) {
                    // The decoder saves only the URI, so the index for the active marker is saved here
                    config.setCurrentVideoIndex(idx);
                    config.setVideoUri(item.getUri());
                    if (d != null) d.playVideoItem(item);
                } else {
                    config.setCurrentAudioIndex(idx);
                    config.setAudioUri(item.getUri());
                    if (d != null) d.playAudioItem(item);
                }
                // The decoder announces the change itself; without one the screens are told here
                if (d == null) {
                    sendBroadcast(new Intent("com.dalrotix.vcam.MEDIA_CHANGED").setPackage(getPackageName()));
                }
            });
            container.addView(row);
        }
    }

    private class MinutesWatcher implements TextWatcher {
        private final boolean video;

        MinutesWatcher(boolean video) {
            this.video = video;
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            int min;
            try {
                min = Integer.parseInt(s.toString().trim());
            } catch (NumberFormatException e) {
                min = 0;
            }
            if (video) config.setVideoTimerMinutes(min);
            else config.setAudioTimerMinutes(min);
        }
    }

    private abstract static class SimpleSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override public void onStartTrackingTouch(SeekBar sb) {}
        @Override public void onStopTrackingTouch(SeekBar sb) {}
    }

    // ── Overlay settings ────────────────────────────────────────────────

    private void initSettingTab() {
        binding.seekHudClockScale.setMax(100);
        binding.seekHudBannerWidth.setMax(100);
        showOverlaySettings();
        binding.etHudTag.setText(config.getRunningTextTag());
        binding.etHudRunningText.setText(config.getRunningTextContent());

        binding.switchHudClock.setOnCheckedChangeListener((btn, isChecked) -> {
            config.setClockEnabled(isChecked);
            sendOverlayChanged();
        });
        binding.switchHudRunningText.setOnCheckedChangeListener((btn, isChecked) -> {
            config.setRunningTextEnabled(isChecked);
            sendOverlayChanged();
        });
        binding.btnSaveHudText.setOnClickListener(v -> {
            config.setRunningTextTag(binding.etHudTag.getText().toString().trim());
            config.setRunningTextContent(binding.etHudRunningText.getText().toString().trim());
            sendOverlayChanged();
            Toast.makeText(this, "Teks overlay berhasil disimpan!", Toast.LENGTH_SHORT).show();
        });

        binding.seekHudClockScale.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                binding.tvHudClockScale.setText("Ukuran Jam: " + progress + "%");
                if (!fromUser) return;
                config.setClockScale(progress);
                sendOverlayChanged();
            }
        });
        binding.seekHudBannerWidth.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                binding.tvHudBannerWidth.setText("Lebar Banner: " + progress + "%");
                if (!fromUser) return;
                config.setBannerWidth(progress);
                sendOverlayChanged();
            }
        });

        binding.switchHudMirror.setOnCheckedChangeListener((btn, isChecked) -> {
            config.setMirror(isChecked);
            sendOverlayChanged();
        });
        binding.switchHudFlip.setOnCheckedChangeListener((btn, isChecked) -> {
            config.setFlip(isChecked);
            sendOverlayChanged();
        });

        binding.switchClockJoy.setOnCheckedChangeListener((btn, isChecked) ->
                binding.layoutClockJoy.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        binding.switchBannerJoy.setOnCheckedChangeListener((btn, isChecked) ->
                binding.layoutBannerJoy.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        binding.btnClockUp.setOnClickListener(v -> nudgeClock(0, -JOY_STEP));
        binding.btnClockDown.setOnClickListener(v -> nudgeClock(0, JOY_STEP));
        binding.btnClockLeft.setOnClickListener(v -> nudgeClock(-JOY_STEP, 0));
        binding.btnClockRight.setOnClickListener(v -> nudgeClock(JOY_STEP, 0));
        binding.btnBannerUp.setOnClickListener(v -> nudgeBanner(0, -JOY_STEP));
        binding.btnBannerDown.setOnClickListener(v -> nudgeBanner(0, JOY_STEP));
        binding.btnBannerLeft.setOnClickListener(v -> nudgeBanner(-JOY_STEP, 0));
        binding.btnBannerRight.setOnClickListener(v -> nudgeBanner(JOY_STEP, 0));
    }

    /** Puts the saved overlay values on the controls; unchanged values fire no listener. */
    private void showOverlaySettings() {
        binding.switchHudClock.setChecked(config.isClockEnabled());
        binding.switchHudRunningText.setChecked(config.isRunningTextEnabled());
        binding.seekHudClockScale.setProgress(config.getClockScale());
        binding.tvHudClockScale.setText("Ukuran Jam: " + config.getClockScale() + "%");
        binding.seekHudBannerWidth.setProgress(config.getBannerWidth());
        binding.tvHudBannerWidth.setText("Lebar Banner: " + config.getBannerWidth() + "%");
        binding.switchHudMirror.setChecked(config.isMirror());
        binding.switchHudFlip.setChecked(config.isFlip());
    }

    private void nudgeClock(float dx, float dy) {
        config.setClockX(clamp01(config.getClockX() + dx));
        config.setClockY(clamp01(config.getClockY() + dy));
        sendOverlayChanged();
    }

    private void nudgeBanner(float dx, float dy) {
        config.setBannerX(clamp01(config.getBannerX() + dx));
        config.setBannerY(clamp01(config.getBannerY() + dy));
        sendOverlayChanged();
    }

    private static float clamp01(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    private void sendOverlayChanged() {
        sendBroadcast(new Intent("com.dalrotix.vcam.OVERLAY_CHANGED").setPackage(getPackageName()));
    }

    // ── System ──────────────────────────────────────────────────────────

    private void initSystemTab() {
        updateEngineUI();
        binding.btnToggleEngine.setOnClickListener(v -> {
            boolean running = !config.isEngineRunning();
            VcamBridgeService bridge = VcamBridgeService.getInstance();
            if (bridge != null) {
                bridge.setEngineRunning(running);
            } else {
                config.setEngineRunning(running);
            }
            updateEngineUI();
        });
        updateLiveDots(config.isStreaming());
    }

    private void updateEngineUI() {
        boolean running = config.isEngineRunning();
        binding.tvEngineStatus.setText(running ? "Status Mesin: AKTIF" : "Status Mesin: NONAKTIF");
        binding.tvEngineStatus.setTextColor(ContextCompat.getColor(this, running ? R.color.primary : R.color.accent_red));
        binding.btnToggleEngine.setText(running ? "MATIKAN MESIN" : "NYALAKAN MESIN");
    }

    private void updateLiveDots(boolean isActive) {
        int color = ContextCompat.getColor(this, isActive ? R.color.primary : R.color.text_secondary);
        binding.bubbleLiveDot.setBackgroundColor(color);
        binding.panelLiveDot.setBackgroundColor(color);
        binding.tvBubbleText.setText(isActive ? "LIVE" : "VCAM");
    }

    // ── Broadcasts ──────────────────────────────────────────────────────

    private final BroadcastReceiver hudReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.dalrotix.vcam.STREAMING_STATUS".equals(action)) {
                updateLiveDots(intent.getBooleanExtra("is_active", false));
            } else if ("com.dalrotix.vcam.MEDIA_CHANGED".equals(action)) {
                renderPlaylists();
                updatePlayPauseLabel();
            } else if ("com.dalrotix.vcam.OVERLAY_CHANGED".equals(action)) {
                showOverlaySettings();
                // A field being typed in keeps its unsaved text
                if (!binding.etHudTag.hasFocus()) binding.etHudTag.setText(config.getRunningTextTag());
                if (!binding.etHudRunningText.hasFocus()) binding.etHudRunningText.setText(config.getRunningTextContent());
            }
        }
    };

    @Override
    public void onDestroy() {
        try { unregisterReceiver(hudReceiver); } catch (Exception ignored) {}
        if (binding != null && binding.getRoot().isAttachedToWindow()) {
            windowManager.removeView(binding.getRoot());
        }
        super.onDestroy();
    }
}
