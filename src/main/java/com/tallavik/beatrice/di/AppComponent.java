/*
 * Application-level dependency component. Its getters hand out the shared services, repositories,
 * executors and configuration values, and inject fills CustomApp's DeviceSession field.
 */
package com.tallavik.beatrice.di;

import com.tallavik.beatrice.CustomApp;
import com.tallavik.beatrice.data.EqualizerSettings;
import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.DeviceController;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;
import com.tallavik.beatrice.domain.repository.LocationRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;
import com.tallavik.beatrice.presentation.view.BaseView;
import com.tallavik.chromakit.models.ChromaMode;

public interface AppComponent {
    BaseView getView();
    EqualizerSettings getSettings();
    ThreadExecutor getThreadExecutor();
    PostExecutionThread getPostExecutionThread();

    /**
     * Fills CustomApp.deviceSession. Call this before anything reads that field.
     */
    void inject(CustomApp customApp);

    ConnectionRepository getConnectionRepository();

    DeviceController getDeviceController();

    DeviceInfoRepository getDeviceInfoRepository();

    PreferenceRepository getPreferenceRepository();

    LocationRepository getLocationRepository();

    DeviceSession getDeviceSession();

    /**
     * In AppComponentImpl both timeouts are computed from AppModule on each call, not held in a
     * cached provider.
     */
    long getScanTimeout();
    long getConnectTimeout();

    String getTermsUrl();

    String getPrivacyUrl();

    String getSupportUrl();

    /**
     * Cached in AppComponentImpl, so every caller receives the same array instance.
     */
    ChromaMode[] getChromaModes();
}
