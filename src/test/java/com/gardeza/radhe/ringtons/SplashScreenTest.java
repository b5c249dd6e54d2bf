/*
 * Robolectric tests that drive SplashScreen against a local AppServer built from apps.json,
 * checking where the launch leads. Each test first assigns the shared server field, and stopServer
 * stops it after every test. The cases are: an online launch hands off to FirstLoad with both
 * lists filled; an offline launch shows a dialog and moves on once the network returns; destroying
 * while offline leaves no task scheduled; and a newer versionCode shows an update alert, with a
 * cancel button unless hardUpdate is 1.
 */
package com.gardeza.radhe.ringtons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import appserver.AppServer;

import com.gardeza.radhe.ringtons.activities.FirstLoad;
import com.gardeza.radhe.ringtons.activities.SplashScreen;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Every test must assign this before anything can fail, because stopServer dereferences it
     * unconditionally.
     */
    HttpServer server;
    SplashScreen splash;

    @After
    public void stopServer() {
        // A delay of 0 closes the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void launchOpensHomeWithBothLists() throws Exception {
        server = Host.startServer(AppServer.load());
        splash = Host.launch();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstLoad.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // These counts and names follow this package's moreApp and installapp lists in apps.json,
        // which AppServer.data resolves through "listings".
        assertEquals(3, FirstLoad.AllMoreApp.size());
        assertEquals("Clock", FirstLoad.AllMoreApp.get(0).getName());
        assertEquals(2, FirstLoad.AllInstallApp.size());
        // AppServer builds image URLs from the request's Host header, so only the path suffix is
        // stable.
        assertTrue(FirstLoad.AllInstallApp.get(1).getImage().endsWith("/images/torch_banner.png"));
    }

    @Test
    public void withoutNetworkItSaysSoAndAsksOnceTheNetworkIsBack() throws Exception {
        server = Host.startServer(AppServer.load());
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The real network info is kept here so the test can restore it later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Advancing the main looper lets any delayed connectivity recheck that the splash posted
        // run against the restored network.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(FirstLoad.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWhileOfflineEndsTheChecks() throws Exception {
        server = Host.startServer(AppServer.load());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashScreen.class).setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A zero next-task time means nothing is left queued, so the offline checks were removed
        // when the activity was destroyed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * Starts the server with this app at versionCode 3, the given hardUpdate and its own update
     * url, launches, and returns the update alert.
     */
    AlertDialog updateAlert(int hardUpdate) throws Exception {
        JsonObject data = AppServer.load();
        JsonObject app = data.getAsJsonObject("apps").getAsJsonObject("com.gardeza.radhe.ringtons");
        // The update tests rely on 3 exceeding the app's own versionCode, so that the alert
        // appears.
        app.addProperty("versionCode", 3);
        app.addProperty("hardUpdate", hardUpdate);
        app.addProperty("url", "https://example.com/update");
        server = Host.startServer(data);
        splash = Host.launch();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // Both update modes label the positive button UPDATE, so updateAlert checks it once for
        // both callers.
        assertEquals("UPDATE", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        return alert;
    }

    @Test
    public void newerVersionOffersUpdateOrCancel() throws Exception {
        AlertDialog alert = updateAlert(0);
        assertEquals(View.VISIBLE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // The label is asserted exactly as the app spells it.
        assertEquals("CANCLE", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the work posted by the click run, which starts FirstLoad.
        ShadowLooper.idleMainLooper();
        assertEquals(FirstLoad.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hardUpdateOffersUpdateAlone() throws Exception {
        AlertDialog alert = updateAlert(1);
        // With hardUpdate 1 the cancel button is hidden, so the only way on is to update.
        assertEquals(View.GONE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The update intent carries the server's url as its data, so it comes through here
        // unchanged.
        assertEquals("https://example.com/update", shadowOf(splash).getNextStartedActivity().getDataString());
    }
}
