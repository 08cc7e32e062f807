/*
 * Converts a domain DeviceInfo into the Room entity stored in device_info. Each of the nine string
 * fields goes through its setter only when TextUtils.isEmpty is false, so a null or "" value
 * leaves that entity field at whatever the entity starts with. isActive is always copied. A null
 * input returns null.
 */
package com.tallavik.beatrice.data.mapper;

import android.text.TextUtils;

import com.tallavik.beatrice.domain.DeviceInfo;

public class DeviceInfoEntityMapper {

    public com.tallavik.beatrice.data.entity.DeviceInfo toEntity(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            com.tallavik.beatrice.data.entity.DeviceInfo entity = new com.tallavik.beatrice.data.entity.DeviceInfo();

            // Example: a serialNumber of "" fails this test, so setSerialNumber is never called
            // and the entity keeps its initial value.
            if(!TextUtils.isEmpty(deviceInfo.serialNumber))
                entity.setSerialNumber(deviceInfo.serialNumber);
            if(!TextUtils.isEmpty(deviceInfo.editionId))
                entity.setEditionId(deviceInfo.editionId);
            if(!TextUtils.isEmpty(deviceInfo.firmwareVersion))
                entity.setFirmwareVersion(deviceInfo.firmwareVersion);
            if(!TextUtils.isEmpty(deviceInfo.deviceId))
                entity.setDeviceId(deviceInfo.deviceId);
            if(!TextUtils.isEmpty(deviceInfo.bleDeviceName))
                entity.setBleDeviceName(deviceInfo.bleDeviceName);
            if(!TextUtils.isEmpty(deviceInfo.a2dpAddress))
                entity.setA2dpAddress(deviceInfo.a2dpAddress);
            if(!TextUtils.isEmpty(deviceInfo.deviceType))
                entity.setDeviceType(deviceInfo.deviceType);
            if(!TextUtils.isEmpty(deviceInfo.deviceModel))
                entity.setDeviceModel(deviceInfo.deviceModel);
            if(!TextUtils.isEmpty(deviceInfo.deviceName))
                entity.setDeviceName(deviceInfo.deviceName);
            // The boolean has no empty state, so it is copied without a check.
            entity.setActive(deviceInfo.isActive);
            return entity;
        }
        return null;
    }
}
