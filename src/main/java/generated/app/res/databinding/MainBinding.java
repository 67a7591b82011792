/*
 * Holds the main screen's header, the song RecyclerView and the ad container, each found by id
 * once at construction.
 */
package generated.app.res.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixritec.luffypiecepiano.R;

public class MainBinding extends ViewDataBinding {
    public final View header;
    public final RecyclerView recyclerView;
    public final FrameLayout adContainer;

    public MainBinding(View root) {
        super(root);
        header = root.findViewById(R.id.header);
        recyclerView = root.findViewById(R.id.recycler_view);
        adContainer = root.findViewById(R.id.ad_container);
    }
}
