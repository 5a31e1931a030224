// Stand-in for Google Mobile Ads' FullScreenContentCallback (com.google.android.gms:play-services-ads), which no
// registry here serves: what a shown full-screen ad reports to the app.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public abstract void onAdDismissedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdError adError);

    public abstract void onAdShowedFullScreenContent();
}
