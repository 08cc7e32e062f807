/*
 * Hand-wired dependency graph for the whole application. The builder demands an AppModule; the
 * private constructor then runs initialize once, which creates every provider in dependency order
 * and hands each one the providers it needs. Most providers are wrapped in DoubleCheck, so an
 * object is built on the first get and the same instance is returned after that. The getters just
 * call get, while timeouts and URLs are recomputed from AppModule on each call. inject goes
 * through injectApp to AppInjector to set CustomApp's DeviceSession.
 */
package com.tallavik.beatrice.di;

import android.arch.persistence.room.migration.Migration;
import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;
import android.os.PowerManager;

import com.tallavik.beatrice.AppInjector;
import com.tallavik.beatrice.CustomApp;
import com.tallavik.beatrice.data.DefaultSettings;
import com.tallavik.beatrice.data.DefaultSettingsFactory;
import com.tallavik.beatrice.data.EqualizerSettings;
import com.tallavik.beatrice.data.db.AppDatabase;
import com.tallavik.beatrice.data.device.DeviceRepository;
import com.tallavik.beatrice.data.device.DeviceRepositoryFactory;
import com.tallavik.beatrice.data.device.DeviceSettingsRepository;
import com.tallavik.beatrice.data.device.DeviceSettingsRepositoryFactory;
import com.tallavik.beatrice.data.device.DeviceStatusRepositoryFactory;
import com.tallavik.beatrice.data.device.source.DeviceInfoSourceProvider;
import com.tallavik.beatrice.data.device.source.DeviceInfoSourceProviderFactory;
import com.tallavik.beatrice.data.device.source.DeviceSettingsSourceProvider;
import com.tallavik.beatrice.data.device.source.DeviceSettingsSourceProviderAlt;
import com.tallavik.beatrice.data.device.source.DeviceSettingsSourceProviderAltFactory;
import com.tallavik.beatrice.data.device.source.DeviceSettingsSourceProviderFactory;
import com.tallavik.beatrice.data.device.source.DeviceStatusSourceProvider;
import com.tallavik.beatrice.data.device.source.DeviceStatusSourceProviderFactory;
import com.tallavik.beatrice.data.mapper.DeviceConfig;
import com.tallavik.beatrice.data.mapper.DeviceConfigFactory;
import com.tallavik.beatrice.data.mapper.DeviceIdentity;
import com.tallavik.beatrice.data.mapper.DeviceIdentityFactory;
import com.tallavik.beatrice.data.mapper.DeviceIdentityMapperFactory;
import com.tallavik.beatrice.data.mapper.DeviceInfoEntityMapperFactory;
import com.tallavik.beatrice.data.mapper.DeviceInfoMapper;
import com.tallavik.beatrice.data.mapper.DeviceInfoMapperFactory;
import com.tallavik.beatrice.data.mapper.Firmware;
import com.tallavik.beatrice.data.mapper.FirmwareFactory;
import com.tallavik.beatrice.data.mapper.Session;
import com.tallavik.beatrice.data.mapper.SessionFactory;
import com.tallavik.beatrice.data.mapper.UserAccount;
import com.tallavik.beatrice.data.mapper.UserAccountFactory;
import com.tallavik.beatrice.data.executor.ThreadPoolTaskExecutor;
import com.tallavik.beatrice.data.executor.ThreadPoolTaskExecutorFactory;
import com.tallavik.beatrice.data.local.DefaultDeviceInfoRepository;
import com.tallavik.beatrice.data.local.DefaultDeviceInfoRepositoryFactory;
import com.tallavik.beatrice.data.local.DeviceInfoCache;
import com.tallavik.beatrice.data.local.InMemoryDeviceInfoCacheFactory;
import com.tallavik.beatrice.data.local.ObjectCache;
import com.tallavik.beatrice.data.local.ObjectCacheImpl;
import com.tallavik.beatrice.data.local.ObjectCacheImplFactory;
import com.tallavik.beatrice.data.local.ObjectStore;
import com.tallavik.beatrice.data.local.ObjectStoreImpl;
import com.tallavik.beatrice.data.local.ObjectStoreImplFactory;
import com.tallavik.beatrice.data.local.SharedPrefsWriter;
import com.tallavik.beatrice.data.local.SharedPrefsWriterFactory;
import com.tallavik.beatrice.data.gson.GsonHolder;
import com.tallavik.beatrice.data.gson.GsonHolderFactory;
import com.tallavik.beatrice.data.preferences.ModePreferences;
import com.tallavik.beatrice.data.preferences.ModePreferencesFactory;
import com.tallavik.beatrice.data.preferences.ModeStore;
import com.tallavik.beatrice.di.module.PostExecutionThreadProvider;
import com.tallavik.beatrice.di.module.DatabaseNameFactory;
import com.tallavik.beatrice.di.module.PreferencesNameProvider;
import com.tallavik.beatrice.di.module.AppModule;
import com.tallavik.beatrice.di.module.AppDatabaseProvider;
import com.tallavik.beatrice.di.module.ModelCodeFactory;
import com.tallavik.beatrice.di.module.BluetoothAdapterFactory;
import com.tallavik.beatrice.di.module.ChromaModeArrayFactory;
import com.tallavik.beatrice.di.module.ContextFactory;
import com.tallavik.beatrice.di.module.DeviceSessionProvider;
import com.tallavik.beatrice.di.module.DataStoreFactory;
import com.tallavik.beatrice.di.module.ObjectCacheProvider;
import com.tallavik.beatrice.di.module.VariantCodeFactory;
import com.tallavik.beatrice.di.module.DomainRepositoryFactory;
import com.tallavik.beatrice.di.module.ConnectionRepositoryFactory;
import com.tallavik.beatrice.di.module.LocalDataSourceFactory;
import com.tallavik.beatrice.di.module.LocalDataSourceProvider;
import com.tallavik.beatrice.di.module.LocationManagerFactory;
import com.tallavik.beatrice.di.module.ObjectStoreFactory;
import com.tallavik.beatrice.di.module.MigrationsFactory;
import com.tallavik.beatrice.di.module.DeviceControllerFactory;
import com.tallavik.beatrice.di.module.PowerManagerProvider;
import com.tallavik.beatrice.di.module.ProductNameFactory;
import com.tallavik.beatrice.di.module.TermsUrlProvider;
import com.tallavik.beatrice.di.module.BaseViewFactory;
import com.tallavik.beatrice.di.module.PrivacyUrlProvider;
import com.tallavik.beatrice.di.module.ThreadExecutorProvider;
import com.tallavik.beatrice.di.module.RepositoryFactory;
import com.tallavik.beatrice.di.module.LocationRepositoryFactory;
import com.tallavik.beatrice.di.module.TimeoutProvider;
import com.tallavik.beatrice.di.module.ConnectTimeoutFactory;
import com.tallavik.beatrice.di.module.PreferenceRepositoryFactory;
import com.tallavik.beatrice.di.module.SupportUrlFactory;
import com.tallavik.beatrice.di.module.MarkerFactory;
import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.DeviceController;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;
import com.tallavik.beatrice.domain.repository.LocationRepository;
import com.tallavik.beatrice.domain.repository.Marker;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;
import com.tallavik.beatrice.infrastructure.device.LocationMonitorFactory;
import com.tallavik.beatrice.infrastructure.protocol.FrameMapper;
import com.tallavik.beatrice.infrastructure.protocol.FrameMapperFactory;
import com.tallavik.beatrice.presentation.AndroidSchedulerProvider;
import com.tallavik.beatrice.presentation.SchedulerProviderFactory;
import com.tallavik.beatrice.presentation.view.SimpleView;
import com.tallavik.beatrice.presentation.view.SimpleViewFactory;
import com.tallavik.beatrice.presentation.view.BaseView;
import com.tallavik.beatrice.util.rx.EventBus;
import com.tallavik.beatrice.util.rx.EventBusFactory;
import com.tallavik.chromakit.models.ChromaMode;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
  /**
   * Read by both injectApp and getDeviceSession.
   */
  private Provider<DeviceSession> deviceSessionProvider;

  private Provider<EventBus> logFactory;

  /**
   * Held for the timeout and URL getters, which pass it to static module methods on each call
   * instead of going through a provider.
   */
  private AppModule appModule;

  private Provider<ThreadPoolTaskExecutor> networkClientFactory;

  private Provider<ThreadExecutor> threadExecutorProvider;

  private Provider<AndroidSchedulerProvider> viewModelFactory;

  private Provider<PostExecutionThread> postExecutionThreadProvider;

  private Provider<BaseView> viewProvider;

  private Provider<SimpleView> simpleViewProvider;

  private Provider<GsonHolder> modelStore;

  private Provider<Migration[]> roomMigrationsProvider;

  private Provider<ChromaMode[]> chromaModesProvider;

  /**
   * This field and the other factory-typed fields (modelCodeProvider, contextModule,
   * variantCodeProvider, productNameProvider, databaseNameProvider, locationProvider) are not
   * wrapped in DoubleCheck, so any reuse of their results depends on the factories themselves.
   */
  private PreferencesNameProvider preferencesNameProvider;

  private ModelCodeFactory modelCodeProvider;

  /**
   * Passed into many of the factories created in initialize, which all get their Context through
   * this one factory.
   */
  private ContextFactory contextModule;

  private VariantCodeFactory variantCodeProvider;

  private ProductNameFactory productNameProvider;

  private DatabaseNameFactory databaseNameProvider;

  private LocationMonitorFactory locationProvider;

  private Provider<ModePreferences> bleDataSource;

  private Provider<ModeStore> bleRepository;

  private Provider<DefaultSettings> sessionLocalSource;

  private Provider<EqualizerSettings> sessionRepository;

  private Provider<BluetoothAdapter> bluetoothAdapter;

  private Provider<DeviceInfoCache> dataStoreFactory;

  private Provider<DeviceStatusSourceProvider> effectRemoteSource;

  private Provider<DeviceIdentity> colorLocalFactory;

  /**
   * Unscoped, but its only consumer is preferenceRepositoryProvider, which is cached, so in practice it
   * is built once.
   */
  private DeviceStatusRepositoryFactory effectRepositoryImpl;

  private Provider<PreferenceRepository> preferenceRepositoryProvider;

  private Provider<ConnectionRepository> connectionRepositoryProvider;

  private Provider<FrameMapper> bluetoothBroadcastFactory;

  private Provider<DeviceController> deviceControllerProvider;

  private Provider<SharedPrefsWriter> deviceDao;

  private Provider<ObjectStoreImpl> profileRepository;

  private Provider<ObjectStore> objectStoreProvider;

  private Provider<DeviceSettingsSourceProvider> preferenceSource;

  private Provider<DeviceConfig> brightnessSource;

  private Provider<Session> colorSource;

  private Provider<ObjectCacheImpl> effectDao;

  private Provider<ObjectCache> objectCacheProvider;

  private Provider<DeviceSettingsSourceProviderAlt> effectLocalSource;

  private Provider<UserAccount> zoneSource;

  private Provider<Firmware> zoneLocalSource;

  private Provider<DeviceSettingsRepository> effectSource;

  private Provider<Marker> markerProvider;

  /**
   * Reached only through deviceRepository, so the database is created on the first get along the
   * device info chain.
   */
  private Provider<AppDatabase> appDatabase;

  private Provider<DefaultDeviceInfoRepository> deviceRepository;

  private Provider<com.tallavik.beatrice.data.local.DeviceInfoRepository> dataStore;

  private Provider<DeviceInfoSourceProvider> deviceLocalSource;

  private Provider<DeviceInfoMapper> colorLocalSource;

  private Provider<DeviceRepository> colorRepository;

  private Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private Provider<LocationManager> locationManagerProvider;

  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<PowerManager> powerManagerProvider;

  /**
   * Private; instances come only from AppComponentBuilder.build, which has already checked that an
   * AppModule is set.
   */
  private AppComponentImpl(AppComponentBuilder builder) {
    initialize(builder);

  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Field order matters. Each factory call receives the current values of the provider fields it
   * is given, so a provider must be assigned before any line that passes it on; moving a line
   * above its inputs would pass null instead. The DoubleCheck wrappers do not call their factories
   * here; that waits for the first get.
   */
  private void initialize(final AppComponentBuilder builder) {
    // Cached, so the DeviceSession injected into CustomApp and the one returned by
    // getDeviceSession are the same object.
    this.deviceSessionProvider = DoubleCheck.provider(DeviceSessionProvider.create(builder.appModule));
    this.appModule = builder.appModule;
    this.simpleViewProvider = DoubleCheck.provider(SimpleViewFactory.getInstance());
    // Needs simpleViewProvider from the line above.
    this.viewProvider = DoubleCheck.provider(BaseViewFactory.create(builder.appModule, simpleViewProvider));
    this.contextModule = ContextFactory.create(builder.appModule);
    this.preferencesNameProvider = PreferencesNameProvider.create(builder.appModule);
    // Needs contextModule and preferencesNameProvider, which are assigned on the two lines above.
    this.bleDataSource = DoubleCheck.provider(ModePreferencesFactory.create(contextModule, preferencesNameProvider));
    // Second step of the mode-preferences chain: bleDataSource feeds bleRepository, which feeds
    // sessionLocalSource and then sessionRepository, the object that getSettings returns.
    this.bleRepository = DoubleCheck.provider(LocalDataSourceProvider.create(builder.appModule, bleDataSource));
    this.sessionLocalSource = DoubleCheck.provider(DefaultSettingsFactory.create(contextModule, bleRepository));
    this.sessionRepository = DoubleCheck.provider(RepositoryFactory.create(builder.appModule, sessionLocalSource));
    this.logFactory = DoubleCheck.provider(EventBusFactory.getInstance());
    this.networkClientFactory = DoubleCheck.provider(ThreadPoolTaskExecutorFactory.getInstance());
    // Built from the cached ThreadPoolTaskExecutor provider on the previous line, and both are
    // single instances per component.
    this.threadExecutorProvider = DoubleCheck.provider(ThreadExecutorProvider.create(builder.appModule, networkClientFactory));
    this.viewModelFactory = DoubleCheck.provider(SchedulerProviderFactory.create());
    // Same pattern for the post-execution thread, which takes the cached scheduler provider
    // assigned just above.
    this.postExecutionThreadProvider = DoubleCheck.provider(PostExecutionThreadProvider.create(builder.appModule, viewModelFactory));
    this.bluetoothAdapter = DoubleCheck.provider(BluetoothAdapterFactory.create(builder.appModule));
    // InMemoryDeviceInfoCacheFactory is passed straight in, with no field and no DoubleCheck; only
    // the resulting DeviceInfoCache is cached.
    this.dataStoreFactory = DoubleCheck.provider(LocalDataSourceFactory.create(builder.appModule, InMemoryDeviceInfoCacheFactory.getInstance()));
    this.effectRemoteSource = DoubleCheck.provider(DeviceStatusSourceProviderFactory.create(contextModule, dataStoreFactory));
    this.colorLocalFactory = DoubleCheck.provider(DeviceIdentityFactory.getInstance());
    // Takes three inputs: the cached status source and identity providers, plus
    // DeviceIdentityMapperFactory, which is not cached.
    this.effectRepositoryImpl = DeviceStatusRepositoryFactory.create(effectRemoteSource, colorLocalFactory, DeviceIdentityMapperFactory.getInstance());
    // Caches the one repository built over effectRepositoryImpl; both getPreferenceRepository and
    // connectionRepositoryProvider go through it.
    this.preferenceRepositoryProvider = DoubleCheck.provider(PreferenceRepositoryFactory.create(builder.appModule, effectRepositoryImpl));
    this.modelCodeProvider = ModelCodeFactory.create(builder.appModule);
    this.variantCodeProvider = VariantCodeFactory.create(builder.appModule);
    this.productNameProvider = ProductNameFactory.create(builder.appModule, contextModule);
    // Depends on seven inputs, all assigned above: appModule, contextModule, bluetoothAdapter,
    // preferenceRepositoryProvider, modelCodeProvider, variantCodeProvider and productNameProvider.
    this.connectionRepositoryProvider = DoubleCheck.provider(ConnectionRepositoryFactory.create(builder.appModule, contextModule, bluetoothAdapter, preferenceRepositoryProvider, modelCodeProvider, variantCodeProvider, productNameProvider));
    this.bluetoothBroadcastFactory = DoubleCheck.provider(FrameMapperFactory.getInstance());
    // Device controller chain: the cached FrameMapper provider, then the DeviceController that
    // getDeviceController returns.
    this.deviceControllerProvider = DoubleCheck.provider(DeviceControllerFactory.create(builder.appModule, contextModule, bluetoothBroadcastFactory));
    this.deviceDao = DoubleCheck.provider(SharedPrefsWriterFactory.getInstance());
    // deviceDao and threadExecutorProvider are cached, so profileRepository and effectDao share the same
    // instances of both.
    this.profileRepository = DoubleCheck.provider(ObjectStoreImplFactory.create(contextModule, deviceDao, threadExecutorProvider));
    // Feeds the settings chain: objectStoreProvider goes into preferenceSource, and
    // objectCacheProvider into effectLocalSource, and both end in effectSource.
    this.objectStoreProvider = DoubleCheck.provider(ObjectStoreFactory.create(builder.appModule, profileRepository));
    this.preferenceSource = DoubleCheck.provider(DeviceSettingsSourceProviderFactory.create(contextModule, objectStoreProvider));
    this.brightnessSource = DoubleCheck.provider(DeviceConfigFactory.getInstance());
    this.colorSource = DoubleCheck.provider(SessionFactory.getInstance());
    this.effectDao = DoubleCheck.provider(ObjectCacheImplFactory.create(contextModule, deviceDao, threadExecutorProvider));
    this.objectCacheProvider = DoubleCheck.provider(ObjectCacheProvider.create(builder.appModule, effectDao));
    this.effectLocalSource = DoubleCheck.provider(DeviceSettingsSourceProviderAltFactory.create(contextModule, objectCacheProvider));
    this.zoneSource = DoubleCheck.provider(UserAccountFactory.getInstance());
    this.zoneLocalSource = DoubleCheck.provider(FirmwareFactory.getInstance());
    // Joins six cached providers, two from the store and cache chains and four from mapper
    // factories, into the settings repository that markerProvider then consumes.
    this.effectSource = DoubleCheck.provider(DeviceSettingsRepositoryFactory.create(preferenceSource, brightnessSource, colorSource, effectLocalSource, zoneSource, zoneLocalSource));
    this.markerProvider = DoubleCheck.provider(MarkerFactory.create(builder.appModule, effectSource));
    this.modelStore = DoubleCheck.provider(GsonHolderFactory.getInstance());
    this.databaseNameProvider = DatabaseNameFactory.create(builder.appModule);
    this.roomMigrationsProvider = DoubleCheck.provider(MigrationsFactory.create(builder.appModule));
    // Needs databaseNameProvider and roomMigrationsProvider from the two lines above. The database itself
    // is built once, on first use.
    this.appDatabase = DoubleCheck.provider(AppDatabaseProvider.create(builder.appModule, contextModule, databaseNameProvider, roomMigrationsProvider));
    // deviceDao reaches here as well, so this repository shares its SharedPrefsWriter instance
    // with profileRepository and effectDao. It also takes the cached GsonHolder and the database
    // from the line above.
    this.deviceRepository = DoubleCheck.provider(DefaultDeviceInfoRepositoryFactory.create(contextModule, modelStore, deviceDao, appDatabase));
    this.dataStore = DoubleCheck.provider(DataStoreFactory.create(builder.appModule, deviceRepository));
    this.deviceLocalSource = DoubleCheck.provider(DeviceInfoSourceProviderFactory.create(contextModule, dataStore));
    this.colorLocalSource = DoubleCheck.provider(DeviceInfoMapperFactory.getInstance());
    // DeviceInfoEntityMapperFactory is again passed in without caching.
    this.colorRepository = DoubleCheck.provider(DeviceRepositoryFactory.create(deviceLocalSource, colorLocalSource, DeviceInfoEntityMapperFactory.getInstance()));
    // End of the device info chain: dataStore, deviceLocalSource and colorRepository lead to this
    // domain repository, which getDeviceInfoRepository returns.
    this.deviceInfoRepositoryProvider = DoubleCheck.provider(DomainRepositoryFactory.create(builder.appModule, colorRepository));
    this.locationManagerProvider = DoubleCheck.provider(LocationManagerFactory.create(builder.appModule, contextModule));
    // Unscoped, but it is read only by locationRepositoryProvider, which is cached.
    this.locationProvider = LocationMonitorFactory.newInstance(contextModule, locationManagerProvider);
    this.locationRepositoryProvider = DoubleCheck.provider(LocationRepositoryFactory.create(builder.appModule, locationProvider));
    this.powerManagerProvider = DoubleCheck.provider(PowerManagerProvider.create(builder.appModule, contextModule));
    // Cached, so getChromaModes hands the same array to every caller, and a change to one element
    // is seen by all of them.
    this.chromaModesProvider = DoubleCheck.provider(ChromaModeArrayFactory.create(builder.appModule, contextModule));
  }

  /**
   * Delegates to injectApp; the instance it returns is discarded here.
   */
  @Override
  public void inject(CustomApp customApp) {
    injectApp(customApp);
  }

  /**
   * Each provider-backed getter calls get. The first call builds the object and any of its
   * dependencies not yet built; later calls return the cached instance.
   */
  @Override
  public BaseView getView() {
    return viewProvider.get();
  }

  @Override
  public EqualizerSettings getSettings() {
    return sessionRepository.get();
  }

  @Override
  public ThreadExecutor getThreadExecutor() {
    return threadExecutorProvider.get();
  }

  @Override
  public PostExecutionThread getPostExecutionThread() {
    return postExecutionThreadProvider.get();
  }

  @Override
  public ConnectionRepository getConnectionRepository() {
    return connectionRepositoryProvider.get();
  }

  @Override
  public DeviceController getDeviceController() {
    return deviceControllerProvider.get();
  }

  @Override
  public DeviceInfoRepository getDeviceInfoRepository() {
    return deviceInfoRepositoryProvider.get();
  }

  @Override
  public PreferenceRepository getPreferenceRepository() {
    return preferenceRepositoryProvider.get();
  }

  @Override
  public LocationRepository getLocationRepository() {
    return locationRepositoryProvider.get();
  }

  @Override
  public DeviceSession getDeviceSession() {
    return deviceSessionProvider.get();
  }

  /**
   * Not cached: each call asks AppModule again through the static proxy.
   */
  @Override
  public long getScanTimeout() {
    return TimeoutProvider.proxyProvideTimeoutMillis(appModule);
  }

  @Override
  public long getConnectTimeout() {
    // ConnectTimeoutFactory.create returns the long value itself here, not a provider.
    return ConnectTimeoutFactory.create(appModule);
  }

  @Override
  public String getTermsUrl() {
    // Served by TermsUrlProvider.
    return TermsUrlProvider.proxyProvideTermsUrl(appModule);
  }

  @Override
  public String getPrivacyUrl() {
    // Same per-call lookup as getTermsUrl.
    return PrivacyUrlProvider.proxyProvidePrivacyUrl(appModule);
  }

  @Override
  public String getSupportUrl() {
    // Served by SupportUrlFactory.
    return SupportUrlFactory.create(appModule);
  }

  @Override
  public ChromaMode[] getChromaModes() {
    return chromaModesProvider.get();
  }

  /**
   * The only member injection here: CustomApp receives the cached DeviceSession through
   * AppInjector. A second inject on another instance would receive that same session.
   */
  private CustomApp injectApp(CustomApp instance) {
    AppInjector.injectDeviceSession(instance, deviceSessionProvider.get());
    return instance;
  }

  /**
   * Collects the one required module before construction.
   */
  public static final class AppComponentBuilder {
    private AppModule appModule;

    private AppComponentBuilder() {
    }

    /**
     * Each build call makes a new AppComponentImpl with its own DoubleCheck caches, so two builds
     * share no instances. A missing module fails here with an IllegalStateException naming
     * AppModule.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    /**
     * A null module fails at once with a NullPointerException from checkNotNull, before build is
     * reached. Returns the builder for chaining.
     */
    public AppComponentBuilder setAppModule(AppModule module) {
      this.appModule = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
