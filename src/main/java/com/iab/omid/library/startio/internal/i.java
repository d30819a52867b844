/*
 * Keeps the device volume and app visibility flowing into ad sessions, as a lazily created
 * singleton from c(). a(Context) builds the volume observer through the factory, passing a
 * Handler, settings from the provider and this instance as the callback. d() and e() then start
 * and stop that observer, b.g() and the TreeWalker together. Each volume report is stored and
 * pushed to every session from the registry, and visibility changes switch the walker between h()
 * and g().
 */
package com.iab.omid.library.startio.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.startio.walking.TreeWalker;

import java.util.Collection;

public class i implements com.iab.omid.library.startio.devicevolume.c, d.a {
    private static i instance;
    private final com.iab.omid.library.startio.devicevolume.e volumeObserverFactory;
    private final com.iab.omid.library.startio.devicevolume.b volumeSettingsProvider;
    private c adSessionRegistry;
    private com.iab.omid.library.startio.devicevolume.d volumeObserver;
    /**
     * Holds the last level reported through a(float); b() returns 0.0 until the observer first
     * reports.
     */
    private float volume = 0.0F;

    public i(com.iab.omid.library.startio.devicevolume.e volumeObserverFactory, com.iab.omid.library.startio.devicevolume.b volumeSettingsProvider) {
        this.volumeObserverFactory = volumeObserverFactory;
        this.volumeSettingsProvider = volumeSettingsProvider;
    }

    /**
     * Fetches c.c() on first use and reuses that reference for every later volume report.
     */
    private c a() {
        if (adSessionRegistry == null) {
            adSessionRegistry = c.c();
        }
        return adSessionRegistry;
    }

    public static i c() {
        if (i.instance == null) {
            com.iab.omid.library.startio.devicevolume.b volumeSettingsProvider = new com.iab.omid.library.startio.devicevolume.b();
            com.iab.omid.library.startio.devicevolume.e volumeObserverFactory = new com.iab.omid.library.startio.devicevolume.e();
            i.instance = new i(volumeObserverFactory, volumeSettingsProvider);
        }
        return i.instance;
    }

    /**
     * Stores the level before pushing it to the sessions, so b() already returns the new value
     * while they are being updated.
     */
    @Override
    public void a(float newVolume) {
        this.volume = newVolume;
        Collection<com.iab.omid.library.startio.adsession.a> sessions = a().a();
        for (com.iab.omid.library.startio.adsession.a session : sessions) {
            session.d().a(newVolume);
        }
    }

    public void a(Context context) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the observer is only created here and is started later by d().
        com.iab.omid.library.startio.devicevolume.a volumeSettings = volumeSettingsProvider.a();
        volumeObserver = volumeObserverFactory.a(new Handler(), context, volumeSettings, this);
    }

    @Override
    public void a(boolean appIsVisible) {
        TreeWalker treeWalker = TreeWalker.getInstance();
        if (appIsVisible) {
            treeWalker.h();
        } else {
            treeWalker.g();
        }
    }

    public float b() {
        return volume;
    }

    /**
     * Order matters: registers as listener and starts b before the walker and observer start; the
     * observer from a(Context) must already exist or volumeObserver is null.
     */
    public void d() {
        b.g().a(this);
        b.g().e();
        TreeWalker.getInstance().h();
        volumeObserver.b();
    }

    /**
     * Counterpart to d(): calls the walker's j(), b.g().f() and the observer's c(), and likewise
     * needs a(Context) to have run first.
     */
    public void e() {
        TreeWalker.getInstance().j();
        b.g().f();
        volumeObserver.c();
    }
}
