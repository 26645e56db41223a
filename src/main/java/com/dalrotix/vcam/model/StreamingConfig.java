/*
 * Persists media-source, playback, transform, streaming-state, overlay, theme and license settings
 * in two SharedPreferences files and exposes them as typed getters and setters. Video and audio
 * each keep a playlist as a JSON array string (converted by PlaylistItem), a current index and an
 * active URI in separate keys, and the add, remove, next and prev methods re-read the list and
 * then write these three back together. No values are cached in fields, so every getter re-reads
 * the file and every setter commits at once with apply(), whose in-memory update makes the new
 * value visible to the next read in the same process.
 */
package com.dalrotix.vcam.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Because it holds only the two preference handles, any number of instances built from any Context
 * read and write the same stored values.
 */
public class StreamingConfig {

    /**
     * Main file: media, playlists, playback options, video transform, streaming flags, theme and
     * license.
     */
    public static final String PREF_NAME = "DALROTIX_PREFS";
    /**
     * Second file, used only for clock, running-text, overlay transform and overlay style keys.
     */
    public static final String OVERLAY_PREF_NAME = "dalrotix_overlay_prefs";
    
    // Keys Umum
    public static final String KEY_VIDEO_URI = "video_uri";
    public static final String KEY_AUDIO_URI = "audio_uri";
    /**
     * Both playlist keys hold a JSON array string written by PlaylistItem.toJsonArrayString; when
     * the key is absent the getters parse "[]" instead.
     */
    public static final String KEY_VIDEO_PLAYLIST = "video_playlist_json";
    public static final String KEY_AUDIO_PLAYLIST = "audio_playlist_json";
    /**
     * Index keys point into the matching playlist and move together with the active URI keys
     * whenever a list method changes the selection.
     */
    public static final String KEY_CURRENT_VIDEO_INDEX = "current_video_index";
    public static final String KEY_CURRENT_AUDIO_INDEX = "current_audio_index";
    /**
     * Expected to hold MODE_AUDIO_VIDEO or MODE_MP3_VIDEO, but setAudioSourceMode stores whatever
     * string it is given.
     */
    public static final String KEY_AUDIO_MODE = "audio_source_mode";
    
    public static final String KEY_VIDEO_VOLUME = "video_volume";
    public static final String KEY_AUDIO_VOLUME = "audio_volume";
    public static final String KEY_LOOP_VIDEO = "loop_video";
    public static final String KEY_LOOP_AUDIO = "loop_audio";
    public static final String KEY_SHUFFLE_VIDEO = "shuffle_video";
    public static final String KEY_SHUFFLE_AUDIO = "shuffle_audio";
    /**
     * Timer values are whole minutes; the setters store negatives as 0, so 0 is the floor and also
     * the default.
     */
    public static final String KEY_TIMER_VIDEO_MINUTES = "timer_video_minutes";
    public static final String KEY_TIMER_AUDIO_MINUTES = "timer_audio_minutes";

    public static final String KEY_MIRROR = "mirror_video";
    public static final String KEY_FLIP = "flip_video";
    /**
     * Stored exactly as passed; no setter or getter limits the angle to any range.
     */
    public static final String KEY_ROTATION = "rotate_angle";

    public static final String KEY_IS_STREAMING = "is_streaming";
    /**
     * Defaults differ: streaming reads false when unset, engine running reads true.
     */
    public static final String KEY_ENGINE_RUNNING = "is_engine_running";

    // Keys Overlay (Jam & Running Text)
    public static final String KEY_CLOCK_ENABLED = "clock_enabled";
    public static final String KEY_CLOCK_SCALE = "clock_scale";
    /**
     * Clock and banner positions are floats read back unchanged; their defaults match the values
     * resetOverlayNormal writes.
     */
    public static final String KEY_CLOCK_X = "clock_x";
    public static final String KEY_CLOCK_Y = "clock_y";

    public static final String KEY_RT_ENABLED = "rt_enabled";
    public static final String KEY_RT_TAG = "rt_tag";
    public static final String KEY_RT_TEXT = "rt_text";
    /**
     * Width is stored raw, but getBannerWidth never returns less than 20.
     */
    public static final String KEY_RT_WIDTH = "rt_banner_width";
    public static final String KEY_RT_X = "rt_banner_x";
    public static final String KEY_RT_Y = "rt_banner_y";
    public static final String KEY_RT_SPEED = "rt_speed";

