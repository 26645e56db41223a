package com.dalrotix.vcam.stubs;

import com.dalrotix.vcam.security.ServerConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Stands in for the licence and update server (ServerConfig.BASE_URL) in tests, on 127.0.0.1.
 * The licence endpoints always refuse; the update endpoint serves the descriptor file
 * DESCRIPTOR and other paths serve files (APKs) from a folder the test fills. Every request is
 * recorded.
 */
public final class LicenseServerStub {

    public static final String DESCRIPTOR = "update.json";

    public static final class Request {
        public final String method;
        public final String path;
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final File folder;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private volatile int refusalCode = 404;
    private volatile String refusalMessage = "Kunci lisensi tidak ditemukan.";

    public LicenseServerStub(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Sets the status code and message of the licence endpoints' refusal. */
    public void refuse(int code, String message) {
        refusalCode = code;
        refusalMessage = message;
    }

    public List<Request> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new Request(ex.getRequestMethod(), ex.getRequestURI().toString(), body));
        if (path.equals(ServerConfig.ENDPOINT_ACTIVATE_LICENSE) || path.equals(ServerConfig.ENDPOINT_CHECK_LICENSE)
                || path.equals(ServerConfig.ENDPOINT_UNBIND_LICENSE)) {
            String json = "{\"success\":false,\"message\":" + JSONObject.quote(refusalMessage) + "}";
            send(ex, refusalCode, json.getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(folder, path.equals(ServerConfig.ENDPOINT_APP_UPDATE) ? DESCRIPTOR : path.substring(1));
        if (file.isFile()) {
            send(ex, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(ex, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
