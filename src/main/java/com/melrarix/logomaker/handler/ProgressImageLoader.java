/*
 * Loads a URL into an ImageView with Glide while a ProgressBar shows the download percent. load
 * shows the bar, registers a progress listener for the URL with ProgressAppGlideModule, then
 * starts the request. On success or failure the request removes that listener and swaps the bar
 * for the image.
 */
package com.melrarix.logomaker.handler;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ProgressImageLoader {

    private ImageView imageView;
    private ProgressBar progressBar;

    public ProgressImageLoader(ImageView imageView, ProgressBar progressBar) {
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the bar only when both views exist; if either is null, visibility stays as it was.
     */
    private void showImage() {
        if (progressBar != null && imageView != null) {
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when url or options is null. imageView must be non-null because its context
     * starts the request. The listener is registered before the request starts, so the first bytes
     * already find it.
     */
    public void load(final String url, RequestOptions options) {
        if (url != null && options != null) {
            showProgress();

            ProgressAppGlideModule.addListener(
                url,
                new ProgressAppGlideModule.ProgressListener() {
                    @Override
                    public void onProgress(long bytesRead, long contentLength) {
                        if (progressBar != null) {
                            // Multiplying before dividing keeps whole percents in long arithmetic:
                            // 3000 of 12000 bytes gives 300000/12000 = 25.
                            progressBar.setProgress((int) (100 * bytesRead / contentLength));
                        }
                    }

                    @Override
                    public float getGranularity() {
                        // A step of 1 means one update for each whole percent.
                        return 1;
                    }
                }
            );

            Glide
                .with(imageView.getContext())
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(
                    new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                            ProgressAppGlideModule.removeListener(url);

                            showImage();

                            // Returning false lets Glide go on with its normal error handling for
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            ProgressAppGlideModule.removeListener(url);

                            showImage();

                            // Returning false lets Glide set the drawable itself, with the
                            // cross-fade.
                            return false;
                        }
                    }
                )
                .into(imageView);
        }
    }
}