    // Keys Rotasi Independen
    public static final String KEY_OVERLAY_MIRROR = "overlay_mirror";
    public static final String KEY_OVERLAY_FLIP = "overlay_flip";
    public static final String KEY_OVERLAY_ROTATION = "overlay_rotation";

    // Key Gaya Visual Overlay
    public static final String KEY_CLOCK_STYLE = "clock_style";
    public static final String KEY_BANNER_STYLE = "banner_style";

    // Mode Sumber Audio
    public static final String MODE_AUDIO_VIDEO = "AUDIO_VIDEO";
    public static final String MODE_MP3_VIDEO = "MP3_VIDEO";

    // Konstanta Gaya Visual Overlay
    public static final int STYLE_LIQUID_GLASS = 0;
    public static final int STYLE_NEON_CYBER   = 1;
    public static final int STYLE_LUXURY_GOLD  = 2;
    public static final int STYLE_MINIMAL_CLEAN = 3;
    public static final int STYLE_CRIMSON      = 4;

    /**
     * Each array has five entries, one per style constant, in the same order.
     */
    public static final String[] CLOCK_STYLE_NAMES  = {"Liquid Glass", "Neon Cyber", "Luxury Gold", "Minimal Clean", "Crimson VIP"};
    public static final String[] BANNER_STYLE_NAMES = {"Liquid Glass", "Neon Cyber", "Luxury Gold", "Minimal Clean", "Crimson Alert"};

    // Lisensi & Tema Visual
    public static final String KEY_DARK_THEME = "is_dark_theme";
    public static final String KEY_LICENSE_ACTIVE = "license_is_active";
    public static final String KEY_LICENSE_KEY = "license_key";

    private final SharedPreferences prefs;
    private final SharedPreferences overlayPrefs;

    public StreamingConfig(Context context) {
        // Taking the application context keeps the preference objects from holding on to the
        // Context that was passed in.
        Context appContext = context.getApplicationContext();
        this.prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.overlayPrefs = appContext.getSharedPreferences(OVERLAY_PREF_NAME, Context.MODE_PRIVATE);
    }

    // --- Logic Video ---
    public void setVideoUri(Uri uri) {
        // Passing null to putString removes the key, so getVideoUri then returns null.
        prefs.edit().putString(KEY_VIDEO_URI, uri != null ? uri.toString() : null).apply();
    }

    public Uri getVideoUri() {
        String uriStr = prefs.getString(KEY_VIDEO_URI, null);
        return uriStr != null ? Uri.parse(uriStr) : null;
    }

    public List<PlaylistItem> getVideoPlaylist() {
        // An absent playlist reads as "[]", which yields an empty list from the parser.
        String json = prefs.getString(KEY_VIDEO_PLAYLIST, "[]");
        return PlaylistItem.fromJsonArrayString(json);
    }

    public void setVideoPlaylist(List<PlaylistItem> list) {
        String json = PlaylistItem.toJsonArrayString(list);
        prefs.edit().putString(KEY_VIDEO_PLAYLIST, json).apply();
    }

    /**
     * Appends the item and, only when no video is active yet, makes it active and sets the index
     * to 0.
     */
    public void addVideoToPlaylist(PlaylistItem item) {
        List<PlaylistItem> list = getVideoPlaylist();
        list.add(item);
        setVideoPlaylist(list);
        
        // Jika belum ada video aktif, langsung jadikan active
        if (getVideoUri() == null && item.getUri() != null) {
            setVideoUri(item.getUri());
            setCurrentVideoIndex(0);
        }
    }

