package com.iab.omid.library.startio.utils;

import java.util.Date;

/**
 * Stand-in for the ad measurement (StartApp SDK): the clock.
 */
public class f {

    public Date a() {
        return new Date();
    }
}
