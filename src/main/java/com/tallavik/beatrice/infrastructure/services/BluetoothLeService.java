/*
 * Runs one BLE GATT connection to a device chosen by address and turns every GATT callback result
 * into a broadcast Intent, using the action and extra constants declared here. Clients bind
 * through LocalBinder, call initialize() and then connect(address). After
 * ACTION_GATT_SERVICES_DISCOVERED they can read, write or toggle notifications by service and
 * characteristic UUID strings, and the results come back as broadcasts. A 15-second timeout on the
 * handler guards the connect and discovery steps. A timeout, a failed status or an empty service
 * list sends control to retryConnection, which closes the GATT and reconnects up to maxRetries
 * times. bluetoothGatt, retryCount and connectionState are shared by callers, GATT callbacks and
 * handler tasks, and connect, retryConnection and the close step of closeGatt lock on the service.
 */
package com.tallavik.beatrice.infrastructure.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.cantrowitz.rxbroadcast.RxBroadcast;
import com.tallavik.beatrice.util.Logger;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.UUID;

public class BluetoothLeService extends Service {

	private final static String TAG = "BluetoothLeService";
	/**
	 * Receives ACTION_STATE_CHANGED broadcasts from onCreate until onDestroy disposes it.
	 */
	Disposable stateSubscription;

