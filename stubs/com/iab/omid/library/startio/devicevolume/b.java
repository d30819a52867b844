package com.iab.omid.library.startio.devicevolume;

/**
 * Stand-in for the ad measurement (StartApp SDK): provides the volume reader.
 */
public class b {

    public a a() {
        return new a();
    }
}
