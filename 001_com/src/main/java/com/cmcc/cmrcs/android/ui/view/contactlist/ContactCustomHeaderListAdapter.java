/*
 * A BaseAdapter that turns a list of selected beans into a strip of chips, each showing a short
 * label and an avatar. Views are inflated once and reused through a ViewHolder stored in the
 * view's tag. getItemType sorts each bean by its signId, and getView uses that type to choose the
 * label source: signName for contacts and signString for stranger numbers. Padding depends on the
 * item's position, and the avatar is always loaded through GlidePhotoLoader using signString.
 */
package com.cmcc.cmrcs.android.ui.view.contactlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.CharsUtil;
import com.cmic.module_base.R;
import com.ixvono.business.interfaces.SimpleSelectBean;
import com.ixvono.common.utils.SystemUtil;

import java.util.List;

public class ContactCustomHeaderListAdapter extends BaseAdapter {
    private static final String TAG = "EmployeeHeaderListAdapter";
    private LayoutInflater mInflater;
    /**
     * Kept by reference exactly as passed to the constructor; getCount treats null as an empty
     * list.
     */
    private List<? extends SimpleSelectBean> mContacts;
    private Context mContext;

    /**
     * Item kinds returned by getItemType.
     */
    public final static int CONTACT_PHOTO = 1;
    public final static int STRANGER_PHONE = 2;

    public ContactCustomHeaderListAdapter(Context context, List<? extends SimpleSelectBean> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mContacts = data;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
    }

    /**
     * A nonzero signId means a known contact, and zero means a stranger number; position must be
     * inside the list.
     */
    public int getItemType(int position) {
        SimpleSelectBean contact = this.mContacts.get(position);
        if (contact.signId() != 0) {// 联系人
            return CONTACT_PHOTO;
        } else {    // 陌生号码
            return STRANGER_PHONE;
        }
    }

    @Override
    public int getCount() {
        return mContacts != null ? mContacts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is nothing to recycle, so a new view is inflated and its
        // three child views are cached in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.asp_contact_select_search_header_image_item, parent, false);
            holder = new ViewHolder();
            holder.mTextLayout = (LinearLayout) convertView.findViewById(R.id.image);
            holder.mTextAvator = (ImageView) convertView.findViewById(R.id.avator);
            holder.mImageView = (TextView) convertView.findViewById(R.id.image_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position < getCount()) {
            //分割线
            if (position != getCount() - 1) {
                convertView.setPadding(position == 0 ? SystemUtil.dip2px(10) : 0, 0,
                        SystemUtil.dip2px(4), 0);
            } else {
                convertView.setPadding(position == 0 ? SystemUtil.dip2px(10) : 0, 0,
                        0, 0);
            }

            String text = "";
            if (getItemType(position) == CONTACT_PHOTO) {
                text = mContacts.get(position).signName();
                // Names of three or more characters are shortened with
                // CharsUtil.getLastChars(text, 4, true); one- or two-character names are shown as
                // they are.
                if (!TextUtils.isEmpty(text) && text.length() > 2) {
                    text = CharsUtil.getLastChars(text, 4, true);
                }
            } else if (getItemType(position) == STRANGER_PHONE) {
                text = mContacts.get(position).signString();
                int textLength = text.length();
                // Long numbers keep their first 11 characters plus "...", so a 13-character string
                // is shown as 14 characters.
                if (textLength > 11) {
                    text = text.substring(0, 11) + "...";
                }
            }
            holder.mTextLayout.setVisibility(View.VISIBLE);
            holder.mImageView.setText(text);
            // Both item kinds load their avatar by signString, not by name.
            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.mTextAvator, mContacts.get(position).signString());
        }

        return convertView;
    }

    class ViewHolder {
        private LinearLayout mTextLayout;
        private ImageView mTextAvator;
        private TextView mImageView;
    }
}
