/*
 * Drives MainActivity as it opens after the splash, through Host.startMain. It covers the consent
 * dialog, the song rows with their stored best score and stars, and the header fading in as the
 * list scrolls. It also checks the play button opening the game after the interstitial, the banner
 * from the configured network, the quit dialog and the store links. The helpers row, stars, read
 * and play turn the view tree into short strings and intents for the assertions.
 */
package com.ixritec.luffypiecepiano;

import static com.ixritec.luffypiecepiano.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritec.luffypiecepiano.model.SongItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Position is a child index among the laid-out rows, and getChildAt returns null past the last
     * one, which lets a test show that no further row exists.
     */
    static View row(MainActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    /**
     * Counts the three star images whose drawable was built from ic_star_fill, so the result runs
     * from 0 to 3; a song stored with 2 stars reads 2.
     */
    static int stars(View root) {
        int filled = 0;
        for (int id : new int[] {R.id.star1, R.id.star2, R.id.star3}) {
            filled += shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.ic_star_fill ? 1 : 0;
        }
        return filled;
    }

    /** Title, best score and filled stars, as a person reads them. */
    static String read(View root) {
        // Joined with single spaces, for example "Evening Tone Best Score: 12 2".
        return text(root.findViewById(R.id.title_text)) + " " + text(root.findViewById(R.id.best_score_text)) + " " + stars(root);
    }

    /** The intent of the play button of that row, once any interstitial has closed. */
    static Intent play(MainActivity activity, int position) {
        row(activity, position).findViewById(R.id.play).performClick();
        // Nothing starts during the click itself, because the interstitial's close callback is
        // posted to the main looper rather than run at once.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // Idling for zero time runs the callback already posted, and that callback starts the next
        // activity.
        Host.idle(0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void consentIsAskedOnceAndAcceptBuildsTheListOrDeclineLeaves() throws Exception {
        // Consent is stored as false, so the dialog is shown before any list is built.
        MainActivity activity = Host.startMain(Host.CONFIG, false);
        Dialog consent = ShadowDialog.getLatestDialog();
        // Back does not dismiss the consent dialog, and the list stays unbuilt until the user
        // answers.
        consent.onBackPressed();
        assertTrue(consent.isShowing());
        assertNull(activity.findViewById(R.id.recycler_view));
        consent.findViewById(R.id.accept_button).performClick();
        // One frame after accepting lets the new list lay out its rows.
        Host.idle(16);
        assertFalse(consent.isShowing());
        assertTrue(row(activity, 1) != null);
        // The reset lets the next check prove that no new dialog appears when consent was already
        // stored as true.
        ShadowDialog.reset();
        assertTrue(row(Host.startMain(Host.CONFIG, true), 1) != null);
        assertNull(ShadowDialog.getLatestDialog());

        App.putBooleanPref("ads_consent", false);
        activity = Host.startMain(Host.CONFIG, false);
        // Declining finishes the activity without ever building the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.decline_button).performClick();
        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.recycler_view));
    }

    @Test
    public void rowsShowEverySongWithItsStoredBestAndStarsAndTheHeaderFadesIn() throws Exception {
        // Best score and stars are stored under "best" and "stars" followed by the song's raw
        // resource id, and they are set before start so the rows read them.
        App.putIntPref("best" + R.raw.evening_tone, 12);
        App.putIntPref("stars" + R.raw.evening_tone, 2);
        MainActivity activity = Host.startMain(Host.CONFIG, true);
        assertEquals("Morning Scale Best Score: 0 0", read(row(activity, 0)));
        assertEquals("Evening Tone Best Score: 12 2", read(row(activity, 1)));
        // A third child is null, so the list holds only these two songs.
        assertNull(row(activity, 2));
        App.putIntPref("best" + R.raw.morning_scale, 30);
        App.putIntPref("stars" + R.raw.morning_scale, 3);
        // Calling onResume again rereads the stored values, and after a frame the first row shows
        // 30 and 3.
        activity.onResume();
        Host.idle(16);
        assertEquals("Morning Scale Best Score: 30 3", read(row(activity, 0)));

        View header = activity.findViewById(R.id.header);
        // At the top of the list the header background is fully transparent.
        assertEquals(0, header.getBackground().getAlpha());
        // A one-pixel list, which its rows outgrow.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        Host.idle(16);
        list.scrollBy(0, 128);
        // A 128 px scroll gives alpha 128; after a further 400 px request the test expects 225.
        assertEquals(128, header.getBackground().getAlpha());
        list.scrollBy(0, 400);
        assertEquals(225, header.getBackground().getAlpha());
    }

    @Test
    public void playOpensTheGameWithThatSongAfterTheInterstitial() throws Exception {
        Intent game = play(Host.startMain(Host.CONFIG, true), 1);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The game receives the row's SongItem under "music"; row 1 is Evening Tone, so its
        // musicRes is evening_tone.
        assertEquals(R.raw.evening_tone, ((SongItem) game.getParcelableExtra("music")).musicRes);
    }

    @Test
    public void bannerComesFromTheConfiguredNetwork() throws Exception {
        MainActivity activity = Host.startMain(Host.CONFIG, true);
        // The banner is the first child of ad_container. The fb config gives an Audience Network
        // view with that placement id, and replacing "fb" with "admob" gives an AdMob view with
        // the AdMob unit id.
        assertSame(activity.bannerAd, ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildAt(0));
        assertEquals("fb-banner-1", ((com.facebook.ads.AdView) activity.bannerAd).getPlacementId());
        activity = Host.startMain(Host.CONFIG.replace("\"fb\"", "\"admob\""), true);
        assertEquals("ad-banner-1", ((com.google.android.gms.ads.AdView) activity.bannerAd).getAdUnitId());
    }

    @Test
    public void backShowsTheQuitDialogEachTimeWithStoreLinks() throws Exception {
        MainActivity activity = Host.startMain(Host.CONFIG, true);
        activity.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        quit.onBackPressed();
        assertFalse(quit.isShowing());
        activity.onBackPressed();
        // A second back press shows the same dialog instance again instead of building a new one.
        assertSame(quit, ShadowDialog.getLatestDialog());
        assertTrue(quit.isShowing());
        quit.findViewById(R.id.rate_button).performClick();
        // Rate opens the market details page of the app's own package, and more apps opens a
        // publisher search.
        assertEquals("market://details?id=com.ixritec.luffypiecepiano", shadowOf(activity).getNextStartedActivity().getDataString());
        quit.findViewById(R.id.more_apps_button).performClick();
        assertEquals("market://search?q=pub:Ixritec", shadowOf(activity).getNextStartedActivity().getDataString());
        quit.findViewById(R.id.quit_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeLinksFallBackToTheWebPage() throws Exception {
        MainActivity activity = Host.startMain(Host.CONFIG, true);
        // With activity checking on, starting an intent that nothing resolves fails, and only the
        // https pages are registered to a browser here, so openStoreLink has to fall back to them.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (String page : new String[] {"https://play.google.com/store/apps/details?id=a.b", "https://play.google.com/store/search?q=pub:Me"}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new android.content.pm.ActivityInfo();
            browser.activityInfo.packageName = "browser";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
            // The argument is the text after the last '=', for example "a.b" or "pub:Me", and the
            // started intent carries the matching play.google.com page.
            activity.openStoreLink(page.substring(page.lastIndexOf('=') + 1));
            assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }
}
