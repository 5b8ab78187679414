/*
 * Adapter for a list of MachineInfo rows inflated from machine_list_item. Each row shows a display
 * name, an online or offline label with its color, and a delete button. The button's click is
 * passed to the listener with the row's position, and the removal itself is left to the caller.
 */
package com.zenrevo.smart.communities.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineInfo;

import com.zenrevo.smart.communities.LocalShowUtils;
import com.zenrevo.smart.communities.R;
import com.zenrevo.smart.communities.custom.CustomMachineDelClickListener;

import java.util.List;

/**
 * Device rows: the name, online or offline, and a delete button.
 */
public class MachineAdapter extends BaseAdapter {

    private Context context;
    private List<MachineInfo> machines;
    private CustomMachineDelClickListener listener;

    public MachineAdapter(Context context, List<MachineInfo> machines, CustomMachineDelClickListener listener) {
        this.context = context;
        this.machines = machines;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return machines.size();
    }

    @Override
    public Object getItem(int position) {
        return machines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.machine_list_item, parent, false);
        }
        MachineInfo machine = machines.get(position);
        // Named as the unlock screens name a device: its product name, else its place and type.
        String name = machine.getProductName();
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the local place
        // name, a space, and the local type name.
        if (TextUtils.isEmpty(name)) {
            name = LocalShowUtils.getDeviceLocalName(context, machine) + " "
                    + LocalShowUtils.getLocalDeviceTypeName(context, machine);
        }
        ((TextView) convertView.findViewById(R.id.machine_name)).setText(name);
        TextView state = (TextView) convertView.findViewById(R.id.machine_state);
        // Only the exact string "1" counts as online; null, "0" or any other value shows offline.
        boolean online = "1".equals(machine.getOnline());
        state.setText(online ? R.string.device_online : R.string.device_offline);
        // Online uses the green_button color resource, while offline uses a fixed ARGB literal
        // instead of a resource.
        state.setTextColor(online ? context.getResources().getColor(R.color.green_button) : 0xFF757575);
        // Set on every getView, not only on inflation, because a recycled row must report its new
        // position rather than the one it was first built for.
        convertView.findViewById(R.id.machine_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.customOnClick(position, v);
            }
        });
        return convertView;
    }
}
