/*
 * Tracks whether the screen is off or the device is locked, and tells every session from c.c().b()
 * when the combined state changes. a(Context) keeps a weak reference to the context and registers
 * a receiver for screen on and off broadcasts, while a() reads the lock state from the keyguard.
 * Both paths call a(boolean, boolean) with the new values while the fields still hold the old
 * ones, and only then update the fields.
 */
package com.iab.omid.library.startio.internal;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class k {
    private static k instance = new k();
    boolean screenOff = false;
    boolean locked = false;
    /**
     * Weak so the context can still be collected; once it is cleared, a() does nothing.
     */
    private WeakReference<Context> context;

    public static k b() {
        return instance;
    }

    /**
     * Requires a(Context) to have run first; before that the reference is null. The new lock state
     * is compared with the previous one before locked is overwritten.
     */
    public void a() {
        Context appContext = this.context.get();
        if (appContext != null) {
            KeyguardManager keyguardManager = (KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                boolean isLocked = keyguardManager.isDeviceLocked();
                this.a(this.screenOff, isLocked);
                this.locked = isLocked;
            }
        }
    }

    public void a(Context context) {
        if (context == null) {
            return;
        }
        this.context = new WeakReference<>(context);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);

        context.registerReceiver(new a(this), intentFilter);
    }

    /**
     * Sessions hear only about flips of the combined value, screen off or locked. For example,
     * with locked true the screen turning off gives old true and new true, so nothing is sent;
     * unlocking later with the screen on gives old true and new false, so every session gets
     * false.
     */
    public void a(boolean screenOff, boolean locked) {
        boolean lastScreenLockedState = this.locked || this.screenOff;
        boolean newScreenLockedState = locked || screenOff;
        if (newScreenLockedState != lastScreenLockedState) {
            Collection<com.iab.omid.library.startio.adsession.a> sessions = c.c().b();
            for (com.iab.omid.library.startio.adsession.a session : sessions) {
                session.d().b(newScreenLockedState);
            }
        }
    }

    static class a extends BroadcastReceiver {
        final k owner;

        a(k owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                this.owner.a(true, this.owner.locked);
                this.owner.screenOff = true;
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                this.owner.a(false, this.owner.locked);
                this.owner.screenOff = false;
            }
        }
    }
}
