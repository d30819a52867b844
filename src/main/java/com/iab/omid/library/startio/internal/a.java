package com.iab.omid.library.startio.internal;

import android.content.Context;

import java.util.Date;

/**
 * This class tracks whether the app is in the foreground or the background.
 */
public class a implements d$a {

    private static a f = new a(new d());

    protected com.iab.omid.library.startio.utils.f a = new com.iab.omid.library.startio.utils.f();

    private boolean e;
    private Date b;

    private d d;
    private boolean c_2;

    private a(d initializer) {
        this.d = initializer;
    }

    /**
     * Get the singleton instance of this class.
     *
     * @return the shared instance
     */
    public static a a() {
        return f;
    }

    /**
     * Send the last focus time to all ad sessions
     */
    private void c() {
        // Runs only after a(Context) has set c_2 and once a focus time has been recorded, so
        // sessions never receive a null time.
        if (c_2 && b != null) {
            for (com.iab.omid.library.startio.adsession.a adSession : c.c().a()) {
                adSession.d().a(b());
            }
        }
    }

    public void a(Context context) {
        // One-time setup; later calls are ignored, so the listener is never registered twice and e
        // keeps its tracked value.
        if (!c_2) {
            d.a(context);
            d.a(this);
            d.e();
            e = d.c();
            c_2 = true;
        }
    }

    @Override
    public void a(boolean state) {
        // if the app is entering the foreground:
        if (!e && state) {
            // update the focus time
            d();
        }

        e = state;
    }

    /**
     * @return {@link Date} last focus time.
     */
    public Date b() {
        // Hands out a copy so callers cannot change the stored focus time.
        return b != null ? (Date) b.clone() : null;
    }

    public void d() {
        Date now = this.a.a();

        // Keeps the focus time moving forward only: an equal or earlier clock reading leaves b
        // unchanged and notifies no one.
        if (null != b && !now.after(b)) {
            return;
        }

        b = now;
        c();
    }
}
