/*
 * Builds the DeviceController from a Context and a FrameMapper, each drawn from its own provider,
 * through AppModule.provideDeviceController. get() and provideDeviceController are the same path,
 * and every call repeats both provider lookups and the module call.
 */
package com.tallavik.beatrice.di.module;

import android.content.Context;

import com.tallavik.beatrice.domain.repository.DeviceController;
import com.tallavik.beatrice.infrastructure.protocol.FrameMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceControllerFactory implements Factory<DeviceController> {
  private final AppModule module;

  private final Provider<Context> context;

  private final Provider<FrameMapper> notificationSource;

  public DeviceControllerFactory(AppModule module, Provider<Context> context,
      Provider<FrameMapper> notificationSource) {
    this.module = module;
    this.context = context;
    this.notificationSource = notificationSource;
  }

  @Override
  public DeviceController get() {
    return provideDeviceController();
  }

  public DeviceController provideDeviceController() {
    // Java evaluates arguments left to right, so context.get() runs before
    // notificationSource.get(); a null controller throws NullPointerException.
    return Preconditions.checkNotNull(module.provideDeviceController(context.get(), notificationSource.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeviceControllerFactory create(AppModule module, Provider<Context> context,
      Provider<FrameMapper> notificationSource) {
    return new DeviceControllerFactory(module, context, notificationSource);
  }
}
