/*
 * Base class for the main screen's fragments that redraws a fragment whenever it is marked visible
 * to the user. Subclasses store new device data in updateDevice and draw it in refresh.
 */
package com.tallavik.beatrice.presentation.main;

import android.app.Fragment;

import com.tallavik.beatrice.domain.DEVICE_STATE;
import com.tallavik.beatrice.domain.DeviceInfo;
import com.tallavik.beatrice.presentation.DeviceStatus;

public abstract class BaseFragment extends Fragment
{
    String logTag = "Base Fragment";
    abstract void updateDevice(DeviceInfo selectedDevice, DeviceStatus deviceStatus, DEVICE_STATE state);

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    /**
     * Refreshes the fragment's content when it becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers a redraw, so data stored while hidden shows up the
        // next time the user sees the page.
        if(isVisibleToUser)
        {
            refresh();
        }
    }

    abstract void refresh();
}
