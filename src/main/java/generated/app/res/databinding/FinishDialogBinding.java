/*
 * Holds the finish dialog's views, each looked up by id once at construction: the title, score and
 * best-score texts, three star images, the retry, close and more-apps buttons and an ad container.
 * Fields are final, and an id absent from the layout leaves its field null.
 */
package generated.app.res.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixritec.luffypiecepiano.R;

public class FinishDialogBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView scoreText;
    public final TextView bestScoreText;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final Button retryButton;
    public final Button closeButton;
    public final Button moreAppsButton;
    /**
     * A FrameLayout is a ViewGroup, so it fits BaseActivity.loadBanner's container parameter.
     */
    public final FrameLayout adContainer;

    public FinishDialogBinding(View root) {
        super(root);
        titleText = root.findViewById(R.id.title_text);
        scoreText = root.findViewById(R.id.score_text);
        bestScoreText = root.findViewById(R.id.best_score_text);
        star1 = root.findViewById(R.id.star1);
        star2 = root.findViewById(R.id.star2);
        star3 = root.findViewById(R.id.star3);
        retryButton = root.findViewById(R.id.retry_button);
        closeButton = root.findViewById(R.id.close_button);
        moreAppsButton = root.findViewById(R.id.more_apps_button);
        adContainer = root.findViewById(R.id.ad_container);
    }
}