	@Override
	public void onCreate() {
		super.onCreate();
		// When the adapter starts turning off, this only drops the bluetoothGatt reference without
		// calling close on it, so a later closeGatt returns early and connect skips its own
		// close-and-reset step.
		stateSubscription = RxBroadcast.fromBroadcast(BluetoothLeService.this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
				.subscribe(intent -> {

					String action = intent.getAction();

					if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
						// The -1 default means a missing extra matches no case and the intent is
						// ignored.
						final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
						switch (state) {
							case BluetoothAdapter.STATE_TURNING_OFF:
								bluetoothGatt = null;
								break;
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		// Ends the adapter-state subscription made in onCreate, any pending timeout and the GATT connection.
		stateSubscription.dispose();
		closeGatt(false);
		super.onDestroy();
	}

	public BluetoothLeService() {
	}

	/**
	 * Actions broadcast to receivers; read, write and notification results also carry
	 * EXTRA_CHARACTERISTIC (UUID string), EXTRA_DATA (value bytes) and EXTRA_STATUS.
	 */
	public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_CLOSED = "com.example.bluetooth.le.ACTION_GATT_CLOSED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_GATT_SERVICE_DISCOVERY_ERROR = "com.example.bluetooth.le.ACTION_GATT_SERVICE_DISCOVERY_ERROR";
	public final static String ACTION_NOTIFICATION_ENABLE = "com.example.bluetooth.le.ACTION_NOTIFICATION_ENABLE";
	public final static String ACTION_NOTIFICATION_ERROR = "com.example.bluetooth.le.ACTION_NOTIFICATION_ERROR";
	public final static String ACTION_NOTIFICATION_SUCCESS = "com.example.bluetooth.le.ACTION_NOTIFICATION_SUCCESS";

	public final static String ACTION_READ_SUCCESS = "com.example.bluetooth.le.ACTION_READ_SUCCESS";
	public final static String ACTION_READ_ERROR = "com.example.bluetooth.le.ACTION_READ_ERROR";
	public final static String ACTION_WRITE_SUCCESS = "com.example.bluetooth.le.ACTION_WRITE_SUCCESS";
	public final static String ACTION_WRITE_ERROR = "com.example.bluetooth.le.ACTION_WRITE_ERROR";

	public final static String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
	public final static String EXTRA_CHARACTERISTIC = "com.example.bluetooth.le.EXTRA_CHARACTERISTIC";
	public final static String EXTRA_STATUS = "com.example.bluetooth.le.EXTRA_STATUS";

	/**
	 * Standard Client Characteristic Configuration descriptor (0x2902); setNotificationEnabled
	 * writes it to switch peripheral notifications on or off.
	 */
	public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID
			.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final IBinder binder = new LocalBinder();


	/**
	 * Fires when connect, or discovery after a successful connection, stays silent for 15 seconds,
	 * and treats that as a failed attempt on the last address passed to connect.
	 */
	Runnable connectionTimeoutRunnable = () ->
	{
		Logger.logError("Connection Timeout. Disconnecting");

		retryConnection(this.bluetoothDeviceAddress);
	};

	private void startConnectionTimeout()
	{
		// Every caller cancels earlier in the same method, so at most one timeout is queued at a
		// time.
		handler.postDelayed(connectionTimeoutRunnable, 15000);
	}

	private void cancelConnectionTimeout()
	{
		handler.removeCallbacks(connectionTimeoutRunnable);
	}

	/**
	 * Defaults to false: retries still close the GATT but reconnect only once this is enabled.
	 */
	private boolean retryEnabled;

	/**
	 * Turning retries off also drops any pending timeout, so no timeout-driven retry fires
	 * afterwards.
	 */
	public void setRetryEnabled(boolean retryEnabled)
	{
		this.retryEnabled = retryEnabled;
		if (!retryEnabled)
		{
			cancelConnectionTimeout();
		}
	}

	/**
	 * Example with maxRetries 5: calls one to five raise retryCount to 5, and each closes the GATT
	 * (broadcasting DISCONNECTED and CLOSED) and reconnects if enabled. The sixth call finds 5 < 5
	 * false, resets the count to 0, marks the state disconnected and broadcasts
	 * ACTION_GATT_DISCONNECTED. Because closeGatt(true) has already cleared bluetoothGatt, the
	 * connect below does not reset the count, so attempts add up.
	 */
	private synchronized void retryConnection(String address)
	{
		if (retryCount < maxRetries)
		{
			retryCount++;

			Logger.logError("Retry Connection. Disconnecting");
			closeGatt(true);
			if (retryEnabled)
				this.connect(address);
		} else
		{
			resetRetryCount();
			connectionState = STATE_DISCONNECTED;
			Logger.logWarning("Disconnected from GATT server.");
			broadcastAction(ACTION_GATT_DISCONNECTED);
		}
	}

	private void resetRetryCount()
	{
		retryCount = 0;
	}

	private void broadcastAction(final String action) {
		final Intent intent = new Intent(action);
		sendBroadcast(intent);
	}

	/**
	 * Reports GATT_SUCCESS along with the characteristic's UUID and its current value.
	 */
	private void broadcastCharacteristic(final String action, final BluetoothGattCharacteristic characteristic) {
		broadcastCharacteristicStatus(action, characteristic, BluetoothGatt.GATT_SUCCESS);
	}

	/**
	 * Sends the status alone, with no characteristic extras.
	 */
	private void broadcastStatus(final String action, int status) {
		broadcastCharacteristicStatus(action, null, status);
	}

	/**
	 * Characteristic extras are added only for a non-null characteristic, while EXTRA_STATUS is
	 * set on every call.
	 */
	private void broadcastCharacteristicStatus(final String action, final BluetoothGattCharacteristic characteristic,
											   int status) {
		final Intent intent = new Intent(action);

		if (characteristic != null) {
			final byte[] data = characteristic.getValue();
			intent.putExtra(EXTRA_CHARACTERISTIC, characteristic.getUuid().toString());
			intent.putExtra(EXTRA_DATA, data);
		}

		intent.putExtra(EXTRA_STATUS, status);
		sendBroadcast(intent);
	}

	/**
	 * Hands in-process bound clients this service instance, so they call its public methods
	 * directly.
	 */
	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.logError("Service Unbinding. Disconnecting");
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if it is killed while started.
		return START_STICKY;
	}

	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private String bluetoothDeviceAddress;
	private BluetoothGatt bluetoothGatt;
	private int connectionState = STATE_DISCONNECTED;
	private static final int STATE_DISCONNECTED = 0;
	private static final int STATE_CONNECTING = 1;
	private static final int STATE_CONNECTED = 2;
	/**
	 * Bound to the looper of the thread that creates the service; timeouts and the delayed
	 * discovery and broadcast tasks run there.
	 */
	Handler handler = new Handler();

	private void onGattReady(BluetoothGatt gatt) {
	}

	/**
	 * Must return true before connect, which rejects a null adapter. The manager is cached across
	 * calls and the adapter is fetched again each time; false means either could not be obtained.
	 */
	public boolean initialize() {
		// Get a reference to BluetoothAdapter
		// through
		// BluetoothManager.
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				Logger.logDebug("Unable to initialize BluetoothManager.");
				return false;
			}
		}

		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			Logger.logDebug("Unable to obtain a BluetoothAdapter.");
			return false;
		}

		return true;
	}

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
			// Every state change, successful or not, ends the pending timeout before the outcome
			// is handled.
			cancelConnectionTimeout();
			// A failed status retries whatever newState is, including a disconnect.
			if (status != BluetoothGatt.GATT_SUCCESS) {
				retryConnection(gatt.getDevice().getAddress());
				return;
			}

