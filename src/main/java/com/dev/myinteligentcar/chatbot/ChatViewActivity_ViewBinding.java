/*
 * Connects a chat view activity's fields to the views in its layout. The constructor looks up each
 * view by id and assigns it to the activity, and unbind clears those fields again. Construction
 * needs the content view to be set already, and unbind may run only once.
 */
package com.dev.myinteligentcar.chatbot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.myinteligentcar.R;

public class ChatViewActivity_ViewBinding implements Unbinder {
  private ChatViewActivity target;

  @UiThread
  public ChatViewActivity_ViewBinding(ChatViewActivity target) {
    // With no source view given, lookups search the activity window's decor view, which holds the
    // whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatViewActivity_ViewBinding(ChatViewActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has a
    // different class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.letsChatClick = Utils.findRequiredViewAsType(source, R.id.letsChatClick, "field 'letsChatClick'", TextView.class);
    target.textChatOther = Utils.findRequiredViewAsType(source, R.id.textChatOther, "field 'textChatOther'", TextView.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", RelativeLayout.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatViewActivity target = this.target;
    // A second call finds the target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.letsChatClick = null;
    target.textChatOther = null;
    target.messageLayout = null;
    target.home = null;
  }
}