    /**
     * Removes one entry and keeps index and active URI in step; an out-of-range index changes
     * nothing. Example: list [A,B,C,D] with current 3, remove 1 gives [A,C,D], current 2, active
     * D.
     */
    public void removeVideoFromPlaylist(int index) {
        List<PlaylistItem> list = getVideoPlaylist();
        if (index >= 0 && index < list.size()) {
            list.remove(index);
            setVideoPlaylist(list);
            
            // Validasi index
            int currentIdx = getCurrentVideoIndex();
            // An entry removed before the active one shifts it down by one.
            if (index < currentIdx) setCurrentVideoIndex(--currentIdx);
            // Clamps an index that now points past the end. Example: [A,B,C,D] with current 3,
            // remove 3 gives size 3, so current becomes 2; an emptied list gives 0.
            if (currentIdx >= list.size()) {
                currentIdx = Math.max(0, list.size() - 1);
                setCurrentVideoIndex(currentIdx);
            }
            
            // Update URI aktif
            if (!list.isEmpty()) {
                setVideoUri(list.get(currentIdx).getUri());
            } else {
                setVideoUri(null);
            }
        }
    }

    /**
     * Empties the list, resets the index to 0 and removes the active URI.
     */
    public void clearVideoPlaylist() {
        setVideoPlaylist(new ArrayList<>());
        setCurrentVideoIndex(0);
        setVideoUri(null);
    }

    public int getCurrentVideoIndex() {
        return prefs.getInt(KEY_CURRENT_VIDEO_INDEX, 0);
    }

    public void setCurrentVideoIndex(int index) {
        prefs.edit().putInt(KEY_CURRENT_VIDEO_INDEX, index).apply();
    }

    /**
     * Advances the selection, writes the new index and URI, and returns the item; with an empty
     * list it falls back to the single stored URI.
     */
    public PlaylistItem getNextVideo() {
        List<PlaylistItem> list = getVideoPlaylist();
        if (list.isEmpty()) {
            // Fallback ke single video
            Uri singleUri = getVideoUri();
            // The fallback wraps the stored URI in a new item titled "Video" and writes nothing.
            return singleUri != null ? new PlaylistItem("Video", singleUri.toString()) : null;
        }
        // A one-entry list returns that entry without writing the index or the URI.
        if (list.size() == 1) {
            return list.get(0);
        }

        int current = getCurrentVideoIndex();
        int nextIdx;
        // Shuffle redraws until the pick differs from the current index; with at least two entries
        // some pick always differs, so the loop ends.
        if (isShuffleVideo()) {
            Random random = new Random();
            do {
                nextIdx = random.nextInt(list.size());
            } while (nextIdx == current);
        } else {
            // Sequential order wraps around. Example: size 3, current 2 gives (2+1)%3 = 0.
            nextIdx = (current + 1) % list.size();
        }

        setCurrentVideoIndex(nextIdx);
        PlaylistItem item = list.get(nextIdx);
        setVideoUri(item.getUri());
        return item;
    }

    /**
     * Same fallbacks as getNextVideo, but it always steps back one place and ignores shuffle.
     */
    public PlaylistItem getPrevVideo() {
        List<PlaylistItem> list = getVideoPlaylist();
        if (list.isEmpty()) {
            Uri singleUri = getVideoUri();
            return singleUri != null ? new PlaylistItem("Video", singleUri.toString()) : null;
        }
        if (list.size() == 1) {
            return list.get(0);
        }

        int current = getCurrentVideoIndex();
        // Adding the size keeps the value non-negative before the modulo. Example: size 3, current
        // 0 gives (0-1+3)%3 = 2.
        int prevIdx = (current - 1 + list.size()) % list.size();
        setCurrentVideoIndex(prevIdx);
        PlaylistItem item = list.get(prevIdx);
        setVideoUri(item.getUri());
        return item;
    }

    // --- Logic Audio ---
    public void setAudioUri(Uri uri) {
        // As with video, a null URI removes the key.
        prefs.edit().putString(KEY_AUDIO_URI, uri != null ? uri.toString() : null).apply();
    }

    public Uri getAudioUri() {
        String uriStr = prefs.getString(KEY_AUDIO_URI, null);
        return uriStr != null ? Uri.parse(uriStr) : null;
    }

    public List<PlaylistItem> getAudioPlaylist() {
        String json = prefs.getString(KEY_AUDIO_PLAYLIST, "[]");
        return PlaylistItem.fromJsonArrayString(json);
    }

    public void setAudioPlaylist(List<PlaylistItem> list) {
        String json = PlaylistItem.toJsonArrayString(list);
        prefs.edit().putString(KEY_AUDIO_PLAYLIST, json).apply();
    }

