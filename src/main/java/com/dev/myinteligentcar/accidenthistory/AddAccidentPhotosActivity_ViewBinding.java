/*
 * Connects the views of the add-photos screen to AddAccidentPhotosActivity through Butter Knife's
 * Unbinder contract. A constructor looks up a toolbar, nine ImageViews and a Button by resource id
 * and casts each one into the matching activity field. unbind nulls those fields and can run only
 * once.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.myinteligentcar.R;

public class AddAccidentPhotosActivity_ViewBinding implements Unbinder {
  private AddAccidentPhotosActivity target;

  @UiThread
  public AddAccidentPhotosActivity_ViewBinding(AddAccidentPhotosActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set or the
    // first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAccidentPhotosActivity_ViewBinding(AddAccidentPhotosActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The nine photo slots are separate fields, uploadPhoto1 to uploadPhoto9. Adding a slot means
    // changing both this constructor and unbind.
    target.uploadPhoto1 = Utils.findRequiredViewAsType(source, R.id.uploadPhoto1, "field 'uploadPhoto1'", ImageView.class);
    target.uploadPhoto2 = Utils.findRequiredViewAsType(source, R.id.uploadPhoto2, "field 'uploadPhoto2'", ImageView.class);
    target.uploadPhoto3 = Utils.findRequiredViewAsType(source, R.id.uploadPhoto3, "field 'uploadPhoto3'", ImageView.class);
    target.uploadPhoto4 = Utils.findRequiredViewAsType(source, R.id.uploadPhoto4, "field 'uploadPhoto4'", ImageView.class);
    target.uploadPhoto5 = Utils.findRequiredViewAsType(source, R.id.uploadPhoto5, "field 'uploadPhoto5'", ImageView.class);
    target.uploadPhoto6 = Utils.findRequiredViewAsType(source, R.id.uploadPhoto6, "field 'uploadPhoto6'", ImageView.class);
    target.uploadPhoto7 = Utils.findRequiredViewAsType(source, R.id.uploadPhoto7, "field 'uploadPhoto7'", ImageView.class);
    target.uploadPhoto8 = Utils.findRequiredViewAsType(source, R.id.uploadPhoto8, "field 'uploadPhoto8'", ImageView.class);
    target.uploadPhoto9 = Utils.findRequiredViewAsType(source, R.id.uploadPhoto9, "field 'uploadPhoto9'", ImageView.class);
    // If any lookup above throws, this Button field is never assigned.
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAccidentPhotosActivity target = this.target;
    // A repeated unbind call throws IllegalStateException, because target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.uploadPhoto1 = null;
    target.uploadPhoto2 = null;
    target.uploadPhoto3 = null;
    target.uploadPhoto4 = null;
    target.uploadPhoto5 = null;
    target.uploadPhoto6 = null;
    target.uploadPhoto7 = null;
    target.uploadPhoto8 = null;
    target.uploadPhoto9 = null;
    target.done = null;
  }
}
