/*
 * Acts as the MainView for DeviceController. The controller pushes device, audio, chroma and
 * dialog state in, and input from the fragments, dialogs and chroma picker is forwarded back to
 * mainController. The lifecycle methods bracket the controller: onCreate attaches it, onStart
 * calls onViewReady, onResume and onPause forward to it, onStop sets stopped and onDestroy
 * detaches it. Chroma colours are kept in the shared chromaModes array. updateModeColors writes a
 * state's colours into the matching entry, and syncModeColors copies that entry's backup colours
 * back into the state. Each showChroma builds a new ChromaController that reads from this array.
 */
package com.tallavik.beatrice.presentation.main;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tallavik.beatrice.R;
import com.tallavik.beatrice.util.Logger;
import com.tallavik.beatrice.domain.AUDIO_MODE;
import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.domain.DEVICE_STATE;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.presentation.AudioStatus;
import com.tallavik.beatrice.presentation.DeviceStatus;
import com.tallavik.beatrice.presentation.FRAGMENT_DIALOG_TYPE;
import com.tallavik.beatrice.presentation.base.BaseActivity;
import com.tallavik.beatrice.presentation.custom_views.ExpandableLayout;
import com.tallavik.chromakit.ChromaController;
import com.tallavik.chromakit.models.ChromaColor;
import com.tallavik.chromakit.models.ChromaListener;
import com.tallavik.chromakit.models.ChromaMode;
import com.tallavik.chromakit.models.ChromaState;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts every screen as a fragment in the single R.id.baseLayout container, sends fragment
 * callbacks to mainController and dialog requests to dialogs. Every fragment change goes through
 * commitTransaction, so nothing is committed while stopped is true.
 */
