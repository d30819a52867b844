package com.iab.omid.library.startio.adsession;

import java.util.Date;

/**
 * Stand-in for the ad measurement (StartApp SDK): what an ad session was last told; null until
 * it is told.
 */
public class SessionState {
    public Date focusTime;
    public Float volume;
    public Boolean screenLocked;

    public void a(Date lastFocusTime) {
        focusTime = lastFocusTime;
    }

    public void a(float deviceVolume) {
        volume = deviceVolume;
    }

    public void b(boolean locked) {
        screenLocked = locked;
    }
}
