// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads.initialization): told when
// MobileAds.initialize has finished.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
