/*
 * Lists the ringtones bundled as raw resources, lets the user preview one at a time, and opens
 * SetRingtone for a chosen entry. FirstLoad builds one RingtoneData per name in the ringtone
 * string array, each with an android.resource URI and a title-cased display name, and hands the
 * list to the ListView adapter. Each row's play icon calls BindList, which keeps at most one
 * isPlay flag set and starts or stops the single MediaPlayer through PlayRingtone and
 * PauseRingtone. SetRingtone's static SelectedRingtone and Position fields carry the selection and
 * must be set before PlayRingtone runs or that activity starts.
 */
package com.gardeza.radhe.ringtons.activities;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.gardeza.radhe.ringtons.R;
import com.gardeza.radhe.ringtons.model.RingtoneData;
import com.gardeza.radhe.ringtons.services.GetServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Static and public; FirstLoad replaces it with a fresh list on every creation.
     */
    public static List<RingtoneData> AllRingtone;
    static public boolean IsFirstTime = true;
    private String[] RawRingtoneList;
    /**
     * Only one player exists at a time; PlayRingtone releases it and creates a replacement for
     * each new preview.
     */
    private MediaPlayer mediaPlayer = null;
    Context context;
    @BindView(R.id.BindData)
    ListView BindData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GetServices.BannerAD(context, findViewById(R.id.adView));
        IsFirstTime = true;
        FirstLoad();
    }

    public void FirstLoad() {
        mediaPlayer = new MediaPlayer();
        AllRingtone = new ArrayList<>();
        RawRingtoneList = getResources().getStringArray(R.array.ringtone);

        for (int i = 0; i < RawRingtoneList.length; i++) {
            Uri ringtoneUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + RawRingtoneList[i]);
            RingtoneData NewRingtone = new RingtoneData();
            NewRingtone.setIsPlay(false);
            String[] parts = RawRingtoneList[i].split("_");

            // Display name: each underscore-separated word capitalized
            StringBuilder FinalName = new StringBuilder();
            for (String OneString : parts) {
                // Each part must be non-empty, since substring(0, 1) needs one character;
                // happy_birthday becomes "Happy Birthday " with the trailing space kept in the
                // stored name.
                OneString = OneString.substring(0, 1).toUpperCase() + OneString.substring(1);
                FinalName.append(OneString + " ");
            }
            NewRingtone.setFileName(RawRingtoneList[i]);
            NewRingtone.setRingtone(ringtoneUri);
            NewRingtone.setRingtoneName(FinalName.toString());
            AllRingtone.add(NewRingtone);

        }

        adapter = new ListViewAdapter(AllRingtone, context);
        BindData.setAdapter(adapter);
    }

    /**
     * position is the tapped row and isPause is that row's current flag: a playing row stops, and
     * any other row becomes the only playing one. For example, with row 2 playing, tapping row 5
     * passes isPause false, clears every flag, marks row 5 and replaces row 2's sound.
     */
    public void BindList(int position, boolean isPause) {

        for (int i = 0; i < AllRingtone.size(); i++) {
            AllRingtone.get(i).setIsPlay(false);
        }

        if (isPause) {
            PauseRingtone();
        } else {
            AllRingtone.get(position).setIsPlay(true);
            // PlayRingtone reads SelectedRingtone, so it must be set before the call.
            SetRingtone.SelectedRingtone = AllRingtone.get(position);
            PlayRingtone();

        }

        // Redraws the visible rows so each icon reflects the updated flags.
        adapter.notifyDataSetChanged();

    }

    public void PlayRingtone() {
        try {

            // Any current sound is stopped and its player released before a fresh player starts,
            // so two ringtones never overlap. An IOException leaves the new player unstarted.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The source comes from SetRingtone.SelectedRingtone, and prepare() loads
                // synchronously before start().
                mediaPlayer.setDataSource(context, SetRingtone.SelectedRingtone.getRingtone());
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void PauseRingtone() {

        // Uses stop() rather than pause(), so playback cannot resume; the next PlayRingtone builds
        // a new player anyway.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }


    ListViewAdapter adapter;

    public class ListViewAdapter extends BaseAdapter {

        List<RingtoneData> AdapterList = null;
        Context AdapterContext = null;

        public ListViewAdapter(List<RingtoneData> list, Context context) {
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
            View BindView = view;

            if (BindView == null) {
                LayoutInflater BindInflater;
                BindInflater = (LayoutInflater) AdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                BindView = BindInflater.inflate(R.layout.rington_cell, null);

            }

            MaterialRippleLayout divMain = BindView.findViewById(R.id.divMain);
            ImageView imgData = BindView.findViewById(R.id.imgData);
            TextView lblRingtonName = BindView.findViewById(R.id.lblRingtonName);
            // Name, icon and listeners are set on every call, so a recycled row never keeps
            // another position's values or click target.
            lblRingtonName.setText(AdapterList.get(position).getRingtoneName());
            GetServices.CustomFontTextView(AdapterContext, lblRingtonName);
            imgData.setImageResource(AdapterList.get(position).getIsPlay() ? R.mipmap.ic_pause : R.mipmap.ic_play);
            imgData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passing the row's own flag as isPause makes the icon a play/stop toggle.
                    BindList(position, AdapterList.get(position).getIsPlay());
                }
            });

            divMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setAnimation(GetServices.ButtonPress(AdapterContext));
                    // Stops any preview and fills SetRingtone's static Position and
                    // SelectedRingtone before starting that activity.
                    PauseRingtone();
                    SetRingtone.Position = position;
                    SetRingtone.SelectedRingtone = AllRingtone.get(position);
                    GetServices.NewIntent(context, SetRingtone.class);
                    overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
                }
            });
            return BindView;
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow enabled in onCreate ends in the same exit path as back.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
           finish();
            super.onBackPressed();
    }
}
