package com.startapp.sdk.adsbase;

import android.content.Context;

import com.iab.omid.library.startio.internal.a;
import com.iab.omid.library.startio.internal.b;
import com.iab.omid.library.startio.internal.i;
import com.iab.omid.library.startio.internal.k;

/**
 * Stand-in for the StartApp SDK (an ad service, not served): init starts the ad measurement as
 * the SDK does; no ad network is reached.
 */
public class StartAppSDK {

    /**
     * This stub ignores appId and returnAds, both of which the StartApp SDK uses.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        Context app = context.getApplicationContext();
        a.a().a(app);
        k.b().a(app);
        b.g().a(app);
        i.c().a(app);
        i.c().d();
    }

    /**
     * The stand-in serves the same placeholder ads either way.
     */
    public static void setTestAdsEnabled(boolean enabled) {
    }
}
