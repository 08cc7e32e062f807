/*
 * Wires the app's object graph for MainActivity. The builder takes an AppComponent, and initialize
 * wraps each of its getters in a small Provider adapter. It feeds those adapters into the use-case
 * factories, which in turn feed one memoized presenter provider. create(ActivityModule) returns an
 * activity-level component whose inject call puts the view, the shared presenter, three URL
 * strings and the chroma modes into a MainActivity. Every provider field is assigned once, in
 * initialize, and initialize itself calls no AppComponent getter.
 */
package com.tallavik.beatrice.di;

import com.tallavik.beatrice.data.EqualizerSettings;
import com.tallavik.beatrice.data.mapper.DeviceIdentityMapperFactory;
import com.tallavik.beatrice.di.module.ActivityModule;
import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;
import com.tallavik.beatrice.domain.repository.LocationRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;
import com.tallavik.beatrice.domain.usecase.SpeakerControlUseCaseFactory;
import com.tallavik.beatrice.domain.usecase.ResetSessionFactory;
import com.tallavik.beatrice.domain.usecase.ObserveBluetoothStateFactory;
import com.tallavik.beatrice.domain.usecase.DelayedCheckFactory;
import com.tallavik.beatrice.domain.usecase.ScanDevicesFactory;
import com.tallavik.beatrice.domain.usecase.ClearDeviceCacheFactory;
import com.tallavik.beatrice.domain.usecase.UpdateDeviceInfoFactory;
import com.tallavik.beatrice.domain.usecase.BluetoothEnabledUseCaseFactory;
import com.tallavik.beatrice.domain.usecase.GetDeviceFactory;
import com.tallavik.beatrice.domain.usecase.ServiceBindingFactory;
import com.tallavik.beatrice.domain.usecase.DelayFactory;
import com.tallavik.beatrice.domain.usecase.SyncDeviceFlagUseCaseFactory;
import com.tallavik.beatrice.domain.usecase.AddDeviceFactory;
import com.tallavik.beatrice.domain.usecase.ScanForDeviceFactory;
import com.tallavik.beatrice.domain.usecase.DeviceConnectionWatcherFactory;
import com.tallavik.beatrice.domain.usecase.ObserveVolumeFactory;
import com.tallavik.beatrice.domain.usecase.ForgetDeviceUseCaseFactory;
import com.tallavik.beatrice.domain.usecase.ConnectionControlUseCaseFactory;
import com.tallavik.beatrice.domain.usecase.ObserveLocationStateFactory;
import com.tallavik.beatrice.domain.usecase.DeviceInfoUpdateFactory;
import com.tallavik.beatrice.presentation.base.BaseActivityInjector;
import com.tallavik.beatrice.presentation.main.MainActivity;
import com.tallavik.beatrice.presentation.main.MainActivityFields;
import com.tallavik.beatrice.presentation.main.DeviceController;
import com.tallavik.beatrice.presentation.main.DeviceController_Factory;
import com.tallavik.beatrice.presentation.mapper.DeviceStatusMapperFactory;
import com.tallavik.beatrice.presentation.mapper.LedEffectMapperFactory;
import com.tallavik.beatrice.presentation.mapper.SettingsMapperFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAppComponent implements ComponentFactory {
    /**
     * The AppComponent passed to the builder. Besides backing the adapter providers, it is read
     * directly by ActivityComponentImpl on every inject call.
     */
    private AppComponent appModule;
    /**
     * Holds the presenter factory wrapped in DoubleCheck. The first get() builds the
     * presentation-layer DeviceController, and every later get() on this component returns that
     * same instance.
     */
    private Provider<DeviceController> mainPresenterProvider;
    private PostExecutionThreadProvider postExecutionThreadProvider;
    /**
     * Supplies the domain-layer DeviceController, not the presentation DeviceController held by
     * mainPresenterProvider; the two types share a simple name.
     */
    private DeviceControllerProvider deviceControllerProvider;
    private ThreadExecutorProvider threadExecutorProvider;
    private DeviceSessionProvider deviceSessionProvider;
    private LocationRepositoryProvider locationRepositoryProvider;
    /**
     * Both timeout providers are Provider<Long>, so the compiler cannot tell them apart where they
     * are passed by position.
     */
    private ConnectTimeoutProvider connectTimeoutProvider;
    private ScanTimeoutProvider scanTimeoutProvider;
    private ConnectionRepositoryProvider connectionRepositoryProvider;
    private PreferenceRepositoryProvider preferenceRepositoryProvider;
    private DeviceInfoRepositoryProvider deviceInfoRepositoryProvider;
    private SettingsProvider settingsProvider;
    private UpdateDeviceInfoFactory updateDeviceInfoProvider;
    private DeviceInfoUpdateFactory deviceInfoUpdateProvider;
    private SpeakerControlUseCaseFactory speakerControlProvider;
    private DeviceConnectionWatcherFactory deviceConnectionWatcherProvider;

    private ServiceBindingFactory serviceBindingProvider;
    private AddDeviceFactory addDeviceProvider;
    private GetDeviceFactory getDeviceProvider;
    private ForgetDeviceUseCaseFactory forgetDeviceProvider;

    private DelayFactory delayProvider;

    private ScanDevicesFactory scanDevicesProvider;
    private ResetSessionFactory resetSessionProvider;
    private DelayedCheckFactory delayedCheckProvider;
    private ClearDeviceCacheFactory clearDeviceCacheProvider;
    private ScanForDeviceFactory scanForDeviceProvider;
    private ObserveBluetoothStateFactory observeBluetoothStateProvider;
    private ObserveLocationStateFactory observeLocationStateProvider;
    private ObserveVolumeFactory observeVolumeProvider;
    private SyncDeviceFlagUseCaseFactory syncDeviceFlagProvider;
    private ConnectionControlUseCaseFactory connectionControlProvider;
    private BluetoothEnabledUseCaseFactory bluetoothEnabledProvider;

    /**
     * Private, so instances come only from Builder.build(), which has already checked that an
     * AppComponent was set.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs once, from the constructor. Java passes each field's current value to create(), so a
     * provider not yet assigned at that point would be captured as null. The statement order below
     * is therefore the dependency order.
     */
    private void initialize(final Builder builder) {
        // Kept for ActivityComponentImpl, which calls the view, URL and chroma-mode getters on it
        // directly rather than through a provider.
        this.appModule = builder.appModule;
        // These come first because almost every factory below takes threadExecutorProvider and
        // postExecutionThreadProvider as its first two arguments.
        this.threadExecutorProvider = new ThreadExecutorProvider(builder.appModule);
        this.postExecutionThreadProvider = new PostExecutionThreadProvider(builder.appModule);
        // The domain controller adapter feeds six factories below: service binding, connection
        // watcher, connection control, Bluetooth enabled, info update and speaker control.
        this.deviceControllerProvider = new DeviceControllerProvider(builder.appModule);

        this.serviceBindingProvider = ServiceBindingFactory.create(threadExecutorProvider, postExecutionThreadProvider, deviceControllerProvider);

        // Both repositories must exist before the scan, reset, cache-clear and scan-for-device
        // factories that follow, which each take this pair.
        this.connectionRepositoryProvider = new ConnectionRepositoryProvider(builder.appModule);
        this.preferenceRepositoryProvider = new PreferenceRepositoryProvider(builder.appModule);

        this.scanDevicesProvider = ScanDevicesFactory.create(threadExecutorProvider, postExecutionThreadProvider, connectionRepositoryProvider, preferenceRepositoryProvider);
        // resetSessionProvider has two consumers: delayedCheckProvider below, and the presenter
        // factory directly.
        this.resetSessionProvider = ResetSessionFactory.create(threadExecutorProvider, postExecutionThreadProvider, connectionRepositoryProvider, preferenceRepositoryProvider);
        // Takes the resetSessionProvider built on the line above, so the two lines cannot swap.
        this.delayedCheckProvider = DelayedCheckFactory.create(threadExecutorProvider, postExecutionThreadProvider, resetSessionProvider, preferenceRepositoryProvider);
        this.clearDeviceCacheProvider = ClearDeviceCacheFactory.create(threadExecutorProvider, postExecutionThreadProvider, connectionRepositoryProvider, preferenceRepositoryProvider);
        this.scanForDeviceProvider = ScanForDeviceFactory.create(threadExecutorProvider, postExecutionThreadProvider, connectionRepositoryProvider, preferenceRepositoryProvider);

        // Must be set before the three factories below that take it.
        this.deviceSessionProvider = new DeviceSessionProvider(builder.appModule);

        // Pairs the connection repository with the shared device session provider; the
        // location-state factory below pairs the location repository with the same session
        // provider.
        this.observeBluetoothStateProvider = ObserveBluetoothStateFactory.create(threadExecutorProvider, postExecutionThreadProvider, connectionRepositoryProvider, deviceSessionProvider);

        // Assigned just before its single consumer, the location-state factory.
        this.locationRepositoryProvider = new LocationRepositoryProvider(builder.appModule);

        this.observeLocationStateProvider = ObserveLocationStateFactory.create(threadExecutorProvider, postExecutionThreadProvider, locationRepositoryProvider, deviceSessionProvider);

        this.observeVolumeProvider = ObserveVolumeFactory.create(threadExecutorProvider, postExecutionThreadProvider, connectionRepositoryProvider);

        this.syncDeviceFlagProvider = SyncDeviceFlagUseCaseFactory.create(threadExecutorProvider, postExecutionThreadProvider, connectionRepositoryProvider, preferenceRepositoryProvider, deviceSessionProvider);

        // Shared by the add, get and update device-info factories below.
        this.deviceInfoRepositoryProvider = new DeviceInfoRepositoryProvider(builder.appModule);

        this.addDeviceProvider = AddDeviceFactory.create(threadExecutorProvider, postExecutionThreadProvider, deviceInfoRepositoryProvider);
        // getDeviceProvider has three consumers: the connection watcher, the info-update factory
        // and the presenter factory.
        this.getDeviceProvider = GetDeviceFactory.create(threadExecutorProvider, postExecutionThreadProvider, deviceInfoRepositoryProvider);
        // The identity mapper comes from a static getInstance() rather than a provider field, so
        // its position in this sequence does not matter.
        this.forgetDeviceProvider = ForgetDeviceUseCaseFactory.create(threadExecutorProvider, postExecutionThreadProvider, deviceInfoRepositoryProvider, DeviceIdentityMapperFactory.getInstance());

        // Depends on the three factories built just above.
        this.deviceConnectionWatcherProvider = DeviceConnectionWatcherFactory.create(threadExecutorProvider, postExecutionThreadProvider, deviceControllerProvider, addDeviceProvider, getDeviceProvider, forgetDeviceProvider);

        // Must follow deviceConnectionWatcherProvider, which it takes as an argument.
        this.connectionControlProvider = ConnectionControlUseCaseFactory.create(threadExecutorProvider, postExecutionThreadProvider, deviceConnectionWatcherProvider, deviceControllerProvider);

        this.bluetoothEnabledProvider = BluetoothEnabledUseCaseFactory.create(threadExecutorProvider, postExecutionThreadProvider, deviceControllerProvider);
        this.updateDeviceInfoProvider = UpdateDeviceInfoFactory.create(threadExecutorProvider, postExecutionThreadProvider, deviceInfoRepositoryProvider);
        // Needs updateDeviceInfoProvider from the line above and getDeviceProvider from further up.
        this.deviceInfoUpdateProvider = DeviceInfoUpdateFactory.create(threadExecutorProvider, postExecutionThreadProvider, deviceControllerProvider, getDeviceProvider, updateDeviceInfoProvider);
        // settingsProvider goes both to the speaker-control factory and, at the end of the
        // argument list, to the presenter factory.
        this.settingsProvider = new SettingsProvider(builder.appModule);
        // Needs settingsProvider, assigned on the line before.
        this.speakerControlProvider = SpeakerControlUseCaseFactory.create(threadExecutorProvider, postExecutionThreadProvider, deviceInfoUpdateProvider, deviceControllerProvider, settingsProvider);

        // The last three inputs to the presenter factory; each must be assigned before the call
        // that follows.
        this.delayProvider = DelayFactory.create(threadExecutorProvider, postExecutionThreadProvider);
        this.scanTimeoutProvider = new ScanTimeoutProvider(builder.appModule);
        this.connectTimeoutProvider = new ConnectTimeoutProvider(builder.appModule);
        // Arguments are positional and must match DeviceController_Factory.create exactly: 23
        // inputs, ending with the two Long timeouts (scan, then connect), the settings and the
        // device session. Swapping scanTimeoutProvider and connectTimeoutProvider still compiles
        // but gives the presenter each other's value.
        this.mainPresenterProvider = DoubleCheck.provider(DeviceController_Factory.create(serviceBindingProvider, scanDevicesProvider, delayedCheckProvider, clearDeviceCacheProvider, resetSessionProvider, scanForDeviceProvider, observeBluetoothStateProvider, observeLocationStateProvider, observeVolumeProvider, syncDeviceFlagProvider, connectionControlProvider, bluetoothEnabledProvider, speakerControlProvider, getDeviceProvider, forgetDeviceProvider, delayProvider, DeviceStatusMapperFactory.getInstance(), SettingsMapperFactory.getInstance(), LedEffectMapperFactory.getInstance(), scanTimeoutProvider, connectTimeoutProvider, settingsProvider, deviceSessionProvider));
    }

    /**
     * Each call returns a new ActivityComponentImpl. All of them read the same
     * mainPresenterProvider, so every injected activity gets the one presenter instance.
     */
    @Override
    public MainActivityComponent create(ActivityModule activityModule) {
        return new ActivityComponentImpl(activityModule);
    }

    /**
     * Injects MainActivity from the enclosing component's appModule and presenter provider.
     */
    private final class ActivityComponentImpl implements MainActivityComponent {
        private final ActivityModule activityModule;

        private ActivityComponentImpl(ActivityModule module) {
            // A null module fails here with NullPointerException, not later during injection.
            this.activityModule = Preconditions.checkNotNull(module);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        /**
         * Sets the view first, then the presenter, then the strings and modes. Each AppComponent
         * getter is called again on every injection. A null from any of them throws
         * NullPointerException with the quoted message, leaving the fields set before it in place.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            BaseActivityInjector.injectView(instance, Preconditions.checkNotNull(DaggerAppComponent.this.appModule.getView(), "Cannot return null from a non-@Nullable component method"));
            MainActivityFields.setPresenter(instance, DaggerAppComponent.this.mainPresenterProvider.get());
            // The FAQ field is filled from getSupportUrl.
            MainActivityFields.setFaqUrl(instance, Preconditions.checkNotNull(DaggerAppComponent.this.appModule.getSupportUrl(), "Cannot return null from a non-@Nullable component method"));
            MainActivityFields.setTermsUrl(instance, Preconditions.checkNotNull(DaggerAppComponent.this.appModule.getTermsUrl(), "Cannot return null from a non-@Nullable component method"));
            MainActivityFields.setPrivacyUrl(instance, Preconditions.checkNotNull(DaggerAppComponent.this.appModule.getPrivacyUrl(), "Cannot return null from a non-@Nullable component method"));
            // The chroma-mode array is passed on as the getter returns it; nothing here copies it.
            MainActivityFields.setChromaModes(instance, Preconditions.checkNotNull(DaggerAppComponent.this.appModule.getChromaModes(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }
    }

    /**
     * Collects the single required input: call appComponent(...), then build().
     */
    public static final class Builder {
        private AppComponent appModule;

        private Builder() {
        }

        public Builder appComponent(AppComponent appModule) {
            // Rejects null at once with NullPointerException; a second call replaces the earlier
            // value.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public ComponentFactory build() {
            // Catches build() called without appComponent(...); the exception message names the
            // AppComponent type.
            if (this.appModule == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }
    }

    /**
     * Unlike the other adapters, the two timeout providers return the getter's value without a
     * null check.
     */
    private static class ScanTimeoutProvider implements Provider<Long> {
        private final AppComponent appModule;

        ScanTimeoutProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public Long get() {
            return this.appModule.getScanTimeout();
        }
    }

    private static class ConnectTimeoutProvider implements Provider<Long> {
        private final AppComponent appModule;

        ConnectTimeoutProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public Long get() {
            return this.appModule.getConnectTimeout();
        }
    }

    /**
     * Each adapter below keeps only the AppComponent reference and calls its getter on every
     * get(). Whether callers see one shared object or a fresh one is therefore decided by
     * AppComponent, not here. A null result throws NullPointerException with the quoted message.
     */
    private static class ThreadExecutorProvider implements Provider<ThreadExecutor> {
        private final AppComponent appModule;

        ThreadExecutorProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public ThreadExecutor get() {
            return Preconditions.checkNotNull(this.appModule.getThreadExecutor(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class LocationRepositoryProvider implements Provider<LocationRepository> {
        private final AppComponent appModule;

        LocationRepositoryProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public LocationRepository get() {
            return Preconditions.checkNotNull(this.appModule.getLocationRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Fully qualified because the presentation-layer DeviceController imported at the top has the
     * same simple name.
     */
    private static class DeviceControllerProvider implements Provider<com.tallavik.beatrice.domain.repository.DeviceController> {
        private final AppComponent appModule;

        DeviceControllerProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public com.tallavik.beatrice.domain.repository.DeviceController get() {
            return Preconditions.checkNotNull(this.appModule.getDeviceController(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SettingsProvider implements Provider<EqualizerSettings> {
        private final AppComponent appModule;

        SettingsProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public EqualizerSettings get() {
            return Preconditions.checkNotNull(this.appModule.getSettings(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DeviceInfoRepositoryProvider implements Provider<DeviceInfoRepository> {
        private final AppComponent appModule;

        DeviceInfoRepositoryProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public DeviceInfoRepository get() {
            return Preconditions.checkNotNull(this.appModule.getDeviceInfoRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PreferenceRepositoryProvider implements Provider<PreferenceRepository> {
        private final AppComponent appModule;

        PreferenceRepositoryProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public PreferenceRepository get() {
            return Preconditions.checkNotNull(this.appModule.getPreferenceRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConnectionRepositoryProvider implements Provider<ConnectionRepository> {
        private final AppComponent appModule;

        ConnectionRepositoryProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public ConnectionRepository get() {
            return Preconditions.checkNotNull(this.appModule.getConnectionRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DeviceSessionProvider implements Provider<DeviceSession> {
        private final AppComponent appModule;

        DeviceSessionProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public DeviceSession get() {
            return Preconditions.checkNotNull(this.appModule.getDeviceSession(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PostExecutionThreadProvider implements Provider<PostExecutionThread> {
        private final AppComponent appModule;

        PostExecutionThreadProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public PostExecutionThread get() {
            return Preconditions.checkNotNull(this.appModule.getPostExecutionThread(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
