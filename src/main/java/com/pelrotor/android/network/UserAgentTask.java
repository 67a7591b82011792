/*
 * Runs on the main thread. It creates a WebView to read the default user agent string and passes
 * it through the SynchronousQueue to the waiting fetchUserAgent. If the put is interrupted, the
 * value is dropped.
 */
package com.pelrotor.android.network;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.SynchronousQueue;

final class UserAgentTask implements Runnable {
    @Override
    public final void run() {
        String ua = new WebView(this.context).getSettings().getUserAgentString();
        // put() waits for the caller to take the value.
        try {
            this.queue.put(ua);
        } catch (InterruptedException ignored) {
        }
    }

    UserAgentTask(Context context, SynchronousQueue<String> queue) {
        this.context = context;
        this.queue = queue;
    }

    final Context context;
    final SynchronousQueue<String> queue;
}
