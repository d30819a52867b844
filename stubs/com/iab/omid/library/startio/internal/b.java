package com.iab.omid.library.startio.internal;

/**
 * Stand-in for the ad measurement (StartApp SDK): the app-visibility watcher that the volume
 * tracker listens to; e() starts it, f() stops it.
 */
public class b extends d {
    private static final b instance = new b();

    public static b g() {
        return instance;
    }
}
