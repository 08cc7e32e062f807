/*
 * Builds a DeviceInfoPayload from a BaseDeviceInfo by copying exactly five fields: device id, BLE
 * name, type, model and name. Values are copied as they are, so null or empty values pass through
 * unchanged. Any other fields the source holds are not carried over.
 */
package com.tallavik.beatrice.data.mapper;

import com.tallavik.beatrice.data.entity.DeviceInfoPayload;
import com.tallavik.beatrice.domain.BaseDeviceInfo;

public class DeviceIdentityMapper {

    public DeviceInfoPayload toPayload(BaseDeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            DeviceInfoPayload payload = new DeviceInfoPayload();

            payload.setDeviceId(deviceInfo.deviceId);
            payload.setBleDeviceName(deviceInfo.bleDeviceName);
            payload.setDeviceType(deviceInfo.deviceType);
            payload.setDeviceModel(deviceInfo.deviceModel);
            payload.setDeviceName(deviceInfo.deviceName);
            return payload;
        }
        // A null input yields null rather than an empty payload.
        return null;
    }

}
