// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): an ad request; the stand-in's
// loads ask nothing of it.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
