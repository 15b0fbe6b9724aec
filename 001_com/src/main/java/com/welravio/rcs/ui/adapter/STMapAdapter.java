package com.welravio.rcs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.model.PermissionBean;

import java.util.List;

/** The map screen's list of places near the map's centre: name and address, the chosen one marked. */
public class STMapAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<PermissionBean> mPlaces;
    /**
     * This starts at 0, so the first place is marked until setChecked is called.
     */
    private int mChecked;

    public STMapAdapter(Context context, List<PermissionBean> places) {
        mInflater = LayoutInflater.from(context);
        mPlaces = places;
    }

    /** Marks the place at the position as the chosen one. */
    public void setChecked(int position) {
        // This only stores the position. The mark moves after notifyDataSetChanged.
        mChecked = position;
    }

    @Override
    public int getCount() {
        return mPlaces == null ? 0 : mPlaces.size();
    }

    @Override
    public Object getItem(int position) {
        return mPlaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_stmap_place, parent, false);
        }
        // INVISIBLE rather than GONE keeps the mark's room, so unmarked rows line up with the
        // marked one.
        PermissionBean place = mPlaces.get(position);
        ((TextView) view.findViewById(R.id.stmap_place_name)).setText(place.getName());
        ((TextView) view.findViewById(R.id.stmap_place_address)).setText(place.getAddress());
        ((ImageView) view.findViewById(R.id.stmap_place_checked))
                .setVisibility(position == mChecked ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
