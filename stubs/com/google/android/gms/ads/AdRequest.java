// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms:play-services-ads), which no registry here
// serves: a request with no options.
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
