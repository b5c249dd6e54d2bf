/*
 * Connects MainActivity's BindData field to the ListView with that id and clears it again on
 * unbind. The one-argument constructor looks the view up in the activity's decor view; the
 * two-argument one looks in any given root.
 */
package com.gardeza.radhe.ringtons.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardeza.radhe.ringtons.R;

/**
 * Binds the annotated field of MainActivity to its view in the activity layout.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.BindData = Utils.findRequiredViewAsType(source, R.id.BindData, "field 'BindData'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BindData = null;
  }
}
