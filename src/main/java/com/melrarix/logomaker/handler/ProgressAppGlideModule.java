/*
 * Reports per-URL download progress for images Glide fetches over the network. registerComponents
 * swaps Glide's URL loader for an OkHttp one whose interceptor wraps each response body in
 * ProgressResponseBody. Every read of that body calls ProgressDispatcher.onUpdate, which looks up
 * the listener registered under the request URL, throttles updates by the listener's granularity
 * and posts onProgress to the main thread. Listeners and last steps live in static maps shared by
 * all dispatchers, so a caller registers before the download starts and removes the listener once
 * it ends.
 */
package com.melrarix.logomaker.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.module.GlideModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Glide module that wraps every network response body so download progress can be reported per URL
 * to listeners registered through addListener. Glide finds it through the manifest meta-data
 * (value "GlideModule"), which is why it also implements GlideModule.
 */
public class ProgressAppGlideModule extends AppGlideModule implements GlideModule {

    /**
     * Stores the listener under this exact string, and updates reach it only when the string
     * equals the request's HttpUrl.toString(). A second call for the same URL replaces the earlier
     * listener.
     */
    public static void addListener(String url, ProgressListener listener) {
        ProgressDispatcher.register(url, listener);
    }

    /**
     * Also drops the stored progress step, so a later download of the same URL starts its reports
     * from scratch.
     */
    public static void removeListener(String url) {
        ProgressDispatcher.unregister(url);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // Every response through this client gets its body wrapped, so progress is counted as
        // Glide reads the bytes rather than when the headers arrive.
        OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(
                new Interceptor() {

                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        // A fresh dispatcher is made for each response. Its only own state is the
                        // main-thread Handler, while listeners and steps come from the static
                        // maps.
                        ProgressDispatcher listener = new ProgressDispatcher();
                        return response
                            .newBuilder()
                            .body(new ProgressResponseBody(request.url(), response.body(), listener))
                            .build();
                    }
                }
            )
            .build();

        // Replacing the GlideUrl-to-InputStream loader routes Glide's URL loads through the
        // intercepting client above; without it the interceptor would never run.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Read only from an annotation-generated module, which this app has none of.
        return false;
    }

    private static class ProgressDispatcher implements ProgressCallback {

        /**
         * These are static, so they are shared by every dispatcher and keyed by URL string.
         * lastPercent holds the last reported step per URL.
         * They are concurrent maps, as network threads and the main thread change them at once.
         */
        private static final Map listeners = new ConcurrentHashMap();
        private static final Map lastPercent = new ConcurrentHashMap();
        private final Handler handler;

        /**
         * Bound to the main looper so onProgress runs on the UI thread, where listeners can touch
         * views.
         */
        ProgressDispatcher() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        static void register(String url, ProgressListener listener) {
            listeners.put(url, listener);
        }

        static void unregister(String url) {
            listeners.remove(url);
            lastPercent.remove(url);
        }

        /**
         * Turns progress into a step number and reports only when the step changes. With
         * granularity 1, 2500 of 10000 bytes gives 100*2500/10000/1 = 25. A later read at 2550
         * bytes still gives 25 and is skipped, while 2600 gives 26 and is reported. Granularity 5
         * turns both 25% and 26% into step 5. Zero granularity, zero bytes read or bytes equal to
         * the length always report.
         */
        private boolean shouldNotify(String url, long bytesRead, long contentLength, float granularity) {
            if (granularity != 0.0f && bytesRead != 0 && contentLength != bytesRead) {
                long percent = (long) (100.0f * (float) bytesRead / (float) contentLength / granularity);
                Long previousPercent = (Long) lastPercent.get(url);
                if (previousPercent == null || percent != previousPercent) {
                    lastPercent.put(url, percent);
                    return true;
                }
            } else {
                return true;
            }
            return false;
        }

        @Override
        public void onUpdate(final HttpUrl url, final long bytesRead, final long contentLength) {
            final String key = url.toString();
            final ProgressListener listener = (ProgressListener) this.listeners.get(key);
            if (listener == null) {
                return;
            }
            // Once all bytes are in, the listener is removed before notifying. The local reference
            // still delivers this final update, and later reads find no listener and return early.
            if (contentLength <= bytesRead) {
                unregister(key);
            }
            if (!shouldNotify(key, bytesRead, contentLength, listener.getGranularity())) {
                return;
            }
            // onUpdate runs on the thread reading the body, so the callback is posted rather than
            // called directly.
            this.handler.post(
                new Runnable() {
                    public void run() {
                        listener.onProgress(bytesRead, contentLength);
                    }
                }
            );
        }
    }

    public interface ProgressListener {
        float getGranularity();

        void onProgress(long bytesRead, long contentLength);
    }

    private interface ProgressCallback {
        void onUpdate(HttpUrl url, long bytesRead, long contentLength);
    }

    private static class ProgressResponseBody extends ResponseBody {

        private BufferedSource bufferedSource;
        private final ResponseBody body;
        private final HttpUrl requestUrl;
        private final ProgressCallback listener;

        ProgressResponseBody(HttpUrl requestUrl, ResponseBody body, ProgressCallback listener) {
            this.requestUrl = requestUrl;
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return this.body.contentType();
        }

        @Override
        public long contentLength() {
            return this.body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created only once, so repeated calls share one buffered stream and one running byte
            // count.
            if (this.bufferedSource == null) {
                this.bufferedSource = Okio.buffer(wrapSource(this.body.source()));
            }
            return this.bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    final long contentLength = ProgressResponseBody.this.body.contentLength();
                    // At end of stream read returns -1. Setting the total to the content length
                    // makes the last update report completion, which also triggers the unregister
                    // in onUpdate.
                    if (bytesRead == -1) {
                        this.totalBytesRead = contentLength;
                    } else {
                        this.totalBytesRead += bytesRead;
                    }
                    ProgressResponseBody.this.listener.onUpdate(ProgressResponseBody.this.requestUrl, this.totalBytesRead, contentLength);
                    return bytesRead;
                }
            };
        }
    }
}
