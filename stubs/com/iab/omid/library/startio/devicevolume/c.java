package com.iab.omid.library.startio.devicevolume;

/**
 * Stand-in for the ad measurement (StartApp SDK): told the media volume when it changes.
 */
public interface c {

    void a(float volume);
}
