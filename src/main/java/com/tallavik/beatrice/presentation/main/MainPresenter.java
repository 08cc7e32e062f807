/*
 * Coordinates the main screen's speaker connection. It wires use cases to this package's observer
 * classes, which call back into its package-visible members and fields. attachView starts the
 * observations. The check chain (permission, Bluetooth, location) then leads to a cached device, a
 * scan, or a delayed connect. Connection, ready and response events update the view and the shared
 * DeviceSession. Two Timers handle retries and the scan timeout, and a Handler delays and
 * debounces view updates. detachView resets the session and disposes the use cases.
 */
package com.tallavik.beatrice.presentation.main;

import android.os.Handler;

import com.tallavik.beatrice.data.EqualizerSettings;
import com.tallavik.beatrice.domain.AUDIO_MODE;
import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.domain.DEVICE_STATE;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.domain.DeviceStatusResponse;
import com.tallavik.beatrice.domain.EQUALIZER_MODE;
import com.tallavik.beatrice.domain.LED_EFFECT;
import com.tallavik.beatrice.domain.LedStatusResponse;
import com.tallavik.beatrice.domain.VolumeStatusResponse;
import com.tallavik.beatrice.domain.usecase.BluetoothEnabledUseCase;
import com.tallavik.beatrice.domain.usecase.ConnectionControlUseCase;
import com.tallavik.beatrice.domain.usecase.Delay;
import com.tallavik.beatrice.domain.usecase.DelayedCheck;
import com.tallavik.beatrice.domain.usecase.ForgetDeviceUseCase;
import com.tallavik.beatrice.domain.usecase.GetDevice;
import com.tallavik.beatrice.domain.usecase.ScanDevices;
import com.tallavik.beatrice.domain.usecase.ObserveBluetoothState;
import com.tallavik.beatrice.domain.usecase.ObserveLocationState;
import com.tallavik.beatrice.domain.usecase.ResetSession;
import com.tallavik.beatrice.domain.usecase.ServiceBinding;
import com.tallavik.beatrice.domain.usecase.ScanForDevice;
import com.tallavik.beatrice.domain.usecase.ObserveVolume;
import com.tallavik.beatrice.domain.usecase.SpeakerControlUseCase;
import com.tallavik.beatrice.domain.usecase.ClearDeviceCache;
import com.tallavik.beatrice.domain.usecase.SyncDeviceFlagUseCase;
import com.tallavik.beatrice.presentation.AudioStatus;
import com.tallavik.beatrice.presentation.DeviceStatus;
import com.tallavik.beatrice.presentation.FRAGMENT_DIALOG_TYPE;
import com.tallavik.beatrice.presentation.base.BasePresenter;
import com.tallavik.beatrice.presentation.mapper.ChromaModeMapper;
import com.tallavik.beatrice.presentation.mapper.DeviceStatusMapper;
import com.tallavik.beatrice.presentation.mapper.LedEffectMapper;
import com.tallavik.beatrice.presentation.mapper.SettingsMapper;
import com.tallavik.beatrice.util.Logger;
import com.tallavik.chromakit.models.ChromaState;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class MainPresenter extends BasePresenter<MainView> {
    protected final ServiceBinding deviceStateUseCase;
    protected final ScanDevices scanUseCase;
    protected final DelayedCheck infoUseCase;
    protected final ClearDeviceCache clearDeviceCacheUseCase;
    protected final ResetSession disconnectUseCase;
    protected final ScanForDevice deviceAvailabilityUseCase;
    protected final ObserveBluetoothState bluetoothStateUseCase;
    protected final ObserveLocationState locationStateUseCase;
    protected final ObserveVolume volumeUseCase;
    protected final SyncDeviceFlagUseCase pairDeviceUseCase;
    protected final ConnectionControlUseCase connectionUseCase;
    protected final BluetoothEnabledUseCase readyUseCase;
    protected final SpeakerControlUseCase settingsUseCase;
    protected final GetDevice deviceInfoCacheUseCase;
    protected final ForgetDeviceUseCase resetUseCase;
    protected final Delay delayUseCase;
    protected final SettingsMapper volumeMapper;
    protected final DeviceStatusMapper deviceStatusMapper;
    protected final LedEffectMapper colorMapper;
    /**
     * Shared session state that the presenter and its observers read and write: flags, the device,
     * and the equalizer, volume and LED snapshots. detachView clears it through reset.
     */
    DeviceSession appState;
    /**
     * Holds two remembered values. getMode is the last Dolby mode and getPreset the last non-Dolby
     * mode; applyAudioMode restores them when switching modes.
     */
    EqualizerSettings equalizerPreferences;

    /**
     * The last LED values drawn. updateLedColor compares against them to skip redundant redraws.
     * The arrays are null until the first LED response sets them, so the first full LED status
     * always draws.
     */
    int[] ledColors1, ledColors2;
    int ledBrightness;
    LED_EFFECT ledEffect;
    /**
     * retryTimer is shared by retryConnection and RetryConnectionTask, and cancelRetry cancels
     * whichever instance is current. A cancelled Timer cannot schedule again, so each retry or
     * timeout creates a new one.
     */
    Timer retryTimer, scanTimeoutTimer;
    long idleTimeout, pollInterval;
    boolean permissionRequested = false;
    private long lastModeChangeTime;


    public DeviceInfo getDeviceInfo() {
        return appState.getDeviceInfo();
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        appState.setDeviceInfo(deviceInfo);
    }

    public DEVICE_STATE getDeviceState() {
        return appState.getDeviceState();
    }

    public boolean isReconnectEnabled() {
        return appState.isReconnecting();
    }

    /**
     * Kept in appState's auto-connect flag. onResume and ConnectionStateObserver read it back
     * through isAutoConnect.
     */
    public void setAutoConnect(boolean autoConnect) {
        appState.setAutoConnect(autoConnect);
    }

    /**
     * Kept in appState's scan-enabled flag. While it is set, retryConnection and checkLocation do
     * nothing, and onStop keeps the device connected.
     */
    public void setScanEnabled(boolean scanEnabled) {
        appState.setScanEnabled(scanEnabled);
    }

    /**
     * Kept in appState's reconnecting flag, which isReconnectEnabled reads back.
     */
    public void setReconnecting(boolean reconnecting) {
        appState.setReconnecting(reconnecting);
    }

    /**
     * Default observer: it ignores values and completion and logs errors. As an inner class, each
     * subclass binds to a presenter in its constructor through presenter.super().
     */
    public class BaseObserver<T> extends io.reactivex.observers.DisposableObserver<T> {
        @Override
        public void onComplete() {
        }

        @Override
        public void onError(final Throwable e) {
            Logger.logException(e, e.getMessage());
        }

        @Override
        public void onNext(final T t) {
        }
    }

    public MainPresenter(
            final ServiceBinding deviceStateUseCase,
            final ScanDevices scanUseCase,
            final DelayedCheck infoUseCase,
            final ClearDeviceCache clearDeviceCacheUseCase,
            final ResetSession disconnectUseCase,
            final ScanForDevice deviceAvailabilityUseCase,
            final ObserveBluetoothState bluetoothStateUseCase,
            final ObserveLocationState locationStateUseCase,
            final ObserveVolume volumeUseCase,
            final SyncDeviceFlagUseCase pairUseCase,
            final ConnectionControlUseCase connectionUseCase,
            final BluetoothEnabledUseCase ready,
            final SpeakerControlUseCase settingsUseCase,
            final GetDevice deviceInfoCacheUseCase,
            final ForgetDeviceUseCase resetUseCase,
            final Delay delayUseCase,
            final DeviceStatusMapper deviceStatusMapper,
            final SettingsMapper volumeMapper,
            final LedEffectMapper colorMapper,
            final long idleTimeout,
            final long pollInterval,
            final EqualizerSettings equalizerPreferences,
            final DeviceSession appState
    ) {
        // The constructor only stores its dependencies. No observation or binding starts until
        // attachView.
        this.idleTimeout = idleTimeout;
        this.pollInterval = pollInterval;
        this.deviceStateUseCase = deviceStateUseCase;
        this.scanUseCase = scanUseCase;
        this.infoUseCase = infoUseCase;
        this.clearDeviceCacheUseCase = clearDeviceCacheUseCase;
        this.disconnectUseCase = disconnectUseCase;
        this.deviceAvailabilityUseCase = deviceAvailabilityUseCase;
        this.bluetoothStateUseCase = bluetoothStateUseCase;
        this.locationStateUseCase = locationStateUseCase;
        this.volumeUseCase = volumeUseCase;
        this.pairDeviceUseCase = pairUseCase;
        this.connectionUseCase = connectionUseCase;
        this.readyUseCase = ready;
        this.settingsUseCase = settingsUseCase;
        this.deviceInfoCacheUseCase = deviceInfoCacheUseCase;
        this.resetUseCase = resetUseCase;
        this.delayUseCase = delayUseCase;
        this.volumeMapper = volumeMapper;
        this.deviceStatusMapper = deviceStatusMapper;
        this.colorMapper = colorMapper;
        this.equalizerPreferences = equalizerPreferences;
        this.appState = appState;
    }

    @Override
    public void attachView(final MainView view) {
        // Binds the service and subscribes every observer before the binding use case runs. Events
        // produced once binding starts therefore already have their observers.
        super.attachView(view);
        Logger.logDebug("attachView: ");
        bindService();
        observeBluetoothState();
        observeLocationState();
        observeConnectionChanges();
        observeDeviceResponses();
        observeReadyState();
        startServiceBinding();
    }

    private void startServiceBinding() {
        // Emissions are discarded; only errors are logged by BaseObserver.
        deviceStateUseCase.execute(new BaseObserver<>(), ServiceBinding.Params.empty());
    }

    @Override
    public void detachView() {
        Logger.logDebug("detachView: ");
        // The session is reset before the retry is cancelled and the device is disconnected, so
        // observers reacting to that disconnect see the reset session.
        appState.reset();
        cancelRetry();
        resetDeviceConnection();
        disconnectDevice();
        unbindService();
        releaseUseCases();
        super.detachView();
    }

    /**
     * Does nothing when no retry timer was ever created. Cancelling an already cancelled Timer has
     * no effect.
     */
    protected void cancelRetry() {
        if (retryTimer != null)
            retryTimer.cancel();
    }

    /**
     * Disposes every use case field; this runs after the disconnect and unbind calls in
     * detachView.
     */
    private void releaseUseCases() {
        deviceStateUseCase.dispose();
        scanUseCase.dispose();
        infoUseCase.dispose();
        clearDeviceCacheUseCase.dispose();
        disconnectUseCase.dispose();
        deviceAvailabilityUseCase.dispose();
        bluetoothStateUseCase.dispose();
        locationStateUseCase.dispose();
        volumeUseCase.dispose();
        pairDeviceUseCase.dispose();
        resetUseCase.dispose();
        connectionUseCase.dispose();
        readyUseCase.dispose();
        settingsUseCase.dispose();
        deviceInfoCacheUseCase.dispose();
        delayUseCase.dispose();
    }

    /**
     * Clears the device cache, then resets the session through disconnectUseCase. It is called on
     * pause, detach, Bluetooth off and scan timeout.
     */
    protected void resetDeviceConnection() {
        clearDeviceCache();
        disconnectUseCase.execute(new BaseObserver<>(), ResetSession.Params.empty());
    }

    protected void fetchDeviceSettings() {
        settingsUseCase.resume();
    }

    protected void fetchEqualizer() {
        settingsUseCase.next();
    }

    protected void fetchDolbySettings() {
        settingsUseCase.previous();
    }

    protected void clearDeviceCache() {
        clearDeviceCacheUseCase.execute(new BaseObserver<>(), ClearDeviceCache.Params.empty());
    }

    /**
     * Called from detachView and, unless the scan-enabled flag is set, from onStop.
     */
    protected void disconnectDevice() {
        connectionUseCase.disconnect();
    }

    /**
     * Called when the connection reports CONNECTED. It enables notifications on connectionUseCase.
     */
    void enableNotifications() {
        connectionUseCase.enableNotifications();
    }

    private void bindService() {
        deviceStateUseCase.bind();
    }

    private void unbindService() {
        deviceStateUseCase.unbind();
    }

    /**
     * Issues four requests on the settings use case in a fixed order. ReadyStateObserver calls
     * this before the three fetch methods.
     */
    final void requestAllSettings() {
        settingsUseCase.start();
        settingsUseCase.reset();
        settingsUseCase.stop();
        settingsUseCase.pause();

    }



    /**
     * Sends the mode only when no status is stored or the stored mode differs. Example: with MOVIE
     * stored, a request for MOVIE sends nothing, while a request for GAME sends GAME.
     */
    protected void setEqualizerMode(final EQUALIZER_MODE mode) {
        if (appState.getEqualizerStatus() == null
                || appState.getEqualizerStatus().equalizerMode != mode) {
            settingsUseCase.setEqualizerMode(mode);
        }
    }

    /**
     * Same rule as setEqualizerMode: it sends only when no status is stored or the stored Dolby
     * flag differs from the requested one.
     */
    void setDolbyEnabled(final boolean enabled) {
        if (appState.getEqualizerStatus() == null
                || appState.getEqualizerStatus().dolbyOn != enabled) {
            settingsUseCase.setActive( enabled);
        }
    }


    /**
     * A null response maps to null, so callers can pass a cleared snapshot directly.
     */
    public AudioStatus toAudioStatus(final VolumeStatusResponse response) {
        if (response != null) {
            return volumeMapper.map(response);
        } else
            return null;
    }

    public AudioStatus getAudioStatus() {
        // Returns null while no volume snapshot is stored, for example after DISCONNECTED cleared
        // it.
        return toAudioStatus(appState.getVolumeStatus());
    }

    public DeviceStatus toDeviceStatus(final DeviceStatusResponse status) {
        if (status != null) {
            return deviceStatusMapper.toDeviceStatus(status);
        } else
            return null;
    }

    public DeviceStatus getDeviceStatus() {
        // Reads the equalizer status slot, where setDeviceStatus stores full device status
        // responses.
        return toDeviceStatus(appState.getEqualizerStatus());
    }

    /**
     * Does nothing while the scan-enabled flag or the lock is set. With Bluetooth on, it looks up
     * the device and DeviceFoundObserver continues. With Bluetooth off, it polls again every 5000
     * ms. The Timer hands the re-run to handler, so it runs on the main thread.
     */
    protected void retryConnection() {
        Logger.logInfo("retryConnection");
        if (!appState.isScanEnabled() &&  !appState.isLocked()) {
            final boolean isBluetoothEnabled = bluetoothStateUseCase.refreshBluetoothState();
            if (isBluetoothEnabled) {
                getView().showReconnecting();
                // DeviceFoundObserver continues with the availability check, which either connects
                // or schedules this method to run again after 5000 ms.
                deviceInfoCacheUseCase.execute(new DeviceFoundObserver(this), GetDevice.Params.empty());
            }
            else {
                Logger.logInfo("isBluetoothEnabled=" + isBluetoothEnabled);
                cancelRetry();
                // A fresh Timer is needed because cancelRetry just cancelled the previous one.
                retryTimer = new Timer();
                retryTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Logger.logInfo("retryConnection2");
                        handler.post(() -> retryConnection());
                    }
                }, 5000);
            }
        }
    }

    protected void scanDevices(final boolean showListOnFail) {
        Logger.logDebug("scan: ");
        // Both callers pass true, so the scanning view is shown before the scan request.
        if (showListOnFail) getView().showScanning();
        scanUseCase.execute(new ScanResultObserver(this), ScanDevices.Params.empty());
        // Each scan restarts the 10 s timeout; ScanResultObserver cancels it when the first result
        // arrives.
        startScanTimeout();
    }

    /**
     * Replaces any earlier timeout. If no scan result cancels it within 10000 ms, the session is
     * reset and the no-device dialog is shown. Both happen on the Timer's thread.
     */
    public void startScanTimeout() {
        if (scanTimeoutTimer != null)
            scanTimeoutTimer.cancel();
        scanTimeoutTimer = new Timer();
        scanTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                resetDeviceConnection();
                getView().showNoDevice();
            }
        }, 10000);
    }

    /**
     * Sets the connected and reconnecting flags and shows the connecting view. It then resets the
     * old session, switches to the main screen and schedules a new connect 1000 ms later.
     */
    protected void onDeviceAvailable(final BaseDeviceInfo baseDeviceInfo) {
        setScanning(true);
        setReconnecting(true);
        getView().showSettingsConnecting();
        resetDeviceConnection();
        getView().showMainScreen();
        connectToDevice(baseDeviceInfo);
        getView().showConnectingDialog();
    }

    protected void connectToDevice(final BaseDeviceInfo baseDeviceInfo) {
        // Dialogs are dismissed now, but the connect itself runs only when the 1000 ms delay emits
        // into ConnectDelayObserver.
        getView().dismissDialogs();
        delayUseCase.execute(new ConnectDelayObserver(this, baseDeviceInfo), Delay.Params.of(1000));
    }

    /**
     * First link of the check chain: location permission, then Bluetooth, then location settings,
     * then the cached device. Each unmet step shows its dialog and stops the chain. While the
     * session is locked, no dialog is shown and the chain moves on to the next step.
     */
    protected void checkPermissions() {

        Logger.logInfo( "checkPermission");
        if (!locationStateUseCase.refreshState()&&!appState.isLocked()) {
            permissionRequested = true;
            getView().showLocationPermissionDialog();
        } else {
            checkBluetooth();
        }
    }

    private void checkBluetooth() {
        if (!bluetoothStateUseCase.refreshBluetoothState() && !appState.isLocked()) {
            getView().showBluetoothDialog();
        } else {
            checkLocation();
        }
    }

    private void checkLocation() {
        if (!locationStateUseCase.syncState() && !appState.isLocked()) {
            getView().showLocationSettingsDialog();
        } else {
            // While the scan-enabled flag is set (it is set on CONNECTED and on ready), the chain
            // ends without loading the cached device.
            if (!appState.isScanEnabled()){
                loadDeviceInfoFromCache();
            }

        }
    }

    void initConnection(final BaseDeviceInfo deviceRef) {
        Logger.logDebug("initConnection: ");
        Logger.logInfo("connecting: " + deviceRef);
        getView().showMainScreen();
        connectToDevice(deviceRef);
    }

    private void loadDeviceInfoFromCache() {
        Logger.logInfo("getDeviceInfoFromCache");
        deviceInfoCacheUseCase.execute(new CachedDeviceObserver(this), GetDevice.Params.empty());
    }

    private void fetchDeviceInfo(final BaseDeviceInfo deviceRef) {
        // A null reference uses empty params; otherwise the params are built for the given device.
        final GetDevice.Params params = deviceRef == null
                ? GetDevice.Params.empty()
                : GetDevice.Params.forDeviceRef(deviceRef);

        deviceInfoCacheUseCase.execute(new DeviceInfoObserver(this), params);
    }

    public void observeBluetoothState() {
        bluetoothStateUseCase.execute(new BluetoothStateObserver(this), ObserveBluetoothState.Params.create());
    }

    private void observeLocationState() {
        locationStateUseCase.execute(new LocationStateObserver(this), ObserveLocationState.Params.empty());
    }

    /**
     * Called only by PairingObserver after a successful pairing.
     */
    final void observeVolume() {
        volumeUseCase.execute(new VolumeObserver(this), ObserveVolume.Params.empty());
    }

    private void observeConnectionChanges() {
        connectionUseCase.execute(new ConnectionStateObserver(this), ConnectionControlUseCase.Params.create());
    }

    private void observeReadyState() {
        readyUseCase.execute(new ReadyStateObserver(this), BluetoothEnabledUseCase.Params.create());
    }

    private void observeDeviceResponses() {
        settingsUseCase.execute(new DeviceResponseObserver(this), SpeakerControlUseCase.Params.create());
    }

    /**
     * Redraws only if the effect, either color array (compared by content) or the brightness
     * differs from the stored values. The caller overwrites those fields after this call. The 200
     * ms post is dropped when onStop clears the handler.
     */
    void updateLedColor(LedStatusResponse response) {
        if (ledEffect != response.ledEffect
                || !Arrays.equals(ledColors1, response.color1)
                || !Arrays.equals(ledColors2, response.color2)
                || ledBrightness != response.brightness) {
            // Built from the response's values, with colorMapper converting the color arrays. The
            // lambda captures this state, so the delayed post draws these values even if the
            // fields change meanwhile.
            ChromaState state = ChromaModeMapper.buildChromaMode(
                    response.ledEffect.getValue(),
                    colorMapper.toHexColor(response.color1),
                    colorMapper.toHexColor(response.color2),
                    response.brightness
            );
            handler.postDelayed(() -> getView().updateChromaState(state), 200);
        }
    }

    /**
     * Only DISCONNECTED looks up the device for ConnectionFailureObserver. null returns early, and
     * CONNECTED or any other state does nothing.
     */
    void updateConnectionFailure(DEVICE_STATE devicestate) {
        Logger.logDebug("updateConnectionFailure: ");
        GetDevice.Params params = GetDevice.Params.empty();
        if (devicestate == null)
            return;
        switch (devicestate) {
            case CONNECTED:
                break;
            case DISCONNECTED:
                deviceInfoCacheUseCase.execute(new ConnectionFailureObserver(this), params);
                break;
        }
    }

    /**
     * Stores 1 for true and 0 for false in the session's volume slot. onResume shows the main
     * fragment when the slot holds 1 or -1.
     */
    public void setMainResumed(boolean checked) {
        if (checked)
            appState.setVolume(1);
        else
            appState.setVolume(0);
    }

    /**
     * One reused Runnable, so scheduleStatusNotify can remove the pending instance by identity
     * before posting it again.
     */
    Runnable statusUpdater = new Runnable() {
        @Override
        public void run() {
            getView().showDeviceStatus(appState.getDeviceInfo(), getDeviceStatus());
        }
    };
    /**
     * The no-argument Handler uses the Looper of the thread that constructs the presenter. Timer
     * tasks post here to run their work on that thread.
     */
    Handler handler = new Handler();

    /**
     * Marks the view visible and clears the ready flag that onPause sets. If the Bluetooth and
     * both location flags are set and auto-connect is on, it either refreshes
     * from cached state (scan-enabled set) or retries the connection. In every other case it runs
     * the check chain.
     */
    public void onResume() {
        settingsUseCase.setRetryEnabled(true);
        appState.setReady(false);
        // Both 1 and -1 show the main fragment; 0, which setMainResumed(false) stores, does not.
        if (appState.getVolume() == -1 || appState.getVolume() == 1) {
            getView().showMainFragment(FRAGMENT_DIALOG_TYPE.NOTHING);
        }
        // All three flags must be set. If any is off, the check chain prompts for whatever is
        // missing.
        if (appState.isBluetoothEnabled() && appState.isLocationEnabled() && appState.isLocationAvailable()) {
            if (appState.isAutoConnect()) {
                // The scan-enabled flag means onStop left the device connected, so cached status
                // is redrawn instead of reconnecting.
                if (appState.isScanEnabled()) {
                    notifyDeviceInfoChanged();
                    notifyDeviceStatusChanged(appState.getEqualizerStatus());
                    notifyVolumeChanged(appState.getVolumeStatus());
                } else {
                    Logger.logDebug("onResume: retryConnection");
                    retryConnection();
                }
                getView().dismissDialogs();
            } else {
                setScanning(false);
                checkPermissions();
            }
        } else {
            checkPermissions();
        }
    }

    public void onPause() {
        // Issues an availability request with a null device and false; any result is discarded.
        deviceAvailabilityUseCase.execute(new BaseObserver<>(), ScanForDevice.Params.create(null,false));
        settingsUseCase.setRetryEnabled(false);
        // Stops the scan timeout so it cannot fire while paused. The retry timer is cancelled
        // later, in onStop.
        cancelScanTimeout();
        // With the ready flag set, a DISCONNECTED state closes the main screens instead of
        // starting a retry.
        appState.setReady(true);

        Logger.logDebug("onPause: ");
        resetDeviceConnection();

    }

    private void cancelScanTimeout() {
        if (scanTimeoutTimer != null)
            scanTimeoutTimer.cancel();
    }

    public void onViewReady() {
    }

    /**
     * Drops every pending handler callback and the retry timer. The device stays connected
     * while the scan-enabled flag is set.
     */
    public void onStop() {
        handler.removeCallbacksAndMessages(null);
        cancelRetry();
        if (!appState.isScanEnabled()) {
            disconnectDevice();
        }
    }

    /**
     * With Dolby on, the chosen index is remembered as the Dolby mode; otherwise, and when no
     * status is stored, it is remembered as the preset. The mode is then sent, and
     * setEqualizerMode skips the send when it is unchanged.
     */
    protected void applyEqualizerPreset(final int selectedIndex) {
        if (appState.getEqualizerStatus() != null && appState.getEqualizerStatus().dolbyOn)
            equalizerPreferences.setMode(deviceStatusMapper.toEqualizerMode(selectedIndex).getValue());

        else
            equalizerPreferences.setPreset( deviceStatusMapper.toEqualizerMode(selectedIndex).getValue());

        setEqualizerMode(deviceStatusMapper.toEqualizerMode(selectedIndex));
    }

    /**
     * Switches between the THX, DOLBY and CUSTOM audio modes. It copies the current status,
     * remembers the current mode in the matching preference, toggles Dolby when needed, then
     * restores the remembered mode. Nothing happens while no status is stored.
     */
    protected void applyAudioMode(final AUDIO_MODE selectedIndex) {
        lastModeChangeTime = System.currentTimeMillis();
        Logger.logDebug("notifyDeviceStatusChanged + setMode");
        if (appState.getEqualizerStatus() != null) {

            appState.setInputStatus(appState.getEqualizerStatus());

            // Same remembering rule as the first status in DeviceResponseObserver: a Dolby mode
            // goes to the mode preference, and a non-default mode with Dolby off goes to the
            // preset.
            if (appState.getEqualizerStatus().dolbyOn && (appState.getEqualizerStatus().equalizerMode == EQUALIZER_MODE.GAME || appState.getEqualizerStatus().equalizerMode == EQUALIZER_MODE.MUSIC || appState.getEqualizerStatus().equalizerMode == EQUALIZER_MODE.MOVIE))
                equalizerPreferences.setMode(appState.getEqualizerStatus().equalizerMode.getValue());
            else if (!appState.getEqualizerStatus().dolbyOn && (appState.getEqualizerStatus().equalizerMode == EQUALIZER_MODE.GAME || appState.getEqualizerStatus().equalizerMode == EQUALIZER_MODE.MUSIC || appState.getEqualizerStatus().equalizerMode == EQUALIZER_MODE.MOVIE || appState.getEqualizerStatus().equalizerMode == EQUALIZER_MODE.CUSTOM))
                equalizerPreferences.setPreset(appState.getEqualizerStatus().equalizerMode.getValue());
            switch (selectedIndex) {
                case THX:
                    if (appState.getEqualizerStatus() != null && appState.getEqualizerStatus().dolbyOn) {
                        // Marks a Dolby toggle, so DeviceResponseObserver skips notifying for the
                        // next status response.
                        appState.setPaired(true);
                        setDolbyEnabled(false);
                    }
                    // THX always requests DEFAULT; the send is skipped when DEFAULT is already
                    // stored.
                    setEqualizerMode(EQUALIZER_MODE.DEFAULT);
                    break;
                case DOLBY:
                    if (!appState.getEqualizerStatus().dolbyOn) {
                        appState.setPaired(true);
                        setDolbyEnabled(true);
                    }
                   // Restores the remembered Dolby mode. A stored value that matches none of
                   // MOVIE, MUSIC or GAME sends no mode.
                   int mode = equalizerPreferences.getMode();
                   if (mode == EQUALIZER_MODE.MOVIE.getValue())
                       setEqualizerMode(EQUALIZER_MODE.MOVIE);
                   else if (mode == EQUALIZER_MODE.MUSIC.getValue())
                       setEqualizerMode(EQUALIZER_MODE.MUSIC);
                   else if (mode == EQUALIZER_MODE.GAME.getValue())
                       setEqualizerMode(EQUALIZER_MODE.GAME);
                    break;
                case CUSTOM:
                    if (appState.getEqualizerStatus().dolbyOn) {
                        appState.setPaired(true);
                        setDolbyEnabled(false);
                    }
                  // Restores the remembered preset, which may also be CUSTOM. Any other stored
                  // value sends no mode.
                  int preset =  equalizerPreferences.getPreset();
                    if (preset == EQUALIZER_MODE.MOVIE.getValue())
                        setEqualizerMode(EQUALIZER_MODE.MOVIE);
                    else if (preset == EQUALIZER_MODE.MUSIC.getValue())
                        setEqualizerMode(EQUALIZER_MODE.MUSIC);
                    else if (preset == EQUALIZER_MODE.GAME.getValue())
                        setEqualizerMode(EQUALIZER_MODE.GAME);
                    else if (preset == EQUALIZER_MODE.CUSTOM.getValue())
                        setEqualizerMode(EQUALIZER_MODE.CUSTOM);
                    break;

            }
        }
    }



    /**
     * Schedules a debounced status refresh except when Dolby is on with DEFAULT or CUSTOM.
     * Examples: Dolby off with DEFAULT refreshes, Dolby on with MOVIE refreshes, Dolby on with
     * CUSTOM does not. STAND_BY also hides the chroma view.
     */
    void notifyDeviceStatusChanged(final DeviceStatusResponse response) {
        Logger.logDebug("notifyDeviceStatusChanged: "+response.toString());
        EQUALIZER_MODE mode = response.equalizerMode ;
        if (!response.dolbyOn || (mode != EQUALIZER_MODE.DEFAULT && mode != EQUALIZER_MODE.CUSTOM))
            scheduleStatusNotify();

        switch (response.powerState){

            case STAND_BY:
                getView().dismissChroma();
                break;
        }
    }

    /**
     * Debounce: each call clears the pending refresh and posts again, so a burst of calls produces
     * one refresh 500 ms after the last call.
     */
    private void scheduleStatusNotify() {
        handler.postDelayed(statusUpdater, cancelPendingNotify());
    }

    /**
     * Side effect: removes the pending refresh only, so a queued chroma update still runs. Returns
     * the 500 ms delay.
     */
    private long cancelPendingNotify() {
        handler.removeCallbacks(statusUpdater);
        return 500;
    }

    /**
     * Refreshes the screen, then re-reads the stored device through DeviceInfoObserver, which
     * shows it.
     */
    final void notifyDeviceInfoChanged() {
        Logger.logDebug("notifyDeviceInfoChanged: ");
        getView().refreshScreen();
        fetchDeviceInfo(null);
    }

    void notifyVolumeChanged(VolumeStatusResponse response) {
        Logger.logDebug("notifyVolumeChanged: ");
        getView().showAudioSettings(appState.getDeviceInfo(), toAudioStatus(response));
    }

    /**
     * The result goes to PairingObserver, which starts volume observation only on success.
     */
    void pairDevice(String a2dpMacAddress) {
        pairDeviceUseCase.execute(new PairingObserver(this), SyncDeviceFlagUseCase.Params.create(a2dpMacAddress));
    }

    public void onCancelPair() {
        Logger.logDebug("onCancelPair: ");
        setScanning(true);
        getView().showAudioRemote();
    }

    /**
     * Writes the session's connected flag. ScanResultObserver skips showing results, and
     * CachedDeviceObserver's error path skips scanning, while the flag is set.
     */
    public void setScanning(boolean enabled) {
        appState.setConnected(enabled);
    }


    public void setDeviceState(DEVICE_STATE state) {
        appState.setDeviceState(state);
    }

    /**
     * Full device status is kept in the session's equalizer status slot. getDeviceStatus and the
     * equalizer and Dolby setters read it back.
     */
    public void setDeviceStatus(DeviceStatusResponse response) {
        appState.setEqualizerStatus(response);
    }

    public void setVolumeStatus(VolumeStatusResponse response) {
        appState.setVolumeStatus(response);
    }

    public void setLedStatus(LedStatusResponse response) {
        appState.setLedStatus(response);
    }

}
