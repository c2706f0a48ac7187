package com.belvoro.util;

import android.app.Activity;

/**
 * Stand-in for the ad network, which is not rebuilt here: it serves no ad and runs each follow-up
 * at once.
 */
public class AdsManager {
    private static final AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
    }

    public void showInterstitialAd(Activity activity, Runnable followUp) {
        followUp.run();
    }

    public void showBannerMax(Activity activity) {
    }
}
