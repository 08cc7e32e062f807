/*
 * Builds DeviceController instances for Dagger through the dagger.internal.Factory interface. The
 * static create method or the constructor stores one javax.inject Provider for each
 * DeviceController constructor parameter and resolves none of them. Each call to get goes through
 * newMainPresenter, asks every provider for a value and passes the 23 results by position to the
 * DeviceController constructor. Whether two controllers share collaborators depends on what each
 * Provider returns, since this class keeps no built instance.
 */
package com.tallavik.beatrice.presentation.main;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.tallavik.beatrice.data.EqualizerSettings;
import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.domain.usecase.BluetoothEnabledUseCase;
import com.tallavik.beatrice.domain.usecase.ObserveBluetoothState;
import com.tallavik.beatrice.domain.usecase.ConnectionControlUseCase;
import com.tallavik.beatrice.domain.usecase.Delay;
import com.tallavik.beatrice.domain.usecase.DelayedCheck;
import com.tallavik.beatrice.domain.usecase.ForgetDeviceUseCase;
import com.tallavik.beatrice.domain.usecase.GetDevice;
import com.tallavik.beatrice.domain.usecase.ScanDevices;
import com.tallavik.beatrice.domain.usecase.ObserveLocationState;
import com.tallavik.beatrice.domain.usecase.ResetSession;
import com.tallavik.beatrice.domain.usecase.ServiceBinding;
import com.tallavik.beatrice.domain.usecase.ScanForDevice;
import com.tallavik.beatrice.domain.usecase.ObserveVolume;
import com.tallavik.beatrice.domain.usecase.SpeakerControlUseCase;
import com.tallavik.beatrice.domain.usecase.ClearDeviceCache;
import com.tallavik.beatrice.domain.usecase.SyncDeviceFlagUseCase;
import com.tallavik.beatrice.presentation.mapper.DeviceStatusMapper;
import com.tallavik.beatrice.presentation.mapper.LedEffectMapper;
import com.tallavik.beatrice.presentation.mapper.SettingsMapper;

public final class DeviceController_Factory implements Factory<DeviceController> {
    /**
     * First of 23 providers, one for each DeviceController constructor parameter, kept in that
     * constructor's order.
     */
    private final Provider<ServiceBinding> serviceBindingProvider;

    private final Provider<ScanDevices> scanDevicesProvider;

    /**
     * Its value becomes the constructor's nordicCheck argument; the names differ, so only the
     * position links them.
     */
    private final Provider<DelayedCheck> delayedCheckProvider;

    private final Provider<ClearDeviceCache> clearDeviceCacheProvider;

    private final Provider<ResetSession> resetSessionProvider;

    private final Provider<ScanForDevice> scanForDeviceProvider;

    private final Provider<ObserveBluetoothState> bluetoothStateObserverProvider;

    private final Provider<ObserveLocationState> observeLocationStateProvider;

    private final Provider<ObserveVolume> observeVolumeProvider;

    private final Provider<SyncDeviceFlagUseCase> syncDeviceFlagProvider;

    private final Provider<ConnectionControlUseCase> connectionControlProvider;

    private final Provider<BluetoothEnabledUseCase> bluetoothEnabledProvider;

    private final Provider<SpeakerControlUseCase> speakerControlProvider;

    private final Provider<GetDevice> getDeviceProvider;

    private final Provider<ForgetDeviceUseCase> forgetDeviceProvider;

    private final Provider<Delay> delayProvider;

    /**
     * Becomes deviceStatusMapper, which the controller uses to convert power-state and
     * input-source values.
     */
    private final Provider<DeviceStatusMapper> deviceStatusMapperProvider;

    private final Provider<SettingsMapper> settingsMapperProvider;

    private final Provider<LedEffectMapper> ledEffectMapperProvider;

    /**
     * Supplies connectionObserverInterval. It is unboxed into a long at construction, so a null
     * from this provider throws NullPointerException inside get().
     */
    private final Provider<Long> pollIntervalProvider;

    /**
     * Supplies pairingScanTimeout, unboxed the same way. This provider and pollIntervalProvider
     * have the same type, so swapping their positions anywhere below would still compile but give
     * the controller each other's values.
     */
    private final Provider<Long> scanTimeoutProvider;

    /**
     * Becomes the controller's equalizerPreferences, which releaseUseCases resets.
     */
    private final Provider<EqualizerSettings> equalizerSettingsProvider;

    /**
     * Becomes the controller's appState, the session object that the chroma and teardown code read
     * and reset.
     */
    private final Provider<DeviceSession> deviceSessionProvider;

