/*
 * Caches the WebView user agent in a static field. fetchUserAgent returns the cached value if
 * there is one. Otherwise it posts a UserAgentTask to the main looper, blocks on a
 * SynchronousQueue until the task hands back the string, and then caches it. A call that has to
 * fetch must therefore be made off the main thread, because the posted task can only run once the
 * main looper is free.
 */
package com.pelrotor.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.SynchronousQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserAgentProvider {
    private static String cachedUserAgent;
    public static final UserAgentProvider.Companion companion = new UserAgentProvider.Companion();

    @Nullable
    public static final String getUserAgent() {
        return cachedUserAgent;
    }

    public static final void setUserAgent(@Nullable String agent) {
        cachedUserAgent = agent;
    }

    public static final class Companion {
        @NotNull
        public final String fetchUserAgent(@NotNull final Context context) {
            try {
                if (UserAgentProvider.getUserAgent() != null) {
                    return UserAgentProvider.getUserAgent();
                }
                // The WebView is created on the main thread; its user agent comes back through the queue
                SynchronousQueue<String> queue = new SynchronousQueue<String>();
                new Handler(Looper.getMainLooper()).post(new UserAgentTask(context, queue));
                // take() blocks until UserAgentTask's put() hands over its value.
                UserAgentProvider.setUserAgent(queue.take());
                return UserAgentProvider.getUserAgent();
            } catch (Throwable throwable) {
                // Any throwable, including an InterruptedException from take, is rethrown
                // unchanged without being declared.
                throw sneakyThrow(throwable);
            }
        }

        private Companion() {
        }

        // Rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
