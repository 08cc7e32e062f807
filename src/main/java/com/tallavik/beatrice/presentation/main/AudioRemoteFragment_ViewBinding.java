/*
 * Looks up the settings and pair views in AudioRemoteFragment's layout and stores them in its
 * fields. It then attaches debounced click listeners that call onSettings and onPairButtonClick.
 * unbind clears the fields and removes both listeners, and it throws if called a second time.
 */
package com.tallavik.beatrice.presentation.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallavik.beatrice.R;

public class AudioRemoteFragment_ViewBinding implements Unbinder {
  private AudioRemoteFragment target;

  private View settingsView;

  private View pairView;

  @UiThread
  public AudioRemoteFragment_ViewBinding(final AudioRemoteFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if btnSettings is missing. castView
    // throws the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.btnSettings, "field 'btnSetting' and method 'onSettings'");
    target.btnSetting = Utils.castView(view, R.id.btnSettings, "field 'btnSetting'", ImageView.class);
    settingsView = view;
    // Further clicks are ignored until the main thread runs the re-enable step posted after a
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.pair_button, "field 'btnPair' and method 'onPairButtonClick'");
    target.btnPair = Utils.castView(view, R.id.pair_button, "field 'btnPair'", Button.class);
    pairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPairButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRemoteFragment target = this.target;
    // target is nulled first, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSetting = null;
    target.btnPair = null;

    settingsView.setOnClickListener(null);
    settingsView = null;
    pairView.setOnClickListener(null);
    pairView = null;
  }
}
