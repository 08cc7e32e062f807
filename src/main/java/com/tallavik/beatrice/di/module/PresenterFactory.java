package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.presentation.view.View2;
import com.tallavik.beatrice.presentation.view.SimpleView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<View2> {
  private final AppModule module;

  private final Provider<SimpleView> presenterView;

  public PresenterFactory(AppModule module, Provider<SimpleView> presenterView) {
    this.module = module;
    this.presenterView = presenterView;
  }

  @Override
  public View2 get() {
    return providePresenter();
  }

  /**
   * SimpleView is resolved on each call and handed to the module, which returns the View2 binding.
   * A null result throws NullPointerException.
   */
  public View2 providePresenter() {
    return Preconditions.checkNotNull(module.provideView(presenterView.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterFactory create(AppModule module, Provider<SimpleView> presenterView) {
    return new PresenterFactory(module, presenterView);
  }
}
