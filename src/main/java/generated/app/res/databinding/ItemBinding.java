/*
 * Holds one song-list row's views, found by id at construction: title, best score, three star
 * images and the play button.
 */
package generated.app.res.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixritec.luffypiecepiano.R;

public class ItemBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView bestScoreText;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final Button play;

    public ItemBinding(View root) {
        super(root);
        titleText = root.findViewById(R.id.title_text);
        bestScoreText = root.findViewById(R.id.best_score_text);
        star1 = root.findViewById(R.id.star1);
        star2 = root.findViewById(R.id.star2);
        star3 = root.findViewById(R.id.star3);
        play = root.findViewById(R.id.play);
    }
}
