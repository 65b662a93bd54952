// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads.nativead): options of a native ad
// load; the app sets none.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
