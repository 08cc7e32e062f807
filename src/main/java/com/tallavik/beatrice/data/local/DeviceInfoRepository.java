package com.tallavik.beatrice.data.local;

import com.tallavik.beatrice.data.entity.DeviceInfo2;

import io.reactivex.e_2;

/**
 * Stores device info records. Save, delete, update and clear report their result as a Boolean.
 */
public interface DeviceInfoRepository {

  e_2<DeviceInfo2> getDeviceInfo();

  e_2<DeviceInfo2> getDeviceInfoById(String id);

  e_2<Boolean> saveDeviceInfo(DeviceInfo2 deviceInfo2);

  e_2<Boolean> clearDeviceInfo();

  e_2<Boolean> deleteDeviceInfo(DeviceInfo2 deviceInfo2);

  e_2<Boolean> updateDeviceInfo(DeviceInfo2 deviceInfo2);
}
