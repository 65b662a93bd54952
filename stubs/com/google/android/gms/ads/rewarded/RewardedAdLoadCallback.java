// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads.rewarded): the result of a rewarded
// ad load. The stand-in's loads do not fail.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
