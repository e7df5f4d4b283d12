/*
 * Fills the view fields of WhatHappenedActivity from its layout and clears them on unbind. The
 * fields are the toolbar, two Spinners, two EditTexts, the yes/no RadioButtons with their
 * RadioGroup, and the done Button. ButterKnife.bind in the activity's onCreate creates this
 * binding after setContentView, so the lookups find the inflated views.
 */
package com.dev.myinteligentcar.accidenthistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.myinteligentcar.R;

public class WhatHappenedActivity_ViewBinding implements Unbinder {
  private WhatHappenedActivity target;

  @UiThread
  public WhatHappenedActivity_ViewBinding(WhatHappenedActivity target) {
    // Searches the whole window content, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhatHappenedActivity_ViewBinding(WhatHappenedActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched type throws an IllegalStateException naming the quoted field,
    // so the activity's listeners are never attached to a null view.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.whatHappened = Utils.findRequiredViewAsType(source, R.id.whatHappened, "field 'whatHappened'", Spinner.class);
    target.accidentType = Utils.findRequiredViewAsType(source, R.id.accidentType, "field 'accidentType'", Spinner.class);
    target.ownWordsWhatHappened = Utils.findRequiredViewAsType(source, R.id.ownWordsWhatHappened, "field 'ownWordsWhatHappened'", EditText.class);
    target.towedVehicle = Utils.findRequiredViewAsType(source, R.id.towedVehicle, "field 'towedVehicle'", EditText.class);
    target.safelyDrivenYes = Utils.findRequiredViewAsType(source, R.id.safelyDrivenYes, "field 'safelyDrivenYes'", RadioButton.class);
    target.safelyDrivenNo = Utils.findRequiredViewAsType(source, R.id.safelyDrivenNo, "field 'safelyDrivenNo'", RadioButton.class);
    target.safelyDrivenGroup = Utils.findRequiredViewAsType(source, R.id.safelyDrivenGroup, "field 'safelyDrivenGroup'", RadioGroup.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhatHappenedActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the nine fields bound above; a field added to the constructor needs a matching
    // line here.
    target.toolbar = null;
    target.whatHappened = null;
    target.accidentType = null;
    target.ownWordsWhatHappened = null;
    target.towedVehicle = null;
    target.safelyDrivenYes = null;
    target.safelyDrivenNo = null;
    target.safelyDrivenGroup = null;
    target.done = null;
  }
}
