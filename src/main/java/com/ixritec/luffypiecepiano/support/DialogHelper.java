/*
 * Inflates one data-bound layout into one themed Dialog at construction and reuses both for every
 * show. Each show() first calls the current callback's onBind with that same binding, so the
 * caller refills texts and listeners every time. Cancel and dismiss are forwarded to whichever
 * callback is current when the event fires, because the listeners read the field rather than
 * capture it. create leaves the callback null, so setCallback has to come before show or before
 * the dialog can be cancelled or dismissed.
 */
package com.ixritec.luffypiecepiano.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A dialog built once on a theme with a bound layout. Every show() binds it afresh through the
 * callback, which can be replaced between shows.
 */
public class DialogHelper<B extends ViewDataBinding> {
    private final Dialog dialog;
    private final B binding;
    private DialogCallback<B> callback;

    private DialogHelper(Activity activity, int theme, int layout, boolean cancelable, DialogCallback<B> callback) {
        this.callback = callback;
        dialog = new Dialog(activity, theme);
        // No parent and no attach: the root is handed to the Dialog as its content view instead.
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(), layout, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Reads the field at event time, so a callback set later with setCallback receives
                // the event.
                DialogHelper.this.callback.onCancel(dialogInterface);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogHelper.this.callback.onDismiss(dialogInterface);
            }
        });
    }

    public static <B extends ViewDataBinding> DialogHelper<B> create(Activity activity, int theme, int layout) {
        return createWithCancelable(activity, theme, layout, true, null);
    }

    public static <B extends ViewDataBinding> DialogHelper<B> createWithCallback(Activity activity, int theme, int layout, DialogCallback<B> callback) {
        return createWithCancelable(activity, theme, layout, true, callback);
    }

    public static <B extends ViewDataBinding> DialogHelper<B> createWithCancelable(Activity activity, int theme, int layout, boolean cancelable, DialogCallback<B> callback) {
        return new DialogHelper<B>(activity, theme, layout, cancelable, callback);
    }

    public void setCallback(DialogCallback<B> callback) {
        this.callback = callback;
    }

    public void show() {
        // Binding runs before show so the views are filled before the dialog appears.
        callback.onBind(dialog, binding);
        dialog.show();
    }

    /**
     * Only onBind must be written; cancel and dismiss default to doing nothing.
     */
    public abstract static class DialogCallback<B extends ViewDataBinding> {
        public abstract void onBind(DialogInterface dialog, B binding);

        public void onCancel(DialogInterface dialog) {
        }

        public void onDismiss(DialogInterface dialog) {
        }
    }
}
