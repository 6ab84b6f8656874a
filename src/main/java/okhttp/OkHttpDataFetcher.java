/*
 * Fetches the bytes behind a GlideUrl for Glide through an asynchronous OkHttp call. loadData
 * builds the request from the URL and headers, keeps Glide's callback and enqueues the call;
 * OkHttp then invokes onResponse or onFailure, which hand Glide either a stream or an error. The
 * response body and stream kept by onResponse are closed by cleanup, and cancel stops the call if
 * one has been created.
 */
package okhttp;

import android.util.Log;

import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDataFetcher implements DataFetcher, Callback {

    private final Call.Factory callFactory;
    private final GlideUrl glideUrl;
    private InputStream stream;
    private ResponseBody response;
    private DataFetcher.DataCallback callback;

    /**
     * Volatile because cancel may run on another thread than loadData; it is read once into a
     * local so the null check and the cancel see the same call.
     */
    private volatile Call call;


    public OkHttpDataFetcher(Call.Factory callFactory, GlideUrl glideUrl) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
    }

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {

        }

        if (response != null) {
            response.close();
        }

        callback = null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
            Log.d("OkHttpFetcher", "OkHttp failed to obtain result", e);
        }

        // OkHttp also reports a call stopped by cancel through this method.
        callback.onLoadFailed(e);
    }

    @Override
    public void cancel() {
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public com.bumptech.glide.load.DataSource getDataSource() {
        return com.bumptech.glide.load.DataSource.REMOTE;
    }

    @Override
    public void loadData(com.bumptech.glide.Priority priority, DataFetcher.DataCallback callback) {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        // addHeader appends, so a header the builder already holds under the same name is kept as
        // well.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }

        Request request = requestBuilder.build();
        this.callback = callback;

            this.call = callFactory.newCall(request);
            this.call.enqueue(this);


    }

    @Override
    public void onResponse(Call call, Response response) {
        // Stored before the status check so cleanup closes the body on both the success and the
        // error path.
        this.response = response.body();
        if (response.isSuccessful()) {
            long contentLength = Preconditions.checkNotNull(this.response).contentLength();
            stream = ContentLengthInputStream
                    .obtain(this.response.byteStream(), contentLength);
            callback.onDataReady(stream);
        } else {
            // A non-2xx status, e.g. 404, becomes an HttpException carrying the status message and
            // code.
            callback.onLoadFailed(new com.bumptech.glide.load.HttpException(response.message(), response.code()));
        }
    }
}
