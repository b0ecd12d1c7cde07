/*
 * Sends requests through TaskManager over real sockets. DaShengGas requests go to the address set
 * by StandIn.start(). A local HttpServer on a free port serves a non-JSON page and a small PNG.
 * send() holds the test thread, running the main looper until Reply records a callback, and Reply
 * notes whether that callback ran on the main thread. sImageHits counts image downloads, which
 * shows whether a second image request went over the network.
 */
package cn.com.obvizo.dasheng.task;

import android.graphics.Bitmap;
import android.os.Looper;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.GetImageRequest;
import cn.com.obvizo.dasheng.command.GetImageResponse;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpDataResponse;
import cn.com.obvizo.dasheng.command.HttpPostRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch.HttpTag;
import cn.com.obvizo.dasheng.http.HttpEngine.HttpCode;
import cn.com.obvizo.dasheng.model.ImageResult;
import cn.com.obvizo.dasheng.model.ImageType;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Requests of the app through its own transport: DaShengGas builds them, TaskManager and HttpEngine
 * send them, HttpTagDispatch and JsonParse parse the reply, the listener gets it on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    /** Serves a reply that is no JSON and a small PNG image (counting the image downloads). */
    private static HttpServer sLocal;
    /**
     * Atomic because the server's handlers run on its own threads while the test thread reads the
     * count.
     */
    private static final AtomicInteger sImageHits = new AtomicInteger();

    @BeforeClass
    public static void startServers() throws Exception {
        // Before DaShengGas is first used: BASE_URL reads the setting when the class loads.
        StandIn.start();
        // Port 0 lets the system pick a free port; tests read it back through getAddress().
        sLocal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sLocal.createContext("/garbage", ex -> {
            // A 200 status with an HTML body: the connection succeeds and only parsing can fail.
            byte[] data = "<html>busy</html>".getBytes("UTF-8");
            ex.sendResponseHeaders(200, data.length);
            ex.getResponseBody().write(data);
            ex.close();
        });
        sLocal.createContext("/img/", ex -> {
            sImageHits.incrementAndGet();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Each hit encodes a fresh 4x4 bitmap as PNG.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        sLocal.start();
    }

    @AfterClass
    public static void stopLocal() {
        // Stops the server with no delay for exchanges still open.
        sLocal.stop(0);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        DaShengGas api = DaShengGas.getInstance();
        String phone = "13900001234";

        // The verification-code reply carries the code in its msg, which registration uses next.
        ResponseRet code = (ResponseRet) send(api.getValicode(phone)).result;
        assertEquals(100, code.getMsgcode());

        Reply registered = send(api.registerUser(phone, "secret1", code.getMsg(), "android"));
        assertEquals(HttpTag.REGISTER_USER, registered.tag);
        // The listener has to be called on the main thread, not on the transport's worker.
        assertTrue(registered.onMainThread);
        LoginInfo member = (LoginInfo) registered.result;
        assertEquals(100, member.getMsgcode());

        Reply login = send(api.loginUser(phone, "secret1"));
        assertEquals(HttpTag.LOGIN_USER, login.tag);
        assertTrue(login.onMainThread);
        LoginInfo info = (LoginInfo) login.result;
        assertEquals(100, info.getMsgcode());
        // Logging in returns the same memberid that registration gave.
        assertEquals(member.getMemberid(), info.getMemberid());
        assertEquals(phone, info.getMember().getPhone());

        // A wrong password gives a msgcode other than the 100 the accepted calls returned.
        assertNotEquals(100, ((LoginInfo) send(api.loginUser(phone, "wrong")).result).getMsgcode());
    }

    @Test
    public void encodedUploadReplyIsDecoded() throws Exception {
        DaShengGas api = DaShengGas.getInstance();
        String phone = "13900005678";
        ResponseRet code = (ResponseRet) send(api.getValicode(phone)).result;
        LoginInfo member = (LoginInfo) send(api.registerUser(phone, "secret1", code.getMsg(), "android")).result;
        // A four-byte temporary file serves as the portrait to upload.
        File portrait = File.createTempFile("head", ".jpg");
        FileOutputStream out = new FileOutputStream(portrait);
        out.write(new byte[]{1, 2, 3, 4});
        out.close();

        Reply upload = send(api.uploadUserLogo(member.getMemberid(), portrait.getPath()));

        ResponseRet ret = (ResponseRet) upload.result;
        assertEquals(100, ret.getMsgcode());
        assertTrue(ret.getMsg(), ret.getMsg().startsWith("http://127.0.0.1:"));
    }

    @Test
    public void failuresReachOnHttpRecvError() throws Exception {
        // Opens and closes a socket to get a port with nothing listening, so the request fails to
        // connect.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        Reply noConnect = send(request("http://127.0.0.1:" + port + "/mobile.do"));
        assertEquals(HttpCode.ERROR_NO_CONNECT, noConnect.code);
        assertTrue(noConnect.onMainThread);

        Reply garbage = send(request("http://127.0.0.1:" + sLocal.getAddress().getPort() + "/garbage"));
        // Even on an error, the request's tag comes back to the listener.
        assertEquals(HttpTag.LOGIN_USER, garbage.tag);
        assertEquals(HttpCode.ERROR_DATA_PARSE, garbage.code);
    }

    @Test
    public void smallImageIsDownloadedThenServedFromMemory() throws Exception {
        GetImageRequest request = new GetImageRequest();
        request.setTag("station-1");
        // nanoTime makes the path unlike any from an earlier run.
        request.setUrl("http://127.0.0.1:" + sLocal.getAddress().getPort() + "/img/" + System.nanoTime() + ".png");
        final Bitmap[] got = new Bitmap[1];
        final Object[] tag = new Object[1];
        GetImageResponse response = new GetImageResponse() {
            @Override
            public void onImageRecvOK(ImageType imageType, Object imageTag, Bitmap bitmap, String path) {
                tag[0] = imageTag;
                got[0] = bitmap;
            }

            @Override
            public void onImageRecvError(ImageType imageType, Object imageTag, int errorCode) {
                tag[0] = imageTag;
            }
        };
        int hits = sImageHits.get();

        // The first call has nothing in memory, so it returns a result that is not OK and delivers
        // the image through the callback.
        assertFalse(TaskManager.startSmallImageTask(request, response).isResultOK());
        // Waits on tag, which both callbacks set, so a failed download ends the wait too.
        await(() -> tag[0] != null);
        assertEquals("station-1", tag[0]);
        // The task records in the request where it saved the file.
        assertTrue(got[0] != null && new File(request.getFilePath()).exists());

        // The second call is answered at once with the same Bitmap instance, and the hit count
        // rose by exactly one, so the image was downloaded only once.
        ImageResult cached = TaskManager.startSmallImageTask(request, response);
        assertTrue(cached.isResultOK());
        assertSame(got[0], cached.getRetBitmap());
        assertEquals(hits + 1, sImageHits.get());
    }

    private static HttpDataRequest request(String url) {
        HttpPostRequest request = new HttpPostRequest();
        // The tag only labels the reply; the failure test checks that it comes back.
        request.setTag(HttpTag.LOGIN_USER);
        request.setSort("POST");
        request.setUrl(url);
        request.addUrlParams("method", "login");
        return request;
    }

    /** What reached the listener, and whether on the main thread. */
    private static class Reply implements HttpDataResponse {
        /**
         * volatile so the polling loop sees a write made by whichever thread ran the callback.
         */
        volatile boolean done;
        HttpTag tag;
        Object result;
        HttpCode code;
        boolean onMainThread;

        @Override
        public void onHttpRecvOK(HttpTag tag, Object requestObj, Object resultObj) {
            this.tag = tag;
            this.result = resultObj;
            finish();
        }

        @Override
        public void onHttpRecvError(HttpTag tag, HttpCode errorCode, String errorMsg) {
            this.tag = tag;
            this.code = errorCode;
            finish();
        }

        @Override
        public void onHttpRecvCancelled(HttpTag tag) {
        }

        private void finish() {
            // Compares the looper current at callback time with the main looper.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    /**
     * Holds until OK or error. onHttpRecvCancelled does not set done, so a cancelled request ends
     * in await's 10-second failure.
     */
    private static Reply send(HttpDataRequest request) throws InterruptedException {
        final Reply reply = new Reply();
        TaskManager.startHttpDataRequset(request, reply);
        await(() -> reply.done);
        return reply;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 10000 ms in all. Each round runs the main looper's posted callbacks, then sleeps 10 ms
        // so worker and server threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("no callback within 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
