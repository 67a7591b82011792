package com.ixritec.luffypiecepiano.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The falling-tile board: four columns, rows a quarter of the view's height, one tile a row. A
 * round waits for a tap on the lowest tile, then the rows fall and the song plays until a wrong
 * tap, a missed tile or the song's end.
 */
public class TileView extends View {
    public interface Listener {
        void slideOutBoard();

        void onScoreUpdate(int score, int progress);

        void resetBoard();

        void onGameOver(int score, int percentComplete, boolean fail);
    }

    private static final int COLUMNS = 4;
    private static final int ROWS = 4;
    private static final int FRAME_MILLIS = 16;
    private static final int WAITING = 0;
    private static final int RUNNING = 1;
    private static final int OVER = 2;

    private final Random random = new Random();
    private final Paint paint = new Paint();
    private final RectF cell = new RectF();
    /** The tile's column in each row, from the lowest row up. */
    private final List<Integer> rows = new ArrayList<Integer>();
    private Listener listener;
    private MediaPlayer player;
    private Bitmap tile;
    private float startSpeed;
    /** In percent of a row per frame. */
    private float speed;
    /** How far the rows have fallen, in rows. */
    private float scroll;
    /** The tiles tapped, which is also the index of the lowest untapped row. */
    private int score;
    private int state = OVER;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            scroll += speed / 100;
            if (scroll >= score + 1) {
                // The lowest untapped tile has left the bottom of the view.
                endRound(true);
                return;
            }
            addRows();
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(int musicRes, float speed, int tileRes, Listener listener) {
        this.listener = listener;
        this.startSpeed = speed;
        tile = BitmapFactory.decodeResource(getResources(), tileRes);
        player = MediaPlayer.create(getContext(), musicRes);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                endRound(false);
            }
        });
        // The first round starts once the board is laid out, so resetBoard can place the panel.
        post(new Runnable() {
            @Override
            public void run() {
                restart();
            }
        });
    }

    public void increaseSpeed(float step, int max) {
        speed = Math.min(speed + step, max);
    }

    public void restart() {
        pause();
        player.seekTo(0);
        score = 0;
        speed = startSpeed;
        scroll = 0;
        rows.clear();
        addRows();
        state = WAITING;
        invalidate();
        listener.resetBoard();
    }

    public void pause() {
        removeCallbacks(frame);
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (state == RUNNING) {
            removeCallbacks(frame);
            player.start();
            post(frame);
        }
    }

    public void release() {
        removeCallbacks(frame);
        player.release();
    }

    /** One row more than fit, so that a row slides in at the top. */
    private void addRows() {
        while (rows.size() < scroll + ROWS + 1) {
            rows.add(random.nextInt(COLUMNS));
        }
    }

    private int progress() {
        return player.getDuration() > 0 ? player.getCurrentPosition() * 100 / player.getDuration() : 0;
    }

    private void endRound(boolean fail) {
        if (state != RUNNING) {
            return;
        }
        state = OVER;
        int percent = fail ? progress() : 100;
        pause();
        listener.onGameOver(score, percent, fail);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || state == OVER) {
            return true;
        }
        int row = (int) (scroll + (getHeight() - event.getY()) * ROWS / getHeight());
        int column = (int) (event.getX() * COLUMNS / getWidth());
        if (row == score && rows.get(row) == column) {
            if (state == WAITING) {
                state = RUNNING;
                listener.slideOutBoard();
                player.start();
                post(frame);
            }
            score++;
            listener.onScoreUpdate(score, progress());
            invalidate();
        } else if (state == RUNNING && rows.get(row) != column) {
            // A cell with no tile.
            endRound(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / (float) COLUMNS;
        float height = getHeight() / (float) ROWS;
        for (int row = (int) scroll; row < rows.size(); row++) {
            float bottom = getHeight() - (row - scroll) * height;
            cell.set(rows.get(row) * width, bottom - height, (rows.get(row) + 1) * width, bottom);
            // Tapped tiles fade.
            paint.setAlpha(row < score ? 60 : 255);
            canvas.drawBitmap(tile, null, cell, paint);
        }
    }
}
