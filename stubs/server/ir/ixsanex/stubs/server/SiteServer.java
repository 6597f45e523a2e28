// Stand-in for the WordPress site's API (wp-json/mlm-api/v1 and wp-json/wc/v3) in tests and manual
// runs: a local HTTP server on 127.0.0.1 whose data comes from stubs/seed.json and lives in memory.
package ir.ixsanex.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

/**
 * Serves every request on one daemon thread and inside the class lock, so the handlers share the
 * static Store without further locking, and a reset() replaces it for later requests even while
 * the server runs. Paths under the plugin prefix go to MlmApi and always answer 200; paths under
 * the WooCommerce prefix go to WooApi, whose status field sets the code; anything else goes to
 * Pages. A Store.Fail becomes a JSON error carrying its status, and any other runtime exception
 * becomes a 500.
 */
public final class SiteServer {

    private static final String MLM = "/wp-json/mlm-api/v1/", WOO = "/wp-json/wc/v3/";

    private static HttpServer server;
    private static Store store;

    private SiteServer() {
    }

    /** Starts the server on an ephemeral port (once; later calls keep it) and returns {@link #url()}. */
    public static synchronized String start() {
        return start(0);
    }

    static synchronized String start(int port) {
        if (server != null) return url();
        try {
            reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", SiteServer::serve);
        server.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "site-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return url();
    }

    /** "http://127.0.0.1:PORT/", the site's base URL (ends in "/"). */
    public static synchronized String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    /** Reloads the seed: all changes, tokens, codes and uploads are dropped. */
    public static synchronized void reset() {
        try {
            store = new Store(seedFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The last password-reset code the server generated (also printed to stdout). */
    public static synchronized String lastResetCode() {
        return store.lastResetCode;
    }

    public static void main(String[] args) {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[SiteServer] serving " + url);
    }

    /** System property "site.seed", else stubs/seed.json in the working directory or one above it. */
    private static Path seedFile() {
        String given = System.getProperty("site.seed");
        if (given != null) return Paths.get(given);
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null && !Files.exists(dir.resolve("stubs/seed.json"))) dir = dir.getParent();
        return dir == null ? Paths.get("stubs/seed.json") : dir.resolve("stubs/seed.json");
    }

    static String contentType(String name, String fallback) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return fallback == null || fallback.startsWith("multipart/") ? "application/octet-stream" : fallback;
    }

    private static void serve(HttpExchange exchange) {
        try {
            synchronized (SiteServer.class) {
                Call call = new Call(exchange, url());
                try {
                    if (call.path.startsWith(MLM)) {
                        call.json(200, new MlmApi(store).handle(route(call.path, MLM), call));
                    } else if (call.path.startsWith(WOO)) {
                        WooApi woo = new WooApi(store);
                        Object body = woo.handle(route(call.path, WOO), call);
                        call.json(woo.status, body);
                    } else {
                        new Pages(store).handle(call);
                    }
                } catch (Store.Fail f) {
                    call.json(f.status, Store.map("code", f.code, "message", f.getMessage(), "data", Store.map("status", (long) f.status)));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    call.json(500, Store.map("code", "internal_server_error", "message", "خطای داخلی سرور.", "data", Store.map("status", 500L)));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static String route(String path, String prefix) {
        String r = path.substring(prefix.length());
        while (r.endsWith("/")) r = r.substring(0, r.length() - 1);
        return r;
    }
}
