/*
 * Adapter that shows each Country of a given list in the platform's two-line row, with the name on
 * top and the dialling code with "+" below. LoginActivity uses it in its country picker dialog.
 */
package com.zenrevo.smart.communities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrevo.smart.communities.bean.Country;

import java.util.List;

/**
 * Country rows: the name and its dialling code.
 */
public class CountryListViewAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as passed, not copied, and getCount and getView index straight
     * into it.
     */
    private List<Country> countries;
    private Context context;

    public CountryListViewAdapter(List<Country> countries, Context context) {
        this.countries = countries;
        this.context = context;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is given; recycled rows just get their
            // texts replaced.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Country country = countries.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(country.getCountry());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("+" + country.getAreaCode());
        return convertView;
    }
}
