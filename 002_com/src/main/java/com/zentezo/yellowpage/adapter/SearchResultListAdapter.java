/*
 * Renders search results of four kinds in one list, choosing each row's kind from the entity's
 * getDataFrom text: standard results with logo, name, first phone number and a dial icon; nearby
 * results with logo, name, address and distance; and plain title and "more" rows. Standard and
 * nearby rows reuse recycled views through their own holder classes, while title and more rows are
 * inflated anew each time. Logos load through a shared ImageLoader with one placeholder icon, and
 * name and address lengths are cut by a screen width read from preferences.
 */
package com.zentezo.yellowpage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.yellowpage.config.StytleConfig;
import com.zentezo.yellowpage.config.YellowPageSharePreferences;
import com.zentezo.yellowpage.entity.NumberEntity;
import com.zentezo.yellowpage.main.R;
import com.zentezo.yellowpage.utils.ApplicationUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class SearchResultListAdapter extends BaseAdapter {
	/**
	 * Row kinds returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1 for
	 * the list view's per-type recycling.
	 */
	public static final int RESULT_ITEM = 0;
	public static final int MORE_ITEM = 1;
	public static final int RESULT_DADIAN_TITLE = 2;
	public static final int RESULT_DADIAN_ITEM = 3;
	ArrayList<NumberEntity> searchResultList;
	Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private String content;
	private YellowPageSharePreferences yPageSharePreferences;
    private int width;
    /**
     * Shared across getView calls and reset for each standard row, so a row without phones shows
     * an empty number rather than the previous row's.
     */
    String telPhone = null;
	
	public SearchResultListAdapter (Context context, ArrayList<NumberEntity> searchResultList) {		
		this.mContext = context;
		this.searchResultList = searchResultList;
		yPageSharePreferences = YellowPageSharePreferences.getInstance(mContext);
        // Screen width saved in preferences; above 500 both the name and the address limits are
        // raised by two characters.
        width = yPageSharePreferences.widthGetFromSPs();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnFail(com.zentezo.yellowpage.main.R.drawable.asp_yp_detail_svc_icon);
		builder.showImageForEmptyUri(com.zentezo.yellowpage.main.R.drawable.asp_yp_detail_svc_icon);
		builder.showImageOnLoading(com.zentezo.yellowpage.main.R.drawable.asp_yp_detail_svc_icon);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		// Logos are drawn with rounded corners of radius 18 and cached only in memory, not on
		// disk.
		builder.displayer(new RoundedBitmapDisplayer(18));
		builder.cacheInMemory(true).cacheOnDisc(false);
		options = builder.build();	
	}
	
	public SearchResultListAdapter (Context context, ArrayList<NumberEntity> searchResultList, String content) {
		this(context, searchResultList);
		this.content = content;		
	}
	
	@Override
    public int getCount() {
		return searchResultList.size();
	}

	@Override
    public Object getItem(int position) {
		return searchResultList.get(position);
	}

	@Override
    public long getItemId(int position) {
		return 0;
	}	
	
	@Override
	 public int getViewTypeCount() {
		 
	  // Matches the four constants above, so a recycled convertView handed to getView always comes
	  // from a row of the same kind.
	  return 4;
	 }
	
	@Override
	 public int getItemViewType(int position) {
	  String type = searchResultList.get(position).getDataFrom();
	  // "more" maps to MORE_ITEM, "dianping" to RESULT_DADIAN_ITEM and "dadiantitle" to
	  // RESULT_DADIAN_TITLE; "platform", any other value and null all fall through to RESULT_ITEM.
	  return "more".equals(type)? MORE_ITEM : "dianping".equals(type)? RESULT_DADIAN_ITEM : "dadiantitle".equals(type)? RESULT_DADIAN_TITLE : "platform".equals(type)? RESULT_ITEM : RESULT_ITEM;			
	 }
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {		
		// Because the list view recycles views per type, the convertView cast in each branch
		// matches the holder that branch attached.
		if (getItemViewType(position) == RESULT_ITEM) {		
		SearchResultViewHolder viewHolder;
		
		if (convertView == null) {			
			viewHolder = new SearchResultViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.asp_yp_search_result_list_cy_item, null);
			viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_svc_content);
			viewHolder.logoView = (ImageView) convertView.findViewById(R.id.iv_svc_item_logo);       
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.detailView =(TextView) convertView.findViewById(R.id.tv_detail);
			viewHolder.intoArrowView = (ImageView) convertView.findViewById(R.id.iv_into_arrow);
			viewHolder.lineView = convertView.findViewById(R.id.v_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchResultViewHolder) convertView.getTag();
		}		
		
		// The divider of the row at position 0 is hidden.
		if (position == 0) {
			viewHolder.lineView.setVisibility(View.INVISIBLE);
		}
		
		NumberEntity numberEntity = searchResultList.get(position);
		
		String name = numberEntity.getName();
		if (name != null) {
			// Example: at width 720 a 15-character name becomes its first 12 characters plus
			// "...", and at width 480 the cut is at 10; a null name skips setText, so the view
			// keeps whatever text it had.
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
		}
		
		String logo = numberEntity.getLogo();
		imageLoader.displayImage(logo, viewHolder.logoView, options);		
				
		telPhone = null;
		if (numberEntity.getPhones() != null && numberEntity.getPhones().size() > 0) {
			telPhone = numberEntity.getPhones().get(0).getPhone();		
		}
		
		viewHolder.detailView.setText(telPhone == null? "" : telPhone);
		viewHolder.intoArrowView.setImageResource(StytleConfig.phoneIcon);
		// The click re-reads the first phone from the list at click time; if the entity has no
		// phones, the thrown exception is caught and printed and no call is placed, and an empty
		// number is skipped.
		viewHolder.intoArrowView.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {		
				try {
					String telPhone = searchResultList.get(position).getPhones().get(0).getPhone();
					if (!TextUtils.isEmpty(telPhone)) {                
						ApplicationUtils.placeCall(mContext, telPhone);      
					}
				} catch (Exception e) {							
					e.printStackTrace();
				}
			}
		});	
		} else if (getItemViewType(position) == RESULT_DADIAN_ITEM) {
			SearchResultNearViewHolder viewHolder;
			
			if (convertView == null) {			
				viewHolder = new SearchResultNearViewHolder(this);
				convertView = LayoutInflater.from(mContext).inflate(R.layout.asp_yp_search_result_list_near_item, null);
				viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_svc_content);
				viewHolder.logoView = (ImageView) convertView.findViewById(R.id.iv_svc_item_logo);       
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.detailView =(TextView) convertView.findViewById(R.id.tv_detail);
				viewHolder.nearView = (TextView) convertView.findViewById(R.id.tv_near);
				viewHolder.intoArrowView = (ImageView) convertView.findViewById(R.id.iv_into_arrow);
				viewHolder.lineView = convertView.findViewById(R.id.v_line);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (SearchResultNearViewHolder) convertView.getTag();
			}		
			
			NumberEntity numberEntity = searchResultList.get(position);
			
			String name = numberEntity.getName();
			// Nearby rows need a non-null name and address; both are cut like standard names, the
			// address at 14 characters above width 500 and at 12 otherwise.
			if (width > 500) {
				if (name.length() > 12) {
					name = name.substring(0, 12) + "...";
				}
			} else {
				if (name.length() > 10) {
					name = name.substring(0, 10) + "...";
				}
			}
			
			String logo = numberEntity.getLogo();
			imageLoader.displayImage(logo, viewHolder.logoView, options);
			viewHolder.nameView.setText(name);
											
			String address = numberEntity.getAddress();
			if (width > 500) {
				if (address.length() > 14) {
					address = address.substring(0, 14) + "...";
				}				
		     } else {
		    	if (address.length() > 12) {
					address = address.substring(0, 12) + "...";
				}
		     }
			
			viewHolder.detailView.setText(address);			
			// The distance is shown as given, followed by "m".
			viewHolder.nearView.setText(numberEntity.getDistance() + "m");
		} else if (getItemViewType(position) == RESULT_DADIAN_TITLE) {
			// Title and more rows are inflated on every call without a holder, ignoring any
			// recycled view.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.asp_yp_search_result_list_near_title_item, null);
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.asp_yp_search_result_list_cy_more_item, null);
		}
		return convertView;
	}

	/**
	 * Swaps the list reference and triggers a redraw; view types are then recomputed from the new
	 * entities.
	 */
	public void onDataChange(ArrayList<NumberEntity> searchResultList) {
		this.searchResultList = searchResultList;

		notifyDataSetChanged();
	}
}
