package com.tallavik.beatrice.di;

import com.tallavik.beatrice.CustomApp;
import com.tallavik.beatrice.data.Settings2;
import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.domain.executor.PostExecutionThread;
import com.tallavik.beatrice.domain.executor.ThreadExecutor;
import com.tallavik.beatrice.domain.repository.ConnectionRepository;
import com.tallavik.beatrice.domain.repository.DeviceController;
import com.tallavik.beatrice.domain.repository.DeviceInfoRepository;
import com.tallavik.beatrice.domain.repository.LocationRepository;
import com.tallavik.beatrice.domain.repository.PreferenceRepository;
import com.tallavik.beatrice.presentation.view.View2;
import com.tallavik.chromakit.models.ChromaMode;

/**
 * The getter names do not match their return types, for example getEffectUseCase returns a
 * ConnectionRepository. Rely on the type when choosing a getter.
 */
public interface AppComponent {
    View2 getPresenter();
    Settings2 getSessionRepository();
    ThreadExecutor getSettingsUseCase();
    PostExecutionThread getProfileUseCase();

    /**
     * Fills CustomApp.bluetoothService. Call this before anything reads that field.
     */
    void inject(CustomApp customApp);

    ConnectionRepository getEffectUseCase();

    DeviceController getChromaRepository();

    DeviceInfoRepository getLocationUseCase();

    PreferenceRepository getEffectRepository();

    LocationRepository getDeviceUseCase();

    DeviceSession getBluetoothService();

    long getScanTimeout();
    long getConnectTimeout();

    String getApiKey();

    String getDeviceName();

    String getAppVersion();

    ChromaMode[] getChromaModes();
}
