// Stand-in for the app's web service host (test/start stand-in, not product code): one HTTP server
// on 127.0.0.1 that serves the app web service (AppService), its web pages and files (Pages), and
// whatever other stand-ins register on it (e.g. the pay gateway).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

/**
 * Starts the stand-in server and points the app's settings at it.
 * <p>
 * {@link #start()} sets {@code dasheng.server} (web service base), {@code dasheng.web} and
 * {@code dasheng.web.test} (web pages host) and {@code yiji.gateway} (pay gateway, served by
 * PayGateway at {@code /gateway}). {@link #reset()} brings the data back to
 * the seed; {@link AppService#data()} gives the live data.
 */
public final class StandIn {

    private static HttpServer sServer;
    private static String sBase;

    private StandIn() {
    }

    /**
     * Starts the server once (later calls return the same one) and sets the settings.
     *
     * @return the root, "http://127.0.0.1:&lt;port&gt;"
     */
    public static synchronized String start() {
        if (sServer != null) {
            return sBase;
        }
        try {
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        sServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        sBase = "http://127.0.0.1:" + sServer.getAddress().getPort();
        AppService.load(sBase);
        sServer.createContext("/newmobilewebservice/", AppService::serve);
        sServer.createContext("/", Pages::serve);
        register("/gateway", PayGateway::serve);
        // the dispatcher thread takes the daemon flag of the thread that starts it: a daemon one
        // lets the JVM end while the server still runs
        Thread starter = new Thread(sServer::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.setProperty("dasheng.server", sBase + "/newmobilewebservice/");
        System.setProperty("dasheng.web", sBase);
        System.setProperty("dasheng.web.test", sBase);
        System.setProperty("yiji.gateway", sBase + "/gateway");
        return sBase;
    }

    /** The running server (started if need be). */
    public static synchronized HttpServer server() {
        start();
        return sServer;
    }

    /** Serves {@code path} (and everything below it) with {@code handler}, replacing an earlier one. */
    public static synchronized void register(String path, HttpHandler handler) {
        start();
        try {
            sServer.removeContext(path);
        } catch (IllegalArgumentException notThere) {
            // first registration
        }
        sServer.createContext(path, handler);
    }

    /** Brings the data back to the seed (members, orders, codes, uploads; the pay gateway's data). */
    public static synchronized void reset() {
        start();
        AppService.load(sBase);
        PayGateway.load(sBase);
    }

    // ---- HTTP plumbing shared by the handlers ----

    static byte[] readBody(HttpExchange ex) throws IOException {
        return readAll(ex.getRequestBody());
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Query-string parameters, then form-encoded body parameters (the body wins). */
    static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> p = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && (type == null || !type.toLowerCase().startsWith("multipart/"))) {
            decodeForm(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }

    /** The parts of a multipart/form-data body by field name (file parts hold the file bytes). */
    static Map<String, byte[]> multipart(HttpExchange ex, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                int end = next - 2; // CRLF before the delimiter
                byte[] data = new byte[Math.max(0, end - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                parts.put(name, data);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Sends a complete reply, gzipped when the request accepts gzip; never cached. */
    static void reply(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(data);
            }
            data = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
