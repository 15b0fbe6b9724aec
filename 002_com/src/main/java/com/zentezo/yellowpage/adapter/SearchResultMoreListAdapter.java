/*
 * Shows entities as name-and-number rows, each with a dial icon that places a call to the entity's
 * first phone. The constructor reads the screen width from preferences to pick the name limit and
 * initialises an ImageLoader with placeholder-icon display options. getView reuses recycled rows
 * through a SearchResultMoreViewHolder tag and attaches a new dial listener on each bind.
 */
package com.zentezo.yellowpage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.yellowpage.config.YellowPageSharePreferences;
import com.zentezo.yellowpage.entity.NumberEntity;
import com.zentezo.yellowpage.main.R;
import com.zentezo.yellowpage.utils.ApplicationUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class SearchResultMoreListAdapter extends BaseAdapter{	
	Context mContext;
	private ArrayList<NumberEntity> moreData;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private String content;
	private YellowPageSharePreferences yPageSharePreferences;
    private int width;
	
	public SearchResultMoreListAdapter(Context context, ArrayList<NumberEntity> moreData) {		
		this.mContext = context;
		this.moreData = moreData;
		// Width above 500 allows 12 name characters, otherwise 10.
		yPageSharePreferences = YellowPageSharePreferences.getInstance(mContext);
        width = yPageSharePreferences.widthGetFromSPs();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnFail(com.zentezo.yellowpage.main.R.drawable.asp_yp_detail_svc_icon);
		builder.showImageForEmptyUri(com.zentezo.yellowpage.main.R.drawable.asp_yp_detail_svc_icon);
		builder.showImageOnLoading(com.zentezo.yellowpage.main.R.drawable.asp_yp_detail_svc_icon);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		// Display options: the same icon while loading, on failure and for an empty URI, RGB_565
		// bitmaps scaled exactly, cached in memory but not on disk.
		builder.cacheInMemory(true).cacheOnDisc(false);
		options = builder.build();	
	}
	public SearchResultMoreListAdapter(Context context, ArrayList<NumberEntity> moreData, String content) {
		this(context, moreData);
		this.content = content;		
	}

	@Override
	public int getCount() {		
		return moreData.size();
	}
	
	@Override
    public Object getItem(int position) {
		return moreData.get(position);
	}

	@Override
    public long getItemId(int position) {
		return 0;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultMoreViewHolder viewHolder;
		
		// A fresh row is inflated and tagged only when no recycled view is offered; otherwise the
		// tag's cached views are reused.
		if (convertView == null) {			
			viewHolder = new SearchResultMoreViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.asp_yp_search_result_more_list_item, null);
			viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_svc_content);	
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.dialView = (ImageView) convertView.findViewById(R.id.iv_dial);
			viewHolder.numberView = (TextView) convertView.findViewById(R.id.tv_number);     
			viewHolder.lineView = convertView.findViewById(R.id.v_line);
			viewHolder.lineView = convertView.findViewById(R.id.v_vertical_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchResultMoreViewHolder) convertView.getTag();
		}		
		String name = moreData.get(position).getName();
		// Each entity must have a non-null name and at least one phone; only the first phone is
		// shown and dialled.
		final String phone = moreData.get(position).getPhones().get(0).getPhone();
		// Example: a 14-character name at width 720 shows 12 characters plus "...", and at width
		// 480 shows 10 plus "...".
		if (width > 500) {
			if (name.length() > 12) {
				name = name.substring(0, 12) + "...";
			}
		} else {
			if (name.length() > 10) {
				name = name.substring(0, 10) + "...";
			}
		}
		viewHolder.nameView.setText(name);		
		viewHolder.numberView.setText(phone);
		// A new listener per bind captures this row's phone, so a recycled row dials the number it
		// now shows.
		viewHolder.dialView.setOnClickListener(new OnClickListener() {	    	   
	    	   @Override
	    	   public void onClick(View v) {
	    	    
	    		   ApplicationUtils.placeCall(mContext , phone);
	    	   }
	    	  });
		return convertView;
	}

	/**
	 * Replaces the list reference and asks the list to redraw.
	 */
	public void onDataChange(ArrayList<NumberEntity> moreData) {
		this.moreData = moreData;

		notifyDataSetChanged();
	}
}
