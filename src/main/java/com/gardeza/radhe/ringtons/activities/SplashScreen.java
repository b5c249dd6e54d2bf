/*
 * Splash screen that waits for a network connection, asks the server for this package's app data,
 * and then either moves on to FirstLoad or shows an update dialog. A successful reply with flag
 * true stores the more-app and install-app lists in FirstLoad's static fields, loads an
 * interstitial ad, and compares the server's version code with the installed 2. A failed request
 * or a JSON error retries after 200 ms. With no network, LoadData checks every 200 ms until a
 * connection appears and then calls FirstLoad again.
 */
package com.gardeza.radhe.ringtons.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.gardeza.radhe.ringtons.R;
import com.gardeza.radhe.ringtons.model.SplashResponse;
import com.gardeza.radhe.ringtons.services.GetData;
import com.gardeza.radhe.ringtons.services.GetServices;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {

    Context context;
    Activity activity;
    /**
     * Used only by LoadData's polling, which is why onDestroy can cancel it. Retries after a
     * failed request use their own Handlers.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        ButterKnife.bind(this);
        context = this;
        activity = this;
        FirstLoad();
    }
    public void FirstLoad() {
        // When this check fails, control passes to LoadData's polling instead of sending the
        // request.
        if (GetServices.GetNetworkStatusWithDialog(context)) {

            RequestParams params = new RequestParams();
            // The server looks up the app data by this package name.
            params.add("package", context.getPackageName());

            GetData.GetClient(context).post(GetServices.GetApp, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // A null response or flag false ends here with no retry and no navigation, so
                    // the splash stays on screen.
                    if (response != null) {
                        try {
                            if (response.getBoolean("flag")) {
                                SplashResponse AllData = new Gson().fromJson(response.toString(), SplashResponse.class);
                                FirstLoad.AllMoreApp = AllData.getData().getMoreApp();
                                FirstLoad.AllInstallApp = AllData.getData().getInstallapp();
                                GetServices.LoadInterstitialAd(context, new InterstitialAd(context));

                                // Compare the installed version (2) with the server's version
                                if (AllData.getData().getHardUpdate() == 0) {
                                    // hardUpdate 0 leads to dialog type 2, which lets the user
                                    // continue. For example, server version 3 shows the dialog,
                                    // while 2 or lower goes straight on.
                                    if (2 < AllData.getData().getVersionCode()) {
                                        DisplayAlertMessage(2, AllData.getData().getUrl());
                                    } else {
                                        // Finishing keeps the splash out of the back stack, so
                                        // Back from FirstLoad does not return here.
                                        finish();
                                        GetServices.NewIntent(context, FirstLoad.class);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    }
                                } else {
                                    // Any nonzero hardUpdate leads to dialog type 1, which offers
                                    // only the update button.
                                    if (2 < AllData.getData().getVersionCode()) {
                                        DisplayAlertMessage(1, AllData.getData().getUrl());
                                    } else {
                                        finish();
                                        GetServices.NewIntent(context, FirstLoad.class);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    }
                                }
                            }
                        } catch (JSONException mE) {
                            // A field missing from the JSON causes the whole request to be sent
                            // again after 200 ms.
                            mE.printStackTrace();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    FirstLoad();
                                }
                            }, 200);
                        }
                    }
                }
                // Both failure overloads retry the same way: this one for text bodies and the next
                // for JSON error bodies.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FirstLoad();
                        }
                    }, 200);
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FirstLoad();
                        }
                    }, 200);
                }
            });
        } else {
            LoadData();
        }
    }
    /**
     * Checks the network every 200 ms on handler until it is up, then restarts FirstLoad.
     */
    public void LoadData() {
        if (GetServices.GetNetworkStatus(context)) {
            FirstLoad();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadData();
                }
            }, 200);
        }
    }
    @Override
    protected void onDestroy() {
        // Ends the checks for a network once the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * dialogType 1 opens AppUrl; dialogType 2 opens the store listing for this package. Only type 2
     * gets a button that continues into FirstLoad. The dialog is not cancelable, so Back does not
     * close it.
     */
    public void DisplayAlertMessage(final int dialogType, final String AppUrl){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With no way to dismiss it, type 1 leaves the user only the update button.
        builder.setCancelable(false);
        builder.setTitle("Application Update Alert");
        builder.setMessage("Please Update the Application");

        builder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog,int id) {
                // Any failure to open the link is ignored and the dialog still closes. With type 1
                // the splash then stays with no further step.
                try{
                    if(dialogType == 1){
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl)));
                        } catch (ActivityNotFoundException s) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl)));
                        }

                    }else{
                        String package_name = getPackageName();
                        try {
                            // The market scheme opens the store app. If no app handles it, the web
                            // store page opens instead.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + package_name)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="+package_name)));
                        }
                    }
                }catch (Exception s){}
                dialog.dismiss();
            }
        });
        if(dialogType == 2){
            // Continues into the app exactly as when no update is needed.
            builder.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    finish();
                    GetServices.NewIntent(context, FirstLoad.class);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        }
        AlertDialog alert = builder.create();
        alert.show();
    }
}
