/*
 * Groups the collaborators for device settings: a source provider backed by an object store,
 * another backed by an object cache, and four data.mapper objects. All six arrive through a
 * package-private constructor, which DeviceSettingsRepositoryFactory in this package calls.
 */
package com.tallavik.beatrice.data.device;

import com.tallavik.beatrice.data.device.source.DeviceSettingsSourceProvider;
import com.tallavik.beatrice.data.device.source.DeviceSettingsSourceProviderAlt;
import com.tallavik.beatrice.data.mapper.DeviceConfig;
import com.tallavik.beatrice.data.mapper.Firmware;
import com.tallavik.beatrice.data.mapper.Session;
import com.tallavik.beatrice.data.mapper.UserAccount;
import com.tallavik.beatrice.domain.repository.Marker;

public class DeviceSettingsRepository implements Marker {
    private final DeviceSettingsSourceProvider settingsSourceProvider;
    private final DeviceConfig settingsMapper;
    private final Session settingsConverter;
    private final DeviceSettingsSourceProviderAlt settingsStore;
    private final UserAccount settingsValidator;
    private final Firmware settingsNotifier;

    /**
     * DeviceSettingsRepositoryFactory.get() passes its values positionally in exactly this order,
     * so any change to this parameter list must be made there too.
     */
    DeviceSettingsRepository(DeviceSettingsSourceProvider settingsSourceProvider,
                             DeviceConfig settingsMapper,
                             Session settingsConverter,
                             DeviceSettingsSourceProviderAlt settingsStore,
                             UserAccount settingsValidator,
                             Firmware settingsNotifier) {
        this.settingsSourceProvider = settingsSourceProvider;
        this.settingsMapper = settingsMapper;
        this.settingsConverter = settingsConverter;
        this.settingsStore = settingsStore;
        this.settingsValidator = settingsValidator;
        this.settingsNotifier = settingsNotifier;
    }
}
