/*
 * Assigns FirstLoad's seven view fields from the inflated layout by id and later clears them. Each
 * lookup throws when the id is missing or the view has another type, so the layout must contain
 * all seven views with matching types.
 */
package com.gardeza.radhe.ringtons.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardeza.radhe.ringtons.R;

public class FirstLoad_ViewBinding implements Unbinder {
  private FirstLoad target;

  @UiThread
  public FirstLoad_ViewBinding(FirstLoad target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstLoad_ViewBinding(FirstLoad target, View source) {
    this.target = target;

    target.imgAppBanner = Utils.findRequiredViewAsType(source, R.id.imgAppBanner, "field 'imgAppBanner'", ImageView.class);
    target.pgDialog = Utils.findRequiredViewAsType(source, R.id.pgDialog, "field 'pgDialog'", ProgressBar.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btnDownload, "field 'btnDownload'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", ImageView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", LinearLayout.class);
    target.btnRateUs = Utils.findRequiredViewAsType(source, R.id.btnRateUs, "field 'btnRateUs'", ImageView.class);
    target.BindData = Utils.findRequiredViewAsType(source, R.id.BindData, "field 'BindData'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstLoad target = this.target;
    // A second unbind throws, since the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.imgAppBanner = null;
    target.pgDialog = null;
    target.btnDownload = null;
    target.btnShare = null;
    target.btnStart = null;
    target.btnRateUs = null;
    target.BindData = null;
  }
}
