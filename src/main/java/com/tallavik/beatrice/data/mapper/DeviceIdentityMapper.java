package com.tallavik.beatrice.data.mapper;

import com.tallavik.beatrice.data.entity.DeviceInfoPayload;
import com.tallavik.beatrice.domain.BaseDeviceInfo;

public class DeviceIdentityMapper {

    /**
     * Returns null for null input. Only the id, BLE name, type, model and name are copied into the
     * payload.
     */
    public DeviceInfoPayload toDeviceIdentity(BaseDeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            DeviceInfoPayload deviceIdentity = new DeviceInfoPayload();

            deviceIdentity.setDeviceId(deviceInfo.deviceId);
            deviceIdentity.setBleDeviceName(deviceInfo.bleDeviceName);
            deviceIdentity.setDeviceType(deviceInfo.deviceType);
            deviceIdentity.setDeviceModel(deviceInfo.deviceModel);
            deviceIdentity.setDeviceName(deviceInfo.deviceName);
            return deviceIdentity;
        }
        return null;
    }

}
