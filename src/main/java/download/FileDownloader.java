/*
 * Runs queued downloads on one worker thread, one request at a time, so requests finish in the
 * order they were enqueued. Within a request save fetches each URL in turn; the first failure ends
 * the request and only onError is posted, otherwise onComplete receives every path. Both callbacks
 * are posted to the main looper.
 */
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a request's URLs one after the other into its folder on a worker thread and reports
 * the saved paths, in request order, on the main thread.
 */
public class FileDownloader {
    private static FileDownloader instance;
    /**
     * One thread for all requests: a slow request delays every later one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FileDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void enqueue(final DownloadRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<>();
                try {
                    for (int i = 0; i < request.urls.size(); i++) {
                        String url = request.urls.get(i);
                        // The index prefix keeps names apart when two URLs end in the same file
                        // name, e.g. items 0 and 1 both ending in a.png become 0_a.png and
                        // 1_a.png.
                        File file = new File(request.destDir, i + "_" + url.substring(url.lastIndexOf('/') + 1));
                        // A file of the same name already in destDir is overwritten, since
                        // FileOutputStream truncates it.
                        save(url, file);
                        paths.add(file.getPath());
                    }
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.callback.onError(new DownloadException(e));
                        }
                    });
                    // Returning here means a request gets exactly one of the two callbacks.
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.callback.onComplete(request, paths);
                    }
                });
            }
        });
    }

    private static void save(String url, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, 204 or 206 included, becomes an exception that ends the
            // whole request.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Output is closed before input; a failure while closing propagates like a read
                // failure.
                out.close();
                in.close();
            }
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            connection.disconnect();
        }
    }

    public enum Mode {
        DOWNLOAD
    }

    public static class DownloadRequest {
        final Object owner;
        final Mode mode;
        final ArrayList<String> urls;
        final String destDir;
        final DownloadCallback callback;

        public DownloadRequest(Object owner, Mode mode, ArrayList<String> urls, String destDir, DownloadCallback callback) {
            this.owner = owner;
            this.mode = mode;
            this.urls = urls;
            this.destDir = destDir;
            this.callback = callback;
        }
    }

    public interface DownloadCallback {
        void onError(DownloadException exception);

        void onComplete(DownloadRequest request, ArrayList<String> savedPaths);
    }

    public static class DownloadException extends Exception {
        public DownloadException(Throwable cause) {
            super(cause);
        }
    }
}
