/*
 * Robolectric tests of GameActivity playing the list's second song, whose media is made to last 2
 * s. They read TileView's private fields (rows, score, scroll, player, speed) by reflection, both
 * to aim taps at the lowest untapped tile and to check pause and resume, the speed cap, the three
 * ways a round ends, the finish dialog's stars and message, and that the best score is kept.
 * Host.idle waits for the given time so delayed frames, the song and the dialogs move on.
 */
package com.ixritec.luffypiecepiano;

import static com.ixritec.luffypiecepiano.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.ixritec.luffypiecepiano.support.TileView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private TileView board;

    @Before
    public void playTheSecondSong() throws Exception {
        // The host's decoder: every song lasts 2 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Stores a best score of 3 under the "best" key of the song's resource, which the title
        // line shows in the first test.
        App.putIntPref("best" + R.raw.evening_tone, 3);
        // The launching intent comes from MainActivityTest.play for entry 1 of the list.
        controller = Robolectric.buildActivity(GameActivity.class, MainActivityTest.play(Host.startMain(Host.CONFIG, true), 1)).setup();
        game = controller.get();
        // Lets the restart that TileView.setup posts run first, so rows is filled before tap reads
        // it.
        Host.idle(16);
        board = game.findViewById(R.id.tile_view);
    }

    /** Taps the lowest untapped tile, or the cell beside it. */
    private void tap(boolean onTile) throws Exception {
        List<Integer> rows = getField(board, "rows");
        int score = getField(board, "score");
        float scroll = getField(board, "scroll");
        // Aims at the centre of the tile's column, or of the next column mod 4 for a miss.
        float x = ((rows.get(score) + (onTile ? 0 : 1)) % 4 + 0.5f) * board.getWidth() / 4;
        // Inverts onTouchEvent's row formula: with H the height, H - y = H * (score + 0.5 -
        // scroll) / 4, so the row is score + 0.5, truncated to score. E.g. H 800, score 1, scroll
        // 0.3: y = 560 and the row is 0.3 + 240 * 4 / 800 = 1.5, i.e. 1. Action 0 is ACTION_DOWN.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, x, board.getHeight() * (1 - (score + 0.5f - scroll) / 4), 0));
    }

    private String message() {
        return text(game.findViewById(R.id.message_text));
    }

    private void retry() {
        // After a round ends, the latest dialog is the finish dialog.
        Dialog finish = ShadowDialog.getLatestDialog();
        finish.findViewById(R.id.retry_button).performClick();
        Host.idle(100);
        assertFalse(finish.isShowing());
    }

    @Test
    public void tapsScoreUntilAWrongTapOrAMissedTileAndTheSongsEndFinishes() throws Exception {
        assertEquals("Evening Tone Best Score: 3", text(game.findViewById(R.id.title_text)) + " " + text(game.findViewById(R.id.best_score_text)));
        // The first good tap in the waiting state starts the song and the frames.
        tap(true);
        MediaPlayer song = getField(board, "player");
        assertTrue(song.isPlaying());
        assertEquals("1", text(game.findViewById(R.id.score_text)));
        // The round pauses and resumes with the activity.
        controller.pause();
        // Taken while paused; since pause removed the frame callback, 500 ms later scroll must be
        // unchanged.
        float scroll = getField(board, "scroll");
        Host.idle(500);
        assertEquals(scroll, (float) getField(board, "scroll"), 0);
        assertFalse(song.isPlaying());
        controller.resume();
        assertTrue(song.isPlaying());
        tap(true);
        assertEquals("2", text(game.findViewById(R.id.score_text)));
        for (int i = 0; i < 10; i++) {
            game.onScoreUpdate(2, 0);
        }
        // Expects the speed to be held at 9 after ten updates, the cap that increaseSpeed applies
        // through Math.min.
        assertEquals(9f, (float) getField(board, "speed"), 0);
        // A tap beside the tile ends the round as a failure; the wait lets the game-over message
        // and dialog appear.
        tap(false);
        Host.idle(2600);
        assertEquals("GAME OVER!", message());

        retry();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.message_text).getVisibility());
        // With no further taps, the next tile falls past the bottom within 1.5 s, a missed-tile
        // failure.
        tap(true);
        Host.idle(1500);
        assertEquals(View.VISIBLE, game.findViewById(R.id.message_text).getVisibility());
        assertEquals("GAME OVER!", message());

        Host.idle(2600);
        retry();
        for (int i = 0; i < 40; i++) {
            // Taps only while score + 0.5 - scroll stays under 4, which keeps the aimed y inside
            // the board; across the 4 s loop the 2 s song completes.
            if ((int) getField(board, "score") < (float) getField(board, "scroll") + 3) {
                tap(true);
            }
            Host.idle(100);
        }
        assertEquals("GOOD JOB!", message());
        // A completed song ends with 3 stars on the dialog's text.
        assertTrue(MainActivityTest.read(ShadowDialog.getLatestDialog().findViewById(R.id.retry_button).getRootView()).endsWith(" 3"));
    }

    @Test
    public void finishDialogShowsTheRoundAndStarsAndKeepsTheBest() throws Exception {
        // percent complete, failed, stars, message
        Object[][] rounds = {{5, false, 0, "GOOD JOB!"}, {6, true, 1, "GAME OVER!"}, {56, true, 2, "GAME OVER!"},
                {90, true, 2, "SO CLOSE!"}, {90, false, 3, "GOOD JOB!"}};
        // Each row gives percent complete and failure, and the expected stars and message; e.g. 90
        // failed gives 2 stars and SO CLOSE!, 90 completed 3 and GOOD JOB!. Score 7 beats the
        // stored 3, so every row shows best 7.
        for (Object[] round : rounds) {
            game.onGameOver(7, (Integer) round[0], (Boolean) round[1]);
            Host.idle(2600);
            View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.retry_button).getRootView();
            assertEquals(round[3], message());
            assertEquals("Evening Tone Best Score: 7 " + round[2], MainActivityTest.read(dialog));
            assertEquals("7", text(dialog.findViewById(R.id.score_text)));
        }

        retry();
        // A lower score of 2 must leave the stored best of 7 and the stars of 3 in place.
        game.onGameOver(2, 10, true);
        Host.idle(2600);
        assertEquals(7, App.getIntPref("best" + R.raw.evening_tone, 0));
        assertEquals(3, App.getIntPref("stars" + R.raw.evening_tone, 0));
        // onGameOver was called on the activity, not the board, so the restarted board still waits
        // and a tap scores 1.
        tap(true);
        assertEquals("1", text(game.findViewById(R.id.score_text)));

        // The close button finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_button).performClick();
        Host.idle(0);
        assertTrue(game.isFinishing());
    }
}
