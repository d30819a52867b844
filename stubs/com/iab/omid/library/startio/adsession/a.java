package com.iab.omid.library.startio.adsession;

import com.iab.omid.library.startio.internal.c;

/**
 * Stand-in for the ad measurement (StartApp SDK): one ad session, registered when it is made;
 * d() receives what the trackers tell it.
 */
public class a {
    private final SessionState state = new SessionState();

    public a() {
        c.c().added(this);
    }

    public SessionState d() {
        return state;
    }

    public void start() {
        c.c().started(this);
    }

    public void finish() {
        c.c().finished(this);
    }
}
