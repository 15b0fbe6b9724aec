/*
 * Lists markers with their name and address and shows a check image on the row whose uid matches
 * the marker selected at construction. The list is held by reference, so changes the caller makes
 * appear once the view redraws.
 */
package com.obvalin.circles.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Marker;

import java.util.List;

public class CirclesSelectMarkersAdapter extends BaseAdapter {

    /**
     * Public and shared with the caller; getCount and getItem treat null the same as empty.
     */
    public List<Marker> lstSource;
    private Activity    mActivity;
    private Marker      mSelectMarker;
    private String TAG = CirclesSelectMarkersAdapter.class.getSimpleName(); 

    public CirclesSelectMarkersAdapter(Activity activity, List<Marker> lstSource, Marker selectMarker) {
        mActivity = activity;
        this.mSelectMarker = selectMarker;
        this.lstSource = lstSource;
    }

    @Override
    public int getCount() {
        if (null == lstSource || lstSource.size() <= 0) {
            return 0;
        }
        return lstSource.size();
    }

    @Override
    public Object getItem(int position) {
        // An index past the end returns null instead of throwing; a negative index is not checked
        // and still reaches List.get.
        if (null == lstSource || lstSource.isEmpty() || position >= lstSource.size()) {
            return null;
        }
        return lstSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_select_marker_layout, null);
            holder.tvMarkerName = (TextView) convertView.findViewById(R.id.textview_marker_name_id);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.textview_city_id);
            holder.imgSelected = (ImageView) convertView.findViewById(R.id.imgview_selected_item_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Marker model = (Marker) getItem(position);
        holder.tvMarkerName.setText(model.name);
        holder.tvAddress.setText(model.address);
        // Markers are matched by uid, so the selected marker needs a non-null uid. INVISIBLE, not
        // GONE, keeps the check image's space so every row lays out the same.
        if (null != mSelectMarker && mSelectMarker.uid.equals(model.uid)) {
            holder.imgSelected.setVisibility(View.VISIBLE);
        } else {
            holder.imgSelected.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView  tvMarkerName;
        TextView  tvAddress;
        ImageView imgSelected;
    }
}
