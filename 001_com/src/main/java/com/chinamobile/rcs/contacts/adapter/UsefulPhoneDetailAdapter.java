/*
 * Lists phone entries, each with a title, a number and a public icon, from a list of
 * UsefulPhoneItemInfo, and highlights the first match of a search string in both title and number.
 * changeDataSource swaps the list and the search string together. It then notifies a change, or
 * invalidates the data set if the list is null. newView gives each new row a SubViewHolder tag,
 * which bindView reads back.
 */
package com.chinamobile.rcs.contacts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.IcloudUsefulPhoneUtils;
import com.welravio.rcs.business.R;

import java.util.List;

/**
 * FavoriteList Adapter
 */
public class UsefulPhoneDetailAdapter extends BaseAdapter {

    protected List<?> mData;
    /**
     * Tracks whether mData is non-null; getView refuses to run while it is false.
     */
    protected boolean mDataValid;
    protected Context mContext;

    public UsefulPhoneDetailAdapter(Context context) {
        init(context, null);
    }

    void init(Context context, List<?> data) {
        mData = data;
        // The constructor starts with no data, so getCount is 0 until changeDataSource supplies a
        // list.
        mDataValid = mData != null ? true : false;
        mContext = context;
    }

    public int getCount() {
        return mDataValid && mData != null ? mData.size() : 0;
    }

    public Object getItem(int position) {
        return mDataValid && mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions while data exists, otherwise 0.
        return mDataValid && mData != null ? position : 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (!mDataValid) {
            throw new IllegalStateException(
                    "this should only be called when the cursor is valid");
        }
        View view;
        if (convertView == null) {
            // Rows have to come from newView so that they carry the SubViewHolder tag that
            // bindView casts.
            view = newView(mContext, parent);
        } else {
            view = convertView;
        }

        IcloudUsefulPhoneUtils.UsefulPhoneItemInfo item = (IcloudUsefulPhoneUtils.UsefulPhoneItemInfo) getItem(position);
        bindView(view, mContext, item);
        return view;
    }

    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.asp_favorite_item, parent, false);
        findAndCacheViews(view);
        return view;
    }

    /**
     * Current search text; an empty string shows title and number without highlighting.
     */
    private String serchSt = "";
    public void bindView(View view, Context context, IcloudUsefulPhoneUtils.UsefulPhoneItemInfo cursor) {
    	SubViewHolder views = (SubViewHolder) view.getTag();
    	// The highlight color is read from resources on every bind.
    	int c_highlight = mContext.getResources().getColor(R.color.contact_list_resutl_high_light);
    	views.label.setText(cursor.number);
        views.line1.setText(cursor.title);
    	if (serchSt.length() == 0) {
    		views.label.setText(cursor.number);
    		views.line1.setText(cursor.title);
    	} else {
    		String name = cursor.title;
    		// Only the first occurrence is colored, and the match is case-sensitive. With the
    		// title "City Hospital" and the search "Hosp", indexOf gives 5 and the span covers 5
    		// to 9.
    		int position = name.indexOf(serchSt);
    		if (position != -1) {
    			SpannableString ss = new SpannableString(name);
    			ForegroundColorSpan colorSpan = new ForegroundColorSpan(
    					c_highlight);
    			ss.setSpan(colorSpan, position, position + serchSt.length(),
    					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			views.line1.setText(ss);

    		} else {
    			views.line1.setText(name);
    		}
    		String number = cursor.number;
    		// The number is searched on its own, so a search can highlight the title, the number,
    		// both or neither.
    		int numberposition = number.indexOf(serchSt);
    		if (numberposition != -1) {
    			SpannableString ss = new SpannableString(number);
    			ForegroundColorSpan colorSpan = new ForegroundColorSpan(c_highlight);
    			ss.setSpan(colorSpan, numberposition,numberposition + serchSt.length(),
    					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			views.label.setText(ss);
    		} else {
    			views.label.setText(cursor.number);
    		}
    	}

        // The icon is looked up from the entry's number on every bind.
        Bitmap  publicIcon =ApplicationUtils.getPublicBitmap(context, cursor.number, false);

        
        views.call_icon.setImageBitmap(publicIcon);
    }

    public List<?> getDataSource() {
        return mData;
    }

    public void changeDataSource(List<IcloudUsefulPhoneUtils.UsefulPhoneItemInfo> list, String serchStr) {
        mData = list;
        mDataValid = mData != null ? true : false;
        this.serchSt = serchStr;
        if (mDataValid) {
            notifyDataSetChanged();
        } else {
            // A null list invalidates the data set instead of only reporting a change, and the
            // stored search string is still replaced.
            notifyDataSetInvalidated();
        }
    }

    static class SubViewHolder {
        TextView label;
        TextView line1;
        ImageView call_icon;
    }

    private void findAndCacheViews(View view) {
        SubViewHolder views = new SubViewHolder();
        views.label = (TextView) view.findViewById(R.id.label);
        views.line1 = (TextView) view.findViewById(R.id.line1);
        views.call_icon = (ImageView) view.findViewById(R.id.public_icon);
        view.setTag(views);
    }

}