			String intentAction;
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				resetRetryCount();
				intentAction = ACTION_GATT_CONNECTED;
				connectionState = STATE_CONNECTED;
				broadcastAction(intentAction);
				Logger.logWarning("Connected to GATT server.");

				onGattReady(bluetoothGatt);

				// Discovery starts 100 ms later on the handler. The null check covers closeGatt
				// clearing the GATT in the meantime, and exceptions are printed and swallowed.
				handler.postDelayed(() -> {
					try {
						if (bluetoothGatt != null)
							bluetoothGatt.discoverServices();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}, 100 /* this is your desired msec */);

				Logger.logWarning("Attempting to start service discovery:");
				// A new 15-second timeout now guards service discovery, and onServicesDiscovered
				// cancels it.
				startConnectionTimeout();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				intentAction = ACTION_GATT_DISCONNECTED;
				connectionState = STATE_DISCONNECTED;
				Logger.logWarning("Disconnected from GATT server.");
				broadcastAction(intentAction);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			cancelConnectionTimeout();
			if (status == BluetoothGatt.GATT_SUCCESS) {

				List<BluetoothGattService> services = gatt.getServices();
				// An empty or null service list counts as a failed connection and is retried. A
				// failing status, in the else branch, only broadcasts the error with its status
				// and is not retried.
				if (services != null && !services.isEmpty()) {

					// ACTION_GATT_SERVICES_DISCOVERED goes out 100 ms later through the handler.
					handler.postDelayed(() -> broadcastAction(ACTION_GATT_SERVICES_DISCOVERED), 100 /* this is your desired msec */);

					return;
				}
				else
				{
					retryConnection(gatt.getDevice().getAddress());

					return;
				}
			} else {
				Logger.logError("onServicesDiscovered received: " + status);

				broadcastStatus(ACTION_GATT_SERVICE_DISCOVERY_ERROR, status);

			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

			// Both outcomes carry the characteristic UUID and value; errors also carry the GATT
			// status.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastCharacteristic(ACTION_READ_SUCCESS, characteristic);
			} else {
				broadcastCharacteristicStatus(ACTION_READ_ERROR, characteristic, status);
			}

		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastCharacteristic(ACTION_WRITE_SUCCESS, characteristic);
			} else {

				broadcastCharacteristicStatus(ACTION_WRITE_ERROR, characteristic, status);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Peripheral notifications reuse ACTION_NOTIFICATION_SUCCESS with status GATT_SUCCESS.
			broadcastCharacteristic(ACTION_NOTIFICATION_SUCCESS, characteristic);

		}

