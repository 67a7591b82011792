/*
 * Plays one round of a song that arrives in the launching intent, and acts as the TileView's
 * listener. onCreate binds the layout, wires the pause overlay and hands the song's resource,
 * speed and tile image to the TileView, which then calls back resetBoard, onScoreUpdate,
 * slideOutBoard and onGameOver. The best score and star count for each song are saved under
 * preference keys "best" and "stars" plus musicRes, and resetBoard reads them back. On game over a
 * message animation plays and then a reused finish dialog shows; its retry button restarts the
 * TileView.
 */
package com.ixritec.luffypiecepiano;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.databinding.DataBindingUtil;

import generated.app.res.databinding.FinishDialogBinding;
import generated.app.res.databinding.GameBinding;

import com.ixritec.luffypiecepiano.model.SongItem;
import com.ixritec.luffypiecepiano.support.DialogHelper;
import com.ixritec.luffypiecepiano.support.TileView;

public class GameActivity extends BaseActivity implements TileView.Listener {
    /**
     * Built on the first game over and reused afterwards, which is why every star icon is reset to
     * a border before it is filled.
     */
    private DialogHelper<FinishDialogBinding> gameOverDialog;

    private SongItem currentSong;
    private GameBinding binding;
    private ScaleAnimation pulseAnimation;

    @Override
    public void slideOutBoard() {
        // Moves the panel down by its own height over 500 ms, the reverse of the slide-in in
        // resetBoard.
        binding.panel
                .animate()
                .translationYBy(binding.panel.getHeight())
                .setDuration(500)
                .start();
    }

    @Override
    public void onScoreUpdate(int score, int progress) {
        Log.d("tag", "game update " + score + " percent " + progress);
        binding.scoreText.setText(String.valueOf(score));
        binding.scoreText.startAnimation(pulseAnimation);
        binding.progressBar.setProgress(progress);
        // Speed is stepped up on every score change, not on a timer.
        binding.tileView.increaseSpeed(0.5f, 9);

    }

    @Override
    public void resetBoard() {
        // Re-reads the saved values so that a retry shows what the previous round's finish dialog
        // stored.
        currentSong.bestScore = App.getIntPref("best" + currentSong.musicRes, 0);
        currentSong.stars = App.getIntPref("stars" + currentSong.musicRes, 0);

        binding.titleText.setText(currentSong.title);
        binding.bestScoreText.setText(String.format("Best Score: %s", currentSong.bestScore));
        binding.progressBar.setProgress(0);

        // The game-over animation leaves the message grown by 2 and at alpha 0, so its scale and
        // opacity are restored here for the next round.
        binding.messageText.setVisibility(View.INVISIBLE);
        binding.messageText.setScaleX(1);
        binding.messageText.setScaleY(1);
        binding.messageText.setAlpha(1);

        // The panel is first placed at the root's bottom edge and then animated up by its own
        // height, so it slides into view from below.
        binding.panel.setY(binding.getRoot().getBottom());
        binding.panel
                .animate()
                .translationYBy(-binding.panel.getHeight())
                .setDuration(500)
                .start();


    }

