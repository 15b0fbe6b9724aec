package com.bellarix.oblenix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarix.oblenix.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welravio.rcs.business.model.PlatformInfo;

import java.util.ArrayList;

/**
 * The followed public accounts of PublicAccountsListActivity, one row each (logo, name, intro), in the
 * order of the list it is given.
 */
public class PlatformListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The list is held as given, not copied, and null counts as empty.
     */
    private ArrayList<PlatformInfo> mList;

    public PlatformListAdapter(Context context, ArrayList<PlatformInfo> list) {
        mContext = context;
        mList = list;
    }

    /**
     * The list is held as given, and null shows no rows.
     */
    public void setData(ArrayList<PlatformInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public PlatformInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused, so every field is set on each bind and nothing of the previous
            // account stays.
            convertView = View.inflate(mContext, R.layout.sdk_item_account_list, null);
        }
        PlatformInfo info = mList.get(position);
        ((TextView) convertView.findViewById(R.id.textview_user_name)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.textview_user_info)).setText(info.getContent());
        // The follow button is always hidden in this list.
        convertView.findViewById(R.id.button_attention).setVisibility(View.GONE);
        // The logo badge is shown only for account type 2.
        convertView.findViewById(R.id.imageview_user_logo).setVisibility(info.getAccounttype() == 2 ? View.VISIBLE : View.GONE);
        ImageView photo = (ImageView) convertView.findViewById(R.id.imageview_user_photo);
        // The default head is set first, so a reused row doesn't keep another account's photo. It
        // stays when there is no logo.
        photo.setImageResource(R.drawable.message_msglist_head_public);
        if (!TextUtils.isEmpty(info.getLogo())) {
            // The logo address is trimmed before loading.
            ImageLoader.getInstance().displayImage(info.getLogo().trim(), photo);
        }
        return convertView;
    }
}
