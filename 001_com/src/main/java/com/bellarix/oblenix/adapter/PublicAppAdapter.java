package com.bellarix.oblenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarix.oblenix.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The applications of a service account on its detail screen: the logos, addresses and names come as
 * ";"-separated lists, one grid cell each; a tap hands the cell's address to the listener.
 */
public class PublicAppAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mLogos;
    private final String[] mUrls;
    private final String[] mNames;
    private OnAppClickListener mListener;

    public PublicAppAdapter(Context context, String appLogo, String appUrl, String appName) {
        mContext = context;
        // All three strings must be non-null. Their lists may differ in length, and split drops
        // trailing empty entries.
        mLogos = appLogo.split(";");
        mUrls = appUrl.split(";");
        mNames = appName.split(";");
    }

    public void setOnClickAppCallBack(OnAppClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // The number of cells follows the logos. Cells past the end of the names or addresses get
        // an empty name or no address.
        return mLogos.length;
    }

    @Override
    public Object getItem(int position) {
        return position < mUrls.length ? mUrls[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.sdk_item_public_app, null);
        }
        ImageView logo = (ImageView) convertView.findViewById(R.id.imageview_app_logo);
        // Spaces around the ";" are dropped from the logo address.
        ImageLoader.getInstance().displayImage(mLogos[position].trim(), logo);
        ((TextView) convertView.findViewById(R.id.textview_app_name))
                .setText(position < mNames.length ? mNames[position] : "");
        // A new listener on each bind captures this position, so a reused cell reports its current
        // address.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored when there is no listener or no address for this cell.
                if (mListener != null && position < mUrls.length) {
                    mListener.onAppClick(mUrls[position]);
                }
            }
        });
        return convertView;
    }

    public interface OnAppClickListener {
        void onAppClick(String url);
    }
}
