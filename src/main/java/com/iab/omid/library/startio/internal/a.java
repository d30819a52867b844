package com.iab.omid.library.startio.internal;

import android.content.Context;

import java.util.Date;

/**
 * This class tracks whether the app is in the foreground or the background.
 */
public class a implements d.a {

    private static a instance = new a(new d());

    protected com.iab.omid.library.startio.utils.f clock = new com.iab.omid.library.startio.utils.f();

    private boolean foreground;
    private Date lastFocusTime;

    private d appStateWatcher;
    private boolean started;

    private a(d appStateWatcher) {
        this.appStateWatcher = appStateWatcher;
    }

    /**
     * Get the singleton instance of this class.
     *
     * @return the shared instance
     */
    public static a a() {
        return instance;
    }

    /**
     * Send the last focus time to all ad sessions
     */
    private void c() {
        // Runs only after a(Context) has set started and once a focus time has been recorded, so
        // sessions never receive a null time.
        if (started && lastFocusTime != null) {
            for (com.iab.omid.library.startio.adsession.a adSession : c.c().a()) {
                adSession.d().a(b());
            }
        }
    }

    public void a(Context context) {
        // One-time setup; later calls are ignored, so the listener is never registered twice and
        // foreground keeps its tracked value.
        if (!started) {
            appStateWatcher.a(context);
            appStateWatcher.a(this);
            appStateWatcher.e();
            foreground = appStateWatcher.c();
            started = true;
        }
    }

    @Override
    public void a(boolean state) {
        // if the app is entering the foreground:
        if (!foreground && state) {
            // update the focus time
            d();
        }

        foreground = state;
    }

    /**
     * @return {@link Date} last focus time.
     */
    public Date b() {
        // Hands out a copy so callers cannot change the stored focus time.
        return lastFocusTime != null ? (Date) lastFocusTime.clone() : null;
    }

    public void d() {
        Date now = this.clock.a();

        // Keeps the focus time moving forward only: an equal or earlier clock reading leaves
        // lastFocusTime unchanged and notifies no one.
        if (null != lastFocusTime && !now.after(lastFocusTime)) {
            return;
        }

        lastFocusTime = now;
        c();
    }
}
