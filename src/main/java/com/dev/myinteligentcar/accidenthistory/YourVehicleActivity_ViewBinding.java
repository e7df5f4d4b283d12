/*
 * Attaches the toolbar, policy number field and confirm button of a YourVehicleActivity to its
 * fields by resource id, checking each view's type, and later sets them to null. The one-argument
 * constructor searches the activity's decor view. unbind throws if it is called again after the
 * target has been cleared.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.myinteligentcar.R;

public class YourVehicleActivity_ViewBinding implements Unbinder {
  private YourVehicleActivity target;

  @UiThread
  public YourVehicleActivity_ViewBinding(YourVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YourVehicleActivity_ViewBinding(YourVehicleActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.policyNo = Utils.findRequiredViewAsType(source, R.id.policyNo, "field 'policyNo'", EditText.class);
    target.confirmPolicyDetails = Utils.findRequiredViewAsType(source, R.id.confirmPolicyDetails, "field 'confirmPolicyDetails'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YourVehicleActivity target = this.target;
    // Guards against a repeated unbind, since the target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.policyNo = null;
    target.confirmPolicyDetails = null;
  }
}
