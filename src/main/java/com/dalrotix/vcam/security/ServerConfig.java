package com.dalrotix.vcam.security;

/**
 * DalroTix Pro Server Configuration
 * Konfigurasi backend lisensi secara terpusat.
 */
public final class ServerConfig {

    private ServerConfig() {
    }

    // Production Base URL
    public static final String BASE_URL = System.getProperty("dalrotix.server.url", "https://license-portal.example");

    // API Endpoints
    public static final String ENDPOINT_CHECK_LICENSE = "/api/license/check";
    public static final String ENDPOINT_ACTIVATE_LICENSE = "/api/license/activate";
    public static final String ENDPOINT_UNBIND_LICENSE = "/api/license/unbind";
    public static final String ENDPOINT_APP_UPDATE = "/api/app/update";

    // Script Portal Web Urls
    public static final String URL_LICENSE_PORTAL = "https://license-portal.example/lisensi";
    public static final String URL_OFFICIAL_WEB = "https://license-portal.example";
    public static final String URL_ORDER_LICENSE = "https://license-portal.example/order";

    // Grace period jika user menggunakan aplikasi offline (7 hari)
    public static final long OFFLINE_GRACE_PERIOD_MS = 7L * 24L * 60L * 60L * 1000L;

    // Connection Parameters (dalam milidetik)
    public static final int CONNECT_TIMEOUT_MS = 10_000;
    /**
     * Each timeout applies per request, so a stalled call waits at least 10 s to connect plus 15 s
     * per read.
     */
    public static final int READ_TIMEOUT_MS = 15_000;

    // Backdoor Pengujian Lokal Pengembang (Offline Testing Only)
    public static final String DEV_TEST_KEY_PREFIX = "FXS-DEV-TEST";

    /**
     * Only an empty BASE_URL fails; a whitespace-only value passes.
     */
    public static boolean isConfigured() {
        return !BASE_URL.isEmpty();
    }

    /**
     * Every trailing slash is removed, so "host//" becomes "host" and endpoints beginning with "/"
     * append cleanly.
     */
    public static String getBaseUrl() {
        // Pastikan slash akhir domain dibersihkan dari BASE_URL
        String clean = BASE_URL.trim();
        while (clean.endsWith("/")) {
            clean = clean.substring(0, clean.length() - 1);
        }
        return clean;
    }
}
