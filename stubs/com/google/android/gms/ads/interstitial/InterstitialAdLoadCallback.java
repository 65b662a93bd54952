// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads.interstitial): the result of an
// interstitial load. The stand-in's loads do not fail.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
