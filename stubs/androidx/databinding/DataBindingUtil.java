/*
 * Stand-in for androidx.databinding's runtime, which no registry here serves: what the app calls.
 * A layout names its binding class in its root's android:tag, as <data class="..."> would.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        return bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(layoutId, parent, attachToParent)); // the app attaches none
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root) {
        try {
            return (T) Class.forName((String) root.getTag()).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no binding class for " + root.getTag(), e);
        }
    }
}