    /**
     * Same rules as addVideoToPlaylist, applied to the audio keys.
     */
    public void addAudioToPlaylist(PlaylistItem item) {
        List<PlaylistItem> list = getAudioPlaylist();
        list.add(item);
        setAudioPlaylist(list);

        // Jika belum ada audio aktif, langsung jadikan active
        if (getAudioUri() == null && item.getUri() != null) {
            setAudioUri(item.getUri());
            setCurrentAudioIndex(0);
        }
    }

    /**
     * Same index shifting and clamping as removeVideoFromPlaylist, applied to the audio keys.
     */
    public void removeAudioFromPlaylist(int index) {
        List<PlaylistItem> list = getAudioPlaylist();
        if (index >= 0 && index < list.size()) {
            list.remove(index);
            setAudioPlaylist(list);

            // Validasi index
            int currentIdx = getCurrentAudioIndex();
            if (index < currentIdx) setCurrentAudioIndex(--currentIdx);
            if (currentIdx >= list.size()) {
                currentIdx = Math.max(0, list.size() - 1);
                setCurrentAudioIndex(currentIdx);
            }

            // Update URI aktif
            if (!list.isEmpty()) {
                setAudioUri(list.get(currentIdx).getUri());
            } else {
                setAudioUri(null);
            }
        }
    }

    /**
     * Empties the audio list, resets its index to 0 and clears the active audio URI.
     */
    public void clearAudioPlaylist() {
        setAudioPlaylist(new ArrayList<>());
        setCurrentAudioIndex(0);
        setAudioUri(null);
    }

    public int getCurrentAudioIndex() {
        return prefs.getInt(KEY_CURRENT_AUDIO_INDEX, 0);
    }

    public void setCurrentAudioIndex(int index) {
        prefs.edit().putInt(KEY_CURRENT_AUDIO_INDEX, index).apply();
    }

    /**
     * Same stepping, shuffle and fallback rules as getNextVideo; the fallback item is titled
     * "Audio".
     */
    public PlaylistItem getNextAudio() {
        List<PlaylistItem> list = getAudioPlaylist();
        if (list.isEmpty()) {
            Uri singleUri = getAudioUri();
            return singleUri != null ? new PlaylistItem("Audio", singleUri.toString()) : null;
        }
        if (list.size() == 1) {
            return list.get(0);
        }

        int current = getCurrentAudioIndex();
        int nextIdx;
        if (isShuffleAudio()) {
            Random random = new Random();
            do {
                nextIdx = random.nextInt(list.size());
            } while (nextIdx == current);
        } else {
            nextIdx = (current + 1) % list.size();
        }

        setCurrentAudioIndex(nextIdx);
        PlaylistItem item = list.get(nextIdx);
        setAudioUri(item.getUri());
        return item;
    }

    /**
     * Steps back one place with wraparound, as getPrevVideo does for video.
     */
    public PlaylistItem getPrevAudio() {
        List<PlaylistItem> list = getAudioPlaylist();
        if (list.isEmpty()) {
            Uri singleUri = getAudioUri();
            return singleUri != null ? new PlaylistItem("Audio", singleUri.toString()) : null;
        }
        if (list.size() == 1) {
            return list.get(0);
        }

        int current = getCurrentAudioIndex();
        int prevIdx = (current - 1 + list.size()) % list.size();
        setCurrentAudioIndex(prevIdx);
        PlaylistItem item = list.get(prevIdx);
        setAudioUri(item.getUri());
        return item;
    }

    // --- Mode Audio ---
    public String getAudioSourceMode() {
        // Unset mode reads as MODE_AUDIO_VIDEO.
        return prefs.getString(KEY_AUDIO_MODE, MODE_AUDIO_VIDEO);
    }

    public void setAudioSourceMode(String mode) {
        prefs.edit().putString(KEY_AUDIO_MODE, mode).apply();
    }

    public boolean isDualAudioMode() {
        return MODE_MP3_VIDEO.equals(getAudioSourceMode());
    }

    // --- Logic Volume (Spesifik Mode) ---
    public int getVideoVolume() {
        return prefs.getInt(KEY_VIDEO_VOLUME, 100); // Default 100
    }

