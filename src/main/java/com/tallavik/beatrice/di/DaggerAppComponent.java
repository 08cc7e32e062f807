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
import com.tallavik.beatrice.domain.usecase.SetDeviceStateUseCaseFactory;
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

/**
 * Builds the main screen's object graph from one AppComponent. The wrapper providers below read
 * their AppComponent getter on every get(), so values are fetched when injected, not when this
 * component is built.
 */
public final class DaggerAppComponent implements ComponentFactory {
    /**
     * Kept so ActivityComponentImpl can read the presenter and other values from it at injection
     * time.
     */
    private AppComponent appModule;
    /**
     * The only provider here wrapped in DoubleCheck, so the only binding this class guarantees to
     * build once per component.
     */
    private Provider<DeviceController> mainPresenterProvider;
    private AnalyticsProvider contextProvider;
    private BleDeviceProvider applicationContextProvider;
    private SupportUrlProvider powerManagerProvider;
    private DatabaseProvider analyticsProvider;
    private ConnectionStateProvider supportUrlProvider;
    private PrivacyPolicyUrlProvider privacyUrlProvider;
    private TermsOfServiceUrlProvider termsUrlProvider;
    private DeviceInfoProvider databaseProvider;
    private DeviceRepositoryProvider deviceProvider;
    private BluetoothRepositoryProvider bluetoothRepositoryProvider;
    private PreferencesProvider preferences;
    private UpdateDeviceInfoFactory deviceStateUseCase;
    private DeviceInfoUpdateFactory userRepository;
    private SpeakerControlUseCaseFactory bluetoothRepository;
    private DeviceConnectionWatcherFactory sessionUseCase;

    private ServiceBindingFactory locationUseCase;
    private AddDeviceFactory repositoryUseCase;
    private GetDeviceFactory localSourceUseCase;
    private ForgetDeviceUseCaseFactory storageUseCase;

    private DelayFactory permissionManager;

    private ScanDevicesFactory deviceListUseCase;
    private ResetSessionFactory bluetoothUseCase;
    private DelayedCheckFactory connectUseCase;
    private ClearDeviceCacheFactory deviceNameUseCase;
    private SetDeviceStateUseCaseFactory scanUseCase;
    private ObserveBluetoothStateFactory chromaUseCase;
    private ObserveLocationStateFactory urlUseCase;
    private ObserveVolumeFactory settingsUseCase;
    private SyncDeviceFlagUseCaseFactory profileUseCase;
    private ConnectionControlUseCaseFactory syncUseCase;
    private BluetoothEnabledUseCaseFactory firmwareUseCase;

