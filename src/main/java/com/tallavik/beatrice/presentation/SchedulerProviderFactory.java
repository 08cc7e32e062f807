package com.tallavik.beatrice.presentation;

/**
 * One shared factory instance; b() and get() both build a new provider on each call.
 */
public final class SchedulerProviderFactory implements a.a.b_2<AndroidSchedulerProvider> {
  private static final SchedulerProviderFactory INSTANCE = new SchedulerProviderFactory();

  @Override
  public AndroidSchedulerProvider b() {
    return get();
  }

  public AndroidSchedulerProvider get() {
    return new AndroidSchedulerProvider();
  }

  public static SchedulerProviderFactory create() {
    return INSTANCE;
  }
}
