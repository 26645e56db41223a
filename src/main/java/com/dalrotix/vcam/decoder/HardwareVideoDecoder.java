package com.dalrotix.vcam.decoder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.dalrotix.vcam.model.PlaylistItem;
import com.dalrotix.vcam.model.StreamingConfig;

import java.util.List;

/**
 * Hardware-accelerated video/audio decoder.
 * Renders video through the GL Video Pipeline onto an output Surface.
 * Plays background audio on a separate MediaPlayer.
 */
public class HardwareVideoDecoder {
    private static final String TAG = "FOX_DECODER";

    private final Context context;
    private final StreamingConfig config;
    private final Handler mainHandler;

    private MediaPlayer videoPlayer;
    private MediaPlayer audioPlayer;

    private Uri currentVideoUri;
    private Uri currentAudioUri;

    private boolean isVideoPlaying = false;
    private boolean isAudioPlaying = false;

    private Surface currentSurface;

    // Cache for GL Video Pipeline
    private GLVideoPipeline glPipeline;
    private Surface currentInputSurface;

    private Runnable videoTimerRunnable;
    private Runnable audioTimerRunnable;

    public HardwareVideoDecoder(Context context) {
        this.context = context.getApplicationContext();
        this.config = new StreamingConfig(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Starts or updates the video/audio playback.
     * @param videoUri Video Uri to play
     * @param surface Target output Surface
     */
    public synchronized void start(Uri videoUri, Surface surface) {
        if (surface == null || !surface.isValid()) {
            Log.e(TAG, "Cannot start: Surface is null or invalid");
            return;
        }

        // Captured before overwriting so the check below can tell whether the output surface
        // changed and the GL pipeline must be rebuilt.
        Surface previousSurface = this.currentSurface;
        this.currentSurface = surface;
        this.currentVideoUri = videoUri;

        // Clean old player
        stopVideoPlayer();

        // A null URI still leaves the old player stopped and the new surface recorded, but the
        // pipeline and background audio are left untouched.
        if (videoUri == null) {
            Log.w(TAG, "Video URI is null");
            return;
        }

        // Initialize or reuse the GL Video Pipeline for this output surface
        if (glPipeline == null || !surface.equals(previousSurface)) {
            if (glPipeline != null) {
                glPipeline.stop();
            }
            glPipeline = new GLVideoPipeline(config);
            glPipeline.start(surface, inputSurface -> {
                currentInputSurface = inputSurface;
                // The pipeline hands back its input surface through a callback, so the player
                // starts later on the main thread with the URI captured at this call.
                mainHandler.post(() -> startVideoPlayer(videoUri, inputSurface));
            });
        } else {
            // Pipeline input surface available, reuse it
            if (currentInputSurface != null && currentInputSurface.isValid()) {
                startVideoPlayer(videoUri, currentInputSurface);
            } else {
                glPipeline.start(surface, inputSurface -> {
                    currentInputSurface = inputSurface;
                    mainHandler.post(() -> startVideoPlayer(videoUri, inputSurface));
                });
            }
        }

        // Start Background Audio player if dual mode is active
        if (config.isDualAudioMode()) {
            startAudio(config.getAudioUri());
        }
    }

    private synchronized void startVideoPlayer(Uri videoUri, Surface inputSurface) {
        if (inputSurface == null || !inputSurface.isValid()) {
            Log.e(TAG, "Cannot start MediaPlayer: inputSurface is null or invalid");
            return;
        }

        stopVideoPlayer();

        try {
            videoPlayer = new MediaPlayer();
            videoPlayer.setDataSource(context, videoUri);
            videoPlayer.setSurface(inputSurface);
            // Looping stays off so onCompletion can choose between the next playlist item, a
            // manual restart or stopping.
            videoPlayer.setLooping(false); // Loop handled state-aware in onCompletion

            // Config volume is on a 0-100 scale and MediaPlayer expects 0-1, so 75 becomes 0.75.
            float vVol = config.getVideoVolume() / 100f;
            videoPlayer.setVolume(vVol, vVol);

            videoPlayer.setOnPreparedListener(mp -> {
                Log.i(TAG, "Video MediaPlayer prepared, starting playback via GL Video Pipeline");
                mp.start();
                isVideoPlaying = true;
                setupVideoTimer();
            });

            videoPlayer.setOnCompletionListener(mp -> {
                Log.i(TAG, "Video playback completed");
                mainHandler.post(() -> {
                    List<PlaylistItem> playlist = config.getVideoPlaylist();
                    // A playlist with more than one item, or shuffle on, advances even when loop
                    // is enabled; loop only applies to a single item or no playlist.
                    if (playlist != null && (playlist.size() > 1 || config.isShuffleVideo())) {
                        advanceNextVideo();
                    } else if (config.isLoopVideo()) {
                        try {
                            // If the player is gone or the restart throws, it falls back to
                            // advancing the playlist instead of going silent.
                            if (videoPlayer != null) {
                                videoPlayer.seekTo(0);
                                videoPlayer.start();
                                isVideoPlaying = true;
                                setupVideoTimer();
                            } else {
                                advanceNextVideo();
                            }
                        } catch (Throwable e) {
                            advanceNextVideo();
                        }
                    } else {
                        isVideoPlaying = false;
                    }
                });
            });

            videoPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "Video MediaPlayer error: what=" + what + " extra=" + extra);
                isVideoPlaying = false;
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and no auto-advance follows.
                return true;
            });

            videoPlayer.prepareAsync();
        } catch (Throwable t) {
            Log.e(TAG, "Error initializing video decoder MediaPlayer", t);
        }
    }

    /**
     * The URI is recorded before stopping, so a null argument just stops audio and clears the
     * current audio URI.
     */
    public synchronized void startAudio(Uri audioUri) {
        this.currentAudioUri = audioUri;
        stopAudio();
        if (audioUri == null) return;

        try {
            audioPlayer = new MediaPlayer();
            audioPlayer.setDataSource(context, audioUri);
            audioPlayer.setLooping(false);

            float aVol = config.getAudioVolume() / 100f;
            audioPlayer.setVolume(aVol, aVol);

            audioPlayer.setOnPreparedListener(mp -> {
                Log.i(TAG, "Audio MediaPlayer prepared, starting background MP3");
                mp.start();
                isAudioPlaying = true;
                setupAudioTimer();
            });

            audioPlayer.setOnCompletionListener(mp -> {
                Log.i(TAG, "Audio playback completed");
                mainHandler.post(() -> {
                    List<PlaylistItem> playlist = config.getAudioPlaylist();
                    if (playlist != null && (playlist.size() > 1 || config.isShuffleAudio())) {
                        advanceNextAudio();
                    } else if (config.isLoopAudio()) {
                        try {
                            if (audioPlayer != null) {
                                audioPlayer.seekTo(0);
                                audioPlayer.start();
                                isAudioPlaying = true;
                                setupAudioTimer();
                            } else {
                                advanceNextAudio();
                            }
                        } catch (Throwable e) {
                            advanceNextAudio();
                        }
                    } else {
                        isAudioPlaying = false;
                    }
                });
            });

            audioPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "Audio MediaPlayer error: what=" + what + " extra=" + extra);
                isAudioPlaying = false;
                return true;
            });

            audioPlayer.prepareAsync();
        } catch (Throwable t) {
            Log.e(TAG, "Error initializing background audio player", t);
        }
    }

    public synchronized void updateSurface(Surface newSurface) {
        // An invalid surface is ignored. With a live pipeline only its output is swapped and the
        // player keeps running; otherwise playback restarts if a video URI is known.
        if (newSurface == null || !newSurface.isValid()) return;
        this.currentSurface = newSurface;
        if (glPipeline != null) {
            glPipeline.updateOutputSurface(newSurface);
        } else if (currentVideoUri != null) {
            // Restart GL pipeline with new surface
            start(currentVideoUri, newSurface);
        }
    }

    public synchronized void pause() {
        if (videoPlayer != null && isVideoPlaying) {
            try {
                videoPlayer.pause();
                isVideoPlaying = false;
            } catch (Throwable ignored) {}
        }
        if (audioPlayer != null && isAudioPlaying) {
            try {
                audioPlayer.pause();
                isAudioPlaying = false;
            } catch (Throwable ignored) {}
        }
        // Pending timers are dropped, so after resume each timer runs its full length again, not
        // the time that was left.
        cancelTimers();
    }

    public synchronized void resume() {
        if (videoPlayer != null && !isVideoPlaying) {
            try {
                videoPlayer.start();
                isVideoPlaying = true;
                setupVideoTimer();
            } catch (Throwable ignored) {}
        }
        // Background audio only resumes in dual audio mode, even if a paused audio player exists.
        if (audioPlayer != null && !isAudioPlaying && config.isDualAudioMode()) {
            try {
                audioPlayer.start();
                isAudioPlaying = true;
                setupAudioTimer();
            } catch (Throwable ignored) {}
        }
    }

    public synchronized void stop() {
        stopVideoPlayer();
        stopAudio();
        cancelTimers();

        if (glPipeline != null) {
            glPipeline.stop();
            glPipeline = null;
        }
        // Cleared so a later advance or play call falls back to start() with a fresh pipeline
        // instead of reusing a dead input surface.
        currentInputSurface = null;
    }

    private synchronized void stopVideoPlayer() {
        if (videoPlayer != null) {
            try {
                // stop() is only called on a player marked playing; reset and release always run.
                // A throw there is swallowed and the player is still dropped below.
                if (isVideoPlaying) {
                    videoPlayer.stop();
                }
                videoPlayer.reset();
                videoPlayer.release();
            } catch (Throwable ignored) {}
            // Cleared outside the try so a failed release still leaves no stale player reference.
            videoPlayer = null;
            isVideoPlaying = false;
        }
    }

    private synchronized void stopAudio() {
        if (audioPlayer != null) {
            try {
                if (isAudioPlaying) {
                    audioPlayer.stop();
                }
                audioPlayer.reset();
                audioPlayer.release();
            } catch (Throwable ignored) {}
            audioPlayer = null;
            isAudioPlaying = false;
        }
    }

    // --- Playlist Controls ---

    public synchronized void advanceNextVideo() {
        PlaylistItem next = config.getNextVideo();
        if (next != null && next.getUri() != null) {
            currentVideoUri = next.getUri();
            // Prefers the existing pipeline input surface. Otherwise it rebuilds through start().
            // If neither surface is valid, only the URI is updated, but the change broadcast is
            // still sent.
            if (currentInputSurface != null && currentInputSurface.isValid()) {
                startVideoPlayer(next.getUri(), currentInputSurface);
            } else if (currentSurface != null && currentSurface.isValid()) {
                start(next.getUri(), currentSurface);
            }
            notifyMediaChanged();
        }
    }

    public synchronized void advancePrevVideo() {
        PlaylistItem prev = config.getPrevVideo();
        if (prev != null && prev.getUri() != null) {
            currentVideoUri = prev.getUri();
            if (currentInputSurface != null && currentInputSurface.isValid()) {
                startVideoPlayer(prev.getUri(), currentInputSurface);
            } else if (currentSurface != null && currentSurface.isValid()) {
                start(prev.getUri(), currentSurface);
            }
            notifyMediaChanged();
        }
    }

    public synchronized void advanceNextAudio() {
        PlaylistItem next = config.getNextAudio();
        if (next != null && next.getUri() != null) {
            startAudio(next.getUri());
            notifyMediaChanged();
        }
    }

    public synchronized void advancePrevAudio() {
        PlaylistItem prev = config.getPrevAudio();
        if (prev != null && prev.getUri() != null) {
            startAudio(prev.getUri());
            notifyMediaChanged();
        }
    }

    public synchronized void playVideoItem(PlaylistItem item) {
        if (item != null && item.getUri() != null) {
            currentVideoUri = item.getUri();
            // Unlike next/prev, a directly chosen item is also saved to config as the current
            // video.
            config.setVideoUri(item.getUri());
            if (currentInputSurface != null && currentInputSurface.isValid()) {
                startVideoPlayer(item.getUri(), currentInputSurface);
            } else if (currentSurface != null && currentSurface.isValid()) {
                start(item.getUri(), currentSurface);
            }
            notifyMediaChanged();
        }
    }

    public synchronized void playAudioItem(PlaylistItem item) {
        if (item != null && item.getUri() != null) {
            currentAudioUri = item.getUri();
            config.setAudioUri(item.getUri());
            startAudio(item.getUri());
            notifyMediaChanged();
        }
    }

    private void notifyMediaChanged() {
        try {
            Intent intent = new Intent("com.dalrotix.vcam.MEDIA_CHANGED");
            // Restricting the broadcast to this app's own package keeps other apps from receiving
            // it.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Throwable ignored) {}
    }

    public synchronized void setLoopVideo(boolean loop) {
        config.setLoopVideo(loop);
    }

    public synchronized void setLoopAudio(boolean loop) {
        config.setLoopAudio(loop);
    }

    /**
     * Takes the 0-1 MediaPlayer scale directly, not the 0-100 config scale, and does not persist
     * the value.
     */
    public synchronized void setVideoVolume(float vol) {
        if (videoPlayer != null) {
            videoPlayer.setVolume(vol, vol);
        }
    }

    public synchronized void setAudioVolume(float vol) {
        if (audioPlayer != null) {
            audioPlayer.setVolume(vol, vol);
        }
    }

    public synchronized void setAudioMode(String mode) {
        config.setAudioSourceMode(mode);
        // In AUDIO_VIDEO mode the separate audio player is stopped and the video track's volume is
        // restored from config. Any other mode starts the configured audio URI if there is one.
        if (StreamingConfig.MODE_AUDIO_VIDEO.equals(mode)) {
            stopAudio();
            float vVol = config.getVideoVolume() / 100f;
            setVideoVolume(vVol);
        } else {
            if (config.getAudioUri() != null) {
                startAudio(config.getAudioUri());
            }
        }
    }

    /**
     * Cancelling the previous runnable first keeps at most one pending video timer, since this
     * runs on every start, loop and resume.
     */
    private void setupVideoTimer() {
        if (videoTimerRunnable != null) {
            mainHandler.removeCallbacks(videoTimerRunnable);
            videoTimerRunnable = null;
        }
        int min = config.getVideoTimerMinutes();
        if (min > 0) {
            videoTimerRunnable = () -> {
                Log.i(TAG, "Video timer triggered (" + min + " min), advancing next video");
                advanceNextVideo();
            };
            // Cast to long before multiplying so large minute values do not overflow int; 5
            // minutes gives 300000 ms.
            mainHandler.postDelayed(videoTimerRunnable, (long) min * 60 * 1000);
        }
    }

    private void setupAudioTimer() {
        if (audioTimerRunnable != null) {
            mainHandler.removeCallbacks(audioTimerRunnable);
            audioTimerRunnable = null;
        }
        int min = config.getAudioTimerMinutes();
        if (min > 0) {
            audioTimerRunnable = () -> {
                Log.i(TAG, "Audio timer triggered (" + min + " min), advancing next audio");
                advanceNextAudio();
            };
            mainHandler.postDelayed(audioTimerRunnable, (long) min * 60 * 1000);
        }
    }

    private void cancelTimers() {
        if (videoTimerRunnable != null) {
            mainHandler.removeCallbacks(videoTimerRunnable);
            videoTimerRunnable = null;
        }
        if (audioTimerRunnable != null) {
            mainHandler.removeCallbacks(audioTimerRunnable);
            audioTimerRunnable = null;
        }
    }

    /**
     * Reports video state only; background audio is reported separately.
     */
    public boolean isPlaying() {
        return isVideoPlaying;
    }

    public boolean isAudioPlaying() {
        return isAudioPlaying;
    }
}
