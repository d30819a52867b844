package com.iab.omid.library.startio.internal;

/**
 * Stand-in for the ad measurement (StartApp SDK): told whether the app has a started activity.
 */
public interface d$a {

    void a(boolean state);
}
