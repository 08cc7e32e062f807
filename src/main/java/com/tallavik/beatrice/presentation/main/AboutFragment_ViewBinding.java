/*
 * Binds AboutFragment's views from its inflated layout. The constructor looks up each id and
 * stores the cast view in the fragment's field. For the three clickable views it also keeps a
 * reference and installs a click listener that calls the matching fragment method. unbind reverses
 * this by clearing the fragment's fields and the listeners, and it may run only once.
 */
package com.tallavik.beatrice.presentation.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallavik.beatrice.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it; termsView and backView serve the
   * same purpose.
   */
  private View privacyView;

  private View termsView;

  private View backView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is absent or the view is not a
    // TextView. A layout change therefore fails at bind time rather than as a later null.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacy_txt, "field 'tvPrivacy' and method 'onPrivacyPolicyClick'");
    target.tvPrivacy = Utils.castView(view, R.id.privacy_txt, "field 'tvPrivacy'", TextView.class);
    privacyView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the main thread runs the
    // re-enable step it posts after a click. A fast double tap therefore reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPrivacyPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.term_txt, "field 'tvTnc' and method 'onTermsOfServiceClick'");
    target.tvTnc = Utils.castView(view, R.id.term_txt, "field 'tvTnc'", TextView.class);
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTermsOfServiceClick();
      }
    });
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
    AboutFragment target = this.target;
    // The target is cleared before anything else, so a second unbind fails here instead of
    // dereferencing the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvPrivacy = null;
    target.tvTnc = null;
    target.btnBack = null;

    privacyView.setOnClickListener(null);
    privacyView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
