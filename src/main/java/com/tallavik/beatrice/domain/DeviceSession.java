/*
 * Holds the mutable state of one device connection: Bluetooth, location and scan flags, the
 * current DeviceInfo and DEVICE_STATE, and the latest status replies read from the device. Each
 * member is a plain getter or setter with no validation or synchronization, so callers decide when
 * each value changes and in what order. Flags start false, object fields null and volume -1.
 */
package com.tallavik.beatrice.domain;

public class DeviceSession {
    /**
     * Protected, unlike the other flags, so subclasses can read or write it directly as well as
     * through setConnected.
     */
    protected boolean connected;
    private boolean a2dpConnected;
    private boolean bluetoothEnabled;
    private boolean locationEnabled;
    private boolean autoConnect;
    private boolean reconnecting;
    private boolean scanEnabled;

    private boolean locked;
    private boolean locationAvailable;
    private boolean ready;
    /**
     * Package-private, so classes in this package can read or write it without the accessors.
     */
    boolean enabled = false;
    private boolean scanning = false;

    /**
     * Null until setDeviceInfo is called, and again after reset.
     */
    private DeviceInfo deviceInfo;
    private DEVICE_STATE deviceState;
    /**
     * inputStatus and equalizerStatus share the DeviceStatusResponse type, which carries input
     * source, equalizer mode, mute, Dolby, auto power off and power state together.
     */
    private DeviceStatusResponse inputStatus;
    private DeviceStatusResponse equalizerStatus;
    private VolumeStatusResponse volumeStatus;
    private LedStatusResponse ledStatus;
    private A2dpMacAddressResponse a2dpResponse;
    /**
     * Starts at -1 until setVolume is first called; setVolume stores any int without a range
     * check.
     */
    private int volume=-1;
    private boolean paired;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setA2dpConnected(boolean a2dpConnected) {
        this.a2dpConnected = a2dpConnected;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public void setBluetoothEnabled(boolean bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public boolean isScanEnabled() {
        return scanEnabled;
    }

    public void setScanEnabled(boolean scanEnabled) {
        this.scanEnabled = scanEnabled;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean isLocked) {
        this.locked = isLocked;
    }

    public boolean isLocationAvailable() {
        return locationAvailable;
    }

    public void setLocationAvailable(boolean locationAvailable) {
        this.locationAvailable = locationAvailable;
    }

    /**
     * Returns null before a device is set and after reset, so callers must handle null.
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Null before any state is stored and after reset, so a caller comparing against DEVICE_STATE
     * constants has a third case to handle.
     */
    public DEVICE_STATE getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(DEVICE_STATE deviceState) {
        this.deviceState = deviceState;
    }

    public void setInputStatus(DeviceStatusResponse inputStatus) {
        this.inputStatus = inputStatus;
    }

    public DeviceStatusResponse getEqualizerStatus() {
        return equalizerStatus;
    }

    public void setEqualizerStatus(DeviceStatusResponse equalizerStatus) {
        this.equalizerStatus = equalizerStatus;
    }

    /**
     * This reply has its own volume field, separate from this session's volume int; setVolume does
     * not change it, and this setter does not change the int.
     */
    public VolumeStatusResponse getVolumeStatus() {
        return volumeStatus;
    }

    public void setVolumeStatus(VolumeStatusResponse volumeStatus) {
        this.volumeStatus = volumeStatus;
    }

    public LedStatusResponse getLedStatus() {
        return ledStatus;
    }

    public void setLedStatus(LedStatusResponse ledStatus) {
        this.ledStatus = ledStatus;
    }

    public void setA2dpResponse(A2dpMacAddressResponse a2dpResponse) {
        this.a2dpResponse = a2dpResponse;
    }

    public boolean isPaired() {
        return paired;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Overwrites the -1 start value; passing -1 again brings back the unset value.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Clears device identity, the cached status responses and the auto-connect, enabled,
     * reconnecting and scan flags. connected, a2dpConnected, bluetoothEnabled, locationEnabled,
     * locked, ready, scanning, paired and volume keep their values across a reset.
     */
    public void reset() {
        this.setDeviceInfo((DeviceInfo) null);
        this.setAutoConnect(false);
        this.setDeviceState((DEVICE_STATE) null);
        this.setEqualizerStatus(null);
        this.setVolumeStatus((VolumeStatusResponse)null);
        this.setInputStatus((DeviceStatusResponse)null);
        this.setLedStatus((LedStatusResponse)null);
        this.setA2dpResponse((A2dpMacAddressResponse)null);
        this.setEnabled(false);
        this.setReconnecting(false);
        this.setScanEnabled(false);
    }
}
