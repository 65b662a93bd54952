// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): what is known of an ad response.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String responseId;

    public ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }
}
