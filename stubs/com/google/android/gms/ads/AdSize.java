/* Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves; no ad is shown. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
