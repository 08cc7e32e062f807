/*
 * Converts a Room device entity back into a domain DeviceInfo. Id, BLE name, type, model and name
 * go through the constructor, and serial number, edition, firmware version and A2DP address are
 * then assigned directly. A null entity yields null.
 */
package com.tallavik.beatrice.data.mapper;

import com.tallavik.beatrice.domain.DeviceInfo;

public class DeviceInfoMapper {

    /**
     * Package-private, so instances come from within this package, such as
     * DeviceInfoMapperFactory.
     */
    DeviceInfoMapper() {
    }

    public DeviceInfo toDeviceInfo(com.tallavik.beatrice.data.entity.DeviceInfo deviceInfoEntity) {
        if (deviceInfoEntity != null) {
            DeviceInfo deviceInfo = new DeviceInfo(deviceInfoEntity.getDeviceId(),
                    deviceInfoEntity.getBleDeviceName(),
                    deviceInfoEntity.getDeviceType(), deviceInfoEntity.getDeviceModel(), deviceInfoEntity.getDeviceName());
            deviceInfo.serialNumber = deviceInfoEntity.getSerialNumber();
            deviceInfo.editionId = deviceInfoEntity.getEditionId();
            deviceInfo.firmwareVersion = deviceInfoEntity.getFirmwareVersion();
            deviceInfo.a2dpAddress = deviceInfoEntity.getA2dpAddress();
            // Type and model are assigned again after the constructor, so these fields hold the
            // entity's values whatever the constructor does with its arguments.
            deviceInfo.deviceType = deviceInfoEntity.getDeviceType();
            deviceInfo.deviceModel = deviceInfoEntity.getDeviceModel();
            return deviceInfo;
        }
        return null;
    }
}
