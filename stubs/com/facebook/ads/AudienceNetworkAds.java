/* Stand-in for the Audience Network SDK, which no registry here serves; no ad is shown. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /** Reports the SDK ready on the main thread. */
        public void initialize() {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(new InitResult() {
            }));
        }
    }
}
