package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.presentation.view.BaseView;
import com.tallavik.beatrice.presentation.view.SimpleView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<BaseView> {
  private final AppModule module;

  private final Provider<SimpleView> presenterView;

  public PresenterFactory(AppModule module, Provider<SimpleView> presenterView) {
    this.module = module;
    this.presenterView = presenterView;
  }

  @Override
  public BaseView get() {
    return providePresenter();
  }

  /**
   * SimpleView is resolved on each call and handed to the module, which returns the BaseView binding.
   * A null result throws NullPointerException.
   */
  public BaseView providePresenter() {
    return Preconditions.checkNotNull(module.provideView(presenterView.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterFactory create(AppModule module, Provider<SimpleView> presenterView) {
    return new PresenterFactory(module, presenterView);
  }
}
