package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

/**
 * Replacement for Fast Android Networking's AndroidNetworking (library not served), built on
 * OkHttp: form POSTs answered as JSON, and file downloads; results are delivered on the main
 * thread. Only the members the app calls.
 */
public class AndroidNetworking {
    private static final OkHttpClient client = new OkHttpClient();

    /** Nothing to set up: the one OkHttp client is made with the class. */
    public static void initialize(Context context) {
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
