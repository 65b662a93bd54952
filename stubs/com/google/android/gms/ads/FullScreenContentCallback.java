// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): events of a full-screen ad being
// shown and closed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
