/*
 * Holds the game screen's views, looked up by id once at construction: the tile board, score text,
 * progress bar, a panel with the title, best score and message texts, and a pause overlay with its
 * resume button.
 */
package generated.app.res.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixritec.luffypiecepiano.R;
import com.ixritec.luffypiecepiano.support.TileView;

public class GameBinding extends ViewDataBinding {
    /**
     * findViewById casts to the field's type, so the layout's tile_view must be a TileView or
     * construction throws ClassCastException.
     */
    public final TileView tileView;
    public final TextView scoreText;
    public final ProgressBar progressBar;
    public final LinearLayout panel;
    public final TextView titleText;
    public final TextView bestScoreText;
    public final TextView messageText;
    public final FrameLayout pauseOverlay;
    public final Button resumeButton;

    public GameBinding(View root) {
        super(root);
        tileView = root.findViewById(R.id.tile_view);
        scoreText = root.findViewById(R.id.score_text);
        progressBar = root.findViewById(R.id.progress_bar);
        panel = root.findViewById(R.id.panel);
        titleText = root.findViewById(R.id.title_text);
        bestScoreText = root.findViewById(R.id.best_score_text);
        messageText = root.findViewById(R.id.message_text);
        pauseOverlay = root.findViewById(R.id.pause_overlay);
        resumeButton = root.findViewById(R.id.resume_button);
    }
}
