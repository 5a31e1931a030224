// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms:play-services-ads), which no registry here
// serves: the error an ad load answers with.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