    /**
     * Only stores the providers; no get() is called here, so building the factory creates no
     * collaborator.
     */
    public DeviceController_Factory(Provider<ServiceBinding> serviceBindingProvider, Provider<ScanDevices> scanDevicesProvider, Provider<DelayedCheck> delayedCheckProvider,
             Provider<ClearDeviceCache> clearDeviceCacheProvider, Provider<ResetSession> resetSessionProvider, Provider<ScanForDevice> scanForDeviceProvider,
             Provider<ObserveBluetoothState> bluetoothStateObserverProvider, Provider<ObserveLocationState> observeLocationStateProvider,
             Provider<ObserveVolume> observeVolumeProvider, Provider<SyncDeviceFlagUseCase> syncDeviceFlagProvider,
             Provider<ConnectionControlUseCase> connectionControlProvider, Provider<BluetoothEnabledUseCase> bluetoothEnabledProvider,
             Provider<SpeakerControlUseCase> speakerControlProvider, Provider<GetDevice> getDeviceProvider, Provider<ForgetDeviceUseCase> forgetDeviceProvider,
             Provider<Delay> delayProvider, Provider<DeviceStatusMapper> deviceStatusMapperProvider, Provider<SettingsMapper> settingsMapperProvider,
             Provider<LedEffectMapper> ledEffectMapperProvider, Provider<Long> pollIntervalProvider, Provider<Long> scanTimeoutProvider,
             Provider<EqualizerSettings> equalizerSettingsProvider, Provider<DeviceSession> deviceSessionProvider) {
        this.serviceBindingProvider = serviceBindingProvider;
        this.scanDevicesProvider = scanDevicesProvider;
        this.delayedCheckProvider = delayedCheckProvider;
        this.clearDeviceCacheProvider = clearDeviceCacheProvider;
        this.resetSessionProvider = resetSessionProvider;
        this.scanForDeviceProvider = scanForDeviceProvider;
        this.bluetoothStateObserverProvider = bluetoothStateObserverProvider;
        this.observeLocationStateProvider = observeLocationStateProvider;
        this.observeVolumeProvider = observeVolumeProvider;
        this.syncDeviceFlagProvider = syncDeviceFlagProvider;
        this.connectionControlProvider = connectionControlProvider;
        this.bluetoothEnabledProvider = bluetoothEnabledProvider;
        this.speakerControlProvider = speakerControlProvider;
        this.getDeviceProvider = getDeviceProvider;
        this.forgetDeviceProvider = forgetDeviceProvider;
        this.delayProvider = delayProvider;
        this.deviceStatusMapperProvider = deviceStatusMapperProvider;
        this.settingsMapperProvider = settingsMapperProvider;
        this.ledEffectMapperProvider = ledEffectMapperProvider;
        this.pollIntervalProvider = pollIntervalProvider;
        this.scanTimeoutProvider = scanTimeoutProvider;
        this.equalizerSettingsProvider = equalizerSettingsProvider;
        this.deviceSessionProvider = deviceSessionProvider;
    }

    /**
     * Same path as newMainPresenter, so every call yields a newly constructed DeviceController.
     */
    @Override
    public DeviceController get() {
        return newMainPresenter();
    }

    /**
     * Calls each provider's get() once, left to right in parameter order, and passes the values
     * straight through. The order must match DeviceController's constructor exactly. For example,
     * the 20th and 21st arguments are the two Long providers, and they map to
     * connectionObserverInterval and pairingScanTimeout.
     */
    public DeviceController newMainPresenter() {
        return new DeviceController(serviceBindingProvider.get(), scanDevicesProvider.get(), delayedCheckProvider.get(),
                clearDeviceCacheProvider.get(), resetSessionProvider.get(), scanForDeviceProvider.get(),
                bluetoothStateObserverProvider.get(), observeLocationStateProvider.get(), observeVolumeProvider.get(),
                syncDeviceFlagProvider.get(), connectionControlProvider.get(), bluetoothEnabledProvider.get(),
                speakerControlProvider.get(), getDeviceProvider.get(), forgetDeviceProvider.get(), delayProvider.get(),
                deviceStatusMapperProvider.get(), settingsMapperProvider.get(), ledEffectMapperProvider.get(),
                pollIntervalProvider.get(), scanTimeoutProvider.get(), equalizerSettingsProvider.get(), deviceSessionProvider.get());
    }

    /**
     * Static entry point that forwards its 23 providers to the constructor in the same order; like
     * the constructor, it resolves none of them.
     */
    public static DeviceController_Factory create(Provider<ServiceBinding> serviceBindingProvider,
                           Provider<ScanDevices> scanDevicesProvider, Provider<DelayedCheck> delayedCheckProvider,
                           Provider<ClearDeviceCache> clearDeviceCacheProvider, Provider<ResetSession> resetSessionProvider,
                           Provider<ScanForDevice> scanForDeviceProvider, Provider<ObserveBluetoothState> bluetoothStateObserverProvider,
                           Provider<ObserveLocationState> observeLocationStateProvider, Provider<ObserveVolume> observeVolumeProvider,
                           Provider<SyncDeviceFlagUseCase> syncDeviceFlagProvider, Provider<ConnectionControlUseCase> connectionControlProvider,
                           Provider<BluetoothEnabledUseCase> bluetoothEnabledProvider, Provider<SpeakerControlUseCase> speakerControlProvider,
                           Provider<GetDevice> getDeviceProvider, Provider<ForgetDeviceUseCase> forgetDeviceProvider, Provider<Delay> delayProvider,
                           Provider<DeviceStatusMapper> deviceStatusMapperProvider, Provider<SettingsMapper> settingsMapperProvider,
                           Provider<LedEffectMapper> ledEffectMapperProvider, Provider<Long> pollIntervalProvider, Provider<Long> scanTimeoutProvider,
                           Provider<EqualizerSettings> equalizerSettingsProvider, Provider<DeviceSession> deviceSessionProvider) {
        // The argument order must match the constructor's parameter list. Every type here is
        // distinct except the two Long providers, so only those two could be swapped without a
        // compile error.
        return new DeviceController_Factory(serviceBindingProvider, scanDevicesProvider, delayedCheckProvider, clearDeviceCacheProvider,
                resetSessionProvider, scanForDeviceProvider, bluetoothStateObserverProvider, observeLocationStateProvider,
                observeVolumeProvider, syncDeviceFlagProvider, connectionControlProvider, bluetoothEnabledProvider,
                speakerControlProvider, getDeviceProvider, forgetDeviceProvider, delayProvider, deviceStatusMapperProvider,
                settingsMapperProvider, ledEffectMapperProvider, pollIntervalProvider, scanTimeoutProvider,
                equalizerSettingsProvider, deviceSessionProvider);
    }
}
