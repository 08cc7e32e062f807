package com.tallavik.beatrice.presentation.base;

import com.tallavik.beatrice.presentation.view.View2;

public final class BaseActivityInjector {
  /**
   * Writes the package-private field directly, so this class must stay in the same package as
   * BaseActivity.
   */
  public static void injectView(BaseActivity baseView, View2 view) {
    baseView.view = view;
  }
}
