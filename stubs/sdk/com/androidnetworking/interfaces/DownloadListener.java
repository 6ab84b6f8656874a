package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/** Replacement for Fast Android Networking's DownloadListener (called on the main thread). */
public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}
