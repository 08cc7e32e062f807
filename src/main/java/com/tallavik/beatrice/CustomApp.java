/*
 * Application subclass that sets up process-wide state in onCreate: it clamps font scale and
 * screen density, starts logging and crash reporting, builds the dependency component and injects
 * the shared DeviceSession. It then listens for Bluetooth on and off broadcasts to update that
 * session, and for locale changes to end the process. The same clamping runs again from
 * onConfigurationChanged. Other code reaches the component through
 * from(context).getAppComponent(), which returns null until onCreate has built it.
 */
package com.tallavik.beatrice;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cantrowitz.rxbroadcast.RxBroadcast;
import com.crashlytics.android.Crashlytics;
import com.tallavik.beatrice.di.AppComponent;
import com.tallavik.beatrice.di.AppComponentImpl;
import com.tallavik.beatrice.di.module.AppModule;
import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.util.Logger;
import com.tallavik.chromakit.views.ChromaTheme;

import io.fabric.sdk.android.Fabric;

public class CustomApp extends Application {

    /**
     * Built in onCreate, then handed out by getAppComponent.
     */
    private AppComponent appComponent;

    /**
     * Package-private so AppInjector, in the same package, can assign it; the Bluetooth handler in
     * onCreate reads it.
     */
    DeviceSession deviceSession;

    /**
     * Half-width of the allowed font scale band around 1.0; with 0.05, any scale is held between
     * 0.95 and 1.05.
     */
    float fontScaleLimit = 0.05f;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-clamps each later configuration, so a font or display size change made while running
        // is limited too, not only the one seen at startup.
        applyDisplayLimits(newConfig);
    }

    /**
     * Changes the passed Configuration in place and pushes it into the base context's resources.
     * Example: fontScale 1.3 becomes 1.05, 0.8 becomes 0.95, and 1.02 is left alone.
     */
    public void applyDisplayLimits(Configuration config) {

        if (config.fontScale < 1.0f - fontScaleLimit) {
            config.fontScale = 1.0f - fontScaleLimit;
        } else if (config.fontScale > 1.0f + fontScaleLimit) {
            config.fontScale = 1.0f + fontScaleLimit;
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int densityDpiLimit;

        // Fall back to 480 dpi where DENSITY_DEVICE_STABLE is missing
        try {
            densityDpiLimit = DisplayMetrics.DENSITY_DEVICE_STABLE;
        } catch (NoSuchFieldError e) {
            densityDpiLimit = DisplayMetrics.DENSITY_XXHIGH;
        }

        // Only a density equal to the limit is left unchanged; a density above the limit is set to
        // DENSITY_560 and one below it to DENSITY_420.
        if (densityDpiLimit < config.densityDpi) {
            config.densityDpi = DisplayMetrics.DENSITY_560;

        } else if (densityDpiLimit > config.densityDpi) {
            config.densityDpi = DisplayMetrics.DENSITY_420;
        }

        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        // Refills metrics from the default display and overwrites its fields, so scaledDensity has
        // to be set after this call.
        wm.getDefaultDisplay().getMetrics(metrics);

        // Example: density 3.0 with the clamped fontScale 1.05 gives a scaledDensity of 3.15.
        metrics.scaledDensity = config.fontScale * metrics.density;

        getBaseContext().getResources().updateConfiguration(config, metrics);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Applies the limits to the startup configuration, which onConfigurationChanged alone
        // would not cover.
        applyDisplayLimits(getResources().getConfiguration());

        Logger.init();

        Fabric.with(this, new Crashlytics());

        appComponent = AppComponentImpl.builder().setAppModule(new AppModule(this)).build();
        // This sets deviceSession. It must run before the Bluetooth receiver below, whose
        // handler dereferences that field.
        appComponent.inject(this);



        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        RxBroadcast.fromBroadcast(this, filter)
                .doOnNext(intent -> {
                    if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                        // -1 is the fallback when the extra is absent. That value and the
                        // turning-on and turning-off states match no case and are ignored.
                        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                        switch (state) {
                            case BluetoothAdapter.STATE_OFF:
                                Logger.logWarning("BluetoothAdapter.STATE_OFF");
                                // Bluetooth off: mark it disabled first, then reset the session.
                                deviceSession.setBluetoothEnabled(false);
                                deviceSession.reset();
                                break;
                            case BluetoothAdapter.STATE_ON:
                                Logger.logWarning("BluetoothAdapter.STATE_ON");
                                deviceSession.setBluetoothEnabled(true);
                                deviceSession.setReconnecting(false);
                                break;
                        }
                    }
                }).subscribe();

        ChromaTheme.init(this);

        // Exit the process when the system locale changes
        RxBroadcast.fromBroadcast(this, new IntentFilter(Intent.ACTION_LOCALE_CHANGED)).subscribe(intent -> {
            System.exit(0);
        });
    }

    /**
     * Throws ClassCastException if the application context is not a CustomApp.
     */
    public static CustomApp from(Context context) {
        return (CustomApp)context.getApplicationContext();
    }

    /**
     * Null until onCreate has built the component.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
