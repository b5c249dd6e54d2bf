/*
 * Runs a start screen that promotes other apps and offers a rating prompt before the app is left.
 * onCreate wires the bound views and picks a random entry from the static AllInstallApp list as
 * the featured banner. It also fills the grid from the static AllMoreApp list and stores today's
 * date as the last launch date. The buttons open the featured app, share or rate this app, or move
 * on to MainActivity with an interstitial ad. On back, if the stored date equals today and
 * IsFirstTime is still set, the first press shows RateDialog while the stored first-time-open flag
 * is true; every other case finishes the activity.
 */
package com.gardeza.radhe.ringtons.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gardeza.radhe.ringtons.R;
import com.gardeza.radhe.ringtons.controller.ExpandableHeightGridView;
import com.gardeza.radhe.ringtons.controller.SquareImageView;
import com.gardeza.radhe.ringtons.model.InstallAppData;
import com.gardeza.radhe.ringtons.model.MoreApp;
import com.gardeza.radhe.ringtons.services.GetServices;
import com.gardeza.radhe.ringtons.services.SaveData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class FirstLoad extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared static list of featured apps that onCreate only reads; when it is null the banner
     * stays empty and SelectedInstallApp keeps a blank InstallAppData.
     */
    public static List<InstallAppData> AllInstallApp;
    @BindView(R.id.BindData)
    GridView BindData;
    /**
     * Static, so the list outlives this activity; onCreate swaps in an empty list only when it is
     * null, so the grid always has a list to read.
     */
    public static List<MoreApp> AllMoreApp;
    /**
     * The app that btnDownload opens; onCreate always gives it a value before any click can reach
     * onClick.
     */
    public static InstallAppData SelectedInstallApp;
    @BindView(R.id.btnRateUs)
    ImageView btnRateUs;
    @BindView(R.id.btnShare)
    ImageView btnShare;
    @BindView(R.id.btnStart)
    LinearLayout btnStart;
    @BindView(R.id.btnDownload)
    Button btnDownload;
    @BindView(R.id.imgAppBanner)
    ImageView imgAppBanner;
    @BindView(R.id.pgDialog)
    ProgressBar pgDialog;
    boolean doubleBackToExitPressedOnce = false;

    Context context;
    /**
     * Static holder for the rating dialog; each button handler checks it for null before
     * dismissing.
     */
    static Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_load);
        ButterKnife.bind(this);
        context = this;
        // Re-armed on every creation because the flag is static and would otherwise stay false
        // after an earlier back press.
        IsFirstTime=true;
        btnDownload.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        btnRateUs.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        GetServices.ScaleAndUnScaleAnimation(btnDownload);
        if (AllMoreApp == null) {
            AllMoreApp = new ArrayList<>();
        }
        SelectedInstallApp = new InstallAppData();
        if (AllInstallApp != null) {
            Random rand = new Random();

            // nextInt needs a positive bound, so a non-null AllInstallApp is expected to hold at
            // least one entry; with three entries n is 0, 1 or 2.
            int n = rand.nextInt(AllInstallApp.size());
            SelectedInstallApp = AllInstallApp.get(n);
            GetServices.SetImageGlide(context,SelectedInstallApp.getImage(),pgDialog,imgAppBanner);

        }

        // Kept in a field because RateDialog reuses this same adapter for its grid.
        adapter = new ListViewAdapter(AllMoreApp, context);
        BindData.setAdapter(adapter);

        BindData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                GetServices.GoToApp(context, AllMoreApp.get(position).getPackageName());
            }
        });
        // Stamps the launch date using the dd/MM/yyyy pattern, which onBackPressed compares with
        // today's date formatted the same way to decide whether to offer the rating dialog.
        SaveData.setLastLaunchDate(context,GetServices.GetTodayDate("dd/MM/yyyy",""));
    }

    @Override
    public void onClick(View view) {
        // Each branch compares the clicked view by identity, so only the matching branch acts.
        if (view == btnDownload) {

            GetServices.GoToApp(context, SelectedInstallApp.getPackageName());
        }
        if (view == btnShare) {
            GetServices.ShareMyApp(context);
        }
        if (view == btnStart) {
            GetServices.NewIntent(context, MainActivity.class);
            overridePendingTransition(R.anim.animation_one,R.anim.animation_two);
            GetServices.ShowInterstitialAd(context);
        }
        if (view == btnRateUs) {
            GetServices.RatingMyApp(context);
        }
    }


    public  void RateDialog(){
        // Full-screen and non-cancelable, so neither back nor an outside tap closes it; only its
        // three buttons end it, and each of them also finishes this activity.
        dialog=new Dialog(context,R.style.AppTheme_NoTitle_NoActionBar_FullScreen);
        dialog.setContentView(R.layout.rate_dialog);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#ffffff")));
        dialog.setTitle("");
        dialog.setCancelable(false);

        Button btnLater  = dialog.findViewById(R.id.btnLater);
        Button btnNoThanks = dialog.findViewById(R.id.btnNoThanks);
        Button btnRateNow = dialog.findViewById(R.id.btnRateNow);
        ExpandableHeightGridView DataBind = dialog.findViewById(R.id.DataBind);
        DataBind.setNumColumns(3);
        // Shares the main grid's adapter, so positions here index AllMoreApp exactly as onCreate's
        // listener does.
        DataBind.setAdapter(adapter);
        DataBind.setExpanded(true);
        DataBind.setFocusable(false);

        DataBind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                GetServices.GoToApp(context,AllMoreApp.get(position).getPackageName());
            }
        });
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(dialog!=null){

                    dialog.dismiss();
                }
                // Later replaces the stored launch date with the value DayIncrement returns for a
                // step of 1, and onBackPressed compares that value against today's date.
                SaveData.setLastLaunchDate(context, GetServices.DayIncrement("dd/MM/yyyy","",1));
                finish();
            }
        });
        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(dialog!=null){

                    dialog.dismiss();
                }

                // No Thanks leaves both the stored date and the first-time-open flag unchanged, so
                // the prompt can appear again on a later launch.
                finish();
            }
        });
        btnRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(dialog!=null){

                    dialog.dismiss();
                }
                // Clearing this flag is what stops onBackPressed from offering the dialog again.
                SaveData.setFirstTimeOpen(context,false);

                // The market scheme URI points at this package's own store listing.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName() )));
                finish();

            }
        });
        dialog.show();
    }
    /**
     * Static one-shot guard for the back-press prompt: the first qualifying press clears it, so a
     * second press exits, and onCreate sets it back to true.
     */
    static boolean IsFirstTime=true;
    @Override
    public void onBackPressed() {
        // Locale.US fixes the digits, so the stored string matches only if it holds today's date
        // in the same dd/MM/yyyy pattern; any other value makes back simply finish.
        if(SaveData.getLastLaunchDate(context).equals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()))){

            if(IsFirstTime){
                IsFirstTime=false;
                // When the dialog is shown the activity stays open, and the dialog's buttons
                // finish it later.
                if(SaveData.getFirstTimeOpen(context)) {
                    RateDialog();
                }
                else {
                    finish();
                    super.onBackPressed();
                }

            }
            else {
                finish();
                super.onBackPressed();
            }

        }

        else {
            finish();
            super.onBackPressed();

        }
    }

    ListViewAdapter adapter;

    /**
     * Stores the list it is given rather than a copy, so the item at a position is the same object
     * the click listeners read from AllMoreApp.
     */
    public class ListViewAdapter extends BaseAdapter {

        List<MoreApp> AdapterList = null;
        Context AdapterContext = null;

        public ListViewAdapter(List<MoreApp> list, Context context) {
            this.AdapterContext = context;
            this.AdapterList = list;
        }

        @Override
        public int getCount() {
            return AdapterList.size();
        }

        @Override
        public Object getItem(int i) {
            return AdapterList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Reuses the recycled cell when the grid supplies one and inflates more_app_cell only
            // when it is null; inflating with a null parent drops the root's layout parameters.
            View BindView = view;

            if (BindView == null) {
                LayoutInflater BindInflater;
                BindInflater = (LayoutInflater) AdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                BindView = BindInflater.inflate(R.layout.more_app_cell, null);

            }
            SquareImageView imgApp = BindView.findViewById(R.id.imgApp);
            TextView lblAppName = BindView.findViewById(R.id.lblAppName);
            lblAppName.setSelected(true);
            // A null entry still renders, falling back to this app's name and launcher icon
            // instead of the entry's name and logo.
            if (AdapterList.get(position) != null) {
                lblAppName.setText(AdapterList.get(position).getName());

                // Shows the loading drawable while the logo loads and the launcher icon if loading
                // fails, and center-crops the image into the square view.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.loading);
                requestOptions.error(R.mipmap.ic_launcher);
                requestOptions.centerCrop();
                // Glide is bound to the activity's context field rather than AdapterContext; both
                // refer to this activity because onCreate builds the adapter with it.
                Glide.with(context).load(AdapterList.get(position).getLogo()).apply(requestOptions).into(imgApp);
            } else {
                lblAppName.setText(getString(R.string.app_name));

                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.loading);
                requestOptions.error(R.mipmap.ic_launcher);
                requestOptions.centerCrop();
                Glide.with(context).load(R.mipmap.ic_launcher).apply(requestOptions).into(imgApp);
            }
            // Runs the scale animation on every returned cell, including recycled ones.
            GetServices.ScaleAndUnScaleAnimation(BindView);
            return BindView;
        }

    }

}
