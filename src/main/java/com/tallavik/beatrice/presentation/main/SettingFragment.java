/*
 * Settings screen fragment that shows the selected device's name and its connected or disconnected
 * state, and offers either a device row or an add speaker entry. Its starting data comes from the
 * arguments Bundle in onCreate and is drawn in onActivityCreated. Later data arrives through
 * updateDevice and is drawn through refresh. Clicks are forwarded to the host activity, which must
 * implement SettingListener.
 */
package com.tallavik.beatrice.presentation.main;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallavik.beatrice.R;
import com.tallavik.beatrice.domain.DEVICE_STATE;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.presentation.DeviceStatus;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.btnBack) ImageButton btnBack;
    @BindView(R.id.llDevice) LinearLayout llDevice;
    @BindView(R.id.tvDiscovered) TextView tvDiscovered;
    @BindView(R.id.tvDeviceName) TextView tvDeviceName;
    @BindView(R.id.tvConnectionStatus) TextView tvConnectionStatus;
    @BindView(R.id.tvAbout) TextView tvAbout;
    @BindView(R.id.tvAdd) TextView tvAdd;
    @BindView(R.id.tvFAQ) TextView tvFAQ;

    /**
     * A null state is treated like DISCONNECTED by showDevice.
     */
    DEVICE_STATE deviceState;
    DeviceStatus deviceStatus = null;
    DeviceInfo deviceInfo;
    SettingListener listener;
    /**
     * Together these decide whether the add speaker entry is shown: it appears only when there is
     * no device and no connection is in progress.
     */
    boolean noDevice, connecting;

    public void setNoDevice(boolean value) {
        noDevice = value;
    }

    /**
     * Connecting always forces noDevice to the opposite value; for example, setConnecting(true)
     * gives noDevice false, and setConnecting(false) gives noDevice true.
     */
    public void setConnecting(boolean value) {
        connecting = value;
        Log.i(logTag, "setConnecting: " + connecting);
        noDevice = !connecting;
    }

    /**
     * putSerializable requires all three objects to be Serializable; onCreate reads them back
     * under the same keys.
     */
    public static SettingFragment newInstance(DeviceStatus status, DeviceInfo info, DEVICE_STATE deviceState, boolean connecting) {
        SettingFragment f = new SettingFragment();
        Bundle args = new Bundle();
        args.putSerializable("STATUS", status);
        args.putSerializable("INFO", info);
        args.putSerializable("DEVICE_STATE", deviceState);
        args.putBoolean("EXTRA_CONNECTING", connecting);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only if present, so any missing entry keeps the field's default.
        if (getArguments() != null) {
            if (getArguments().containsKey("STATUS")) {
                deviceStatus = (DeviceStatus) getArguments().getSerializable("STATUS");
            }
            if (getArguments().containsKey("INFO")) {
                deviceInfo = (DeviceInfo) getArguments().getSerializable("INFO");
            }
            if (getArguments().containsKey("DEVICE_STATE")) {
                deviceState = (DEVICE_STATE) getArguments().getSerializable("DEVICE_STATE");
            }
            if (getArguments().containsKey("EXTRA_CONNECTING")) {
                connecting = getArguments().getBoolean("EXTRA_CONNECTING");
            }
        }
    }

    /**
     * Must run after views are bound, because it writes to them without checking. The name text is
     * set only when info is non-null; otherwise the previous text stays but its row is hidden.
     * noDevice is recomputed from info here, overriding any earlier setNoDevice or setConnecting
     * value.
     */
    public void showDevice(DeviceInfo info) {
        deviceInfo = info;

        // Connection Status
        if (deviceState == null || deviceState == DEVICE_STATE.DISCONNECTED) {
            if (deviceInfo != null) {
                tvDeviceName.setText(deviceInfo.getDisplayName(getString(R.string.nommo_pro)));
            }
            tvConnectionStatus.setText(R.string.disconnected);
        }
        else {
            tvConnectionStatus.setText(R.string.connected);
            if (deviceInfo != null) {
                tvDeviceName.setText(deviceInfo.getDisplayName(getString(R.string.nommo_pro)));
            }
        }
        
        if (deviceInfo == null) {
            noDevice = true;
            llDevice.setVisibility(View.GONE);
            tvDiscovered.setVisibility(View.GONE);
            tvAdd.setVisibility(View.VISIBLE);
        }
        else {
            noDevice = false;
            llDevice.setVisibility(View.VISIBLE);
            tvDiscovered.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.GONE);
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showDevice(deviceInfo);
        // Overrides the add speaker visibility set by showDevice. For example, with no info and
        // connecting true, showDevice sets it visible and this line hides it again.
        tvAdd.setVisibility(noDevice && !connecting ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement SettingListener.
        listener = (SettingListener) context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Before API 23 only this overload is called, so the listener is assigned here as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener = (SettingListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.tvAbout)
    public void onAboutClicked() {
        // Each click handler calls the listener without a null check, so clicks are expected only
        // while attached.
        listener.openAbout();
    }

    @OnClick(R.id.llDevice)
    public void onDeviceClick() {
        listener.openDevice();
    }

    @OnClick(R.id.btnBack)
    public void onBackPress() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.tvAdd)
    public void onAddSpeaker() {
        listener.openAddSpeaker();
    }

    @OnClick(R.id.tvFAQ)
    public void onFAQclicked() {
        listener.openFaq();
    }

    @Override
    void updateDevice(DeviceInfo selectedDevice, DeviceStatus deviceStatus, DEVICE_STATE state) {
        // Values are always stored, but drawn only when the fragment is visible; otherwise they
        // appear on the next visibility change or view creation.
        deviceState = state;
        deviceInfo = selectedDevice;
        this.deviceStatus = deviceStatus;
        if (isVisible()) {
            refresh();
        }
    }

    @Override
    void refresh() {
        // deviceStatus is stored but not used by this drawing path.
        showDevice(deviceInfo);
    }

    public interface SettingListener {
        void openDevice();
        void openAbout();
        void openAddSpeaker();
        void openFaq();
    }
}
