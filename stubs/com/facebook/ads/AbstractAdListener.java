/* Stand-in for the Audience Network SDK, which no registry here serves; no ad is shown. */
package com.facebook.ads;

public abstract class AbstractAdListener implements InterstitialAdListener {
    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
