package com.facebook.ads;

/** Stand-in for Meta Audience Network's Ad. */
public interface Ad {
}
