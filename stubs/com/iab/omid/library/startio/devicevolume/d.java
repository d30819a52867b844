package com.iab.omid.library.startio.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Stand-in for the ad measurement (StartApp SDK): observes the system settings, where the volume
 * is kept, and tells its listener the volume at start and on each change.
 */
public class d extends ContentObserver {
    private final Context context;
    private final a volumeReader;
    private final c listener;
    private float volume;

    public d(Handler handler, Context context, a volumeReader, c listener) {
        super(handler);
        this.context = context;
        this.volumeReader = volumeReader;
        this.listener = listener;
    }

    public void b() {
        volume = volumeReader.a(context);
        listener.a(volume);
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void c() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float now = volumeReader.a(context);
        if (now != volume) {
            volume = now;
            listener.a(now);
        }
    }
}
