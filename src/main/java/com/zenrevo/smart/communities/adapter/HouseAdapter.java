/*
 * Adapter for a list of HouseInfo in two-line rows. The top line is the name LocalShowUtils builds
 * for the house, and the bottom line is its approval state as a string resource. The list is kept
 * as passed, and the row position doubles as the item id.
 */
package com.zenrevo.smart.communities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;

import com.zenrevo.smart.communities.AppConstants;
import com.zenrevo.smart.communities.LocalShowUtils;
import com.zenrevo.smart.communities.R;

import java.util.List;

/**
 * House rows: the address and whether the house is approved.
 */
public class HouseAdapter extends BaseAdapter {

    private Context context;
    private List<HouseInfo> houses;

    public HouseAdapter(Context context, List<HouseInfo> houses) {
        this.context = context;
        this.houses = houses;
    }

    @Override
    public int getCount() {
        return houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        HouseInfo house = houses.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(LocalShowUtils.getHouseLocalName(context, house));
        int state;
        // The constant is on the left of equals, so a null state falls through like any unknown
        // value. Only the pass and refuse constants pick their own texts; everything else, null
        // included, shows the in-progress text.
        if (AppConstants.System.HOUSE_STATE_PASS.equals(house.getState())) {
            state = R.string.house_state_pass;
        } else if (AppConstants.System.HOUSE_STATE_REFUSE.equals(house.getState())) {
            state = R.string.house_state_refuse;
        } else {
            state = R.string.house_state_doing;
        }
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(state);
        return convertView;
    }
}
