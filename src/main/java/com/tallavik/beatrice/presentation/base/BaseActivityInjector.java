/*
 * Assigns a BaseView to a BaseActivity's package-private view field.
 */
package com.tallavik.beatrice.presentation.base;

import com.tallavik.beatrice.presentation.view.BaseView;

public final class BaseActivityInjector {
  public static void injectView(BaseActivity baseView, BaseView view) {
    baseView.view = view;
  }
}
