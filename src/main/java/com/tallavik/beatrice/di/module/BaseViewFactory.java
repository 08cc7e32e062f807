package com.tallavik.beatrice.di.module;

import com.tallavik.beatrice.presentation.view.BaseView;
import com.tallavik.beatrice.presentation.view.SimpleView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BaseViewFactory implements Factory<BaseView> {
  private final AppModule module;

  private final Provider<SimpleView> simpleView;

  public BaseViewFactory(AppModule module, Provider<SimpleView> simpleView) {
    this.module = module;
    this.simpleView = simpleView;
  }

  @Override
  public BaseView get() {
    return provideView();
  }

  /**
   * SimpleView is resolved on each call and handed to the module, which returns the BaseView binding.
   * A null result throws NullPointerException.
   */
  public BaseView provideView() {
    return Preconditions.checkNotNull(module.provideView(simpleView.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaseViewFactory create(AppModule module, Provider<SimpleView> simpleView) {
    return new BaseViewFactory(module, simpleView);
  }
}
