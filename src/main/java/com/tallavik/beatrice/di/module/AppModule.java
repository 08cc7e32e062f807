/*
 * Plain factory methods for the app's dependencies. Some build objects from the Application
 * context: the Room database, the Bluetooth scanner and controller, system services and chroma
 * modes. Many simply return an implementation typed as its interface, and others return fixed
 * strings and numbers. Methods receive their inputs as parameters instead of calling each other,
 * so the caller, such as the provider classes in this package, decides where each argument comes
 * from and whether a result is reused. The only state is the Application.
 */
package com.tallavik.beatrice.di.module;

import android.app.Application;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;

import com.tallavik.beatrice.R;
import com.tallavik.beatrice.data.DefaultSettings;
import com.tallavik.beatrice.data.EqualizerSettings;
import com.tallavik.beatrice.data.db.AppDatabase;
import com.tallavik.beatrice.data.device.DeviceRepository;
import com.tallavik.beatrice.data.device.DeviceSettingsRepository;
import com.tallavik.beatrice.data.device.DeviceStatusRepository;
import com.tallavik.beatrice.data.executor.ThreadPoolTaskExecutor;
import com.tallavik.beatrice.data.local.DefaultDeviceInfoRepository;
import com.tallavik.beatrice.data.local.DeviceInfoCache;
import com.tallavik.beatrice.data.local.InMemoryDeviceInfoCache;
import com.tallavik.beatrice.data.local.ObjectCache;
import com.tallavik.beatrice.data.local.ObjectCacheImpl;
import com.tallavik.beatrice.data.local.ObjectStore;
import com.tallavik.beatrice.data.local.ObjectStoreImpl;
import com.tallavik.beatrice.data.preferences.ModePreferences;
import com.tallavik.beatrice.data.preferences.ModeStore;
import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.DeviceController;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;
import com.tallavik.beatrice.domain.repository.LocationRepository;
import com.tallavik.beatrice.domain.repository.Marker;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;
import com.tallavik.beatrice.infrastructure.device.BluetoothScanner;
import com.tallavik.beatrice.infrastructure.device.LocationMonitor;
import com.tallavik.beatrice.infrastructure.command.bluetooth.BluetoothController;
import com.tallavik.beatrice.infrastructure.protocol.FrameMapper;
import com.tallavik.beatrice.presentation.AndroidSchedulerProvider;
import com.tallavik.beatrice.presentation.view.SimpleView;
import com.tallavik.beatrice.presentation.view.BaseView;
import com.tallavik.chromakit.models.ChromaColor;
import com.tallavik.chromakit.models.ChromaMode;

public class AppModule {
    /**
     * Serves as the Context wherever this module needs one, so no Activity context is held here.
     */
    protected final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Context provideContext() {
        return application;
    }

    /**
     * Read from string resources through the passed context, so the value comes from the resources
     * and not from a literal here.
     */
    String provideNommoName(Context context) {
        return context.getString(R.string.nommo_pro);
    }

    /**
     * Returns a new DeviceSession on every call; any sharing must come from the caller caching the
     * result.
     */
    DeviceSession provideDeviceSession() {
        return new DeviceSession();
    }

    /**
     * Room picks migrations by start and end version. If the database on disk has a version with
     * no migration path, Room fails when it opens it.
     */
    AppDatabase provideAppDatabase(Context context, String databaseName,
                                   Migration[] migrations) {
        return Room.databaseBuilder(context, AppDatabase.class, databaseName)
                .addMigrations(migrations).build();
    }

