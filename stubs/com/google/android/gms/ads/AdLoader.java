// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): loads native ads. Every load fills:
// loadAds hands the listener the asked number of test ads, one by one, on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener) {
        this.nativeAdLoadedListener = nativeAdLoadedListener;
    }

    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 1; i <= maxNumberOfAds; i++) {
            final NativeAd nativeAd = new NativeAd("Test ad " + i);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    nativeAdLoadedListener.onNativeAdLoaded(nativeAd);
                }
            });
        }
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        /**
         * Loads do not fail here, so the listener is never called.
         */
        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdLoadedListener);
        }
    }
}
