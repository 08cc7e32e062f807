/*
 * Connects three TextView fields of an AboutActivity to views looked up by id under a given root
 * view, and clears them on unbind. unbind drops the target reference first, so a second call
 * throws IllegalStateException.
 */
package com.tallavik.beatrice.presentation.support;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallavik.beatrice.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView; the quoted field name
    // goes into that message.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.privacy_txt, "field 'tvPrivacy'", TextView.class);
    target.tvTnc = Utils.findRequiredViewAsType(source, R.id.term_txt, "field 'tvTnc'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvPrivacy = null;
    target.tvTnc = null;
  }
}
