/*
 * Runs OkHttpDataFetcher against a JDK HttpServer on loopback with three paths. One echoes a
 * request header in its body, one returns 404 with no body, and one signals it was reached and
 * then holds the exchange for three seconds. Each load hands a Result callback to loadData and
 * waits on its latch, since the fetch completes on another thread. The tests check stream
 * contents, the data class, the HttpException status on failure, and that cancel ends an in-flight
 * call with an error.
 */
package okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttpDataFetcherTest {
    private HttpServer server;
    private String base;
    private final CountDownLatch slowStarted = new CountDownLatch(1);

    @Before
    public void startServer() throws IOException {
        // Port 0 asks the system for a free port; the real one is read back after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/logo.png", ex -> {
            // The body is "logo " plus the X-Test header, so the response proves the GlideUrl
            // headers were sent.
            byte[] body = ("logo " + ex.getRequestHeaders().getFirst("X-Test")).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/missing.png", ex -> {
            // A length of -1 sends no response body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.createContext("/slow.png", ex -> {
            // Counted down before the sleep so the test knows the request is in flight before
            // cancelling.
            slowStarted.countDown();
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
            ex.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static class Result implements DataFetcher.DataCallback {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * volatile because the callback writes these on another thread than the one asserting.
         */
        volatile String data;
        volatile Exception error;

        @Override
        public void onDataReady(Object stream) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                // Reads until read returns -1 at end of stream, then decodes the bytes as UTF-8.
                for (int n; (n = ((InputStream) stream).read(buf)) > 0; ) out.write(buf, 0, n);
                data = out.toString("UTF-8");
            } catch (IOException e) {
                error = e;
            }
            done.countDown();
        }

        @Override
        public void onLoadFailed(Exception e) {
            error = e;
            done.countDown();
        }
    }

    private Result load(OkHttpDataFetcher fetcher) {
        Result result = new Result();
        fetcher.loadData(Priority.NORMAL, result);
        return result;
    }

    @Test
    public void fetchesIntoStreamWithHeadersAndReportsFailureStatus() throws Exception {
        OkHttpClient client = new OkHttpClient();
        GlideUrl url = new GlideUrl(base + "/logo.png",
                new com.bumptech.glide.load.model.LazyHeaders.Builder().addHeader("X-Test", "h1").build());
        OkHttpDataFetcher fetcher = new OkHttpDataFetcher(client, url);
        Result ok = load(fetcher);
        assertTrue(ok.done.await(10, TimeUnit.SECONDS));
        assertEquals("logo h1", ok.data);
        assertEquals(InputStream.class, fetcher.getDataClass());
        // Called only after the body has been read.
        fetcher.cleanup();

        Result missing = load(new OkHttpDataFetcher(client, new GlideUrl(base + "/missing.png")));
        assertTrue(missing.done.await(10, TimeUnit.SECONDS));
        // A 404 reaches onLoadFailed as an HttpException carrying the status.
        assertEquals(404, ((HttpException) missing.error).getStatusCode());
    }

    @Test
    public void cancelEndsTheCallWithAnError() throws Exception {
        OkHttpDataFetcher fetcher = new OkHttpDataFetcher(new OkHttpClient(), new GlideUrl(base + "/slow.png"));
        Result slow = load(fetcher);
        // Cancelling only after the server saw the request makes it cancel a call in flight.
        assertTrue(slowStarted.await(10, TimeUnit.SECONDS));
        fetcher.cancel();
        // Two seconds is shorter than the server's three-second hold, so the error must come from
        // cancel, not from a response.
        assertTrue(slow.done.await(2, TimeUnit.SECONDS));
        assertNotNull(slow.error);
    }
}