    public void setVideoVolume(int vol) {
        // Clamps to 0..100 before storing. Example: 150 is stored as 100 and -5 as 0.
        prefs.edit().putInt(KEY_VIDEO_VOLUME, Math.max(0, Math.min(100, vol))).apply();
    }

    public int getAudioVolume() {
        // Audio volume defaults to 80 and video volume to 100 when unset.
        return prefs.getInt(KEY_AUDIO_VOLUME, 80); // Default standar 80
    }

    public void setAudioVolume(int vol) {
        prefs.edit().putInt(KEY_AUDIO_VOLUME, Math.max(0, Math.min(100, vol))).apply();
    }

    // Alias ke volume video
    public int getVolume() {
        return getVideoVolume();
    }

    public void setVolume(int vol) {
        setVideoVolume(vol);
    }

    // --- Pengaturan Loop (Spesifik Mode) ---
    public void setLoopVideo(boolean loop) {
        prefs.edit().putBoolean(KEY_LOOP_VIDEO, loop).apply();
    }

    public boolean isLoopVideo() {
        // Looping defaults to on for both video and audio, while shuffle defaults to off.
        return prefs.getBoolean(KEY_LOOP_VIDEO, true);
    }

    public void setLoopAudio(boolean loop) {
        prefs.edit().putBoolean(KEY_LOOP_AUDIO, loop).apply();
    }

    public boolean isLoopAudio() {
        return prefs.getBoolean(KEY_LOOP_AUDIO, true);
    }

    // --- Pengaturan Shuffle ---
    public void setShuffleVideo(boolean shuffle) {
        prefs.edit().putBoolean(KEY_SHUFFLE_VIDEO, shuffle).apply();
    }

    public boolean isShuffleVideo() {
        return prefs.getBoolean(KEY_SHUFFLE_VIDEO, false);
    }

    public void setShuffleAudio(boolean shuffle) {
        prefs.edit().putBoolean(KEY_SHUFFLE_AUDIO, shuffle).apply();
    }

    public boolean isShuffleAudio() {
        return prefs.getBoolean(KEY_SHUFFLE_AUDIO, false);
    }

    // --- Timer (menit) ---
    public int getVideoTimerMinutes() {
        return prefs.getInt(KEY_TIMER_VIDEO_MINUTES, 0);
    }

    public void setVideoTimerMinutes(int min) {
        prefs.edit().putInt(KEY_TIMER_VIDEO_MINUTES, Math.max(0, min)).apply();
    }

    public int getAudioTimerMinutes() {
        return prefs.getInt(KEY_TIMER_AUDIO_MINUTES, 0);
    }

    public void setAudioTimerMinutes(int min) {
        prefs.edit().putInt(KEY_TIMER_AUDIO_MINUTES, Math.max(0, min)).apply();
    }

    // --- Setting Mirror, Flip, & Rotation ---
    public void setMirror(boolean mirror) {
        prefs.edit().putBoolean(KEY_MIRROR, mirror).apply();
    }

    public boolean isMirror() {
        return prefs.getBoolean(KEY_MIRROR, false);
    }

    public void setFlip(boolean flip) {
        prefs.edit().putBoolean(KEY_FLIP, flip).apply();
    }

    public boolean isFlip() {
        return prefs.getBoolean(KEY_FLIP, false);
    }

    public void setRotation(int angle) {
        // The angle is stored as given with no normalization.
        prefs.edit().putInt(KEY_ROTATION, angle).apply();
    }

    public int getRotation() {
        return prefs.getInt(KEY_ROTATION, 0);
    }

    // --- Status Streaming ---
    public void setStreaming(boolean streaming) {
        prefs.edit().putBoolean(KEY_IS_STREAMING, streaming).apply();
    }

    public boolean isStreaming() {
        return prefs.getBoolean(KEY_IS_STREAMING, false);
    }

    public void setEngineRunning(boolean running) {
        prefs.edit().putBoolean(KEY_ENGINE_RUNNING, running).apply();
    }

    public boolean isEngineRunning() {
        // Reads true when unset, unlike isStreaming.
        return prefs.getBoolean(KEY_ENGINE_RUNNING, true);
    }