    /**
     * Private: only Builder.build() calls this, and it has already rejected a missing
     * AppComponent.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters. Each factory keeps the references it is given, so every provider field must
     * be assigned before any factory that takes it. Passing a field that is still null leaves a
     * factory that fails later, on get().
     */
    private void initialize(final Builder builder) {
        this.appModule = builder.appModule;
        // These come first because almost every factory below takes powerManagerProvider and
        // contextProvider as its first two arguments.
        this.powerManagerProvider = new SupportUrlProvider(builder.appModule);
        this.contextProvider = new AnalyticsProvider(builder.appModule);
        this.applicationContextProvider = new BleDeviceProvider(builder.appModule);

        this.locationUseCase = ServiceBindingFactory.create(powerManagerProvider, contextProvider, applicationContextProvider);

        this.databaseProvider = new DeviceInfoProvider(builder.appModule);
        this.deviceProvider = new DeviceRepositoryProvider(builder.appModule);

        this.deviceListUseCase = ScanDevicesFactory.create(powerManagerProvider, contextProvider, databaseProvider, deviceProvider);
        this.bluetoothUseCase = ResetSessionFactory.create(powerManagerProvider, contextProvider, databaseProvider, deviceProvider);
        // Takes the bluetoothUseCase built on the line above, so the two lines cannot swap.
        this.connectUseCase = DelayedCheckFactory.create(powerManagerProvider, contextProvider, bluetoothUseCase, deviceProvider);
        this.deviceNameUseCase = ClearDeviceCacheFactory.create(powerManagerProvider, contextProvider, databaseProvider, deviceProvider);
        this.scanUseCase = SetDeviceStateUseCaseFactory.create(powerManagerProvider, contextProvider, databaseProvider, deviceProvider);

        // Must be set before the chroma, url and profile factories, which all take it.
        this.analyticsProvider = new DatabaseProvider(builder.appModule);

        this.chromaUseCase = ObserveBluetoothStateFactory.create(powerManagerProvider, contextProvider, databaseProvider, analyticsProvider);

        this.supportUrlProvider = new ConnectionStateProvider(builder.appModule);

        this.urlUseCase = ObserveLocationStateFactory.create(powerManagerProvider, contextProvider, supportUrlProvider, analyticsProvider);

        this.settingsUseCase = ObserveVolumeFactory.create(powerManagerProvider, contextProvider, databaseProvider);

        this.profileUseCase = SyncDeviceFlagUseCaseFactory.create(powerManagerProvider, contextProvider, databaseProvider, deviceProvider, analyticsProvider);

        this.bluetoothRepositoryProvider = new BluetoothRepositoryProvider(builder.appModule);

        this.repositoryUseCase = AddDeviceFactory.create(powerManagerProvider, contextProvider, bluetoothRepositoryProvider);
        this.localSourceUseCase = GetDeviceFactory.create(powerManagerProvider, contextProvider, bluetoothRepositoryProvider);
        // The mapper factory is made inline and not kept in a field, so nothing else in this graph
        // shares it.
        this.storageUseCase = ForgetDeviceUseCaseFactory.create(powerManagerProvider, contextProvider, bluetoothRepositoryProvider, DeviceIdentityMapperFactory.getInstance());

        // Depends on the repository, local source and storage factories built just above.
        this.sessionUseCase = DeviceConnectionWatcherFactory.create(powerManagerProvider, contextProvider, applicationContextProvider, repositoryUseCase, localSourceUseCase, storageUseCase);

        // Must follow sessionUseCase, which it takes as an argument.
        this.syncUseCase = ConnectionControlUseCaseFactory.create(powerManagerProvider, contextProvider, sessionUseCase, applicationContextProvider);

        this.firmwareUseCase = BluetoothEnabledUseCaseFactory.create(powerManagerProvider, contextProvider, applicationContextProvider);
        this.deviceStateUseCase = UpdateDeviceInfoFactory.create(powerManagerProvider, contextProvider, bluetoothRepositoryProvider);
        // Needs deviceStateUseCase from the line above and localSourceUseCase from further up.
        this.userRepository = DeviceInfoUpdateFactory.create(powerManagerProvider, contextProvider, applicationContextProvider, localSourceUseCase, deviceStateUseCase);
        this.preferences = new PreferencesProvider(builder.appModule);
        // Needs preferences, assigned on the line before.
        this.bluetoothRepository = SpeakerControlUseCaseFactory.create(powerManagerProvider, contextProvider, userRepository, applicationContextProvider, preferences);

        this.permissionManager = DelayFactory.create(powerManagerProvider, contextProvider);
        this.termsUrlProvider = new TermsOfServiceUrlProvider(builder.appModule);
        this.privacyUrlProvider = new PrivacyPolicyUrlProvider(builder.appModule);
        // DoubleCheck builds the presenter lazily on first get(), then returns that same instance
        // on every later call from any thread. The other factories are passed in unwrapped.
        this.mainPresenterProvider = DoubleCheck.provider(DeviceController_Factory.create(locationUseCase, deviceListUseCase, connectUseCase, deviceNameUseCase, bluetoothUseCase, scanUseCase, chromaUseCase, urlUseCase, settingsUseCase, profileUseCase, syncUseCase, firmwareUseCase, bluetoothRepository, localSourceUseCase, storageUseCase, permissionManager, DeviceStatusMapperFactory.getInstance(), SettingsMapperFactory.getInstance(), LedEffectMapperFactory.getInstance(), termsUrlProvider, privacyUrlProvider, preferences, analyticsProvider));
    }

    /**
     * Each call makes a new activity-level component, but all of them share this component's
     * single presenter.
     */
    @Override
    public MainActivityComponent create(ActivityModule activityModule) {
        return new ActivityComponentImpl(activityModule);
    }

    /**
     * A non-static inner class, so it reads the outer component's appModule and presenter provider
     * directly.
     */
    private final class ActivityComponentImpl implements MainActivityComponent {
        private final ActivityModule activityModule;

