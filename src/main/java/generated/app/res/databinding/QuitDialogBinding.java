/*
 * Holds the quit dialog's quit, rate and more-apps buttons, each found by id once when the binding
 * is built.
 */
package generated.app.res.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.ixritec.luffypiecepiano.R;

public class QuitDialogBinding extends ViewDataBinding {
    public final Button quitButton;
    public final Button rateButton;
    public final Button moreAppsButton;

    public QuitDialogBinding(View root) {
        super(root);
        quitButton = root.findViewById(R.id.quit_button);
        rateButton = root.findViewById(R.id.rate_button);
        moreAppsButton = root.findViewById(R.id.more_apps_button);
    }
}