    @Override
    public void onGameOver(final int score, final int percentComplete, final boolean fail) {
        Log.d("tag", "gameover");
        if (gameOverDialog == null) {
            gameOverDialog = DialogHelper.create(this, R.style.AppTheme, R.layout.dialog_finish);
        }

        // The callback is replaced on every game over so that onBind uses this round's score,
        // percent and fail flag.
        gameOverDialog.setCallback(new DialogHelper.DialogCallback<FinishDialogBinding>() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }

            @Override
            public void onBind(final DialogInterface dialog, FinishDialogBinding dialogBinding) {
                dialogBinding.titleText.setText(currentSong.title);
                dialogBinding.scoreText.setText(String.valueOf(score));
                // Shows the larger of the stored best and this score, the same value saved below.
                dialogBinding.bestScoreText.setText(String.format("Best Score: %s", Math.max(currentSong.bestScore, score)));
                dialogBinding.star1.setImageResource(R.drawable.ic_star_border);
                dialogBinding.star2.setImageResource(R.drawable.ic_star_border);
                dialogBinding.star3.setImageResource(R.drawable.ic_star_border);
                // Stars are earned as follows: above 5 percent gives one, above 55 gives two, and
                // above 85 without failing gives three. For example, 90 percent with fail gives 2,
                // 50 gives 1, and exactly 5 gives 0.
                int stars = 0;

                if (percentComplete > 5) {
                    stars = 1;
                    dialogBinding.star1.setImageResource(R.drawable.ic_star_fill);
                }
                if (percentComplete > 55) {
                    stars = 2;
                    dialogBinding.star2.setImageResource(R.drawable.ic_star_fill);
                }
                if (percentComplete > 85 && !fail) {
                    stars = 3;
                    dialogBinding.star3.setImageResource(R.drawable.ic_star_fill);
                }

                // Both saved values only ever rise, so a worse run leaves the stored record
                // unchanged.
                App.putIntPref("stars" + currentSong.musicRes, Math.max(currentSong.stars, stars));
                App.putIntPref("best" + currentSong.musicRes, Math.max(currentSong.bestScore, score));

                dialogBinding.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Restarts the TileView inside a transition and dismisses the dialog 50 ms
                        // later through the clicked view, then calls super.run() as every other
                        // TransitionTask in this code does.
                        runTransition(new TransitionTask() {
                            @Override
                            public void run() {
                                binding.tileView.restart();
                                view.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                }, 50);
                                super.run();
                            }
                        });
                    }
                });

                dialogBinding.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses cancel rather than dismiss so that onCancel runs, which leaves
                        // through onBackPressed.
                        dialog.cancel();
                    }
                });

                dialogBinding.moreAppsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMoreApps();
                    }
                });

                // A banner is loaded into the dialog's container each time onBind runs, and it is
                // stored in the field inherited from BaseActivity.
                bannerAd = loadBanner(dialogBinding.adContainer);
            }

        });

        // A success shows "GOOD JOB!". A failure above 70 percent shows "SO CLOSE!" and any other
        // failure shows "GAME OVER!", so a failure at 71 is close while one at 70 is over.
        binding.messageText.setText(fail ? percentComplete > 70 ? "SO CLOSE!" : "GAME OVER!" : "GOOD JOB!");
        // The message becomes visible when the animation starts, grows by 2 on each axis while
        // fading out over 2500 ms, and the finish dialog opens only when the animation ends.
        binding.messageText
                .animate()
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        binding.messageText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        gameOverDialog.show();
                    }
                })
                .scaleXBy(2)
                .scaleYBy(2)
                .alpha(0)
                .setDuration(2500)
                .start();
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_game);

        // Shrinks the score text from 1.5x back to normal size about its centre over 500 ms, and
        // it is restarted on every score update.
        pulseAnimation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(500);

        // MainActivity puts the chosen SongItem under the "music" key.
        currentSong = getIntent().getParcelableExtra("music");

        binding.pauseOverlay.setVisibility(View.GONE);
        binding.resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.pauseOverlay.setVisibility(View.GONE);
                binding.tileView.resume();
            }
        });

        // Must come after currentSong is read, and it registers this activity as the TileView's
        // listener.
        binding.tileView.setup(currentSong.musicRes, currentSong.speed, R.drawable.img_tile, this);

        preloadAds();

    }

    @Override
    protected void onDestroy() {
        // The TileView is released before the base teardown runs, and a garbage collection is
        // requested afterwards.
        binding.tileView.release();
        super.onDestroy();
        Runtime.getRuntime().gc();
    }


    @Override
    protected void onPause() {
        // Play stops while the activity is in the background, and onResume restarts it just as the
        // overlay's resume button does.
        binding.tileView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.tileView.resume();
    }

}
