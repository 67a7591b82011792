/*
 * Tests NetworkStatus.getConnectionName against the active network that Robolectric's
 * ConnectivityManager reports and against the network-state permission. It also tests how the user
 * agent is got: UserAgentProvider reads it from a WebView on the main looper and then returns the
 * cached value. Finally it checks that UserAgentTask hands that value to a reader that arrives
 * late on a queue.
 */
package com.pelrotor.android.network;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Makes a network of the given type and connected flag with subtype "LTE" and marks it active,
     * or marks none active when the type is negative, then returns the name NetworkStatus reports.
     */
    private String nameOf(int type, String typeName, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, connected);
        // The type and subtype names are set by reflection because newInstance takes no names.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        ReflectionHelpers.setField(info, "mSubtypeName", "LTE");
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null : info);
        return new NetworkStatus(context).getConnectionName();
    }

    @Test
    public void connectionNameIsTheMobileSubtypeOrWifiAndEmptyOtherwise() {
        shadowOf(context).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        // Four results are joined by spaces: connected mobile gives its subtype "LTE", connected
        // wifi gives "WIFI", while disconnected wifi and no network both give "", hence the two
        // trailing spaces.
        assertEquals("LTE WIFI  ", nameOf(TYPE_MOBILE, "MOBILE", true) + " " + nameOf(TYPE_WIFI, "WIFI", true) + " "
                + nameOf(TYPE_WIFI, "WIFI", false) + " " + nameOf(-1, "", false));
        shadowOf(context).denyPermissions("android.permission.ACCESS_NETWORK_STATE");
        // Without the permission, even a connected mobile network yields "".
        assertEquals("", nameOf(TYPE_MOBILE, "MOBILE", true));
    }

    @Test
    public void userAgentComesFromTheWebViewOffTheMainThreadThenFromTheCache() throws Exception {
        // Clearing the cache forces the first fetch to go to a WebView.
        UserAgentProvider.setUserAgent(null);
        FutureTask<String> fetch = new FutureTask<String>(() -> UserAgentProvider.companion.fetchUserAgent(context));
        Thread caller = new Thread(fetch);
        caller.start();
        // The caller waits once it has posted the WebView's task.
        while (caller.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new WebView(context).getSettings().getUserAgentString(), fetch.get());
        // The second call returns the same String instance, taken from the cache without a new
        // WebView.
        assertSame(fetch.get(), UserAgentProvider.companion.fetchUserAgent(context));

        // A caller that comes late still gets the value.
        SynchronousQueue<String> queue = new SynchronousQueue<String>();
        // A SynchronousQueue holds nothing, so the value passes only while a reader is waiting;
        // this reader starts 200 ms after scheduling and waits up to 5 seconds.
        Future<String> late = Executors.newSingleThreadScheduledExecutor().schedule(() -> queue.poll(5, TimeUnit.SECONDS), 200, TimeUnit.MILLISECONDS);
        new UserAgentTask(context, queue).run();
        // The late reader receives the same user agent the first fetch returned.
        assertEquals(fetch.get(), late.get());
    }
}
