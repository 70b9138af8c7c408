package com.app.garenafire.freediamond;

import android.app.Application;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Holds a single Audience Network interstitial ad for the whole app. onCreate publishes the
 * instance through getInstance, initialises the ad SDK and starts the first load. The listener
 * keeps adFailed matched to the latest load result and starts a new load after each dismissal.
 * showInterstitialAd shows the ad only if it is loaded and still valid, and reloads it if it has
 * been invalidated.
 */
public class InsAdsAct extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    public static InsAdsAct instance;
    public InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialAdListener;
    /**
     * Set to true by onError and back to false by onAdLoaded, so it reflects only the most recent
     * load.
     */
    public boolean adFailed = false;
    public static synchronized InsAdsAct getInstance() {
        return instance;
    }

    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");

        // Create listeners for the Interstitial Ad
        interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                interstitialAd.loadAd();

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                adFailed = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adFailed = false;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    public void showInterstitialAd() {
        // Does nothing before the first load has started or while an ad is still loading.
        if (interstitialAd  != null) {
            if (interstitialAd .isAdLoaded()) {
                // Check if ad is already expired or invalidated, and do not show ad if that is the case.
                if (interstitialAd.isAdInvalidated()) {
                    // An invalidated ad is not shown; it is reloaded with the same listener, and
                    // this call displays nothing.
                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                } else {
                    interstitialAd.show();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AudienceNetworkAds.initialize(this);
        loadInterstitialAd();
    }
}