public class MainActivity extends BaseActivity
        implements AboutFragment.AboutListener, AudioRemoteFragment.AudioRemoteListener,
        DeviceFragment.DeviceListener, EqualizerFragment.LevelListener,
        MainFragment.MainListener, SettingFragment.SettingListener, MainView, MainDialogs.DialogListener {
    /**
     * Request code for the system Bluetooth enable screen; onActivityResult only acts on code 105,
     * so a refused Bluetooth request does not finish the activity.
     */
    private static final int RESULT_ENABLE_BT = 103;
    /**
     * Request code for the fine location permission request made in onEnableLocation.
     */
    private static final int RESULT_ENABLE_LOCATION = 104;

    /**
     * Every view callback dereferences this, so it must be non-null before attachView in onCreate.
     */
    DeviceController mainController;
    MainDialogs dialogs;
    /**
     * Each fragment field holds the last instance created by its show method and is not cleared on
     * removal, so checks use isAdded rather than null alone.
     */
    AudioRemoteFragment audioRemoteFragment;
    EqualizerFragment equalizerFragment;
    DeviceFragment deviceFragment;
    AboutFragment aboutFragment;
    MainFragment mainFragment;
    SettingFragment settingFragment;

    @BindView(R.id.baseLayout)
    FrameLayout baseLayout;
    @BindView(R.id.pgBar)
    ProgressBar pgBar;

    /**
     * Starts true and is set true before leaving for system UI and in onStop. onResume resets it
     * to false, and onPause sets it true unless the device is CONNECTED. In this class it is only
     * read by the log line in onResume.
     */
    boolean awaitingResume = true;
    String logTag = "MainActivity";
    /**
     * Set false when the Bluetooth request starts and true by any activity result.
     */
    boolean resultReceived = false;
    /**
     * Bound to the main looper, so posted work such as the delayed scan in onRefreshDevices runs
     * on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Passed as the page address to showWebPage by openFaq, onTermsOfServiceClicked and
     * onPrivacyPolicyClicked.
     */
    String faqUrl;
    String termsUrl;
    String privacyUrl;

    Unbinder unbinder;

    /**
     * Null until the first showChroma. updateChromaState and dismissChroma check for that, and
     * each showChroma replaces it with a new instance.
     */
    ChromaController chromaController;
    /**
     * Shared per-mode colour store. updateModeColors replaces entries' ChromaColor, syncModeColors
     * reads their backupColors, and onDisconnectConfirmed resets every entry. Those loops need it
     * non-null, and onDisconnectConfirmed also needs each entry's chromaColor non-null.
     */
    ChromaMode[] chromaModes;
    /**
     * True from onStop until the next onStart. While it is set, fragment transactions are dropped
     * and showAudioRemote and showMainFragment pop nothing.
     */
    private boolean stopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up baseLayout and
        // pgBar by id in it.
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        getComponent().inject(this);

        // Attached after injection, since mainController is used here and by every callback that
        // follows.
        mainController.attachView(this);

        // Cleared in onDestroy, so dialog-backed MainView methods must not run after destroy.
        dialogs = MainDialogs.create(this);
    }

    @Override
    protected void onStart() {
        // Cleared before onViewReady, so fragment transactions the controller triggers from it are
        // committed rather than dropped.
        stopped = false;
        mainController.onViewReady();
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logDebug("onResume: " + awaitingResume);
        // Runs before the controller's onResume, so the transition flag reflects the fragment on
        // top before any controller update.
        refreshScreen();
        mainController.onResume();
        awaitingResume = false;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int width1 = metrics.widthPixels;
        int width2 = metrics.widthPixels;
        float density = metrics.density;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read from the controller before its onPause, so it reflects the connection state at the
        // moment of pausing.
        awaitingResume = mainController.getDeviceState() != DEVICE_STATE.CONNECTED;
        mainController.onPause();
        // Every pause dismisses all dialogs.
        dismissDialogs();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mainController.onStop();
        // Set after mainController.onStop, so any commitTransaction call made during the
        // controller's stop handling is not skipped by this flag.
        stopped = true;
        awaitingResume = true;
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed scanDevices from onRefreshDevices before the controller is
        // detached.
        mainHandler.removeCallbacksAndMessages(null);
        mainController.detachView();
        // Nulls baseLayout and pgBar, so hideProgress and the fragment methods that touch
        // baseLayout must not run after this.
        unbinder.unbind();
        dialogs = null;
        super.onDestroy();
    }

    @Override
    public void hideProgress() {
        pgBar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        resultReceived = true;
        Logger.logInfo("Activity result");

        // Any result sets resultReceived. Only request code 105 with a result other than RESULT_OK
        // finishes the activity.
        if (requestCode == 105 && resultCode != RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // With back stack entries: if the main fragment is on top, its expanded UI is collapsed or
        // else the activity finishes; any other fragment on top is popped. The device status is
        // then pushed to the fragments again. With an empty stack, an expanded main UI is
        // collapsed before the default back handling runs.
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.baseLayout);
        if (getFragmentManager().getBackStackEntryCount() >= 1) {
            Logger.logDebug("onBackPressed: ");
            if (currentFragment != null && currentFragment.getTag() != null && currentFragment.getTag().equals(MainFragment.class.getName())) {
                if (mainFragment != null && mainFragment.isMainUiShown()) {
                    mainFragment.hideMainUi();
                } else {
                    finish();
                }
            } else {
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
                getFragmentManager().popBackStack();
            }
            showDeviceStatus(mainController.getDeviceInfo(), mainController.getDeviceStatus());
        } else if (mainFragment != null && mainFragment.isMainUiShown()) {
            mainFragment.hideMainUi();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every call builds a new settings fragment from the controller's current status, info, state
     * and reconnect flag. If one is already added, it is removed in its own transaction and the
     * new one is added on the back stack, then audioRemoteFragment is shown.
     */
    public void showSettings() {
        baseLayout.setVisibility(View.VISIBLE);

        if (settingFragment != null && settingFragment.isAdded()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (settingFragment != null) {
                transaction.remove(settingFragment);
            }
            commitTransaction(transaction);
            // The old fragment's removal is committed before the new one is added, so both share
            // the SettingFragment tag only briefly.
            settingFragment = SettingFragment.newInstance(mainController.getDeviceStatus(), mainController.getDeviceInfo(), mainController.getDeviceState(), mainController.isReconnectEnabled());

            transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.baseLayout, settingFragment, SettingFragment.class.getName());
            transaction.addToBackStack(null);
            commitTransaction(transaction);
            transaction = getFragmentManager().beginTransaction();

            transaction.show(audioRemoteFragment);
            commitTransaction(transaction);
        } else {
            settingFragment = SettingFragment.newInstance(mainController.getDeviceStatus(), mainController.getDeviceInfo(), mainController.getDeviceState(), mainController.isReconnectEnabled());
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.baseLayout, settingFragment, SettingFragment.class.getName());
            transaction.addToBackStack(null);
            commitTransaction(transaction);
            setTransitionEnabled(false);
        }
    }

    @Override
    public void hideMainScreen() {
        // showAudioRemote pops the back stack and brings the remote to the container, then
        // showSettings stacks a fresh settings screen on top.
        baseLayout.setVisibility(View.VISIBLE);
        showAudioRemote();
        showSettings();
    }

    @Override
    public void removeMainAndSettings() {
        // Done in one transaction that is not added to the back stack, so back does not bring the
        // removed fragments back.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (settingFragment != null) {
            transaction.remove(settingFragment);
        }

        if (mainFragment != null) {
            transaction.remove(mainFragment);
        }
        commitTransaction(transaction);
    }

    public void showDeviceScreen() {
        // Always a new instance added on the back stack, so repeated calls stack several device
        // screens.
        deviceFragment = DeviceFragment.newInstance(mainController.getDeviceStatus(), mainController.getDeviceInfo(), mainController.getDeviceState());

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.baseLayout, deviceFragment, DeviceFragment.class.getName());
        transaction.addToBackStack(null);
        commitTransaction(transaction);
        setTransitionEnabled(false);
    }

    @Override
    public void showReconnecting() {
        if (mainFragment != null) {
            mainFragment.setReconnecting();
        }
    }

    @Override
    public void showChroma(ChromaState state) {
        // initChromaController first stores the state's colours into chromaModes, then
        // syncModeColors copies the stored backup colours back into the state before it is
        // applied.
        initChromaController(state);
        chromaController.show();
        state = syncModeColors(state);
        chromaController.setChroma(state.mode, state.brightness);
    }

    @Override
    public void updateChromaState(ChromaState state) {
        // Three cases. With a visible picker, the state is applied directly. With a hidden one,
        // the mode list is set and colours are stored. With no picker yet, colours are only
        // stored. Example: WAVE arrives while showing; its colours become [accent] with backup
        // [accent]. syncModeColors then replaces the backup with the stored WAVE backup if that is
        // non-null.
        if (chromaController != null) {
            if (chromaController.isShowing()) {
                if (state.mode.name.equals("WAVE") ||
                        state.mode.name.equals("SPECTRUM") ||
                        state.mode.name.equals("OFF") ||
                        state.mode.name.equals("UNSUPPORTED")) {
                    state.mode.chromaColor = new ChromaColor();
                    state.mode.chromaColor.colors = new int[] {
                            ContextCompat.getColor(this, R.color.colorAccent)
                    };
                    state.mode.chromaColor.backupColors = new int[] {
                            ContextCompat.getColor(this, R.color.colorAccent)
                    };
                }
                state = syncModeColors(state);
                applyModes(state);
                chromaController.setChroma(state.mode, state.brightness);
            } else {
                // The modes are set before updateModeColors replaces the matching entry's
                // ChromaColor, so the picker holds the entry's earlier ChromaColor object until
                // the modes are set again.
                applyModes(state);
                updateModeColors(state);
            }
        } else {
            // Stored backups are copied into the state first, so updateModeColors keeps them; if
            // the entry had none, the state's own colours become its backup.
            updateModeColors(syncModeColors(state));
        }
    }

    private void applyModes(ChromaState state) {
        // UNSUPPORTED gets a fresh single-mode list from createDefaultModes; every other mode gets
        // the shared chromaModes array.
        if (state.mode.name.equals("UNSUPPORTED")) {
            chromaController.setModes(createDefaultModes());
        } else {
            chromaController.setModes(chromaModes);
        }
    }

    /**
     * Mutates the given state in place and returns the same object. Only the first entry with the
     * same name is used. If there is no match or the stored backup is null, the state is left
     * unchanged.
     */
    private ChromaState syncModeColors(ChromaState state) {
        for (ChromaMode mode : chromaModes) {
            if (mode.name.equals(state.mode.name)) {
                if (mode.chromaColor.backupColors != null) {
                    state.mode.chromaColor.backupColors = mode.chromaColor.backupColors;
                }
                break;
            }
        }
        return state;
    }

    /**
     * The matching entry gets a new ChromaColor. Its colors are a copy of the state's colours, and
     * the entry's old backupColors are kept, or if null replaced by a second copy. Example: state
     * [R,G] with stored backup null gives colors [R,G] and backup [R,G]. With a stored backup [B],
     * it gives colors [R,G] and backup [B]. With no matching name, nothing changes.
     */
    private void updateModeColors(ChromaState state) {
        for (ChromaMode mode : chromaModes) {
            if (mode.name.equals(state.mode.name)) {
                List<Integer> list = new ArrayList<>();
                for (int color : state.mode.chromaColor.colors) {
                    list.add(color);
                }
                int[] backupColors = null;
                if (mode.chromaColor != null && mode.chromaColor.backupColors != null) {
                   backupColors = mode.chromaColor.backupColors;
                }
                mode.chromaColor = null;
                mode.chromaColor = new ChromaColor();
                mode.chromaColor.colors = null;
                mode.chromaColor.backupColors = null;
                mode.chromaColor.colors = toIntArray(list);
                mode.chromaColor.backupColors = backupColors != null ? backupColors : toIntArray(list);
                // The muted-second-colour flag is copied along with the colours.
                mode.hasSecondColorMuted = state.mode.hasSecondColorMuted;
                break;
            }
        }
    }

    int[] toIntArray(List<Integer> list) {
        int[] ret = new int[list.size()];
        for (int i = 0; i < list.size(); i++)
            ret[i] = list.get(i);
        return ret;
    }

    @Override
    public void dismissChroma() {
        if (chromaController != null) {
            chromaController.dismiss();
        }
    }

    @Override
    public void showAudioRemote() {
        baseLayout.setVisibility(View.VISIBLE);
        try {
            // popBackStack only queues a pop, so the count stays the same during the loop and one
            // pop is queued per entry. No pop is queued while stopped.
            for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
                if (stopped == false) getFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            //Something went wrong with popping backstack
            e.printStackTrace();
        }

        // If the remote is already added, settings is removed and the remote shown. Otherwise a
        // new remote replaces whatever is in the container, outside the back stack.
        if (audioRemoteFragment != null && audioRemoteFragment.isAdded()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (settingFragment != null) {
                transaction.remove(settingFragment);
            }
            transaction.show(audioRemoteFragment);
            commitTransaction(transaction);
        } else {
            audioRemoteFragment = new AudioRemoteFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.baseLayout, audioRemoteFragment, AudioRemoteFragment.class.getName());
            commitTransaction(transaction);
            setTransitionEnabled(false);
        }
    }

    @Override
    public void showConnectionLost() {
        // The chroma picker is closed before status is pushed. Then the existing main fragment is
        // shown in reconnecting mode, or a new one is created in CONNECTING mode.
        dismissChroma();
        showDeviceStatus(mainController.getDeviceInfo(), mainController.getDeviceStatus());
        if (mainFragment != null && mainFragment.isAdded()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (settingFragment != null) {
                transaction.remove(settingFragment);
            }
            transaction.show(mainFragment);
            commitTransaction(transaction);
            mainFragment.setReconnecting();
        } else {
            showMainFragment(FRAGMENT_DIALOG_TYPE.CONNECTING);
        }
    }

    @Override
    public void onMainFragmentReady(FRAGMENT_DIALOG_TYPE loader) {
        Logger.logDebug("onLoadFinished: ");
        setTransitionEnabled(true);

        // The controller is told first. The listeners below are attached only if mainFragment is
        // currently added; otherwise its controls stay unwired.
        mainController.onFragmentLoadFinish(loader);
        if (mainFragment != null && mainFragment.isAdded()) {
            mainFragment.setMainControlListener(new ExpandableLayout.MainControlListener() {

                @Override
                public void onPowerChanged(boolean state) {
                    Logger.logDebug("onStandbyToggle: " + state);
                    mainController.setPowerState(state);
                }

                @Override
                public void onVolumeChanged(int volume) {
                    mainController.setVolume(volume);
                }

                @Override
                public void onBassChanged(int value) {
                    Logger.logDebug("onBassDown: ");
                    mainController.setBass(value);
                }

                @Override
                public void onMuteChanged(boolean state) {
                    Logger.logDebug("onMuteClick: ");
                    mainController.setMute(state);
                }

                @Override
                public void onRainbowClicked() {
                    mainController.showChroma();
                }

                @Override
                public void onSettingsClicked() {
                    Logger.logDebug("onSettings: ");
                    showSettings();
                }

                @Override
                public void onPresetClicked(View v) {
                    // Only the three preset buttons map to audio modes; clicks from any other view
                    // id are ignored.
                    if (v.getId() == R.id.btnTHX) {
                        mainController.applyAudioMode(AUDIO_MODE.THX);
                    } else if (v.getId() == R.id.btnDolby) {
                        mainController.applyAudioMode(AUDIO_MODE.DOLBY);
                    } else if (v.getId() == R.id.btnCustom) {
                        mainController.applyAudioMode(AUDIO_MODE.CUSTOM);
                    }
                }

                @Override
                public void onMenuStateChanged(boolean isOpen) {
                    setTransitionEnabled(isOpen);
                }
            });
            mainFragment.setInputListener(new ExpandableLayout.InputListener() {
                @Override
                public void onInputSelected(int input) {
                    Logger.logDebug("onInputSelected: " + input);
                    mainController.setInputSource(input);
                }
            });
            mainFragment.setModeListener(new ExpandableLayout.ModeListener() {
                @Override
                public void onModeSelected(int mode) {
                    mainController.applyEqualizerPreset(mode);
                }

                @Override
                public void onEditCustom() {
                    mainController.showEqualizer();
                }
            });
        }
    }

    @Override
    public void resumeMain() {
        mainController.setMainResumed(true);
    }

    @Override
    public void pauseMain() {
        mainController.setMainResumed(false);
    }

    @Override
    public void onEnableBluetooth() {
        // awaitingResume and resultReceived are set after launching, and onActivityResult later
        // sets resultReceived true.
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), RESULT_ENABLE_BT);
        awaitingResume = true;
        resultReceived = false;
    }

    @Override
    public void onScanCancelled() {
        mainController.onCancelPair();
    }

    @Override
    public void onErrorDismissed() {
        mainController.checkPermissions();
    }

    @Override
    public void onListCancelled() {
        mainController.resetDeviceConnection();
    }

    @Override
    public void onRefreshDevices() {
        // Above API 19, the device cache is cleared and a scan timeout starts. On 19 and below, the
        // running scan is stopped and scanDevices(false) is posted 250 ms later. onDestroy removes
        // the pending post.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mainController.clearDeviceCache();
            mainController.startScanTimeout();
        } else {
            onListCancelled();
            mainHandler.postDelayed(() -> mainController.scanDevices(false), 250);
        }
    }

    @Override
    public void onRetryScan() {
        mainController.scanDevices(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void openDevice() {
        showDeviceScreen();
    }

    @Override
    public void openAbout() {
        if (aboutFragment != null && aboutFragment.isAdded()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (aboutFragment != null) {
                transaction.remove(aboutFragment);
            }
            transaction.show(aboutFragment);
            commitTransaction(transaction);
        } else {
            // A new About screen is added on the back stack, so back returns to the previous
            // screen.
            aboutFragment = AboutFragment.newInstance();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.baseLayout, aboutFragment, AboutFragment.class.getName());
            transaction.addToBackStack(null);
            commitTransaction(transaction);
            setTransitionEnabled(false);
        }
    }

    @Override
    public void openAddSpeaker() {
        // Scanning is marked off, then the controller's permission check is run again through
        // onErrorDismissed.
        mainController.setScanning(false);
        onErrorDismissed();
    }

    @Override
    public void openFaq() {
        showWebPage(getString(R.string.faq), faqUrl);
    }

    @Override
    public void showDeviceInfo(DeviceInfo deviceInfo) {
        if (mainFragment != null) {
            mainFragment.setDeviceInfo(deviceInfo);
        }
    }

    @Override
    public void showLocationPermissionDialog() {
        dialogs.showLocationPairDialog(this);
    }

    @Override
    public void dismissDialogs() {
        dialogs.dismissAll();
    }

    @Override
    public void showScanning() {
        dialogs.showScanning(this);
    }

    @Override
    public void showNoDevice() {
        mainController.setScanning(false);
        // Only the dialog is posted to the UI thread; setScanning runs on the calling thread.
        runOnUiThread(() -> dialogs.showNoDevice(this, false));
    }

    @Override
    public void showLocationSettingsDialog() {
        dialogs.showLocationDialog(this);
    }

    @Override
    public void showBluetoothDialog() {
        dialogs.showBluetoothDialog(this);
    }

    @Override
    public void showDeviceFound(BaseDeviceInfo deviceInfo) {
        dialogs.addAvailableDevice(this, deviceInfo);
    }

    @Override
    public void showSettingsConnecting() {
        if (settingFragment != null && settingFragment.isAdded()) {
            settingFragment.setConnecting(mainController.isReconnectEnabled());
        }
    }

    @Override
    public void showMainScreen() {
        // Both branches end with every dialog dismissed. A new main fragment is created only if
        // none is added, and the progress bar is hidden only in that case.
        if (mainFragment != null && mainFragment.isAdded()) {
            mainFragment.setReconnecting();
        } else {
            showMainFragment(FRAGMENT_DIALOG_TYPE.CONNECTING);
            hideProgress();
        }
        dialogs.dismissAll();
    }

    @Override
    public void showConnectingDialog() {
        dialogs.showConnecting(this);
    }

    @Override
    public void showMainFragment(FRAGMENT_DIALOG_TYPE dialogToShow) {
        mainFragment = MainFragment.newInstance(dialogToShow);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace removes every fragment in the container, and the loop below then pops back stack
        // entries immediately until the stack is empty or the activity is stopped.
        transaction.replace(R.id.baseLayout, mainFragment, MainFragment.class.getName());
        commitTransaction(transaction);

        Logger.logDebug("main attached");
        setTransitionEnabled(true);
        while (stopped == false && getFragmentManager().getBackStackEntryCount() > 0)
            getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onDeviceSelected(BaseDeviceInfo deviceInfo) {
        mainController.onDeviceAvailable(deviceInfo);
    }

    @Override
    public void onEnableLocation() {
        // Only ACCESS_FINE_LOCATION is requested.
        List<String> permissions = new ArrayList<>(2);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // Set before the request, since the permission dialog takes focus from the activity.
        awaitingResume = true;
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), RESULT_ENABLE_LOCATION);
    }

    @Override
    public void onOpenLocationSettings() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        awaitingResume = true;
    }

    @Override
    public void showDeviceStatus(DeviceInfo deviceInfo, DeviceStatus deviceStatus) {
        if (mainFragment != null) {
            // Each fragment receives the info and state read from mainController together with the
            // passed deviceStatus. Only the equalizer also needs to be visible; the others need
            // only to be non-null.
            mainFragment.updateDevice(mainController.getDeviceInfo(), deviceStatus, mainController.getDeviceState());
            refreshScreen();
        }
        if (settingFragment != null) {
            settingFragment.updateDevice(mainController.getDeviceInfo(), deviceStatus, mainController.getDeviceState());
        }
        if (deviceFragment != null) {
            deviceFragment.updateDevice(mainController.getDeviceInfo(), deviceStatus, mainController.getDeviceState());
        }
        if (equalizerFragment != null && equalizerFragment.isVisible()) {
            equalizerFragment.setEqualizerStore(mainController.getAudioStatus());
            equalizerFragment.restoreLevels();
        }
    }

    public void refreshScreen() {
        // Pending commits are run first, so findFragmentById returns the fragment that will
        // actually be on top.
        getFragmentManager().executePendingTransactions();
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.baseLayout);
        if (currentFragment != null) {
            // Transitions are disabled only when the visible main fragment is on top; every other
            // top fragment enables them.
            if (mainFragment != null && mainFragment.isVisible() && currentFragment != null && (currentFragment == mainFragment)) {
                setTransitionEnabled(false);
            } else if (equalizerFragment != null && equalizerFragment.isVisible() && currentFragment != null && (currentFragment == equalizerFragment)) {
                setTransitionEnabled(true);
            } else {
                setTransitionEnabled(true);
            }
        }
    }

    @Override
    public void showAudioSettings(DeviceInfo deviceInfo, AudioStatus audioStatus) {
        if (mainFragment != null) {
            mainFragment.setAudioSettings(audioStatus);
        }
    }

    @Override
    public void onTermsOfServiceClicked() {
        showWebPage(getString(R.string.terms_of_service), termsUrl);
    }

    @Override
    public void onPrivacyPolicyClicked() {
        showWebPage(getString(R.string.privacy_policy), privacyUrl);
    }

    @Override
    public void onPairButtonClicked() {
        openAddSpeaker();
    }

    @Override
    public void onSettingsClicked() {
        showSettings();
        // showSettings always assigns settingFragment, so this null check passes after it.
        if (settingFragment != null)
            settingFragment.setNoDevice(false);
    }

    public void setTransitionEnabled(boolean enabled) {
    }

    @Override
    public void showEqualizer() {
        equalizerFragment = EqualizerFragment.newInstance();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.baseLayout, equalizerFragment, EqualizerFragment.class.getName());
        transaction.addToBackStack(null);
        // The audio status is handed over before commit, so the new fragment already has it when
        // its view is created.
        equalizerFragment.setEqualizerStore(mainController.getAudioStatus());
        commitTransaction(transaction);
    }

    // Transactions are skipped once the activity is stopped
    private void commitTransaction(FragmentTransaction transaction) {
        if (stopped == false) {
            transaction.commit();
        }
    }

    @Override
    public void onLevelsChanged(int[] levels) {
        mainController.setEqualizerBands(levels);
    }

    @Override
    public void onDisconnectConfirmed() {
        // Every stored mode goes back to a single accent colour with no backup and a muted second
        // colour before the controller releases its use cases.
        for (ChromaMode mode:chromaModes) {
            mode.chromaColor.colors = new int[] {
                    ContextCompat.getColor(this, R.color.colorAccent)
            };
            mode.chromaColor.backupColors = null;
            mode.hasSecondColorMuted = true;
        }
        mainController.releaseUseCases();
    }

    @Override
    public void onAutoPowerOffChanged(boolean enabled) {
        mainController.setAutoPowerOff(enabled);
    }

    private void showWebPage(String title, String url) {
        // A new page fragment is added on the back stack on each call; back pops it.
        WebViewFragment webViewFragment = WebViewFragment.newInstance(title, url);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.baseLayout, webViewFragment, WebViewFragment.class.getName());
        transaction.addToBackStack(null);
        commitTransaction(transaction);
    }

    ChromaMode[] createDefaultModes() {
        // Returns a fresh one-mode array on each call. Its colors and backupColors are separate
        // arrays, both red then green.
        ChromaColor color = new ChromaColor();
        color.colors = new int[]{ContextCompat.getColor(this, R.color.red), ContextCompat.getColor(this, R.color.rz_green)};
        color.backupColors = new int[]{ContextCompat.getColor(this, R.color.red), ContextCompat.getColor(this, R.color.rz_green)};
        return new ChromaMode[]{
                ChromaMode.createUnsupported(color)
        };
    }

    /**
     * Shared by every ChromaController this activity creates; each change made in the picker is
     * passed straight to mainController.
     */
    ChromaListener chromaListener = new ChromaListener() {
        @Override
        public void onChromaChanged(ChromaState state) {
            mainController.onChromaChanged(state);
        }
    };

    ChromaMode[] getChromaModes() {
        return chromaModes;
    }

    private void initChromaController(ChromaState state) {
        // For an unsupported mode, the picker gets the default list and chromaModes is left
        // untouched. Otherwise the state's colours are stored into chromaModes first, so the
        // picker starts with them.
        if (state.mode.unsupported) {
            ChromaMode[] chromaModes1 = createDefaultModes();
            chromaController = new ChromaController(this, chromaModes1, chromaListener);
        } else {
            updateModeColors(state);
            chromaController = new ChromaController(this, getChromaModes(), chromaListener);
        }
    }
}
