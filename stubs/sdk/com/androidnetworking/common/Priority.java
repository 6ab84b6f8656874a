package com.androidnetworking.common;

/** Replacement for Fast Android Networking's Priority (accepted, not used: OkHttp runs requests in order). */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
