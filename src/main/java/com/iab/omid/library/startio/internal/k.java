package com.iab.omid.library.startio.internal;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class k {
    private static k d = new k();
    boolean b = false;
    boolean c_2 = false;
    private WeakReference a;

    public static k b() {
        return d;
    }

    /**
     * Requires a(Context) to have run first; before that the reference is null. The new lock state
     * is compared with the previous one before c_2 is overwritten.
     */
    public void a() {
        Context appContext = (Context) this.a.get();
        if (appContext != null) {
            KeyguardManager keyguardManager = (KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                boolean isLocked = keyguardManager.isDeviceLocked();
                this.a(this.b, isLocked);
                this.c_2 = isLocked;
            }
        }
    }

    public void a(Context context) {
        if (context == null) {
            return;
        }
        // Held weakly so the stored context can still be released.
        this.a = new WeakReference(context);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);

        context.registerReceiver(new k$a(this), intentFilter);
    }

    /**
     * The screen counts as locked when it is off or the keyguard is locked; sessions are told only
     * when that combined state changes, not on every event.
     */
    public void a(boolean screenOff2, boolean locked2) {
        boolean lastScreenLockedState = c_2 || b;
        boolean newScreenLockedState = locked2 || screenOff2;
        if (newScreenLockedState != lastScreenLockedState) {
            Collection<com.iab.omid.library.startio.adsession.a> sessions = c.c().b();
            for (com.iab.omid.library.startio.adsession.a session : sessions) {
                session.d().b(newScreenLockedState);
            }
        }
    }
}
