/* Stand-in for the Audience Network SDK, which no registry here serves; no ad is shown. */
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
