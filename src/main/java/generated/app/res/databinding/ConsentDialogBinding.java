/*
 * Finds the consent dialog's accept and decline buttons by id once, when the binding is built on
 * the inflated root.
 */
package generated.app.res.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.ixritec.luffypiecepiano.R;

public class ConsentDialogBinding extends ViewDataBinding {
    public final Button acceptButton;
    public final Button declineButton;

    public ConsentDialogBinding(View root) {
        super(root);
        acceptButton = root.findViewById(R.id.accept_button);
        declineButton = root.findViewById(R.id.decline_button);
    }
}
