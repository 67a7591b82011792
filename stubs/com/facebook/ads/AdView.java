/* Stand-in for the Audience Network SDK, which no registry here serves; no ad is shown. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain view that keeps its placement id. */
public final class AdView extends View {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
    }
}
