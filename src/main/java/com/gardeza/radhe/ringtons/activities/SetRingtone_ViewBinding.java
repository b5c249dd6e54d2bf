/*
 * Connects SetRingtone's view fields to views in its layout, and clears them again. The
 * one-argument constructor searches the activity's window decor view. The two-argument constructor
 * looks up each id under the given root and casts the view to the field's type, failing when a
 * view is missing or has another type. unbind sets every field and the stored target to null, so a
 * second call throws IllegalStateException.
 */
package com.gardeza.radhe.ringtons.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardeza.radhe.ringtons.R;

public class SetRingtone_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as already cleared.
   */
  private SetRingtone target;

  @UiThread
  public SetRingtone_ViewBinding(SetRingtone target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetRingtone_ViewBinding(SetRingtone target, View source) {
    this.target = target;

    // Each lookup passes the field's name, which goes into the error raised when the view is not
    // found.
    target.seekSong = Utils.findRequiredViewAsType(source, R.id.seekSong, "field 'seekSong'", SeekBar.class);
    target.lblDuration = Utils.findRequiredViewAsType(source, R.id.lblDuration, "field 'lblDuration'", TextView.class);
    target.lblTotalDuration = Utils.findRequiredViewAsType(source, R.id.lblTotalDuration, "field 'lblTotalDuration'", TextView.class);
    target.imgPrevious = Utils.findRequiredViewAsType(source, R.id.imgPrevious, "field 'imgPrevious'", ImageView.class);
    target.imgPlayPause = Utils.findRequiredViewAsType(source, R.id.imgPlayPause, "field 'imgPlayPause'", ImageView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'imgNext'", ImageView.class);
    target.lblRingtoneName = Utils.findRequiredViewAsType(source, R.id.lblRingtoneName, "field 'lblRingtoneName'", TextView.class);
    target.imgCall = Utils.findRequiredViewAsType(source, R.id.imgCall, "field 'imgCall'", LinearLayout.class);
    target.imgMessage = Utils.findRequiredViewAsType(source, R.id.imgMessage, "field 'imgMessage'", LinearLayout.class);
    target.imgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'imgDownload'", LinearLayout.class);
    target.imgAlarm = Utils.findRequiredViewAsType(source, R.id.imgAlarm, "field 'imgAlarm'", LinearLayout.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetRingtone target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view references lets the activity's views be collected once the activity is
    // finished.
    target.seekSong = null;
    target.lblDuration = null;
    target.lblTotalDuration = null;
    target.imgPrevious = null;
    target.imgPlayPause = null;
    target.imgNext = null;
    target.lblRingtoneName = null;
    target.imgCall = null;
    target.imgMessage = null;
    target.imgDownload = null;
    target.imgAlarm = null;
    target.imgShare = null;
  }
}
