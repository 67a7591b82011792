/*
 * Checks the App preference helpers and the splash activity under Robolectric. The splash should
 * read the active ad network and its two ad ids from the config that Host serves. It should then
 * open the song list, some time later when a network is connected and at once when none is.
 */
package com.ixritec.luffypiecepiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeSplahsTest {
    @Test
    public void preferencesReadBackWhatWasStoredAndDefaultOnAnotherType() {
        App.putIntPref("best7", 42);
        App.putBooleanPref("ads_consent", true);
        assertEquals(42, App.getIntPref("best7", 0));
        assertTrue(App.getBooleanPref("ads_consent", false));
        // best7 holds an int, so asking for a boolean under that key gives back the supplied
        // default, true.
        assertTrue(App.getBooleanPref("best7", true));
    }

    @Test
    public void readsThisAppsAdIdsAndOpensTheListWhenConnected() throws Exception {
        HomeSplahs splash = Host.startSplash(Host.CONFIG, true).get();
        // Host clears all three static fields before each start, so these values come only from
        // this run's config.
        assertEquals("fb fb-banner-1 fb-inter-1", HomeSplahs.activeAdNetwork + " " + HomeSplahs.bannerAdId + " " + HomeSplahs.interstitialAdId);
        Intent next = null;
        // Polls up to 50 times at 100 ms, about five seconds in all, because the next activity may
        // start only after setup has returned.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anotherNetworkTakesTheAdIdsAndNoConnectionOpensTheListAtOnce() throws Exception {
        long start = SystemClock.uptimeMillis();
        HomeSplahs splash = Host.startSplash(Host.CONFIG.replace("\"fb\"", "\"admob\""), false).get();
        assertEquals("admob ad-banner-1 ad-inter-1", HomeSplahs.activeAdNetwork + " " + HomeSplahs.bannerAdId + " " + HomeSplahs.interstitialAdId);
        // With no connection the splash must not wait: the list has to open within 3000 ms of the
        // start.
        assertTrue(SystemClock.uptimeMillis() - start < 3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A missing key ends the scan and keeps what was already set.
        Host.startSplash(Host.CONFIG.replace("\"fb_banner\": \"fb-banner-1\",", ""), false);
        // The banner id keeps the empty value Host reset it to, which leaves the double space,
        // while the network and the interstitial id are still read.
        assertEquals("fb  fb-inter-1", HomeSplahs.activeAdNetwork + " " + HomeSplahs.bannerAdId + " " + HomeSplahs.interstitialAdId);
    }
}
