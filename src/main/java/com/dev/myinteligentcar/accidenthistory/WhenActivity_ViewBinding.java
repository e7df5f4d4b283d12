/*
 * Binds the views of WhenActivity by resource id into its fields and later clears them. The
 * one-argument constructor looks the views up from the window's decor view. Each lookup fails
 * through ButterKnife when a view is missing or has another type. unbind may run only once: it
 * drops the target reference first, so a second call throws.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.myinteligentcar.R;

public class WhenActivity_ViewBinding implements Unbinder {
  private WhenActivity target;

  @UiThread
  public WhenActivity_ViewBinding(WhenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhenActivity_ViewBinding(WhenActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.whenTimeLayout = Utils.findRequiredViewAsType(source, R.id.whenTimeLayout, "field 'whenTimeLayout'", LinearLayout.class);
    target.whenTime = Utils.findRequiredViewAsType(source, R.id.whenTime, "field 'whenTime'", TextView.class);
    target.whenDateLayout = Utils.findRequiredViewAsType(source, R.id.whenDateLayout, "field 'whenDateLayout'", LinearLayout.class);
    target.whenDate = Utils.findRequiredViewAsType(source, R.id.whenDate, "field 'whenDate'", TextView.class);
    target.currentDT = Utils.findRequiredViewAsType(source, R.id.currentDT, "field 'currentDT'", Button.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhenActivity target = this.target;
    // The target reference doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor set.
    target.toolbar = null;
    target.whenTimeLayout = null;
    target.whenTime = null;
    target.whenDateLayout = null;
    target.whenDate = null;
    target.currentDT = null;
    target.done = null;
  }
}
