package com.tallavik.beatrice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.domain.DeviceSession;
import com.tallavik.beatrice.infrastructure.command.BluetoothCommand;
import com.tallavik.beatrice.infrastructure.services.BluetoothLeService;
import com.tallavik.beatrice.stubs.Speaker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * What the Android system does for the app that Robolectric leaves to the caller: binding the
 * app's own service, starting the launcher activity, and answering the system prompts (location
 * permission, enabling Bluetooth, location settings) with "allow".
 */
public final class Host {

    private static ShadowActivity.PermissionsRequest answered;

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone with Bluetooth and location on, the permission granted or not. */
    public static void phone(boolean bluetoothOn, boolean locationOn, boolean permission) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, locationOn);
        if (permission) {
            shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(app()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        ComponentName service = new ComponentName(app(), BluetoothLeService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(BluetoothLeService.class).onBind(new Intent()));
    }

    /** Starts the activity that the launcher intent names, through its lifecycle. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws ClassNotFoundException {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (ActivityController<Activity>) Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Lets the main looper run for the given time in steps of 100 ms, each also given to the
     * app's background threads in real time, answering the system prompts.
     */
    public static void run(ActivityController<Activity> controller, long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            answerPrompts(controller);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Answers a pending permission request or system prompt with "allow". */
    public static void answerPrompts(ActivityController<Activity> controller) {
        Activity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            controller.pause();
            shadowOf(app()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            controller.resume();
        }
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        if (forResult != null && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(forResult.intent.getAction())) {
            controller.pause();
            setBluetooth(true);
            shadow.receiveResult(forResult.intent, Activity.RESULT_OK, null);
            controller.resume();
        }
        Intent started = shadow.getNextStartedActivity();
        if (started != null && Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(started.getAction())) {
            controller.pause().stop();
            setLocation(true);
            controller.restart().start().resume();
        }
    }

    /** Turns Bluetooth on or off and tells the app as the system does. */
    public static void setBluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(
                BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    /** Turns location on or off and tells the app as the system does. */
    public static void setLocation(boolean on) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        app().sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    /** Sets the phone's music volume (of 15) and tells the settings observers, as the system does. */
    public static void setPhoneVolume(int index) {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        app().getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
    }

    /**
     * Runs the app (as run does) until the condition holds, failing after maxMillis.
     */
    public static void until(ActivityController<Activity> controller, BooleanSupplier condition, long maxMillis) {
        for (long t = 0; !condition.getAsBoolean(); t += 100) {
            if (t > maxMillis) {
                throw new AssertionError("not reached within " + maxMillis + " ms");
            }
            run(controller, 100);
        }
    }

    /** The app's session state, which CustomApp holds. */
    public static DeviceSession session() {
        return ((CustomApp) app()).deviceSession;
    }

    /** The speaker stored in the app's database, or null; read off the main thread as Room asks. */
    public static DeviceInfo storedSpeaker() {
        return ((CustomApp) app()).getAppComponent().getDeviceInfoRepository().observeDeviceInfo()
                .subscribeOn(Schedulers.io()).onErrorResumeNext(Observable.empty()).blockingFirst(null);
    }

    /**
     * The commands the app has built and handed to its Bluetooth controller since the queue was
     * last cleared. The service and characteristic UUIDs are withheld in the source, so the first
     * command fails in BluetoothLeService and the rest stay queued behind it.
     */
    public static List<BluetoothCommand> commands() {
        Object controller = ((CustomApp) app()).getAppComponent().getDeviceController();
        return new ArrayList<>(ReflectionHelpers.<List<BluetoothCommand>>getField(controller, "commandQueue"));
    }

    /** The commands that the action queues, the app having run 200 ms after it. */
    public static List<BluetoothCommand> sent(ActivityController<Activity> controller, Runnable action) {
        int before = commands().size();
        action.run();
        run(controller, 200);
        List<BluetoothCommand> all = commands();
        return all.subList(before, all.size());
    }

    /**
     * A phone with everything allowed and the speaker on the air: launches the app, chooses the
     * speaker in the list and runs until the speaker's state has arrived.
     */
    public static ActivityController<Activity> connect(Speaker speaker) throws ClassNotFoundException {
        phone(true, true, true);
        speaker.start();
        ActivityController<Activity> controller = launch();
        until(controller, () -> {
            pressYes(dialog());
            return session().getVolumeStatus() != null;
        }, 20000);
        return controller;
    }

    /** Presses the button of an app dialog that goes on: Enable, OK, Try again, or Connect. */
    public static void pressYes(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        View row = dialog.findViewById(R.id.base_layer);
        if (row != null) {
            row.performClick();
        }
        for (int id : new int[] {R.id.btnEnable, R.id.pair_button, R.id.btnTryAgain, R.id.btnConnect, R.id.button}) {
            View button = dialog.findViewById(id);
            if (button != null && button.isEnabled()) {
                button.performClick();
                return;
            }
        }
    }

    /** The dialog on top, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Draws a view into a PNG file. */
    public static File screenshot(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
