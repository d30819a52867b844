package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * Stand-in for the StartApp SDK's full-screen ad: every load receives a placeholder ad, and
 * showing it reports it displayed and then hidden, each on the main thread. While shown it is an
 * ad session of the ad measurement.
 */
public class StartAppAd {

    public enum AdMode {
        AUTOMATIC,
        REWARDED_VIDEO
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Ad loadedAd;

    public StartAppAd(Context context) {
    }

    /**
     * The mode is ignored and no load fails here, unlike StartApp, where loads can fail.
     */
    public void loadAd(AdMode mode, AdEventListener listener) {
        mainHandler.post(() -> {
            loadedAd = new Ad();
            listener.onReceiveAd(loadedAd);
        });
    }

    public void showAd(AdDisplayListener listener) {
        Ad ad = loadedAd;
        loadedAd = null;
        if (ad == null) {
            mainHandler.post(() -> listener.adNotDisplayed(null));
            return;
        }
        com.iab.omid.library.startio.adsession.a session = new com.iab.omid.library.startio.adsession.a();
        mainHandler.post(() -> {
            session.start();
            listener.adDisplayed(ad);
        });
        mainHandler.post(() -> {
            session.finish();
            listener.adHidden(ad);
        });
    }
}