    // --- Overlay (Jam Digital) ---
    public boolean isClockEnabled() {
        return overlayPrefs.getBoolean(KEY_CLOCK_ENABLED, true);
    }

    public void setClockEnabled(boolean enabled) {
        overlayPrefs.edit().putBoolean(KEY_CLOCK_ENABLED, enabled).apply();
    }

    public int getClockScale() {
        // The floor applies on read only. Example: a stored 10 returns 30, while the file still
        // holds 10.
        return Math.max(30, overlayPrefs.getInt(KEY_CLOCK_SCALE, 50));
    }

    public void setClockScale(int scale) {
        overlayPrefs.edit().putInt(KEY_CLOCK_SCALE, scale).apply();
    }

    public float getClockX() {
        return overlayPrefs.getFloat(KEY_CLOCK_X, 0.55f);
    }

    public void setClockX(float x) {
        overlayPrefs.edit().putFloat(KEY_CLOCK_X, x).apply();
    }

    public float getClockY() {
        return overlayPrefs.getFloat(KEY_CLOCK_Y, 0.06f);
    }

    public void setClockY(float y) {
        overlayPrefs.edit().putFloat(KEY_CLOCK_Y, y).apply();
    }

    // --- Overlay (Running Text) ---
    public boolean isRunningTextEnabled() {
        return overlayPrefs.getBoolean(KEY_RT_ENABLED, true);
    }

    public void setRunningTextEnabled(boolean enabled) {
        overlayPrefs.edit().putBoolean(KEY_RT_ENABLED, enabled).apply();
    }

    public String getRunningTextTag() {
        return overlayPrefs.getString(KEY_RT_TAG, "PROMO");
    }

    public void setRunningTextTag(String tag) {
        // A null tag is replaced with the default text, so the key is never removed through this
        // setter.
        overlayPrefs.edit().putString(KEY_RT_TAG, tag != null ? tag : "PROMO").apply();
    }

    public String getRunningTextContent() {
        return overlayPrefs.getString(KEY_RT_TEXT, "HARGA SPESIAL HANYA DI LIVE");
    }

    public void setRunningTextContent(String text) {
        // Same null handling as the tag: null stores the default sentence.
        overlayPrefs.edit().putString(KEY_RT_TEXT, text != null ? text : "HARGA SPESIAL HANYA DI LIVE").apply();
    }

    public int getBannerWidth() {
        // Example: a stored 5 returns 20, while a stored 70 is returned unchanged.
        return Math.max(20, overlayPrefs.getInt(KEY_RT_WIDTH, 50));
    }

    public void setBannerWidth(int width) {
        overlayPrefs.edit().putInt(KEY_RT_WIDTH, width).apply();
    }

    public float getBannerX() {
        return overlayPrefs.getFloat(KEY_RT_X, 0.06f);
    }

    public void setBannerX(float x) {
        overlayPrefs.edit().putFloat(KEY_RT_X, x).apply();
    }

    public float getBannerY() {
        return overlayPrefs.getFloat(KEY_RT_Y, 0.72f);
    }

    public void setBannerY(float y) {
        overlayPrefs.edit().putFloat(KEY_RT_Y, y).apply();
    }

    public float getBannerSpeed() {
        return overlayPrefs.getFloat(KEY_RT_SPEED, 90.0f);
    }

    public void setBannerSpeed(float speed) {
        overlayPrefs.edit().putFloat(KEY_RT_SPEED, speed).apply();
    }

    // Alias ke pengaturan banner
    public String getRunningText() { return getRunningTextContent(); }
    public void setRunningText(String text) { setRunningTextContent(text); }
    public int getRunningTextWidth() { return getBannerWidth(); }
    public void setRunningTextWidth(int width) { setBannerWidth(width); }
    public float getRunningTextX() { return getBannerX(); }
    public void setRunningTextX(float x) { setBannerX(x); }
    public float getRunningTextY() { return getBannerY(); }
    public void setRunningTextY(float y) { setBannerY(y); }
    public float getRunningTextSpeed() { return getBannerSpeed(); }
    public void setRunningTextSpeed(float speed) { setBannerSpeed(speed); }

