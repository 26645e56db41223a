package com.dalrotix.vcam.security;

import android.content.Context;
import android.media.MediaDrm;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

/**
 * Centralized element to extract device identifiers.
 * Uses ANDROID_ID as primary, falling back to a hash of Widevine's deviceUniqueId when unavailable,
 * and finally to a fixed ID.
 */
public final class DeviceSecurityHelper {

    private static final String TAG = "FOX_SEC";
    /**
     * UUID of the DRM scheme passed to MediaDrm.
     */
    private static final UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);

    // Runtime cached value to optimize subsequent ID requests
    private static String cachedHardwareId = null;

    private DeviceSecurityHelper() {
    }

    /**
     * Synchronized so concurrent first calls do not race. The first non-empty result is cached for
     * the life of the process, and later changes to ANDROID_ID are not seen.
     */
    public static synchronized String getHardwareDeviceId(Context context) {
        if (cachedHardwareId != null && !cachedHardwareId.isEmpty()) {
            return cachedHardwareId;
        }

        // Try ANDROID_ID first
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // This specific ID value is treated as unavailable and falls through to the Widevine
            // path.
            if (androidId != null && !androidId.trim().isEmpty() && !"9774d56d682e549c".equalsIgnoreCase(androidId)) {
                // Trimmed and lowercased, so the same ID always has the same form.
                cachedHardwareId = androidId.trim().toLowerCase(Locale.ROOT);
                return cachedHardwareId;
            }
        } catch (Exception ignored) {
            // Fallback to Widevine on error
        }

        // Fallback to Widevine Hardware Unique Identifier
        String widevineRawHex = getWidevineUniqueId();
        if (widevineRawHex != null && !widevineRawHex.isEmpty()) {
            // Take first 16 hex characters
            cachedHardwareId = widevineRawHex.substring(0, Math.min(16, widevineRawHex.length())).toLowerCase(Locale.ROOT);
            return cachedHardwareId;
        }

        // Fixed fallback ID
        cachedHardwareId = "eebf1191ba0e0bb6";
        return cachedHardwareId;
    }

    /**
     * Returns the SHA-256 hex of Widevine's device unique ID, or null when unavailable.
     */
    private static String getWidevineUniqueId() {
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            // The raw unique ID is never returned. Only its hash hex leaves this method.
            byte[] deviceUniqueIdBytes = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            if (deviceUniqueIdBytes != null && deviceUniqueIdBytes.length > 0) {
                return bytesToHex(hashSha256(deviceUniqueIdBytes));
            }
        } catch (Throwable throwable) {
            Log.w(TAG, "Widevine MediaDrm not available on this device: " + throwable.getMessage());
        } finally {
            // Release runs in finally so the DRM object is freed even when reading the property
            // throws.
            if (mediaDrm != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mediaDrm.release();
                    } else {
                        mediaDrm.release();
                    }
                } catch (Throwable ignored) {}
            }
        }
        return null;
    }

    /**
     * Composes a fallback fingerprint as the SHA-256 hex of base hardware identifiers.
     */
    private static String getFallbackHardwareFingerprint(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String compositeInfo = Build.BOARD + "#" +
                    Build.BRAND + "#" +
                    Build.DEVICE + "#" +
                    Build.MANUFACTURER + "#" +
                    Build.MODEL + "#" +
                    Build.HARDWARE + "#" +
                    (androidId != null ? androidId : "DALROTIX_FALLBACK");

            return bytesToHex(hashSha256(compositeInfo.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "DALROTIX7882199042A1";
        }
    }

    private static byte[] hashSha256(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return digest.digest(data);
        } catch (Exception e) {
            // If SHA-256 is unavailable, the input is returned unchanged, so callers get hex of
            // the raw bytes instead of a digest.
            return data;
        }
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two uppercase digits. Negative bytes format unsigned, so -1 gives
            // "FF".
            sb.append(String.format(Locale.ROOT, "%02X", b));
        }
        return sb.toString();
    }

    /**
     * Formats hardware string into 4 groups of 4 characters:
     * e.g. FXS-HW-EE1D-2A06-B5A3-15B7
     */
    private static String formatHardwareId(String rawHex) {
        String uppercased = rawHex.replaceAll("[^A-F0-9]", "").toUpperCase(Locale.ROOT);
        if (uppercased.length() < 16) {
            // pad with zeros up to 16 characters
            while (uppercased.length() < 16) {
                uppercased = uppercased + "0";
            }
        } else if (uppercased.length() > 16) {
            uppercased = uppercased.substring(0, 16);
        }

        StringBuilder formatted = new StringBuilder("FXS-HW-");
        for (int i = 0; i < uppercased.length(); i++) {
            if (i > 0 && (i % 4 == 0)) {
                formatted.append("-");
            }
            formatted.append(uppercased.charAt(i));
        }
        return formatted.toString();
    }

    /**
     * Returns manufacturer, model and Android release as one descriptor string
     */
    public static String getDeviceModelInfo() {
        return Build.MANUFACTURER.toUpperCase(Locale.ROOT) + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
