package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Replacement for Fast Android Networking's ANRequest: runs one OkHttp call and hands the result
 * (or an ANError) to the listener on the main thread.
 */
public class ANRequest {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Request request;
    private final File destination;

    ANRequest(Request request, File destination) {
        this.request = request;
        this.destination = destination;
    }

    /** The body must be a JSON object; an HTTP error status or other text is reported to onError. */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body.string();
                    if (!response.isSuccessful()) {
                        // On an error status, the code and body are joined into one message here;
                        // Fast Android Networking's ANError also gives them through getErrorCode
                        // and getErrorBody.
                        throw new ANError("HTTP " + response.code() + ": " + text);
                    }
                    JSONObject json = new JSONObject(text);
                    mainHandler.post(() -> listener.onResponse(json));
                } catch (Exception e) {
                    ANError error = e instanceof ANError ? (ANError) e : new ANError(e);
                    mainHandler.post(() -> listener.onError(error));
                }
            }
        });
    }

    /** Writes the body into the destination file (its folder is made), then onDownloadComplete. */
    public void startDownload(final DownloadListener listener) {
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new ANError("HTTP " + response.code());
                    }
                    destination.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(destination)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    mainHandler.post(listener::onDownloadComplete);
                } catch (Exception e) {
                    ANError error = e instanceof ANError ? (ANError) e : new ANError(e);
                    mainHandler.post(() -> listener.onError(error));
                }
            }
        });
    }

    public static class PostRequestBuilder {
        private final String url;
        private final FormBody.Builder form = new FormBody.Builder();
        private Object tag;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            form.add(key, value == null ? "" : value);
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** OkHttp runs requests in the order they come; the priority is not used. */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder().url(url).post(form.build()).tag(tag).build(), null);
        }
    }

    public static class DownloadBuilder {
        private final String url;
        private final File destination;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.destination = new File(dirPath, fileName);
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder().url(url).build(), destination);
        }
    }
}
