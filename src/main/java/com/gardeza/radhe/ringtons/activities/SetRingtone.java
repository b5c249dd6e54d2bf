/*
 * Plays the selected ringtone with a seek bar and two time labels, moves through
 * MainActivity.AllRingtone by Position, and copies the tone's raw resource to external storage so
 * it can be saved, shared, or made the default ringtone, notification or alarm sound. Player state
 * lives in static fields (mediaPlayer, SelectedRingtone, Position, duration, current), so a caller
 * must set SelectedRingtone and Position before this screen starts. onCreate releases any old
 * player and calls FirstLoad, which builds the player and fills the labels. While the tone plays,
 * onEverySecond moves the seek bar each second, and the bar's listener reloads the tone near its
 * end. A static runnable counts seconds on a shared Handler and sets MainActivity.IsFirstTime,
 * which onStart reads to decide whether to show an interstitial ad.
 */
package com.gardeza.radhe.ringtons.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardeza.radhe.ringtons.R;
import com.gardeza.radhe.ringtons.model.RingtoneData;
import com.gardeza.radhe.ringtons.services.GetServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SetRingtone extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both hold this activity once onCreate runs; they are passed to GetServices calls and to the
     * permission request.
     */
    Context context;
    Activity activity;

    /**
     * Shared by every instance of this screen, and null means no player is loaded. FirstLoad
     * builds a player only when this is null, so each path that switches tones releases the player
     * and sets this to null first.
     */
    public static MediaPlayer mediaPlayer = null;
    /**
     * The tone on screen. Its name fills the label, getRingtone gives the sound for
     * MediaPlayer.create, and getFileName names both the raw resource and the copied file.
     */
    public static RingtoneData SelectedRingtone;
    /**
     * Index of SelectedRingtone in MainActivity.AllRingtone. Previous and next keep it within 0
     * and size - 1.
     */
    public static int Position = 0;

    /**
     * Seconds counted by runnable since onCreate last set it to zero.
     */
    public static int Count = 0;
    /**
     * Replaced by each onCreate. onStart posts runnable on it and onDestroy removes it.
     */
    public static Handler handler = null;
    // Keeps the interstitial flag raised for the first 30 seconds on this screen
    public static Runnable runnable = new Runnable() {
        public void run() {
            Count++;
            // Counts 1 to 29 raise the flag, and from the 30th tick on it stays lowered.
            if(Count < 30){
                MainActivity.IsFirstTime = true;
            }else{
                MainActivity.IsFirstTime = false;
            }
            // Reposts itself every second with no end condition; only the removeCallbacks in
            // onDestroy ends the loop.
            handler.postDelayed(runnable, 1000);
        }
    };

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate through
     * SetRingtone_ViewBinding, and each id is required to be in the set_ringtone layout.
     */
    @BindView(R.id.seekSong)
    SeekBar seekSong;
    @BindView(R.id.lblDuration)
    TextView lblDuration;
    @BindView(R.id.lblTotalDuration)
    TextView lblTotalDuration;
    @BindView(R.id.imgPrevious)
    ImageView imgPrevious;
    @BindView(R.id.imgPlayPause)
    ImageView imgPlayPause;
    @BindView(R.id.imgNext)
    ImageView imgNext;
    @BindView(R.id.lblRingtoneName)
    TextView lblRingtoneName;
    @BindView(R.id.imgCall)
    LinearLayout imgCall;
    @BindView(R.id.imgMessage)
    LinearLayout imgMessage;
    @BindView(R.id.imgDownload)
    LinearLayout imgDownload;
    @BindView(R.id.imgAlarm)
    LinearLayout imgAlarm;
    @BindView(R.id.imgShare)
    LinearLayout imgShare;

    /**
     * Track length and last read position, both in milliseconds. duration is also the seek bar
     * maximum, so bar progress uses the same unit.
     */
    public static int duration, current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_ringtone);
        // Must run after setContentView and before any bound view is touched.
        ButterKnife.bind(this);
        context = this;
        activity = this;

        // The handler and Count must be fresh before onStart posts runnable. A player left by an
        // earlier instance is released and cleared so FirstLoad builds one for the current
        // SelectedRingtone.
        handler = new Handler();
        Count = 0;
        ReleasePlayer();

        GetServices.BannerAD(context, findViewById(R.id.adView));
        imgPrevious.setOnClickListener(this);
        imgPlayPause.setOnClickListener(this);
        imgNext.setOnClickListener(this);
        imgCall.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
        imgDownload.setOnClickListener(this);
        imgAlarm.setOnClickListener(this);
        imgShare.setOnClickListener(this);

        // Stays disabled until FirstLoad has created a player, so if the load throws the bar stays
        // off.
        seekSong.setEnabled(false);
        seekSong.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Progress 0 stops the ticker. Previous, next and the end-of-tone reload all call
                // setProgress(0), which takes this branch, so the division by duration below is
                // skipped for them.
                if (i == 0) {
                    seekSong.removeCallbacks(onEverySecond);
                } else {
                    if (mediaPlayer == null) {
                        seekSong.removeCallbacks(onEverySecond);
                    } else {
                        // Only drags by the user seek the player. Progress set by onEverySecond
                        // also arrives here, but with fromUser false, so the player is not seeked
                        // back to where it already is.
                        if (fromUser) {
                            mediaPlayer.seekTo(i);
                            updateTime();
                        }
                        // Percent played: with duration 30000 and progress 29800, 29800 * 100 /
                        // 30000 = 99, which starts the reload below.
                        int value = ((seekSong.getProgress()) * 100) / duration;
                        Log.d("Value: ", value + "");

                        // Near the end: reload the tone and reset the player UI
                        if (value >= 99) {
                            // One second later the player is released, a new one for the same tone
                            // is created and progress returns to 0, which also stops the ticker
                            // through the first branch.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The play icon is shown because the newly created player
                                    // starts paused.
                                    imgPlayPause.setImageResource(R.mipmap.ic_play);
                                    ReleasePlayer();
                                    mediaPlayer = MediaPlayer.create(getApplicationContext(), SelectedRingtone.getRingtone());
                                    duration = mediaPlayer.getDuration();
                                    seekSong.setMax(duration);
                                    seekSong.removeCallbacks(onEverySecond);
                                    seekSong.setProgress(0);
                                    lblDuration.setText("00:00");
                                }
                            }, 1000);
                        }
                    }
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The first tick comes one second after creation. With the fresh, paused player it sets
        // the bar to position 0 and stops, because it reposts only while playing.
        seekSong.postDelayed(onEverySecond, 1000);

        FirstLoad();
    }

    /**
     * Shows the tone name and, only when no player is loaded, creates one for SelectedRingtone,
     * enables the seek bar, sets its maximum to the length and writes both time labels. A call
     * with a player already loaded changes only the name. An IllegalStateException or
     * IllegalArgumentException is printed and leaves the bar disabled.
     */
    public void FirstLoad() {

        lblRingtoneName.setText(SelectedRingtone.getRingtoneName());

        if (mediaPlayer == null) {
            try {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), SelectedRingtone.getRingtone());
                seekSong.setEnabled(true);

                duration = mediaPlayer.getDuration();
                seekSong.setMax(duration);
                current = mediaPlayer.getCurrentPosition();

                // Splits milliseconds into clock fields: 125000 ms is 125 s, which gives 0 h, 125
                // / 60 = 2 min and 125 % 60 = 5 s, shown as 02:05. The % 24 wraps hours at a day.
                int audioHour = (duration / 1000) / 60 / 60 % 24;
                int audioMinute = ((duration / 1000) / 60) % 60;
                int audioSecond = (duration / 1000) % 60;

                int hours = (current / 1000) / 60 / 60 % 24;
                int minutes = (current / 1000) / 60 % 60;
                int seconds = (current / 1000) % 60;

                // The hours field appears only for tones of an hour or more, and both labels use
                // the same format so they line up.
                if(audioHour == 0){
                    lblTotalDuration.setText(String.format("%02d:%02d", audioMinute, audioSecond));
                    lblDuration.setText(String.format("%02d:%02d", minutes, seconds));
                }else{
                    lblTotalDuration.setText(String.format("%02d:%02d:%02d", audioHour, audioMinute, audioSecond));
                    lblDuration.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Previous and next stop the ticker, zero the progress, pause the player while it plays,
        // release and clear it so FirstLoad loads the new Position. Previous does nothing
        // at index 0; next does nothing at the last index.
        if (view == imgPrevious) {
            // At index 0 the tap is ignored, so Position never goes negative.
            if (Position != 0) {
                seekSong.removeCallbacks(onEverySecond);
                seekSong.setProgress(0);
                current = 0;
                duration = 0;

                seekSong.setEnabled(false);
                // Pausing here only switches the icon back to play. The player is then reset and
                // released whatever its state.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    imgPlayPause.setImageResource(R.mipmap.ic_play);
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                Position -= 1;
                // The selection changes before FirstLoad, which reads it for the name and the
                // sound.
                SelectedRingtone = MainActivity.AllRingtone.get(Position);
                mediaPlayer = null;

                FirstLoad();
            }
        } else if (view == imgNext) {
            // A size equal to Position + 1 means the last entry is showing: with 5 tones and
            // Position 4 the tap does nothing.
            if (MainActivity.AllRingtone.size() != Position + 1) {
                seekSong.removeCallbacks(onEverySecond);
                seekSong.setProgress(0);
                current = 0;
                duration = 0;

                seekSong.setEnabled(false);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    imgPlayPause.setImageResource(R.mipmap.ic_play);
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                Position += 1;
                SelectedRingtone = MainActivity.AllRingtone.get(Position);
                mediaPlayer = null;

                FirstLoad();
            }
        } else if (view == imgPlayPause) {
            // Pausing needs no removeCallbacks, because the ticker stops reposting once isPlaying
            // is false. Starting posts the ticker again so the bar follows playback.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                imgPlayPause.setImageResource(R.mipmap.ic_play);
            } else {
                mediaPlayer.start();
                imgPlayPause.setImageResource(R.mipmap.ic_pause);
                seekSong.postDelayed(onEverySecond, 1000);
            }
        } else {

            // Saving, sharing and setting all need GetServices.IsPermissionsAllowed. Without it
            // only the permission request is made, and the user must tap again after granting.
            if (GetServices.IsPermissionsAllowed(context)) {
                if (view == imgDownload) {
                    SetRingtone("download");
                } else if (view == imgShare) {
                    SetRingtone("share");
                } else {
                    // Setting a system default also needs CheckSystemWritePermission. When that
                    // returns false, the tap does nothing more here.
                    if (GetServices.CheckSystemWritePermission(context)) {
                        if (view == imgCall) {
                            SetRingtone("ringtone");
                        }
                        if (view == imgMessage) {
                            SetRingtone("notification");
                        }
                        if (view == imgAlarm) {
                            SetRingtone("alarm");
                        }
                    }
                }
            } else {
                GetServices.RequestPermission(activity);
            }
        }
    }

    /**
     * Stops the ticker, stops the player if it is playing, then resets, releases and clears it.
     * With no player loaded it does nothing, so calling it more than once does no harm.
     */
    public void ReleasePlayer() {
        if (mediaPlayer != null) {
            seekSong.removeCallbacks(onEverySecond);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } else {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
    /**
     * Sets the bar to the player position and, while playing, schedules itself again one second
     * later and refreshes the labels. It is posted on seekSong, so seekSong.removeCallbacks
     * cancels it.
     */
    public Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                if (seekSong != null) {
                    seekSong.setProgress(mediaPlayer.getCurrentPosition());
                }
                if (mediaPlayer.isPlaying()) {
                    seekSong.postDelayed(onEverySecond, 1000);
                    updateTime();
                } else {
                    seekSong.removeCallbacks(onEverySecond);
                }
            }
        }
    };
    /**
     * Refreshes both time labels from the player position. Progress never passes duration, the
     * seek bar maximum, so the loop body runs once.
     */
    private void updateTime() {
        do {
            current = mediaPlayer.getCurrentPosition();
            int audioHour = (duration / 1000) / 60 / 60 % 24;
            int audioMinute = ((duration / 1000) / 60) % 60;
            int audioSecond = (duration / 1000) % 60;

            int hours = (current / 1000) / 60 / 60 % 24;
            int minutes = (current / 1000) / 60 % 60;
            int seconds = (current / 1000) % 60;

            if(audioHour == 0){
                lblTotalDuration.setText(String.format("%02d:%02d", audioMinute, audioSecond));
                lblDuration.setText(String.format("%02d:%02d", minutes, seconds));
            }else{
                lblTotalDuration.setText(String.format("%02d:%02d:%02d", audioHour, audioMinute, audioSecond));
                lblDuration.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            }
            try {
                // A progress of 99 ms or more leaves the loop at once, without checking the while
                // condition.
                if (seekSong.getProgress() >= 99) {
                    break;
                }
            } catch (Exception e) { }
        }while (seekSong.getProgress() > duration);
    }
    @Override
    public void onBackPressed() {
        // Released before leaving because the player is static and would otherwise outlive this
        // screen.
        ReleasePlayer();
        super.onBackPressed();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // When the flag is raised, an interstitial is shown and the flag is lowered without
        // starting the counter. Otherwise runnable starts, and it raises the flag again until
        // Count reaches 30, so a later onStart within that time shows the ad.
        if (MainActivity.IsFirstTime) {
            GetServices.ShowInterstitialAd(context);
            MainActivity.IsFirstTime = false;
        } else {
            handler.postDelayed(runnable,1000);
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the second counter; the next onCreate replaces the static handler anyway.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
    /**
     * type is "download", "share", "ringtone", "notification" or "alarm". The tone is copied to
     * fileName + ".ogg" in a folder named after the app on external storage. Later calls reuse
     * that file. A failed copy is logged, its file deleted, and nothing else is done.
     */
    public void SetRingtone(String type) {

        // The copy lives at external storage root, then a folder named after app_name, then the
        // file name plus .ogg. Share and the system defaults both point at that file.
        String directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+getString(R.string.app_name)+"/";

        File ringtoneFile = new File(directory, SelectedRingtone.getFileName() + ".ogg");

        File storageDirectory = new File(directory);
        if (!storageDirectory.exists()) {
            // If mkdir fails, opening the output stream below throws, and the catch logs the error
            // and returns.
            storageDirectory.mkdir();
        }
        // Copy the raw resource to external storage once
        if (!ringtoneFile.exists()) {
            try {
                String name  = SelectedRingtone.getFileName();
                // The raw resource is found by the same name as the copied file, so getFileName
                // must match an entry in res/raw. If no entry matches, the id is 0,
                // openRawResource throws, and the catch handles it.
                int resourceId = getResources().getIdentifier(name, "raw", context.getPackageName());

                FileOutputStream out = new FileOutputStream(directory + "/" + SelectedRingtone.getFileName() + ".ogg");
                InputStream in = getResources().openRawResource(resourceId);
                // Copies in 1024-byte chunks until read returns -1. The finally closes both
                // streams even when a read or write throws.
                byte[] buff = new byte[1024];
                int read = 0;

                try {
                    while ((read = in.read(buff)) > 0) {
                        out.write(buff, 0, read);
                    }
                } finally {
                    in.close();
                    out.close();
                }

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                ringtoneFile.delete();
                return;
            }
        }
        // Download only confirms the copy, which has already happened above.
        if (type.equalsIgnoreCase("download")) {
            GetServices.ShowToast(context, "Ringtone Download Successfully");
        } else {
            if (type.equals("share")) {
                // Sends a file Uri of the copy along with a text pointing to this package's store
                // page, through the system chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("audio/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ringtoneFile));
                startActivity(Intent.createChooser(shareIntent, "Share Ringtone"));
            } else {
                // One row marks the file as ringtone, notification and alarm together, so the same
                // entry can serve any of the three types.
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
                values.put(MediaStore.MediaColumns.TITLE, "ring");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
                values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
                values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                // Replace any existing media entry for this file
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
                // Matching on the DATA path removes the row left by an earlier set of the same
                // copy, so repeated taps keep a single row for the file.
                context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{ringtoneFile.getAbsolutePath()});
                // insert returns the new row's Uri, which becomes the system default below.
                Uri newUri = context.getContentResolver().insert(uri, values);

                try {
                    // Any Throwable from setting the default is printed. In that case no success
                    // toast appears.
                    if (type.equals("ringtone")) {
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
                        GetServices.ShowToast(context, "Ringtone Set Successfully");
                    } else if (type.equals("notification")) {
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
                        GetServices.ShowToast(context, "Notification tone Set Successfully");
                    } else if (type.equals("alarm")) {
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
                        GetServices.ShowToast(context, "Alarm tone Set Successfully");
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
}
