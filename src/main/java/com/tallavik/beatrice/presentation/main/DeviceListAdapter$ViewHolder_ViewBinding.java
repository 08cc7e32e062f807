/*
 * Binds a device list row's name text, radio button and base layout into
 * DeviceListAdapter.ViewHolder's fields. No click listeners are set here; the holder adds its own.
 * unbind nulls the three fields and throws if run twice.
 */
package com.tallavik.beatrice.presentation.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallavik.beatrice.R;

public class DeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceListAdapter.ViewHolder target;

  @UiThread
  public DeviceListAdapter$ViewHolder_ViewBinding(DeviceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has a different
    // type.
    target.Name = Utils.findRequiredViewAsType(source, R.id.name, "field 'Name'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'radioButton'", RadioButton.class);
    target.baselayer = Utils.findRequiredViewAsType(source, R.id.base_layer, "field 'baselayer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Name = null;
    target.radioButton = null;
    target.baselayer = null;
  }
}
