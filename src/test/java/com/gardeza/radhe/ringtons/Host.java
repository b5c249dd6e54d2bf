package com.gardeza.radhe.ringtons;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appserver.AppServer;

import com.gardeza.radhe.ringtons.activities.SplashScreen;
import com.gardeza.radhe.ringtons.services.GetServices;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part in the tests: the stand-in app server, the launch, the device's media engine.
 */
public class Host {

    /**
     * Starts the app server stand-in on data, on a free port, and points the app at it.
     */
    public static HttpServer startServer(JsonObject data) throws IOException {
        HttpServer server = AppServer.start(0, data);
        GetServices.GetApp = "http://localhost:" + server.getAddress().getPort() + "/GetApp";
        return server;
    }

    /**
     * Starts the launcher and waits until it opens the next screen or shows a dialog.
     */
    public static SplashScreen launch() {
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        return splash;
    }

    /**
     * Runs the main looper until done, for ten seconds at most.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * The device's media engine: each tone of the list plays for three seconds.
     */
    public static void addTones() {
        for (String name : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.ringtone)) {
            addTone(name, 3000);
        }
    }

    public static void addTone(String name, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.gardeza.radhe.ringtons/raw/" + name),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
    }
}
