/*
 * Butter Knife binder for MainFragment: the constructor looks up the layout and the device name
 * text view in the inflated view and stores them in the fragment. unbind nulls both fields and may
 * run only once.
 */
package com.tallavik.beatrice.presentation.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallavik.beatrice.R;
import com.tallavik.beatrice.presentation.custom_views.ExpandableLayout;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.mainUI = Utils.findRequiredViewAsType(source, R.id.expandableFrame, "field 'mainUI'", ExpandableLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainUI = null;
    target.tvDeviceName = null;
  }
}
