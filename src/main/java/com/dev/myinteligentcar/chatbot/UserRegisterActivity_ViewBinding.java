/*
 * Connects the registration activity's fields to their layout views. The constructor resolves each
 * of ten ids against a source view and assigns the result straight to the activity's
 * package-visible fields. unbind sets them all to null, so the activity no longer holds view
 * references. Binding must follow setContentView, because the lookups need the inflated layout,
 * and fields read after unbind are null.
 */
package com.dev.myinteligentcar.chatbot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.myinteligentcar.R;

public class UserRegisterActivity_ViewBinding implements Unbinder {
  private UserRegisterActivity target;

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    // Uses the window's decor view as the lookup root, which covers the whole inflated layout,
    // toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises an exception naming the field, so the
    // layout and the field types must stay in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userRegister = Utils.findRequiredViewAsType(source, R.id.userRegister, "field 'userRegister'", ImageView.class);
    target.userMobile = Utils.findRequiredViewAsType(source, R.id.userMobile, "field 'userMobile'", EditText.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.userEmail, "field 'userEmail'", EditText.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
    target.userVehicleNo = Utils.findRequiredViewAsType(source, R.id.userVehicleNo, "field 'userVehicleNo'", EditText.class);
    target.bike = Utils.findRequiredViewAsType(source, R.id.bike, "field 'bike'", RadioButton.class);
    target.car = Utils.findRequiredViewAsType(source, R.id.car, "field 'car'", RadioButton.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", CheckBox.class);
    target.termsClick = Utils.findRequiredViewAsType(source, R.id.termsClick, "field 'termsClick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisterActivity target = this.target;
    // Guards against a double unbind: after the first call the target is null, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.userRegister = null;
    target.userMobile = null;
    target.userEmail = null;
    target.userName = null;
    target.userVehicleNo = null;
    target.bike = null;
    target.car = null;
    target.terms = null;
    target.termsClick = null;
  }
}
