/*
 * Lists devices in a RecyclerView as single-choice rows. Each row shows a device's display name
 * and a radio button, checked only for the row at selectedPosition. Tapping a row moves the
 * selection and rebinds every row. getItemCount also shows an empty view when the list has no
 * devices.
 */
package com.tallavik.beatrice.presentation.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallavik.beatrice.R;
import com.tallavik.beatrice.domain.BaseDeviceInfo;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {
    /**
     * Held by reference, so changes the owner makes to the list show up after a notify call.
     */
    private final List<BaseDeviceInfo> devices;
    /**
     * Starts at 0, so the first row is checked before any tap.
     */
    int selectedPosition = 0;
    Context context;
    View emptyView;

    public DeviceListAdapter(Context context, List<BaseDeviceInfo> devices) {
        this.context = context;
        this.devices = devices;
    }

    public DeviceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Every row inflates the same row_device layout, whatever the second argument is.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_device, parent, false);
        return new DeviceListAdapter.ViewHolder(view);
    }

    public void onBindViewHolder(DeviceListAdapter.ViewHolder holder, int position) {
        holder.Name.setText(devices.get(position).getDisplayName(context.getString(R.string.nommo_pro)));
        holder.radioButton.setChecked(position == selectedPosition);
    }

    public int getItemCount() {
        // getItemCount dereferences emptyView, so setEmptyView must be called before the
        // RecyclerView first asks for the count.
        emptyView.setVisibility(devices.size() > 0 ? View.GONE : View.VISIBLE);
        return devices.size();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
    }


    /**
     * An inner class, so its click handler can write the adapter's selectedPosition and call
     * notifyDataSetChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.name)
        TextView Name;
        @BindView(R.id.button)
        RadioButton radioButton;
        @BindView(R.id.base_layer)
        RelativeLayout baselayer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            baselayer.setOnClickListener(view -> {
                // If the row's position is unknown at tap time, this gives -1
                // (RecyclerView.NO_POSITION). That matches no row, so no radio is checked after
                // the rebind.
                selectedPosition = getAdapterPosition();
                // Rebinding all rows unchecks the previous selection. For example, with rows 0 to
                // 2 and row 0 selected, tapping row 2 leaves only row 2 checked.
                notifyDataSetChanged();
            });
        }
    }


}
