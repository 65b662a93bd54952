// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): the error a failed ad reports.
// The stand-in's loads and shows do not fail, so nothing here creates one.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * The stand-in's errors have no underlying cause.
     */
    public AdError getCause() {
        return null;
    }

    @Override
    public String toString() {
        return "AdError(" + domain + ", " + code + ", " + message + ")";
    }
}
