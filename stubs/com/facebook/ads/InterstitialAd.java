/* Stand-in for the Audience Network SDK, which no registry here serves; no ad is shown. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Loads only with a non-empty placement id; show() dismisses it again at once on the main thread. */
public final class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = !placementId.isEmpty();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialDismissed(this));
        return true;
    }
}
