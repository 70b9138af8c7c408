package com.app.garenafire.freediamond;

/**
 * Called right where a screen is left.
 */
public class ExitHelper {

    /**
     * Does with the shared interstitial what the home screen's history button does: reloads it
     * when the last load failed, else shows it.
     */
    public static void onExit() {
        if (InsAdsAct.getInstance().adFailed)
            InsAdsAct.getInstance().loadInterstitialAd();
        else
            InsAdsAct.getInstance().showInterstitialAd();
    }
}
