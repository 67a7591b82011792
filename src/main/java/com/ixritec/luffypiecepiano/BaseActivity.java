/*
 * Picks Audience Network or AdMob on every call by reading HomeSplahs.activeAdNetwork, so screens
 * drive either SDK through the same methods. A transition runs in this order: initialize calls the
 * task once the SDK is ready, and the base TransitionTask.run preloads an interstitial. Later
 * runTransition stores the task in pendingTask and shows the loaded ad, and the ad's close
 * listener reaches onInterstitialClosed, which runs that task. pendingTask is the only state
 * shared between runTransition and those SDK callbacks. Banners go into a caller's container, and
 * store links try the Play Store app before the web page.
 */
package com.ixritec.luffypiecepiano;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Ads and store links shared by the screens. The ad network is the one the splash read from the
 * config: "fb" is the Audience Network, any other value AdMob.
 */
public class BaseActivity extends Activity {
    /**
     * Not assigned in this class; loadBanner returns its view to the caller instead.
     */
    public View bannerAd;

    /**
     * Only one of these two is built per preloadAds call, matching the network active at that
     * moment.
     */
    private InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    /** Runs when the shown interstitial closes. */
    private TransitionTask pendingTask;

    /**
     * Work done at a transition. Subclasses call super.run() when their own work is done, which
     * loads the next interstitial.
     */
    public class TransitionTask implements Runnable {
        @Override
        public void run() {
            preloadAds();
        }
    }

    /**
     * The literal comes first, so a null network value counts as AdMob rather than throwing.
     */
    private boolean isFacebook() {
        return "fb".equals(HomeSplahs.activeAdNetwork);
    }

    /** Starts the ad SDK and runs the task once it is ready. */
    public void initialize(Bundle savedInstanceState, final TransitionTask task) {
        // savedInstanceState is not used; in both branches the task runs from the SDK's own init
        // callback.
        if (isFacebook()) {
            AudienceNetworkAds.buildInitSettings(this).withInitListener(new AudienceNetworkAds.InitListener() {
                @Override
                public void onInitialized(AudienceNetworkAds.InitResult result) {
                    task.run();
                }
            }).initialize();
        } else {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {
                    task.run();
                }
            });
        }
    }

    /** Shows a loaded interstitial and runs the task once it is closed; else runs it at once. */
    public void runTransition(TransitionTask task) {
        // Stored before show() so the close listener finds it; a second call before the ad closes
        // replaces the first task.
        pendingTask = task;
        // The network is checked again here: if it differs from the one used at preload, the
        // matching ad is null or unloaded and the task runs at once.
        if (isFacebook() && fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        } else if (!isFacebook() && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // With no ad ready, the task goes through the same path as a closed ad, so pendingTask
            // is cleared the same way.
            onInterstitialClosed();
        }
    }

    private void onInterstitialClosed() {
        // Cleared before running, because the task may call runTransition and store a new pending
        // task that clearing afterwards would wipe.
        TransitionTask task = pendingTask;
        pendingTask = null;
        task.run();
    }

    /**
     * Builds a new interstitial object each call, replacing the previous one, and wires its close
     * event to onInterstitialClosed.
     */
    public void preloadAds() {
        if (isFacebook()) {
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, HomeSplahs.interstitialAdId);
            fbInterstitialAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    onInterstitialClosed();
                }
            });
            fbInterstitialAd.loadAd();
        } else {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(HomeSplahs.interstitialAdId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    onInterstitialClosed();
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /** Puts a new banner in the container, in place of what was there, and loads it. */
    public View loadBanner(ViewGroup container) {
        // Removes the old banner first so repeated calls do not stack banners in the container.
        container.removeAllViews();
        if (isFacebook()) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, HomeSplahs.bannerAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            container.addView(adView);
            adView.loadAd();
            return adView;
        }
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(HomeSplahs.bannerAdId);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    /**
     * The "pub:" prefix sends openStoreLink down its search branch.
     */
    public void openMoreApps() {
        openStoreLink("pub:" + getString(R.string.publisher_name));
    }

    public void openStoreLink(String packageName) {
        if (packageName.contains("pub:")) {
            try {
                // market: links open in the Play Store app; with no app to handle them,
                // ActivityNotFoundException switches to the same query on the website.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + packageName));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (ActivityNotFoundException anfe) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + packageName));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        } else {
            try {
                // Any other string is treated as a package id and opens its details page, with the
                // same web fallback.
                Intent share = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(share);
            } catch (ActivityNotFoundException anfe) {
                Intent share = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(share);
            }
        }
    }
}
