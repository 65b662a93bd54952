// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): events of an ad load. The
// stand-in's loads do not fail, so onAdFailedToLoad is not called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
