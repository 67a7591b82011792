/* Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves; no ad is shown. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain view that keeps its unit id. */
public final class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
    }
}
