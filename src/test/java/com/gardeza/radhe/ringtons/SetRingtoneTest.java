/*
 * Robolectric tests of the player SetRingtone, which the setup opens by tapping row 1 of
 * MainActivity and starting the intent that tap fired, so the player starts on double_beep. They
 * cover the labels, play and pause, seeking, a tone's end and moving between tones. They also
 * cover the download, share, ringtone and alarm actions, which need permissions.
 * SetRingtone.mediaPlayer and Position are static, so checks read them straight from the class.
 * file is where download and share expect the copied tone.
 */
package com.gardeza.radhe.ringtons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ContentUris;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.gardeza.radhe.ringtons.activities.MainActivity;
import com.gardeza.radhe.ringtons.activities.SetRingtone;

import java.io.File;
import java.util.concurrent.TimeUnit;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetRingtoneTest {

    SetRingtone player;
    File file;

    /**
     * Opens the player the way the list does, on its second tone.
     */
    @Before
    public void open() {
        Host.addTones();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.BindData);
        ((MaterialRippleLayout) list.getAdapter().getView(1, null, list).findViewById(R.id.divMain)).getChildView().performClick();
        // Building from the intent that MainActivity started carries along whatever extras it set.
        player = Robolectric.buildActivity(SetRingtone.class, shadowOf(main).getNextStartedActivity()).setup().get();
        file = new File(Environment.getExternalStorageDirectory(), "Ringtones/double_beep.ogg");
    }

    String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    void click(int id) {
        player.findViewById(id).performClick();
    }

    void grantStorage() {
        // Grants both storage permissions that RequestPermission asks for; without them the
        // actions only request permissions.
        shadowOf(player.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void labelsShowTheTonesNameAndDurationWithHoursOnlyWhenItHasThem() {
        assertEquals("Double Beep ", text(R.id.lblRingtoneName));
        // double_beep was registered at 3000 ms, shown as 00:03; a tone under an hour has no hours
        // part.
        assertEquals("00:03", text(R.id.lblTotalDuration));
        assertEquals("00:00", text(R.id.lblDuration));

        // 3723000 ms is 1 h 2 min 3 s, so after Next the total reads 01:02:03 and the elapsed time
        // takes the hours form too.
        Host.addTone("rising_chime", 3723000);
        click(R.id.imgNext);
        assertEquals("01:02:03", text(R.id.lblTotalDuration));
        assertEquals("00:00:00", text(R.id.lblDuration));
    }

    @Test
    public void playPauseTogglesPlaybackAndItsIcon() {
        ImageView playPause = player.findViewById(R.id.imgPlayPause);
        click(R.id.imgPlayPause);
        assertTrue(SetRingtone.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.ic_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        click(R.id.imgPlayPause);
        assertFalse(SetRingtone.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.ic_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aDragSeeksThePlayerAndShowsTheTime() {
        SeekBar seek = player.findViewById(R.id.seekSong);
        seek.setProgress(50);
        // A programmatic setProgress reports fromUser false, so the listener is called by hand
        // with true. Idling the looper then lets the player seek to 50 ms, which still shows as
        // 00:00.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 50, true);
        ShadowLooper.idleMainLooper();
        assertEquals(50, SetRingtone.mediaPlayer.getCurrentPosition());
        assertEquals("00:00", text(R.id.lblDuration));
    }

    @Test
    public void aTonePlayedToItsEndIsReloadedAndItsPlayerReleased() {
        MediaPlayer played = SetRingtone.mediaPlayer;
        click(R.id.imgPlayPause);
        // Five seconds of looper time passes the end of the 3-second tone; the finished player is
        // released (END) and a new one replaces it, with the seek bar back at 0.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
        assertNotSame(played, SetRingtone.mediaPlayer);
        assertEquals(0, ((SeekBar) player.findViewById(R.id.seekSong)).getProgress());
    }

    @Test
    public void aNewPlayerScreenReleasesThePlayerOfTheOneBefore() {
        click(R.id.imgPlayPause);
        MediaPlayer playing = SetRingtone.mediaPlayer;
        // A second SetRingtone, built with no intent, must still release the playing player when
        // it is created.
        Robolectric.buildActivity(SetRingtone.class).setup();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    @Test
    public void previousAndNextMoveWithinTheListAndStopAtItsEnds() {
        MediaPlayer idle = SetRingtone.mediaPlayer;
        // The first Previous moves to row 0 and releases the idle player; the second, already at
        // row 0, stays there.
        click(R.id.imgPrevious);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(idle).getState());
        click(R.id.imgPrevious);
        assertEquals(0, SetRingtone.Position);
        assertEquals("Bell Tone ", text(R.id.lblRingtoneName));

        // Four Next taps from index 0 stop at the last index, 3, and go no further.
        for (int i = 0; i < 4; i++) {
            click(R.id.imgNext);
        }
        assertEquals(3, SetRingtone.Position);
        assertEquals("Soft Pluck ", text(R.id.lblRingtoneName));
    }

    @Test
    public void downloadCopiesTheToneToStorage() throws Exception {
        grantStorage();
        // With storage granted, Download writes the raw tone to Ringtones/double_beep.ogg in
        // external storage and shows a toast.
        click(R.id.imgDownload);
        assertEquals(player.getResources().openRawResource(R.raw.double_beep).available(), file.length());
        assertEquals("Ringtone Download Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheFileAndTheStoreLink() {
        grantStorage();
        click(R.id.imgShare);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream extra is a plain file Uri of the same copied file, and the text is this app's
        // web store link.
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("https://play.google.com/store/apps/details?id=com.gardeza.radhe.ringtons", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void callSetsTheToneAsTheDefaultRingtone() {
        // The provider registered under the media authority records the inserted file, so the
        // default ringtone can point at its row id 1.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        grantStorage();
        click(R.id.imgCall);
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), 1),
                RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE));
        assertEquals("Ringtone Set Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anActionWithoutItsPermissionsAsksForThemAndDoesNothingElse() {
        click(R.id.imgDownload);
        // Without permissions, Download asks for read and write, with write at index 1, and copies
        // nothing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(player).getLastRequestedPermission().requestedPermissions[1]);
        assertFalse(file.exists());

        grantStorage();
        // Sets the WRITE_SETTINGS op to errored for this app so canWrite is false; Alarm then
        // opens the system settings screen and neither copies the file nor shows a toast.
        shadowOf(player.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                player.getApplicationInfo().uid, player.getPackageName(), AppOpsManager.MODE_ERRORED);
        click(R.id.imgAlarm);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());
        assertFalse(file.exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
