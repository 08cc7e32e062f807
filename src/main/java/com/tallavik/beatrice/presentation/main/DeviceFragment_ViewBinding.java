/*
 * Binds DeviceFragment's five views from its layout into the fragment's fields. It wires the
 * disconnect text and back button to onDisconnect and onBackPress with debounced click listeners.
 * unbind nulls the fields and removes those two listeners, and a second unbind throws.
 */
package com.tallavik.beatrice.presentation.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallavik.beatrice.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  /**
   * Kept so unbind can detach the listener set on it; backView serves the same purpose.
   */
  private View disconnectView;

  private View backView;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // The switch gets no click binding here; the fragment sets its checked-change listener in
    // updateUi.
    target.swShutdown = Utils.findRequiredViewAsType(source, R.id.swShutdown, "field 'swShutdown'", SwitchCompat.class);
    // Throws IllegalStateException quoting this text if the view is missing. castView throws if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvDisconnect, "field 'tvDisconnect' and method 'onDisconnect'");
    target.tvDisconnect = Utils.castView(view, R.id.tvDisconnect, "field 'tvDisconnect'", TextView.class);
    disconnectView = view;
    // Clicks that arrive before the main thread runs the re-enable step posted after the previous
    // click are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDisconnect();
      }
    });
    target.tvFWVersion = Utils.findRequiredViewAsType(source, R.id.tvFWVersion, "field 'tvFWVersion'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBackPress'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    // Nulling target first makes any repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swShutdown = null;
    target.tvDisconnect = null;
    target.tvFWVersion = null;
    target.tvProductName = null;
    target.btnBack = null;

    disconnectView.setOnClickListener(null);
    disconnectView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
