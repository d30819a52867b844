package com.iab.omid.library.startio.devicevolume;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the ad measurement (StartApp SDK): makes volume observers.
 */
public class e {

    public d a(Handler handler, Context context, a volumeReader, c listener) {
        return new d(handler, context, volumeReader, listener);
    }
}
