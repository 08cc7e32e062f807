/*
 * Shows a connected device's settings: product name, firmware version and an auto power off
 * switch, plus a disconnect action behind a confirmation dialog. The initial status and info
 * arrive as serialized arguments read in onCreate, and updateDevice replaces them later. updateUi
 * renders whichever pair is current, both when the activity is created and on each refresh while
 * visible. User actions go to the host through DeviceListener, which is set on attach and cleared
 * on detach.
 */
package com.tallavik.beatrice.presentation.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallavik.beatrice.R;
import com.tallavik.beatrice.domain.DEVICE_STATE;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.presentation.DeviceStatus;

public class DeviceFragment extends BaseFragment {

    @BindView(R.id.swShutdown)
    SwitchCompat swShutdown;

    @BindView(R.id.tvDisconnect)
    TextView tvDisconnect;

    @BindView(R.id.tvFWVersion)
    TextView tvFWVersion;

    @BindView(R.id.tvProductName)
    TextView tvProductName;

    @BindView(R.id.btnBack)
    ImageButton btnBack;
    /**
     * The host activity; every user action on this screen is passed to it.
     */
    DeviceListener listener;
    /**
     * updateUi shows device data only when both status and info are non-null; otherwise it
     * disables the switch and hides the firmware text.
     */
    DeviceStatus status = null;
    DeviceInfo info = null;
    DEVICE_STATE state = null;

    /**
     * Held in a field so the confirm and cancel lambdas can dismiss the dialog they belong to.
     */
    Dialog dialog;

    public DeviceFragment() {
    }

    /**
     * Both objects must be Serializable to go into the bundle. The STATUS and INFO keys match
     * those read back in onCreate.
     */
    public static DeviceFragment newInstance(DeviceStatus status, DeviceInfo info, DEVICE_STATE extra_device_status) {
        DeviceFragment fragment = new DeviceFragment();
        Bundle args = new Bundle();
        args.putSerializable("STATUS", status);
        args.putSerializable("INFO", info);
        args.putSerializable("EXTRA_DEVICE_STATE", extra_device_status);

        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.tvDisconnect)
    public void onDisconnect(){
        // A new dialog is built on each tap of the disconnect text.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_disconnect);
        // Touching outside does not close the dialog, so the user must pick confirm or cancel.
        dialog.setCanceledOnTouchOutside(false);
        Button confirmButton = (Button) dialog.findViewById(R.id.btnEnable);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_button);
        // The host is told first, then the dialog closes; cancel only closes it.
        confirmButton.setOnClickListener(view -> {
            listener.onDisconnectConfirmed();
            dialog.dismiss();
        });

        cancelButton.setOnClickListener(view -> dialog.dismiss());

        Window window = dialog.getWindow();
        if(window != null){
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // A dim amount of 1.0 makes the content behind fully dark while the dialog shows.
            window.setDimAmount(1.0f);
        }

        dialog.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are bound by now, so updateUi can touch them. Data that arrived through
        // updateDevice while the fragment was not visible is shown here.
        updateUi();
    }

    private void updateUi() {
        // For example, before any device data arrives both fields are null, so the else branch
        // disables the switch.
        if (status != null && info != null) {
            Log.e("TAG", "onActivityCreated: "+info.toString());
            swShutdown.setEnabled(true);
            tvFWVersion.setVisibility(View.VISIBLE);
            tvFWVersion.setText(String.format(getString(R.string.fw_version_no), info.firmwareVersion));
            // The old listener is taken off first, so showing the device's value sends nothing.
            swShutdown.setOnCheckedChangeListener(null);
            // status.autoPowerOff sets the switch's starting position.
            swShutdown.setChecked(status.autoPowerOff);

            // A new listener is set on every updateUi run, after the previous one was removed
            // above.
            swShutdown.setOnCheckedChangeListener((buttonView, isChecked) -> {
                listener.onAutoPowerOffChanged(isChecked);
                // Block repeated toggles for a short moment
                swShutdown.setClickable(false);
                // new Handler() uses the looper of the thread running this callback, the UI
                // thread, so clicking is restored there 800 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swShutdown.setClickable(true);
                    }
                }, 800);
            });
            tvProductName.setText(info.getDisplayName(getString(R.string.nommo_pro)));
        } else {
            swShutdown.setEnabled(false);
            tvFWVersion.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            // Each value is read only if its key is present. A missing key leaves the field null,
            // and updateUi then shows the empty state.
            if (getArguments().containsKey("STATUS"))status = (DeviceStatus) getArguments().getSerializable("STATUS");
            if (getArguments().containsKey("INFO")) info = (DeviceInfo) getArguments().getSerializable("INFO");
        }
    }

    @Override
    public void onDestroy() {
        info = null;
        state = null;
        status = null;
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btnBack)
    public void onBackPress(){
        getActivity().onBackPressed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (DeviceListener) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener = (DeviceListener) activity;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    void updateDevice(DeviceInfo info, DeviceStatus status, DEVICE_STATE state) {
        this.info = info;
        this.status = status;
        if (isVisible())
            refresh();
    }

    @Override
    void refresh() {
        updateUi();
    }

    /**
     * Implemented by the host activity; onAttach casts the host to it.
     */
    public interface DeviceListener{
        void onDisconnectConfirmed();
        void onAutoPowerOffChanged(boolean checked);
    }
}
