/*
 * Butter Knife binder for SettingFragment. The constructor finds each view in the inflated layout,
 * assigns it to the fragment field, and wires the five clickable views to their handler methods.
 * It keeps those clickable views so that unbind can remove their listeners after clearing the
 * fragment fields.
 */
package com.tallavik.beatrice.presentation.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallavik.beatrice.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Stored only so that unbind can detach the click listeners from exactly these views.
   */
  private View btnBackView;
  private View llDeviceView;
  private View tvAboutView;
  private View tvAddView;
  private View tvFAQView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not the
    // expected type; the string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBackPress'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener ignores a click that arrives before the previous one's reset has
    // been posted to the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDevice, "field 'llDevice' and method 'onDeviceClick'");
    target.llDevice = Utils.castView(view, R.id.llDevice, "field 'llDevice'", LinearLayout.class);
    llDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceClick();
      }
    });
    // These three views have no click handler, so they are looked up and cast in a single call.
    target.tvDiscovered = Utils.findRequiredViewAsType(source, R.id.tvDiscovered, "field 'tvDiscovered'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvConnectionStatus = Utils.findRequiredViewAsType(source, R.id.tvConnectionStatus, "field 'tvConnectionStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAbout, "field 'tvAbout' and method 'onAboutClicked'");
    target.tvAbout = Utils.castView(view, R.id.tvAbout, "field 'tvAbout'", TextView.class);
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onAddSpeaker'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSpeaker();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFAQ, "field 'tvFAQ' and method 'onFAQclicked'");
    target.tvFAQ = Utils.castView(view, R.id.tvFAQ, "field 'tvFAQ'", TextView.class);
    tvFAQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFAQclicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.llDevice = null;
    target.tvDiscovered = null;
    target.tvDeviceName = null;
    target.tvConnectionStatus = null;
    target.tvAbout = null;
    target.tvAdd = null;
    target.tvFAQ = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, which they
    // captured in the constructor.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llDeviceView.setOnClickListener(null);
    llDeviceView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvFAQView.setOnClickListener(null);
    tvFAQView = null;
  }
}
