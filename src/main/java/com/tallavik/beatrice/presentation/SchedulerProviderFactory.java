package com.tallavik.beatrice.presentation;

/**
 * One shared factory instance; get() builds a new provider on each call.
 */
public final class SchedulerProviderFactory implements dagger.internal.Factory<AndroidSchedulerProvider> {
  private static final SchedulerProviderFactory INSTANCE = new SchedulerProviderFactory();

  @Override
  public AndroidSchedulerProvider get() {
    return new AndroidSchedulerProvider();
  }

  public static SchedulerProviderFactory create() {
    return INSTANCE;
  }
}
