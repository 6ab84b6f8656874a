package com.androidnetworking.error;

/** Replacement for Fast Android Networking's ANError: a failed request (network, HTTP status or JSON). */
public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