    Migration[] provideMigrations() {
        // Upgrades schema version 1 to 2 by adding four columns to device_info. ADD COLUMN without
        // a default leaves existing rows NULL in each new column. Room then checks the migrated
        // table against the AppDatabase entity, so these names and types must match it.
        Migration migration_1_2 = new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // The four ALTERs run in one transaction, which commits only because
                // setTransactionSuccessful is called before endTransaction.
                database.beginTransaction();
                database.execSQL("ALTER TABLE device_info  ADD COLUMN device_type TEXT");
                database.execSQL("ALTER TABLE device_info  ADD COLUMN device_model TEXT");
                database.execSQL("ALTER TABLE device_info  ADD COLUMN is_active INTEGER");
                database.execSQL("ALTER TABLE device_info  ADD COLUMN ble_device_name TEXT");
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        };
        // A later migration appended here, say 2 to 3, lets Room chain 1 to 2 to 3 for an old
        // install.
        return new Migration[]{migration_1_2};
    }

    BluetoothAdapter provideBluetoothAdapter() {
        // Android returns null here on hardware without Bluetooth, and this method passes that on.
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Arguments reach BluetoothScanner in the same order. expectedModel and expectedVariant are
     * both Strings, so a swap would still compile.
     */
    public ConnectionRepository provideConnectionRepository(Context context, BluetoothAdapter bluetoothAdapter,
            PreferenceRepository preferenceRepository, String expectedModel,
            String expectedVariant, String matchedName) {
        return new BluetoothScanner(context, bluetoothAdapter, preferenceRepository, expectedModel,
                expectedVariant, matchedName);
    }

    public DeviceController provideDeviceController(Context context, FrameMapper frameMapper) {
        return new BluetoothController(context, frameMapper);
    }

    public LocationManager provideLocationManager(Context context) {
        // getSystemService can return null, and the cast passes null through.
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }


    PowerManager providePowerManager(Context context) {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Builds one ChromaColor holding the single accent color and uses that same object for all
     * four modes. Callers receive the modes in array order: breathing, spectrum, static, wave.
     */
    ChromaMode[] provideChromaModes(Context context) {
        ChromaColor chromaColor = new ChromaColor();
        chromaColor.colors = new int[]{ContextCompat.getColor(context, R.color.colorAccent)};
        return new ChromaMode[]{
                ChromaMode.createBreathing(ChromaMode.ColorCount.MULTIPLE, chromaColor),
                ChromaMode.createSpectrum(chromaColor),
                ChromaMode.createStatic(chromaColor),
                ChromaMode.createWave(ChromaMode.DIRECTION.LEFT_TO_RIGHT, chromaColor),
        };
    }

    /**
     * Each binding method from here on returns its argument unchanged, typed as the interface.
     * Consumers depend on the interface, while the concrete class comes from the caller.
     */
    public DeviceInfoCache provideDeviceInfoCache(InMemoryDeviceInfoCache dataSource) {
        return dataSource;
    }

    /**
     * Returns the data.local DeviceInfoRepository, a different type from the domain
     * DeviceInfoRepository returned by provideDeviceRepository.
     */
    public com.tallavik.beatrice.data.local.DeviceInfoRepository provideDeviceInfoRepository(DefaultDeviceInfoRepository dataSource) {
        return dataSource;
    }

    public ObjectStore provideObjectStore(ObjectStoreImpl dataSource) {
        return dataSource;
    }

    public ObjectCache provideObjectCache(ObjectCacheImpl dataSource) {
        return dataSource;
    }

    EqualizerSettings provideSettings(DefaultSettings dataSource) {
        return dataSource;
    }

    ModeStore provideModeStore(ModePreferences dataSource) {
        return dataSource;
    }


    PostExecutionThread providePostExecutionThread(AndroidSchedulerProvider dataSource) {
        return dataSource;
    }

    ThreadExecutor provideThreadExecutor(ThreadPoolTaskExecutor dataSource) {
        return dataSource;
    }

    public DeviceInfoRepository provideDeviceRepository(DeviceRepository dataSource) {
        return dataSource;
    }

    /**
     * A DeviceStatusRepository is handed out as the PreferenceRepository.
     */
    public PreferenceRepository provideDeviceStatusRepository(DeviceStatusRepository dataSource) {
        return dataSource;
    }

    public Marker provideMarker(DeviceSettingsRepository dataSource) {
        return dataSource;
    }

    public LocationRepository provideLocationRepository(LocationMonitor dataSource) {
        return dataSource;
    }

    BaseView provideView(SimpleView dataSource) {
        return dataSource;
    }

    /**
     * Passed to Room as the database name, which Room uses as the file name. Changing it points
     * the app at a different, empty database.
     */
    String provideDatabaseName() {
        return "APP_DB_NAME";
    }

    String provideModelCode() {
        return "03";
    }

    String provideVariantCode() {
        return "01";
    }

    String providePreferencesName() {
        return "app_prefs";
    }

    /**
     * Returned as a primitive long; TimeoutProvider boxes it for its Factory<Long> view.
     */
    long provideTimeoutMillis() {
        return 10_000L;
    }

    /**
     * Separate from provideTimeoutMillis and smaller: 2_000 against 10_000.
     */
    long provideConnectTimeoutMillis() {
        return 2_000L;
    }

    String provideTermsUrl() {
        return "https://www.vendor.example/legal/terms-of-service-mobile";
    }

    String providePrivacyUrl() {
        return "https://www.vendor.example/legal/privacy-policy-mobile";
    }

    String provideSupportUrl() {
        return "https://support.vendorhub.example/nommo-pro-faq";
    }
}
