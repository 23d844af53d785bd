// Stand-in for the Mobile Ads SDK (no ad service can be reached here): a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
