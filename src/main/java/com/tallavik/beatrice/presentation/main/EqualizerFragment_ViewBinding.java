/*
 * Binds EqualizerFragment's views after its layout is inflated. The constructor looks up each
 * required view by id and stores it in the fragment's field. For the preset, tick and info
 * buttons, it also installs debounced click listeners that call the fragment's handler methods.
 * Those clickable views are kept here so that unbind can remove their listeners and null every
 * field it set. The sliders and the reset button get no listener here; the fragment wires those
 * itself.
 */
package com.tallavik.beatrice.presentation.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallavik.beatrice.R;
import com.tallavik.beatrice.presentation.custom_views.VerticalSeekBar;

public class EqualizerFragment_ViewBinding implements Unbinder
{
  /**
   * Fragment being bound; null after unbind, which makes a second unbind throw.
   */
  private EqualizerFragment target;

  /**
   * Clickable views are kept only so unbind can detach their listeners.
   */
  private View viewDefault;

  private View viewGame;

  private View viewMovie;

  private View viewMusic;

  private View viewTick;

  private View viewInfo;

  @UiThread
  public EqualizerFragment_ViewBinding(final EqualizerFragment target, View source)
  {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the layout lacks that id or the view
    // there has another type.
    target.vsb1 = Utils.findRequiredViewAsType(source, R.id.vsb1, "field 'vsb1'", VerticalSeekBar.class);
    target.vsb2 = Utils.findRequiredViewAsType(source, R.id.vsb2, "field 'vsb2'", VerticalSeekBar.class);
    target.vsb3 = Utils.findRequiredViewAsType(source, R.id.vsb3, "field 'vsb3'", VerticalSeekBar.class);
    target.vsb4 = Utils.findRequiredViewAsType(source, R.id.vsb4, "field 'vsb4'", VerticalSeekBar.class);
    target.vsb5 = Utils.findRequiredViewAsType(source, R.id.vsb5, "field 'vsb5'", VerticalSeekBar.class);
    target.vsb6 = Utils.findRequiredViewAsType(source, R.id.vsb6, "field 'vsb6'", VerticalSeekBar.class);
    target.vsb7 = Utils.findRequiredViewAsType(source, R.id.vsb7, "field 'vsb7'", VerticalSeekBar.class);
    target.vsb8 = Utils.findRequiredViewAsType(source, R.id.vsb8, "field 'vsb8'", VerticalSeekBar.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btnReset, "field 'btnReset'", ImageButton.class);
    // Preset buttons are found as plain views first, so the same view can be cast to Button for
    // the field and also receive a click listener.
    view = Utils.findRequiredView(source, R.id.btnDefault, "field 'btnDefault' and method 'onPresetClick'");
    target.btnDefault = Utils.castView(view, R.id.btnDefault, "field 'btnDefault'", Button.class);
    viewDefault = view;
    // Debounced so that a quick double tap reaches onPresetClick once; the clicked view is cast to
    // Button for the handler's parameter.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onPresetClick(Utils.castParam(clicked, "doClick", 0, "onPresetClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGame, "field 'btnGame' and method 'onPresetClick'");
    target.btnGame = Utils.castView(view, R.id.btnGame, "field 'btnGame'", Button.class);
    viewGame = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onPresetClick(Utils.castParam(clicked, "doClick", 0, "onPresetClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMovie, "field 'btnMovie' and method 'onPresetClick'");
    target.btnMovie = Utils.castView(view, R.id.btnMovie, "field 'btnMovie'", Button.class);
    viewMovie = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onPresetClick(Utils.castParam(clicked, "doClick", 0, "onPresetClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMusic, "field 'btnMusic' and method 'onPresetClick'");
    target.btnMusic = Utils.castView(view, R.id.btnMusic, "field 'btnMusic'", Button.class);
    viewMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onPresetClick(Utils.castParam(clicked, "doClick", 0, "onPresetClick", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTick, "field 'btnTick' and method 'onTickClick'");
    target.btnTick = Utils.castView(view, R.id.btnTick, "field 'btnTick'", ImageButton.class);
    viewTick = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        // The tick and info handlers take no parameter, so the clicked view is not passed on.
        target.onTickClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInfo, "field 'btnInfo' and method 'onInfoClick'");
    target.btnInfo = Utils.castView(view, R.id.btnInfo, "field 'btnInfo'", ImageButton.class);
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onInfoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    // A local copy lets the field be nulled before the clearing, so a repeated call throws instead
    // of clearing twice.
    EqualizerFragment target = this.target;
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.vsb1 = null;
    target.vsb2 = null;
    target.vsb3 = null;
    target.vsb4 = null;
    target.vsb5 = null;
    target.vsb6 = null;
    target.vsb7 = null;
    target.vsb8 = null;
    target.btnReset = null;
    target.btnDefault = null;
    target.btnGame = null;
    target.btnMovie = null;
    target.btnMusic = null;
    target.btnTick = null;
    target.btnInfo = null;

    // Removing the listeners drops the references to the fragment that the anonymous listener
    // classes hold.
    viewDefault.setOnClickListener(null);
    viewDefault = null;
    viewGame.setOnClickListener(null);
    viewGame = null;
    viewMovie.setOnClickListener(null);
    viewMovie = null;
    viewMusic.setOnClickListener(null);
    viewMusic = null;
    viewTick.setOnClickListener(null);
    viewTick = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
  }
}
