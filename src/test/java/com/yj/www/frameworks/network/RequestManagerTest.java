package com.yj.www.frameworks.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;
import com.yj.www.frameworks.app.BaseAppContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A request queued through RequestManager reaches a server on 127.0.0.1 and its outcome is
 * delivered on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestManagerTest {

    private HttpServer server;
    /**
     * Written by the server's handler thread and read by the test thread, hence volatile.
     */
    private volatile String userAgent;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; echoRequest reads the port back from
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /echo answers the decoded form body; /broken answers 500.
        server.createContext("/", exchange -> {
            userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                // Reads the request body to its end in 1024-byte chunks.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The form body arrives percent-encoded, e.g. name=%E5..., and is decoded, so the
            // reply starts with name=大圣 as the first test expects.
            byte[] reply = URLDecoder.decode(body.toString("UTF-8"), "UTF-8").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain;charset=UTF-8");
            // Marks the reply as not to be stored, so each request reaches the server.
            exchange.getResponseHeaders().add("Cache-Control", "no-store");
            // Both paths send the same body; only the status differs, 200 for /echo and 500
            // otherwise.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/echo") ? 200 : 500, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Registers the Robolectric application with BaseAppContext before any request is queued.
        BaseAppContext.setInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // Stops at once and frees the port before the next test binds a new server.
        server.stop(0);
    }

    @Test
    public void postReachesServerAndResponseArrivesOnMainThread() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        // The error listener also fills result, so a failure ends the wait, and its text appears
        // as the message of the assertTrue below.
        BaseRequest<String> request = echoRequest("/echo", response -> {
            result.set(response);
            thread.set(Thread.currentThread());
        }, error -> result.set("error: " + error));

        RequestManager.addRequest(request, this);
        idleUntil(() -> result.get() != null);

        assertTrue(result.get(), result.get().startsWith("name=大圣"));
        // The listener ran on the main looper's thread, the thread Robolectric idles.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        // Sent through the AndroidHttpClient stack, not Volley's fallback.
        assertEquals("custom-user-agent", userAgent);
    }

    @Test
    public void serverErrorGoesToErrorListenerAndStopsRequest() throws Exception {
        AtomicReference<VolleyError> error = new AtomicReference<>();
        AtomicBoolean stopped = new AtomicBoolean();
        BaseRequest<String> request = echoRequest("/broken", response -> { }, error::set);
        request.setOnRequestStopListener(() -> stopped.set(true));

        RequestManager.addRequest(request, this);
        // Waits on the stop callback; by then the error listener is expected to have received the
        // ServerError from the 500 reply.
        idleUntil(stopped::get);

        assertTrue(error.get() instanceof ServerError);
    }

    private BaseRequest<String> echoRequest(String path, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        // parseResult returns the body unchanged, and getParams makes the POST body a single form
        // field, name.
        return new BaseRequest<String>(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected String parseResult(String result) {
                return result;
            }

            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("name", "大圣");
            }
        };
    }

    /**
     * Polls for at most 10 seconds, about 500 rounds of 20 ms. Each round idles the main looper to
     * run delivered callbacks, then sleeps so network threads can progress. On timeout it returns
     * quietly, and the caller's assertions report the failure.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
