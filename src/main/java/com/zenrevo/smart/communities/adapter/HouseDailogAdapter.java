/*
 * Lists the given house names one per row in the platform's single-line item layout, leaving the
 * rest to ArrayAdapter.
 */
package com.zenrevo.smart.communities.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The house names to choose from.
 */
public class HouseDailogAdapter extends ArrayAdapter<String> {

    public HouseDailogAdapter(Context context, List<String> houseNames) {
        super(context, android.R.layout.simple_list_item_1, houseNames);
    }
}
