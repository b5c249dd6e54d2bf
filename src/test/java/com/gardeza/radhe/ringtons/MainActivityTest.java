/*
 * Robolectric tests of the ringtone list MainActivity: its rows and names, row taps that open
 * SetRingtone, the play and pause icon toggle, and the up arrow. Host.addTones first registers
 * every tone of R.array.ringtone with the shadow media player so that players can prepare them. A
 * fresh activity is built for each test, while AllRingtone is static and read directly.
 */
package com.gardeza.radhe.ringtons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.gardeza.radhe.ringtons.activities.MainActivity;
import com.gardeza.radhe.ringtons.activities.SetRingtone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity main;
    ListView list;

    @Before
    public void open() {
        Host.addTones();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.BindData);
    }

    View row(int position) {
        // Builds a new row view from the adapter on each call, so it reflects the current play
        // state.
        return list.getAdapter().getView(position, null, list);
    }

    int icon(int position) {
        // Gives the resource id the row icon's drawable was made from, which tells ic_play apart
        // from ic_pause.
        return shadowOf(((ImageView) row(position).findViewById(R.id.imgData)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsEveryToneByItsName() {
        ListAdapter adapter = list.getAdapter();
        assertEquals(4, adapter.getCount());
        // The shown names end with a space.
        assertEquals("Bell Tone ", ((TextView) row(0).findViewById(R.id.lblRingtonName)).getText().toString());
        assertEquals("Soft Pluck ", ((TextView) row(3).findViewById(R.id.lblRingtonName)).getText().toString());
    }

    @Test
    public void rowTapOpensThePlayerOnThatTone() {
        ((MaterialRippleLayout) row(2).findViewById(R.id.divMain)).getChildView().performClick();
        assertEquals(SetRingtone.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, SetRingtone.Position);
        assertEquals("rising_chime", SetRingtone.SelectedRingtone.getFileName());
    }

    @Test
    public void iconTapPlaysThatRowAndASecondTapStopsIt() {
        assertEquals(R.mipmap.ic_play, icon(1));
        row(1).findViewById(R.id.imgData).performClick();
        assertTrue(MainActivity.AllRingtone.get(1).getIsPlay());
        assertEquals(R.mipmap.ic_pause, icon(1));

        // Reads the activity's private mediaPlayer by reflection to check that tapping another row
        // ends it.
        MediaPlayer first = ReflectionHelpers.getField(main, "mediaPlayer");
        row(2).findViewById(R.id.imgData).performClick();
        // Tapping row 2 releases row 1's player (state END) and moves the playing flag over to row
        // 2.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertFalse(MainActivity.AllRingtone.get(1).getIsPlay());
        assertTrue(MainActivity.AllRingtone.get(2).getIsPlay());

        // A second tap on the playing row stops it and brings back the play icon.
        row(2).findViewById(R.id.imgData).performClick();
        assertFalse(MainActivity.AllRingtone.get(2).getIsPlay());
        assertEquals(R.mipmap.ic_play, icon(2));
    }

    @Test
    public void upArrowGoesBack() {
        // The action bar must show the up arrow, and onSupportNavigateUp must finish the activity.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        main.onSupportNavigateUp();
        assertTrue(main.isFinishing());
    }
}
