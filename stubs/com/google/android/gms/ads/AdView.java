// Stand-in for Google Mobile Ads' banner view (com.google.android.gms:play-services-ads), which no registry here
// serves: an empty view; no ad ever fills, so loadAd shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
        // no ad fills: the view stays empty
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // an unfilled banner takes no room, so it doesn't push the screen's content away
        setMeasuredDimension(0, 0);
    }
}
