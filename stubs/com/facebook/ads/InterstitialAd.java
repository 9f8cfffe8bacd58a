package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network interstitial. A load fills at once; a shown ad
 * displays nothing and reports itself dismissed at once.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Reports loaded synchronously; Facebook's SDK loads over the network and reports later.
        adListener.onAdLoaded(this);
    }

    public void show() {
        adListener.onInterstitialDisplayed(this);
        adListener.onInterstitialDismissed(this);
    }

    public void destroy() {
        adListener = null;
    }
}