        private ActivityComponentImpl(ActivityModule module) {
            // A null module fails here with NullPointerException, before any injection.
            this.activityModule = Preconditions.checkNotNull(module);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        /**
         * The base-class view goes in first, then the MainActivity fields. Any getter that returns
         * null throws NullPointerException part-way, and fields already set stay set.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            BaseActivityInjector.injectView(instance, Preconditions.checkNotNull(DaggerAppComponent.this.appModule.getView(), "Cannot return null from a non-@Nullable component method"));
            // The same presenter object for every MainActivity injected through this component.
            MainActivityFields.setPresenter(instance, DaggerAppComponent.this.mainPresenterProvider.get());
            MainActivityFields.setFaqUrl(instance, Preconditions.checkNotNull(DaggerAppComponent.this.appModule.getSupportUrl(), "Cannot return null from a non-@Nullable component method"));
            MainActivityFields.setTermsUrl(instance, Preconditions.checkNotNull(DaggerAppComponent.this.appModule.getTermsUrl(), "Cannot return null from a non-@Nullable component method"));
            MainActivityFields.setPrivacyUrl(instance, Preconditions.checkNotNull(DaggerAppComponent.this.appModule.getPrivacyUrl(), "Cannot return null from a non-@Nullable component method"));
            MainActivityFields.setChromaModes(instance, Preconditions.checkNotNull(DaggerAppComponent.this.appModule.getChromaModes(), "Cannot return null from a non-@Nullable component method"));
            return instance;
        }
    }

    /**
     * appComponent(...) must be called once before build().
     */
    public static final class Builder {
        private AppComponent appModule;

        private Builder() {
        }

        public Builder appComponent(AppComponent appModule) {
            // A null argument is rejected right away, not later in build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public ComponentFactory build() {
            // Catches a builder on which appComponent(...) was never called.
            if (this.appModule == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }
    }

    /**
     * Unlike the object providers below, this one has no null check, so a null Long from the
     * getter passes through unchanged.
     */
    private static class TermsOfServiceUrlProvider implements Provider<Long> {
        private final AppComponent appModule;

        TermsOfServiceUrlProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public Long get() {
            return this.appModule.getScanTimeout();
        }
    }

    /**
     * No null check either: a null Long reaches the caller as is.
     */
    private static class PrivacyPolicyUrlProvider implements Provider<Long> {
        private final AppComponent appModule;

        PrivacyPolicyUrlProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public Long get() {
            return this.appModule.getConnectTimeout();
        }
    }

    /**
     * The wrappers from here on forward one AppComponent getter each, with no caching. A null
     * result throws NullPointerException when injected.
     */
    private static class SupportUrlProvider implements Provider<ThreadExecutor> {
        private final AppComponent appModule;

        SupportUrlProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public ThreadExecutor get() {
            return Preconditions.checkNotNull(this.appModule.getThreadExecutor(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConnectionStateProvider implements Provider<LocationRepository> {
        private final AppComponent appModule;

        ConnectionStateProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public LocationRepository get() {
            return Preconditions.checkNotNull(this.appModule.getLocationRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class BleDeviceProvider implements Provider<com.tallavik.beatrice.domain.repository.DeviceController> {
        private final AppComponent appModule;

        BleDeviceProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public com.tallavik.beatrice.domain.repository.DeviceController get() {
            return Preconditions.checkNotNull(this.appModule.getDeviceController(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class PreferencesProvider implements Provider<EqualizerSettings> {
        private final AppComponent appModule;

        PreferencesProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public EqualizerSettings get() {
            return Preconditions.checkNotNull(this.appModule.getSettings(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class BluetoothRepositoryProvider implements Provider<DeviceInfoRepository> {
        private final AppComponent appModule;

        BluetoothRepositoryProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public DeviceInfoRepository get() {
            return Preconditions.checkNotNull(this.appModule.getDeviceInfoRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DeviceRepositoryProvider implements Provider<PreferenceRepository> {
        private final AppComponent appModule;

        DeviceRepositoryProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public PreferenceRepository get() {
            return Preconditions.checkNotNull(this.appModule.getPreferenceRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DeviceInfoProvider implements Provider<ConnectionRepository> {
        private final AppComponent appModule;

        DeviceInfoProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public ConnectionRepository get() {
            return Preconditions.checkNotNull(this.appModule.getConnectionRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class DatabaseProvider implements Provider<DeviceSession> {
        private final AppComponent appModule;

        DatabaseProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public DeviceSession get() {
            return Preconditions.checkNotNull(this.appModule.getBluetoothService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AnalyticsProvider implements Provider<PostExecutionThread> {
        private final AppComponent appModule;

        AnalyticsProvider(AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public PostExecutionThread get() {
            return Preconditions.checkNotNull(this.appModule.getPostExecutionThread(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
