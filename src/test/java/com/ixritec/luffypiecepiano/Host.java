package com.ixritec.luffypiecepiano;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The host's part: serves the ad config stand-in where R.string.jason points, and starts the app. */
final class Host {
    static final String CONFIG;
    private static volatile String served;

    static {
        try {
            CONFIG = Files.readString(Path.of("stubs/ad-config.json"));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18471), 0);
            server.createContext("/ad-config.json", exchange -> {
                byte[] body = served.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Builds the launcher activity with this config served, and waits for its config task. */
    static ActivityController<HomeSplahs> startSplash(String config, boolean connected) throws Exception {
        served = config;
        HomeSplahs.activeAdNetwork = HomeSplahs.bannerAdId = HomeSplahs.interstitialAdId = "";
        ActivityController<HomeSplahs> splash = Robolectric.buildActivity(HomeSplahs.class);
        if (!connected) {
            ConnectivityManager manager = (ConnectivityManager) splash.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        }
        splash.setup();
        // The serial executor runs its tasks in turn: this one runs once the config task is done.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        return splash;
    }

    /** The song list after the splash, with consent stored or not. */
    static MainActivity startMain(String config, boolean consent) throws Exception {
        App.putBooleanPref("ads_consent", consent);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(startSplash(config, false).get()).getNextStartedActivity()).setup().get();
        idle(16);
        return main;
    }

    /** Runs the main thread's work for this long; a frame lays out new views. */
    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
