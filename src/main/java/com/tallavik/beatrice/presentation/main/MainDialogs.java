/*
 * Builds and shows the main screen's modal dialogs and turns button presses into calls on a
 * DialogListener. The dialogs cover scanning, connecting, choosing a found device, reporting no
 * device or an error, and asking for location or Bluetooth. Each dialog is created on demand from
 * a layout, with outside-touch cancel turned off and, when it has a window, a fully dimmed
 * background. The newest dialog of each kind is kept in a field so dismissAll can close it. Found
 * devices collect in a shared synchronized list that the device list dialog's adapter displays.
 */
package com.tallavik.beatrice.presentation.main;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallavik.beatrice.R;
import com.tallavik.beatrice.domain.BaseDeviceInfo;
import com.tallavik.beatrice.presentation.custom_views.LineDividerDecoration;
import com.tallavik.beatrice.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainDialogs {

    /**
     * Receives each user choice from the dialogs; nothing here checks it for null, so it must be
     * set before a button is pressed.
     */
    public interface DialogListener {
        void onEnableLocation();

        void onOpenLocationSettings();

        void onDeviceSelected(BaseDeviceInfo device);

        void onEnableBluetooth();

        void onScanCancelled();

        void onErrorDismissed();

        void onListCancelled();

        void onRefreshDevices();

        void onRetryScan();
    }

    Dialog scanningDialog;
    Dialog locationPairDialog;
    Dialog locationDialog;
    Dialog bluetoothPairDialog;
    //Progress Dialog
    Dialog connectingDialog;

    BluetoothAdapter bluetoothAdapter;
    DialogListener listener;
    /**
     * Shared with deviceAdapter, so adding or clearing here changes what the list shows once the
     * adapter is notified. The add path also locks on this list so its contains check and add
     * happen together.
     */
    List<BaseDeviceInfo> devices = Collections.synchronizedList(new ArrayList<BaseDeviceInfo>());
    /**
     * Created for the first device and reused by every later list dialog, each of which gives it a
     * new progress bar as its empty view.
     */
    DeviceListAdapter deviceAdapter;
    Dialog listDialog;
    /**
     * Holds both the no-device dialog and the error dialog, whichever was built last.
     */
    Dialog noDeviceDialog;

    public MainDialogs(DialogListener listener) {
        setListener(listener);
    }

    public static MainDialogs create(DialogListener listener) {
        return new MainDialogs(listener);
    }

    /**
     * Also changes the receiver for dialogs already showing, because every click handler reads
     * this field when it runs.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Back and outside touch cannot cancel it, so OK is the only way out; OK cancels the dialog,
     * then reports onErrorDismissed.
     */
    public void showErrorDialog(Context context, String title, String msg) {
        Logger.logInfo("showErrorDialog: ");

        noDeviceDialog = new Dialog(context);
        // OK closes this dialog, even after a later dialog has taken the field.
        Dialog errorDialog = noDeviceDialog;
        noDeviceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noDeviceDialog.setContentView(R.layout.dialog_remove);
        noDeviceDialog.setCanceledOnTouchOutside(false);
        Button okBtn = (Button) noDeviceDialog.findViewById(R.id.button);
        TextView tvmsg = (TextView) noDeviceDialog.findViewById(R.id.body);
        TextView tvtitle = (TextView) noDeviceDialog.findViewById(R.id.title);
        tvmsg.setText(msg);
        tvtitle.setText(title);
        okBtn.setOnClickListener(v -> {
            errorDialog.cancel();
            listener.onErrorDismissed();
        });
        noDeviceDialog.setCancelable(false);
        noDeviceDialog.setCanceledOnTouchOutside(false);

        Window win = noDeviceDialog.getWindow();
        if (win != null) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            win.setDimAmount(1.0f);
        }
        noDeviceDialog.show();
    }


    /**
     * Each call first dismisses the scanning dialog, so a NullPointerException follows if
     * showScanning never ran. A new list dialog is built only when none is showing; otherwise the
     * device is just added to the open one. A device equal to one already listed, by
     * BaseDeviceInfo.equals, is ignored.
     */
    public void addAvailableDevice(Activity context, BaseDeviceInfo device) {
        if (deviceAdapter == null) {
            deviceAdapter = new DeviceListAdapter(context, devices);
        }

        Log.e("SCANNING", "addAvailableDevice: " + device.getDisplayName(context.getString(R.string.nommo_pro)));
        scanningDialog.dismiss();
        if (listDialog == null || !listDialog.isShowing()) {
            listDialog = new Dialog(context);
            listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listDialog.setContentView(R.layout.dialog_list);
            listDialog.setCanceledOnTouchOutside(false);


            RecyclerView deviceList = (RecyclerView) listDialog.findViewById(R.id.device_list);
            ProgressBar pgBar = (ProgressBar) listDialog.findViewById(R.id.pgBar);
            deviceAdapter.setEmptyView(pgBar);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            deviceList.setLayoutManager(layoutManager);
            deviceList.setAdapter(deviceAdapter);

            Button connectBtn = (Button) listDialog.findViewById(R.id.btnConnect);
            connectBtn.setOnClickListener(v -> {
                // -1 means nothing is selected, and the dialog stays open.
                if (deviceAdapter.selectedPosition == -1) return;

                // A selection past the end, such as position 2 when the list holds 2 devices
                // (valid indexes 0 and 1), connects nothing, but the dialog still closes.
                if (deviceAdapter.selectedPosition <= devices.size() - 1) {
                    BaseDeviceInfo deviceInfo = devices.get(deviceAdapter.selectedPosition);
                    connectDevice(deviceInfo);
                }
                listDialog.dismiss();
            });

            Button cancelBtn = (Button) listDialog.findViewById(R.id.btnCancel);
            cancelBtn.setOnClickListener(v -> {
                // Reports onListCancelled and then onScanCancelled, and empties the device list so
                // the next list dialog starts blank.
                listener.onListCancelled();
                listDialog.dismiss();
                devices.clear();
                listener.onScanCancelled();
            });

            Button refreshBtn = (Button) listDialog.findViewById(R.id.btnRefresh);
            refreshBtn.setOnClickListener(v -> {
                // The listener is told first; the list is then emptied and the adapter notified
                // while this dialog stays open.
                listener.onRefreshDevices();
                devices.clear();
                deviceAdapter.notifyDataSetChanged();
            });

            listDialog.setCanceledOnTouchOutside(false);
            listDialog.setCancelable(false);
            Window win = listDialog.getWindow();
            if (win != null) {
                win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                win.setDimAmount(1.0f);
            }
            listDialog.show();
            // Each list dialog inflates its own RecyclerView, so the divider is added once per
            // view.
            deviceList.addItemDecoration(new LineDividerDecoration(context));
        }
        synchronized (devices) {
            if (!devices.contains(device)) {
                devices.add(device);
                deviceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Uses dismiss, not cancel, so the cancel listeners (onScanCancelled and the
     * limited-functionality error dialogs) do not fire. The fields keep their dialogs afterwards,
     * and the isShowing checks elsewhere then see them as closed. The device list is cleared only
     * when a list dialog has been built.
     */
    public void dismissAll() {
        if (scanningDialog != null)
            scanningDialog.dismiss();
        if (connectingDialog != null)
            connectingDialog.dismiss();
        if (listDialog != null) {
            if (devices != null && !devices.isEmpty())
                devices.clear();

            listDialog.dismiss();
        }
        if (locationPairDialog != null)
            locationPairDialog.dismiss();
        if (locationDialog != null)
            locationDialog.dismiss();
        if (bluetoothPairDialog != null)
            bluetoothPairDialog.dismiss();
        if (noDeviceDialog != null)
            noDeviceDialog.dismiss();
    }

    /**
     * Returns early while a scanning dialog is showing, so repeated calls keep a single dialog.
     * Back and outside touch cannot cancel it, so onScanCancelled runs only if code calls cancel()
     * on it.
     */
    public void showScanning(Context context) {
        if (scanningDialog != null && scanningDialog.isShowing()) return;

        scanningDialog = new Dialog(context);
        scanningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        scanningDialog.setContentView(R.layout.dialog_scanning);
        scanningDialog.setCanceledOnTouchOutside(false);
        Window win = scanningDialog.getWindow();
        if (win != null) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            win.setDimAmount(1.0f);
        }
        scanningDialog.show();
        scanningDialog.setCancelable(false);
        scanningDialog.setOnCancelListener(dialog -> {
            listener.onScanCancelled();
        });
    }

    /**
     * Reuses the scanning layout with its title replaced by the connect-speaker text, and the same
     * showing check keeps dialogs from stacking.
     */
    public void showConnecting(Context context) {
        if (connectingDialog != null && connectingDialog.isShowing()) return;

        connectingDialog = new Dialog(context);
        connectingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        connectingDialog.setContentView(R.layout.dialog_scanning);
        connectingDialog.setCanceledOnTouchOutside(false);

        TextView title = (TextView) connectingDialog.findViewById(R.id.title);
        title.setText(R.string.connect_speaker);

        Window win = connectingDialog.getWindow();
        if (win != null) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            win.setDimAmount(1.0f);
        }
        connectingDialog.setCancelable(false);

        connectingDialog.show();
    }

    /**
     * Closes every other dialog first, which also empties the found-device list. Try Again reports
     * onRetryScan and Cancel reports onScanCancelled, each after dismissing.
     */
    public void showNoDevice(Context context, boolean hideCancel) {
        Logger.logDebug("showNoDevice: ");
        dismissAll();

        noDeviceDialog = new Dialog(context);
        noDeviceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noDeviceDialog.setContentView(R.layout.dialog_nospeaker);
        noDeviceDialog.setCanceledOnTouchOutside(false);
        noDeviceDialog.setCancelable(false);
        Button tryAgainBtn = (Button) noDeviceDialog.findViewById(R.id.btnTryAgain);
        Button cancelBtn = (Button) noDeviceDialog.findViewById(R.id.btnCancel);
        // With hideCancel the cancel button is hidden, so Try Again is the only visible way out.
        cancelBtn.setVisibility(hideCancel ? View.GONE : View.VISIBLE);


        noDeviceDialog.setCancelable(false);
        cancelBtn.setOnClickListener(v -> {
            noDeviceDialog.dismiss();
            listener.onScanCancelled();
        });
        tryAgainBtn.setOnClickListener(v -> {
            noDeviceDialog.dismiss();
            listener.onRetryScan();
        });

        Window win = noDeviceDialog.getWindow();
        if (win != null) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            win.setDimAmount(1.0f);
        }

        noDeviceDialog.show();
    }

    private void connectDevice(BaseDeviceInfo device) {
        listener.onDeviceSelected(device);
    }

    /**
     * Has no showing check, so each call builds another dialog and the field keeps only the
     * newest. Cancelable is left at Dialog's default, so Back closes it with no listener call,
     * while the cancel button leads to the limited-functionality error dialog.
     */
    public void showLocationDialog(Context context) {
        locationDialog = new Dialog(context);
        locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        locationDialog.setContentView(R.layout.dialog_location);
        locationDialog.setCanceledOnTouchOutside(false);
        Button enable = (Button) locationDialog.findViewById(R.id.btnEnable);
        Button nbutton = (Button) locationDialog.findViewById(R.id.cancel_button);
        enable.setOnClickListener(v1 -> {
            locationDialog.dismiss();
            listener.onOpenLocationSettings();
        });
        nbutton.setOnClickListener(v -> {
            locationDialog.dismiss();
            showErrorDialog(context, context.getString(R.string.limited_functionality), context.getString(R.string.no_location_text));
        });
        Window win = locationDialog.getWindow();
        if (win != null) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            win.setDimAmount(1.0f);
        }
        locationDialog.show();
    }

    /**
     * OK dismisses, which does not run the cancel listener, and reports onEnableBluetooth. The
     * cancel button and Back both cancel, and the cancel listener then opens the
     * limited-functionality error dialog with the no-Bluetooth text.
     */
    public void showBluetoothDialog(Context context) {
        String title = context.getString(R.string.enable_bluetooth);
        String message = context.getString(R.string.enable_bluetooth_text);
        String ok = context.getString(R.string.enable);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        bluetoothPairDialog = new Dialog(context);
        bluetoothPairDialog.setCanceledOnTouchOutside(false);
        bluetoothPairDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bluetoothPairDialog.setContentView(R.layout.dialog_pair);

        Button okButton = (Button) bluetoothPairDialog.findViewById(R.id.pair_button);
        Button cancelButton = (Button) bluetoothPairDialog.findViewById(R.id.cancel_button);
        TextView tvmessage = (TextView) bluetoothPairDialog.findViewById(R.id.body);
        TextView tvtitle = (TextView) bluetoothPairDialog.findViewById(R.id.title);

        tvmessage.setText(message);
        tvtitle.setText(title);
        okButton.setText(ok);
        okButton.setOnClickListener(view -> {
            bluetoothPairDialog.dismiss();
            listener.onEnableBluetooth();
        });
        cancelButton.setOnClickListener(view -> bluetoothPairDialog.cancel());
        bluetoothPairDialog.setOnCancelListener(dialog ->
                showErrorDialog(context, context.getString(R.string.limited_functionality), context.getString(R.string.no_bluetooth_text)));
        bluetoothPairDialog.setCanceledOnTouchOutside(false);
        Window win = bluetoothPairDialog.getWindow();

        if (win != null) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            win.setDimAmount(1.0f);
        }
        bluetoothPairDialog.show();
    }

    /**
     * Follows the Bluetooth prompt's flow, with onEnableLocation on OK and the no-location text in
     * the error dialog. The cancel listener is attached after show(), which still comes before any
     * user press is handled.
     */
    public void showLocationPairDialog(Context context) {
        String title = context.getString(R.string.enable_location);
        String message = context.getString(R.string.razer_location_msg);
        String ok = context.getString(R.string.enable);

        locationPairDialog = new Dialog(context);
        locationPairDialog.setContentView(R.layout.dialog_pair);
        locationPairDialog.setCanceledOnTouchOutside(false);

        Button okButton = (Button) locationPairDialog.findViewById(R.id.pair_button);
        Button cancelButton = (Button) locationPairDialog.findViewById(R.id.cancel_button);
        TextView tvmessage = (TextView) locationPairDialog.findViewById(R.id.body);
        TextView tvtitle = (TextView) locationPairDialog.findViewById(R.id.title);

        tvmessage.setText(message);
        tvtitle.setText(title);
        okButton.setText(ok);

        okButton.setOnClickListener(view -> {
            locationPairDialog.dismiss();
            listener.onEnableLocation();
        });

        cancelButton.setOnClickListener(view -> locationPairDialog.cancel());
        locationPairDialog.setCanceledOnTouchOutside(false);
        Window win = locationPairDialog.getWindow();

        if (win != null) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            win.setDimAmount(1.0f);
        }

        locationPairDialog.show();
        locationPairDialog.setOnCancelListener(dialog -> {
            showErrorDialog(context, context.getString(R.string.limited_functionality), context.getString(R.string.no_location_text));
        });
    }
}
