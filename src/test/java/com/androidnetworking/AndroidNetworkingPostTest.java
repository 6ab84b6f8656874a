/*
 * Sends a form POST through AndroidNetworking to a local HTTP server that echoes the request body
 * back as JSON. It checks that the listener runs on the main looper's thread and that the body is
 * encoded as form parameters in the order they were added.
 */
package com.androidnetworking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AndroidNetworkingPostTest {
    @Test
    public void postAnswerReachesListenerOnMainThread() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list", exchange -> {
            // The \A delimiter makes next() return the whole body in one token.
            String form = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            byte[] body = ("{\"form\":\"" + form + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // One-element arrays let the listener write results that the test thread reads afterwards.
        final JSONObject[] answer = new JSONObject[1];
        final Thread[] thread = new Thread[1];
        try {
            AndroidNetworking.post("http://127.0.0.1:" + server.getAddress().getPort() + "/list")
                    .addBodyParameter("device", "1").addBodyParameter("key", "k")
                    .setTag("test").setPriority(Priority.MEDIUM).build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            answer[0] = response;
                            thread[0] = Thread.currentThread();
                        }

                        @Override
                        public void onError(ANError anError) {
                            thread[0] = Thread.currentThread();
                        }
                    });
            // Polls for up to about 10 seconds, idling the main looper each time so the callback
            // posted there can run.
            for (int i = 0; i < 1000 && thread[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            // Stops the server even when the wait ends with an exception.
            server.stop(0);
        }
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
        // The echoed body shows both parameters form-encoded in the order they were added.
        assertEquals("device=1&key=k", answer[0].getString("form"));
    }
}
