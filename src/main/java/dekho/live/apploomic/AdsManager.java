/*
 * Shows one full-screen ad before a back navigation and then runs the caller's callback. A coin
 * flip either tries a rewarded video first or goes straight to an interstitial. A failed rewarded
 * load falls back to the interstitial, and a failed interstitial load runs the callback at once.
 * Load failure, not-displayed and hidden events all run onAdClosed when it is non-null, while
 * displayed and clicked events do nothing.
 */
package dekho.live.apploomic;

import android.app.Activity;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.Random;

public class AdsManager {
    /**
     * Shared by both methods: showInterstitial reads this field, so showRandomBackAd must set it
     * first, and each new call replaces it.
     */
    private static StartAppAd startAppAd;
    private static final Random random = new Random();

    public static void showRandomBackAd(Activity activity, Runnable onAdClosed) {
        // The ad object is built from the Activity passed on each call, so a finished Activity is
        // not kept for later ads.
        startAppAd = new StartAppAd(activity);

        // About half of the calls try a rewarded video first.
        boolean showRewarded = random.nextBoolean();

        if (showRewarded) {
            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            if (onAdClosed != null) onAdClosed.run();
                        }

                        @Override
                        public void adDisplayed(Ad ad) {}

                        @Override
                        public void adClicked(Ad ad) {}

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            if (onAdClosed != null) onAdClosed.run();
                        }
                    });
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    // The fallback reuses the startAppAd built for this call, now loading in
                    // AUTOMATIC mode.
                    showInterstitial(activity, onAdClosed);
                }
            });
        } else {
            showInterstitial(activity, onAdClosed);
        }
    }

    private static void showInterstitial(Activity activity, Runnable onAdClosed) {
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        if (onAdClosed != null) onAdClosed.run();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {}

                    @Override
                    public void adClicked(Ad ad) {}

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        if (onAdClosed != null) onAdClosed.run();
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                if (onAdClosed != null) onAdClosed.run();
            }
        });
    }
}