    // --- Rotasi Independen Overlay ---
    public boolean isOverlayMirror() {
        return overlayPrefs.getBoolean(KEY_OVERLAY_MIRROR, false);
    }

    public void setOverlayMirror(boolean mirror) {
        overlayPrefs.edit().putBoolean(KEY_OVERLAY_MIRROR, mirror).apply();
    }

    public boolean isOverlayFlip() {
        return overlayPrefs.getBoolean(KEY_OVERLAY_FLIP, false);
    }

    public void setOverlayFlip(boolean flip) {
        overlayPrefs.edit().putBoolean(KEY_OVERLAY_FLIP, flip).apply();
    }

    public int getOverlayRotation() {
        return overlayPrefs.getInt(KEY_OVERLAY_ROTATION, 0);
    }

    public void setOverlayRotation(int rotation) {
        overlayPrefs.edit().putInt(KEY_OVERLAY_ROTATION, rotation).apply();
    }

    /**
     * Writes default visibility, overlay transform, positions, width and scale in the overlay
     * file. Styles, tag, text and speed keep their values. Each setter applies separately, so the
     * group is not written in one step.
     */
    public void resetOverlayNormal() {
        setClockEnabled(true);
        setRunningTextEnabled(true);
        setOverlayRotation(0);
        setOverlayMirror(false);
        setOverlayFlip(false);
        setClockX(0.55f);
        setClockY(0.06f);
        setBannerX(0.06f);
        setBannerY(0.72f);
        setBannerWidth(50);
        setClockScale(50);
    }

    // --- Gaya Visual Overlay ---
    public int getClockStyle() {
        return overlayPrefs.getInt(KEY_CLOCK_STYLE, STYLE_LIQUID_GLASS);
    }

    public void setClockStyle(int style) {
        // Clamps to STYLE_LIQUID_GLASS..STYLE_CRIMSON. Example: 7 is stored as 4 and -1 as 0.
        overlayPrefs.edit().putInt(KEY_CLOCK_STYLE, Math.max(STYLE_LIQUID_GLASS, Math.min(STYLE_CRIMSON, style))).apply();
    }

    public String getClockStyleName(int style) {
        // Any out-of-range style falls back to the first name. Example: 9 returns the name at
        // index 0.
        return CLOCK_STYLE_NAMES[style >= 0 && style < CLOCK_STYLE_NAMES.length ? style : 0];
    }

    public int getBannerStyle() {
        return overlayPrefs.getInt(KEY_BANNER_STYLE, STYLE_LIQUID_GLASS);
    }

    public void setBannerStyle(int style) {
        // Same clamping as setClockStyle.
        overlayPrefs.edit().putInt(KEY_BANNER_STYLE, Math.max(STYLE_LIQUID_GLASS, Math.min(STYLE_CRIMSON, style))).apply();
    }

    public String getBannerStyleName(int style) {
        return BANNER_STYLE_NAMES[style >= 0 && style < BANNER_STYLE_NAMES.length ? style : 0];
    }

    // --- Logic Tema Sistem (Dark / Light) ---
    public boolean isDarkTheme() {
        // Dark theme is the default when the key is unset.
        return prefs.getBoolean(KEY_DARK_THEME, true);
    }

    public void setDarkTheme(boolean dark) {
        prefs.edit().putBoolean(KEY_DARK_THEME, dark).apply();
    }

    // --- Logic Aktivasi Lisensi (License Key) ---
    public boolean isLicenseActive() {
        // Returns the stored flag; this class writes whatever setLicenseActive receives and
        // performs no check of its own.
        return prefs.getBoolean(KEY_LICENSE_ACTIVE, false);
    }

    public void setLicenseActive(boolean active) {
        prefs.edit().putBoolean(KEY_LICENSE_ACTIVE, active).apply();
    }

    public String getLicenseKey() {
        // An absent key reads as an empty string.
        return prefs.getString(KEY_LICENSE_KEY, "");
    }

    public void setLicenseKey(String key) {
        // Stored as given; a null key removes the entry, so getLicenseKey then returns the empty
        // default.
        prefs.edit().putString(KEY_LICENSE_KEY, key).apply();
    }
}
