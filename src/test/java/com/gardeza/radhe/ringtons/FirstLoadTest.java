/*
 * Robolectric tests of the home screen FirstLoad: its grid of apps, its banner, its buttons and
 * the rating dialog shown on back. Each test starts a local HTTP server on AppServer.load()'s data
 * and runs the launcher through Host.launch until it moves on. It then builds a fresh FirstLoad
 * and checks the static FirstLoad fields and SaveData. The server stops after each test.
 */
package com.gardeza.radhe.ringtons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import appserver.AppServer;

import com.gardeza.radhe.ringtons.activities.FirstLoad;
import com.gardeza.radhe.ringtons.activities.MainActivity;
import com.gardeza.radhe.ringtons.services.SaveData;
import com.sun.net.httpserver.HttpServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstLoadTest {

    HttpServer server;
    FirstLoad home;

    @Before
    public void launch() throws Exception {
        // startServer binds a free port and points GetServices.GetApp at it, so it has to run
        // before the launch makes its request.
        server = Host.startServer(AppServer.load());
        Host.launch();
        home = Robolectric.buildActivity(FirstLoad.class).setup().get();
    }

    @After
    public void stopServer() {
        // Waits zero seconds for open exchanges, so each test ends at once.
        server.stop(0);
    }

    String nextStarted() {
        // Takes the next started intent off the queue, so successive calls see successive starts,
        // and returns its data Uri as a string.
        return shadowOf(home).getNextStartedActivity().getDataString();
    }

    @Test
    public void gridShowsTheAppsAndOpensTheTappedOnesStorePage() {
        GridView grid = home.findViewById(R.id.BindData);
        // The served data yields three grid cells; cell 1 is named Torch, and tapping it must open
        // the market Uri of com.example.torch.
        assertEquals(3, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Torch", ((TextView) cell.findViewById(R.id.lblAppName)).getText().toString());

        grid.performItemClick(cell, 1, 1);
        assertEquals("market://details?id=com.example.torch", nextStarted());
    }

    @Test
    public void bannerLoadsAnInstallAppsImageAndThenHidesItsProgressBar() {
        final View progress = home.findViewById(R.id.pgDialog);
        // The banner image loads asynchronously, so the looper runs until the load hides the
        // progress bar, for ten seconds at most.
        Host.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        // The banner's app must be one of the install apps that were loaded.
        assertTrue(FirstLoad.AllInstallApp.contains(FirstLoad.SelectedInstallApp));
        assertNotNull(((ImageView) home.findViewById(R.id.imgAppBanner)).getDrawable());
    }

    @Test
    public void buttonsOpenTheListAndTheStorePages() {
        home.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btnDownload).performClick();
        // Download leads to the store page of the banner's app, read back from SelectedInstallApp.
        assertEquals("market://details?id=" + FirstLoad.SelectedInstallApp.getPackageName(), nextStarted());
        assertTrue(FirstLoad.SelectedInstallApp.getPackageName().startsWith("com.example."));

        home.findViewById(R.id.btnRateUs).performClick();
        assertEquals("market://details?id=com.gardeza.radhe.ringtons", nextStarted());

        home.findViewById(R.id.btnShare).performClick();
        // Sharing goes through a chooser, so the text sits in the intent wrapped in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.gardeza.radhe.ringtons", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void firstBackShowsTheRateDialogAndLaterAsksAgainTomorrow() {
        // While the first-time flag is still true, back shows the rating dialog instead of
        // finishing; its grid lists the same three apps.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());
        assertEquals(3, ((GridView) dialog.findViewById(R.id.DataBind)).getAdapter().getCount());

        dialog.findViewById(R.id.btnLater).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Later saves tomorrow's date in dd/MM/yyyy as the last launch date, then closes both the
        // dialog and the activity.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(tomorrow.getTime()), SaveData.getLastLaunchDate(home));
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void noThanksClosesAndKeepsTheFlag() {
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNoThanks).performClick();
        assertTrue(home.isFinishing());
        // No thanks finishes the activity but leaves the first-time flag true.
        assertTrue(SaveData.getFirstTimeOpen(home));
    }

    @Test
    public void rateNowClearsTheFlagSoBackThenCloses() {
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRateNow).performClick();
        assertFalse(SaveData.getFirstTimeOpen(home));
        assertEquals("market://details?id=com.gardeza.radhe.ringtons", nextStarted());

        FirstLoad again = Robolectric.buildActivity(FirstLoad.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // With the flag cleared, a second screen finishes on back with no dialog, so only the
        // first dialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
