/*
 * Static helpers that the activities call directly, with no instance or setup. The two
 * interstitial methods share the interstitialAd field: LoadInterstitialAd stores and loads it, and
 * ShowInterstitialAd shows it only once it is loaded. The rest start activities, dialogs, toasts,
 * image loads or animations on the context or views passed in, or format dates. GetApp is a plain
 * static field, so callers may overwrite it to aim the launch request elsewhere.
 */
package com.gardeza.radhe.ringtons.services;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gardeza.radhe.ringtons.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The helpers that the activities share: the app server's address, network checks, navigation,
 * store links, ads, animations, dates and permissions.
 */
public class GetServices {

    /**
     * The app server's launch request. The system property app.server points it at another server.
     */
    public static String GetApp = System.getProperty("app.server", "http://localhost:8080/") + "GetApp";

    /**
     * Static and so shared by every activity: the last ad passed to LoadInterstitialAd is the one
     * ShowInterstitialAd shows.
     */
    static InterstitialAd interstitialAd;

    public static boolean GetNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, hence the null check before
        // isConnected.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The same answer as GetNetworkStatus; without a network it also tells the user so.
     */
    public static boolean GetNetworkStatusWithDialog(Context context) {
        boolean connected = GetNetworkStatus(context);
        if (!connected) {
            // The dialog's OK button only closes it; the caller still gets false and has to stop
            // on its own.
            new AlertDialog.Builder(context)
                    .setTitle("No Internet Connection")
                    .setMessage("Please connect to the internet to continue.")
                    .setPositiveButton("OK", null)
                    .show();
        }
        return connected;
    }

    public static void NewIntent(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    public static void LoadInterstitialAd(Context context, InterstitialAd ad) {
        interstitialAd = ad;
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void ShowInterstitialAd(Context context) {
        // Does nothing when no ad was ever loaded or its load has not finished yet, so an early
        // call shows nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void BannerAD(Context context, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Grows the view a little and back, over and over.
     */
    public static void ScaleAndUnScaleAnimation(View view) {
        // Scales from 1 to 1.05 on both axes around the view's centre (pivot 0.5 of its own size),
        // so a 200 px wide view grows to 210 px.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        // REVERSE with INFINITE repeats runs 600 ms up and then 600 ms back, again and again,
        // until the view's animation is cleared.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }

    /**
     * The animation of a pressed row.
     */
    public static Animation ButtonPress(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in);
    }

    /**
     * Loads the image at url into imageView; the progress bar goes once the load ends either way.
     */
    public static void SetImageGlide(Context context, String url, final ProgressBar progressBar, ImageView imageView) {
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Both callbacks hide the bar; returning false lets Glide carry on as usual and
                // set the error drawable here or the loaded image in onResourceReady.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }

    public static void CustomFontTextView(Context context, TextView textView) {
        // Creates a new Typeface from the app's assets on every call.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSansCondensed.ttf"));
    }

    /**
     * Opens the store page of packageName: the store app's when one is there, else the web page.
     */
    public static void GoToApp(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void RatingMyApp(Context context) {
        GoToApp(context, context.getPackageName());
    }

    public static void ShareMyApp(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // createChooser makes the user pick the target app each time; the text is this app's web
        // store link.
        context.startActivity(Intent.createChooser(shareIntent, "Share App"));
    }

    public static String GetTodayDate(String pattern, String date) {
        // Adds zero days, so an empty date gives today in pattern and any other date is just
        // parsed and formatted again.
        return DayIncrement(pattern, date, 0);
    }

    /**
     * The date days after date, both in pattern; an empty date stands for today.
     */
    public static String DayIncrement(String pattern, String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        Calendar calendar = Calendar.getInstance();
        if (!date.isEmpty()) {
            try {
                calendar.setTime(format.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Calendar.add carries into the month and year, so with dd/MM/yyyy the last day of
        // December plus one gives the first of January of the next year.
        calendar.add(Calendar.DATE, days);
        return format.format(calendar.getTime());
    }

    public static boolean IsPermissionsAllowed(Context context) {
        // Checks write storage access alone; RequestPermission asks for read and write together,
        // with request code 1 passed back to the activity's permission result callback.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void RequestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * True when the app may change system settings; otherwise it opens the system screen that
     * grants that.
     */
    public static boolean CheckSystemWritePermission(Context context) {
        // Below API 23 the code treats the right as held; from 23 on, Settings.System.canWrite
        // decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // Opens the system screen for this package and returns false at once, without waiting for
        // the user's choice there.
        context.startActivity(intent);
        return false;
    }

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
