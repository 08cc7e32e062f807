/*
 * Implements DeviceController over a bound BluetoothLeService. Each control method becomes a
 * BluetoothCommand that is tracked in commandQueue and handed to a single-thread executor. A
 * one-permit semaphore lets only one GATT operation be in flight. The permit is given back when
 * gattReceiver gets the matching success or error broadcast, or when a disconnect or close clears
 * the queue. The receiver also turns connection broadcasts into ConnectionStateResponse events and
 * notification payloads into BleData that observeEvents maps through FrameMapper. Callers must
 * call bindService, wait for observeServiceConnection to emit true, and only then call setDevice.
 */
package com.tallavik.beatrice.infrastructure.command.bluetooth;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.domain.ConnectionStateResponse;
import com.tallavik.beatrice.domain.DEVICE_STATE;
import com.tallavik.beatrice.domain.EQUALIZER_MODE;
import com.tallavik.beatrice.domain.INPUT_SOURCE;
import com.tallavik.beatrice.domain.LED_EFFECT;
import com.tallavik.beatrice.domain.POWER_STATE;
import com.tallavik.beatrice.domain.Response;
import com.tallavik.beatrice.domain.repository.DeviceController;
import com.tallavik.beatrice.infrastructure.ble.BleData;
import com.tallavik.beatrice.infrastructure.protocol.FrameMapper;
import com.tallavik.beatrice.infrastructure.command.BluetoothCommand;
import com.tallavik.beatrice.infrastructure.services.BluetoothLeService;
import com.tallavik.beatrice.util.HexUtils;
import com.tallavik.beatrice.util.Logger;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class BluetoothController implements DeviceController
{

    /**
     * Like the other subjects, this emits only what happens after a caller subscribes; there is no
     * replay of the current state.
     */
    PublishSubject<ConnectionStateResponse> connectionEvents = PublishSubject.create();
    PublishSubject<BleData> notificationEvents = PublishSubject.create();
    PublishSubject<Boolean> notificationEnabledEvents = PublishSubject.create();
    PublishSubject<Boolean> serviceConnectionEvents = PublishSubject.create();
    private String deviceName;
    /**
     * Gates connectDevice and disconnectDevice, which do nothing while it is false.
     */
    private boolean serviceConnected;
    private boolean gattConnected;
    /**
     * Set by bindService and checked by unbindService, so unregisterReceiver is only attempted
     * once the receiver has been registered.
     */
    boolean receiverRegistered = false;

    /**
     * Command queue
     */
    LinkedList<BluetoothCommand> commandQueue = new LinkedList<BluetoothCommand>();

    /**
     * Executor for the command queue
     */
    Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Semaphore to limit the number of concurrent commands
     */
    Semaphore commandPermit = new Semaphore(1, true);

    /**
     * Set together with address and deviceName in connectDevice, then copied into each BleData
     * built from a notification broadcast.
     */
    private String bleDeviceName;
    private String address;
    Context context;
    /**
     * Null until onServiceConnected runs, and set back to null when the service disconnects.
     */
    private BluetoothLeService service;
    /**
     * Applied per item in observeEvents to turn each BleData into a Response.
     */
    FrameMapper mapper;


    /**
     * Casts the binder to BluetoothLeService.LocalBinder, so this connection works only with a
     * local binding of that service.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            BluetoothController.this.service = ((BluetoothLeService.LocalBinder) service).getService();
            // A false return is only logged; serviceConnected still becomes true and true is still
            // emitted.
            if (!BluetoothController.this.service.initialize())
            {
                Logger.logDebug("Unable to initialize Bluetooth");
            }
            serviceConnected = true;
            Logger.logDebug("Service connected");
            serviceConnectionEvents.onNext(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
            serviceConnected = false;
            BluetoothController.this.service = null;
            Logger.logDebug("Service disconnected");
            serviceConnectionEvents.onNext(false);
        }
    };

    /**
     * Dispatches on the broadcast action. Every read, write or notification-toggle result, success
     * or error, ends in onCommandCompleted, so a failed command frees the permit just like a
     * successful one. Disconnected and closed both clear the queue.
     */
    private final BroadcastReceiver gattReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String action = intent.getAction();
            if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action))
            {
                gattConnected = true;
            } else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action))
            {
                gattConnected = false;
                clearCommandQueue();
                // Reads deviceInfo, which setDevice stores before it connects.
                connectionEvents.onNext(new ConnectionStateResponse(deviceInfo.deviceId, deviceInfo.bleDeviceName, DEVICE_STATE.DISCONNECTED, deviceInfo.deviceType, deviceInfo.deviceModel, deviceInfo.deviceName));
            } else if (BluetoothLeService.ACTION_GATT_CLOSED.equals(action))
            {
                gattConnected = false;
                clearCommandQueue();
            } else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action))
            {
                // CONNECTED is reported on service discovery; ACTION_GATT_CONNECTED only sets
                // gattConnected.
                connectionEvents.onNext(new ConnectionStateResponse(deviceInfo.deviceId, deviceInfo.bleDeviceName, DEVICE_STATE.CONNECTED, deviceInfo.deviceType, deviceInfo.deviceModel, deviceInfo.deviceName));
            } else if (BluetoothLeService.ACTION_GATT_SERVICE_DISCOVERY_ERROR.equals(action))
            {
                Logger.logDebug("Gatt Error in service discovery: " + intent.getIntExtra(BluetoothLeService.EXTRA_STATUS, -1));
                connectionEvents.onNext(new ConnectionStateResponse(deviceInfo.deviceId, deviceInfo.bleDeviceName, DEVICE_STATE.DISCONNECTED, deviceInfo.deviceType, deviceInfo.deviceModel, deviceInfo.deviceName));
            } else if (BluetoothLeService.ACTION_NOTIFICATION_SUCCESS.equals(action))
            {
                byte[] data = intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
                String uuid = intent.getStringExtra(BluetoothLeService.EXTRA_CHARACTERISTIC);
                Logger.logDebug("Gatt Notification Success: " + HexUtils.toHex(data));
                // Notifications are unsolicited, so they neither pop the queue nor release the
                // permit.
                notificationEvents.onNext(new BleData(bleDeviceName, address, uuid, data, deviceName));
            } else if (BluetoothLeService.ACTION_READ_SUCCESS.equals(action))
            {
                byte[] data = intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
                Logger.logDebug("Gatt Read Success: " + HexUtils.toHex(data));
                onCommandCompleted();
            } else if (BluetoothLeService.ACTION_READ_ERROR.equals(action))
            {
                Logger.logDebug("Gatt Error in read: " + intent.getIntExtra(BluetoothLeService.EXTRA_STATUS, -1));
                onCommandCompleted();
            } else if (BluetoothLeService.ACTION_WRITE_SUCCESS.equals(action))
            {
                byte[] data = intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
                Logger.logDebug("Gatt Write Success: " + HexUtils.toHex(data));
                onCommandCompleted();
            } else if (BluetoothLeService.ACTION_WRITE_ERROR.equals(action))
            {
                Logger.logDebug("Gatt Error in write: " + intent.getIntExtra(BluetoothLeService.EXTRA_STATUS, -1));
                onCommandCompleted();
            } else if (BluetoothLeService.ACTION_NOTIFICATION_ENABLE.equals(action))
            {
                Logger.logDebug("Notification enabled: ");
                // Listeners get the result before the permit is released for the next command.
                notificationEnabledEvents.onNext(true);
                onCommandCompleted();
            } else if (BluetoothLeService.ACTION_NOTIFICATION_ERROR.equals(action))
            {
                Logger.logDebug("Notification enabled error: ");
                notificationEnabledEvents.onNext(false);
                onCommandCompleted();
            }
        }
    };

    /**
     * Only stores its dependencies; nothing is bound or connected until bindService and setDevice.
     */
    public BluetoothController(Context context, FrameMapper mapper)
    {
        this.context = context;
        this.mapper = mapper;
    }

    @Override
    public void bindService()
    {
        //attach service
        Intent gattServiceIntent = new Intent(context, BluetoothLeService.class);
        // BIND_AUTO_CREATE starts the service if needed; onServiceConnected runs later and
        // asynchronously.
        context.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // From API 33 the flagged overload is used; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out of gattReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            context.registerReceiver(gattReceiver, createGattIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else
        {
            context.registerReceiver(gattReceiver, createGattIntentFilter());
        }
        receiverRegistered = true;

    }

    @Override
    public void unbindService()
    {
        // Any exception is printed and swallowed; if unregisterReceiver throws, unbindService is
        // skipped.
        try
        {
            if (receiverRegistered)
                context.unregisterReceiver(gattReceiver);
            context.unbindService(serviceConnection);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the device to control
     */
    @Override
    public void setDevice(BaseDeviceInfo deviceInfo)
    {
        // Stored first because the receiver builds connection events from it; the connect is
        // silently dropped if the service is not bound yet.
        this.deviceInfo = deviceInfo;
        connectDevice(deviceInfo.deviceId, deviceInfo.bleDeviceName, deviceInfo.deviceName);
    }

    @Override
    public void disconnect()
    {
        disconnectDevice();
    }

    @Override
    public void enableNotifications()
    {
        // Queued as a type-3 command; its permit comes back through ACTION_NOTIFICATION_ENABLE or
        // ACTION_NOTIFICATION_ERROR.
        sendEnableCommand(true);
    }

    @Override
    public void pair()
    {
        sendBytes(new byte[]{});
    }

    @Override
    public void unpair()
    {
        sendBytes(new byte[]{});
    }

    @Override
    public void mute()
    {
        sendBytes(new byte[]{});
    }

    @Override
    public void unmute()
    {
        sendBytes(new byte[]{});

    }

    @Override
    public void powerOn()
    {
        sendBytes(new byte[]{});
    }


    /**
     * Read by gattReceiver for every connection-state event.
     */
    BaseDeviceInfo deviceInfo;

    @Override
    public void setInputSource(INPUT_SOURCE source)
    {
        int inputSource = 0;
        switch (source)
        {
            case OPTICAL:
                inputSource = 1;
                break;
            case AUX:
                inputSource = 2;
                break;
            case BLUETOOTH:
                inputSource = 3;
                break;
            case USB:
                inputSource = 4;
                break;
            case RESERVED:
                inputSource = 5;
                break;
        }
        sendBytes(new byte[]{});
    }

    @Override
    public void setMuted(boolean muted)
    {
        // The last byte is inverted: setMuted(true) ends the frame with 0x00 and setMuted(false)
        // ends it with 0x01. The six leading bytes match setPowerState except for the fifth.
        sendBytes(new byte[]{(byte) 0x01, (byte) 0x00, (byte) 0xFC, (byte) 0x03, (byte) 0xC1, (byte) 0x48, (byte) (muted ? 0x00 : 0x01)});
    }

    @Override
    public void setPowered(boolean powered)
    {
        sendBytes(new byte[]{});
    }

    @Override
    public void setEqualizerMode(EQUALIZER_MODE mode)
    {
        int eqMode = 0x00;
        switch (mode)
        {
            case GAME:
                eqMode = 0x01;
                break;
            case MUSIC:
                eqMode = 0x02;
                break;
            case MOVIE:
                eqMode = 0x03;
                break;
            case RESERVED:
                eqMode = 0x04;
                break;
            case CUSTOM:
                eqMode = 0x0A;
                break;
        }
        sendBytes(new byte[]{});

    }

    @Override
    public void setAutoConnect(boolean enabled)
    {
        sendBytes(new byte[]{});
    }

    @Override
    public void setPowerState(POWER_STATE powerState)
    {
        // POWER_STATE.ON gives a last byte of 0x01 and any other state gives 0x00.
        sendBytes(new byte[]{(byte) 0x01, (byte) 0x00, (byte) 0xFC, (byte) 0x03, (byte) 0xC6, (byte) 0x48, (byte) (powerState == POWER_STATE.ON ? 0x01 : 0x00)});
    }

    @Override
    public void powerOff()
    {
        sendBytes(new byte[]{});

    }

    @Override
    public void setVolume(int percent)
    {

        sendBytes(new byte[]{});

    }

    @Override
    public void setBrightness(int percent)
    {
        sendBytes(new byte[]{});
    }

    @Override
    public void setBands(int[] bands)
    {
        // Each int keeps only its low 8 bits, so 200 becomes 0xC8 and -3 becomes 0xFD.
        byte[] gains = new byte[bands.length];
        for (int i = 0; i < gains.length; i++)
            gains[i] = (byte) bands[i];

        // Reads gains[0] to gains[7], so bands needs at least eight entries: fewer throws
        // ArrayIndexOutOfBoundsException and any beyond eight are ignored. The frame is 14 bytes
        // long.
        sendBytes(new byte[]{(byte) 0x01, (byte) 0x00, (byte) 0xFC, (byte) 0x0A, (byte) 0xD3, (byte) 0x48, gains[0], gains[1], gains[2], gains[3], gains[4], gains[5], gains[6], gains[7]});
    }

    @Override
    public void factoryReset()
    {
        sendBytes(new byte[]{});
    }

    @Override
    public void setLedEffect(LED_EFFECT effect, int[] colorA, int[] colorB, int speed)
    {
        // Any effect not listed in the switch keeps 0x00.
        int light_effect = 0x00;
        switch (effect)
        {
            case RESERVED:
                light_effect = 0x01;
                break;
            case STATIC:
                light_effect = 0x02;
                break;
            case SPECTRUM:
                light_effect = 0x03;
                break;
            case BREATHING_DUAL_COLOR:
                light_effect = 0x04;
                break;
            case WAVE_LEFT_TO_RIGHT:
                light_effect = 0x05;
                break;
            case WAVE_RIGHT_TO_LEFT:
                light_effect = 0x06;
                break;
            case BREATHING_SINGLE_COLOR:
                light_effect = 0x07;
                break;
        }
        // colorA and colorB each need at least three entries. Every value, speed included, is cut
        // to its low byte, so a speed of 300 (0x12C) is sent as 0x2C.
        sendBytes(new byte[]{(byte) 0x01, (byte) 0x00, (byte) 0xFC, (byte) 0x0A, (byte) 0xD8, (byte) 0x48, (byte) light_effect,
                (byte) colorA[0], (byte) colorA[1], (byte) colorA[2], (byte) colorB[0], (byte) colorB[1], (byte) colorB[2], (byte) speed});
    }

    @Override
    public Observable<ConnectionStateResponse> observeConnectionState()
    {
        return connectionEvents;
    }

    @Override
    public Observable<Response> observeEvents()
    {
        // Each subscriber gets its own mapped stream over the same subject.
        return notificationEvents.map(mapper);
    }

    @Override
    public Observable<Boolean> observeNotificationsEnabled()
    {
        return notificationEnabledEvents;
    }

    @Override
    public Observable<Boolean> observeServiceConnection()
    {
        return serviceConnectionEvents;
    }

    /**
     * Builds a type-2 command with empty service and characteristic UUIDs, so BluetoothLeService
     * decides which characteristic is written. The delay of 50 is stored, but CommandRunnable
     * waits a fixed 50 ms instead of reading it.
     */
    private void sendBytes(byte[] value)
    {
        enqueueCommand(new BluetoothCommand("",
                "", value, 50));
    }

    private void sendEnableCommand(boolean enable)
    {
        enqueueCommand(new BluetoothCommand("",
                "", enable));
    }

    @Override
    public void setRetryEnabled(boolean enabled)
    {
        try
        {
            // While unbound or after a service disconnect, the call is skipped without any error.
            if (service != null)
            {
                service.setRetryEnabled(enabled);
            }
        } catch (Exception err)
        {
            err.printStackTrace();
        }
    }

    private void connectDevice(String deviceId, String bleDeviceName, String defaultName)
    {
        // Nothing is queued for later; a call made before the service is bound is lost.
        if (serviceConnected)
        {
            address = deviceId;
            this.bleDeviceName = bleDeviceName;
            deviceName = defaultName;
            // Clears the queue before connecting, which also returns the permit if a command still
            // held it.
            clearCommandQueue();
            service.connect(address);
        }
    }

    private void disconnectDevice()
    {
        if (serviceConnected)
        {
            clearCommandQueue();
            // Clears the queue first so a command waiting on the old connection does not keep the
            // permit.
            service.closeGatt(true);
        }
    }

    /**
     * Runs a single queued command once a permit is available
     */
    class CommandRunnable implements Runnable
    {
        BluetoothCommand command;

        public CommandRunnable(BluetoothCommand cmd)
        {
            this.command = cmd;
        }

        /**
         * Blocks the executor's only thread until the previous command's result broadcast, or a
         * queue clear, releases the permit. It then pauses about 50 ms and issues the GATT call
         * without waiting for its result. The permit stays taken until that result arrives; a type
         * other than 1, 2 or 3 issues no call and still keeps the permit.
         */
        @Override
        public void run()
        {
            //wait for permit
            commandPermit.acquireUninterruptibly();
            //short pause before executing
            try
            {
                // Object.wait needs the monitor of the object it is called on; without this block
                // it throws IllegalMonitorStateException.
                synchronized (Thread.currentThread())
                {
                    // A fixed 50 ms pause unless the thread is notified; an interrupt is ignored
                    // and the command still runs.
                    Thread.currentThread().wait(50L);
                }
            } catch (InterruptedException e)
            {
            }

            //execute command
            switch (command.type)
            {
                case 1:
                    service.readCharacteristic(command.serviceUuid, command.characteristicUuid);
                    break;
                case 2:
                    // The outcome arrives later as ACTION_WRITE_SUCCESS or ACTION_WRITE_ERROR,
                    // which calls onCommandCompleted.
                    service.writeCharacteristic(command.serviceUuid, command.characteristicUuid, command.value);
                    break;
                case 3:
                    service.setNotification(command.serviceUuid, command.characteristicUuid, command.enable);
                    break;
            }
        }
    }

    /**
     * Adds command to queue
     */
    private void enqueueCommand(BluetoothCommand command)
    {
        // Adding to the list and submitting to the executor under one lock keeps the list in the
        // same order as execution.
        synchronized (commandQueue)
        {
            commandQueue.add(command);
            CommandRunnable runnable = new CommandRunnable(command);
            executor.execute(runnable);
        }
    }

    /**
     * Runs on the receiver's thread and pops the oldest entry, whichever command actually
     * finished. The permit is released only when none is available, so the count never goes above
     * one. For example, two result broadcasts for one command: the first raises the permits from 0
     * to 1, and the second sees 1 and leaves it.
     */
    protected void onCommandCompleted()
    {
        if (!commandQueue.isEmpty())
        {
            commandQueue.pop();
        }
        //release semaphore, if a command holds it
        if (commandPermit.availablePermits() == 0)
            commandPermit.release();

    }

    /**
     * clears the queue
     */
    private void clearCommandQueue()
    {
        // Only the bookkeeping list is emptied; runnables already handed to the executor stay
        // there and still run in turn.
        commandQueue.clear();
        Logger.logWarning(String.format("Commands in queue: %d", commandQueue.size()));
        // Frees a runnable blocked on a command whose result will not come after the connection is
        // gone.
        if (commandPermit.availablePermits() == 0)
            commandPermit.release();
    }

    /**
     * Creates intent filter for gatt listening
     */
    private static IntentFilter createGattIntentFilter()
    {
        // Must list every action that onReceive handles; an action missing here is never delivered
        // to gattReceiver.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_CLOSED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_SERVICE_DISCOVERY_ERROR);
        intentFilter.addAction(BluetoothLeService.ACTION_NOTIFICATION_SUCCESS);
        intentFilter.addAction(BluetoothLeService.ACTION_READ_SUCCESS);
        intentFilter.addAction(BluetoothLeService.ACTION_READ_ERROR);
        intentFilter.addAction(BluetoothLeService.ACTION_WRITE_SUCCESS);
        intentFilter.addAction(BluetoothLeService.ACTION_WRITE_ERROR);
        intentFilter.addAction(BluetoothLeService.ACTION_NOTIFICATION_ENABLE);
        intentFilter.addAction(BluetoothLeService.ACTION_NOTIFICATION_ERROR);
        return intentFilter;
    }

}