		@Override
		public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			// No descriptor or status extras are attached, so receivers only learn success or
			// failure.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastAction(ACTION_NOTIFICATION_ENABLE);
			} else {
				broadcastAction(ACTION_NOTIFICATION_ERROR);
			}
		}
	};

	/**
	 * A budget shared by timeouts, failed callbacks and empty discoveries; it resets on a
	 * successful connection.
	 */
	int retryCount = 0;
	int maxRetries = 5;

	/**
	 * Returning true means connectGatt was requested, not that the link is up; the outcome arrives
	 * as broadcasts. An existing GATT is closed first without ACTION_GATT_DISCONNECTED
	 * (ACTION_GATT_CLOSED still goes out), and the retry count restarts.
	 */
	public synchronized boolean connect(final String address) {
		cancelConnectionTimeout();
		if (bluetoothAdapter == null || address == null) {
			Logger.logError("BluetoothAdapter not initialized or unspecified address.");
			return false;
		}

		final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			Logger.logError("Device not found.  Unable to connect.");
			return false;
		}
		if (bluetoothGatt != null) {
			resetRetryCount();
			Logger.logError("Already one device is connected. Disconnecting");
			closeGatt(false);
		}

		// autoConnect false asks for a direct connection attempt rather than waiting in the
		// background.
		bluetoothGatt = device.connectGatt(this, false, gattCallback);

		Logger.logInfo("Trying to create a new connection.");

		// Kept for the timeout runnable, which retries this address.
		bluetoothDeviceAddress = address;
		connectionState = STATE_CONNECTING;

		startConnectionTimeout();

		return true;
	}

	/**
	 * With no GATT it returns right after cancelling the timeout and sends nothing. Otherwise it
	 * clears the GATT, marks the state disconnected, broadcasts ACTION_GATT_DISCONNECTED if asked,
	 * and then always broadcasts ACTION_GATT_CLOSED.
	 */
	public void closeGatt(boolean broadcastDisconnected) {
		synchronized (this) {
			cancelConnectionTimeout();
			if (bluetoothGatt == null) {
				return;
			}
			onGattReady(bluetoothGatt);
			try {
				// close() is called only while the adapter is enabled, but the reference is
				// cleared in every case.
				if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
					//Both gatt and adapter should be not null
					if(bluetoothGatt != null)
						bluetoothGatt.close();
				}
			} catch (Exception ign) {
				// Close failures are logged so the reference below is still cleared.
				Logger.logDebug("Ignore this exception", ign);
			}
			bluetoothGatt = null;
		}
		connectionState = STATE_DISCONNECTED;
		Logger.logWarning("Disconnected from GATT server.");
		if (broadcastDisconnected) {
			broadcastAction(ACTION_GATT_DISCONNECTED);
		}
		broadcastAction(ACTION_GATT_CLOSED);
	}

	/**
	 * Needs discovered services, because the lookup goes through getService; a missing service or
	 * characteristic only logs. The outcome arrives through onDescriptorWrite.
	 */
	public void setNotification(String serviceUUID, String characteristicUUID, boolean isEnabled) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Logger.logError("BluetoothAdapter not initialized");
			return;
		}
		Logger.logError("enabling BLE Notfication");
		BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUUID, characteristicUUID);
		if (characteristic != null) {
			setNotificationEnabled(characteristic, isEnabled);
		} else {
			Logger.logDebug("write characteristic is null");
		}
	}

	/**
	 * The outcome arrives as ACTION_WRITE_SUCCESS or ACTION_WRITE_ERROR; a null array only logs.
	 */
	public void writeCharacteristic(String serviceUUID, String characteristicUUID, byte[] data) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Logger.logError("BluetoothAdapter not initialized");
			return;
		}
		BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUUID, characteristicUUID);
		if (characteristic != null) {
			writeGattCharacteristic(characteristic, data);
		} else {
			Logger.logDebug("write characteristic is null");
		}
	}

	private void writeGattCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Logger.logError("BluetoothAdapter not initialized");
			return;
		}

		if (value != null) {

			characteristic.setValue(value);

			bluetoothGatt.writeCharacteristic(characteristic);
		} else {
			Logger.logDebug("Write value is null");


		}
	}

	/**
	 * The value arrives later in ACTION_READ_SUCCESS, or a status in ACTION_READ_ERROR.
	 */
	public void readCharacteristic(String serviceUUID, String characteristicUUID) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Logger.logError("BluetoothAdapter not initialized");
			return;
		}
		BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUUID, characteristicUUID);
		if (characteristic != null) {
			readGattCharacteristic(characteristic);
		} else {
			Logger.logDebug("read characteristic is null");
		}
	}

	private void readGattCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Logger.logError("BluetoothAdapter not initialized");
			return;
		}
		bluetoothGatt.readCharacteristic(characteristic);
	}

	private void setNotificationEnabled(BluetoothGattCharacteristic ch, boolean enabled) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Logger.logError("BluetoothAdapter not initialized");
			return;
		}
		try {
			// Both steps are needed: the local flag routes notifications to
			// onCharacteristicChanged, and the descriptor write tells the peripheral to send them.
			bluetoothGatt.setCharacteristicNotification(ch, enabled);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		BluetoothGattDescriptor clientConfig = ch.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
		clientConfig.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
				: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);

		try {
			bluetoothGatt.writeDescriptor(clientConfig);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private BluetoothGattService getGattService(String serviceUUID) {
		if (bluetoothGatt == null)
			return null;
		// UUID.fromString throws IllegalArgumentException on a malformed string.
		return bluetoothGatt.getService(UUID.fromString(serviceUUID));
	}

	private BluetoothGattCharacteristic findCharacteristic(String serviceUUID, String characteristicUUID) {
		// Returns null when there is no GATT, the service is not among the discovered ones, or the
		// characteristic is absent.
		if (bluetoothGatt != null && getGattService(serviceUUID) != null)
			return getGattService(serviceUUID).getCharacteristic(UUID.fromString(characteristicUUID));

		return null;
	}
}
