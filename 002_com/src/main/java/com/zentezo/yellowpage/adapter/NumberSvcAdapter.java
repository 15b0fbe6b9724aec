/*
 * Lists SvcsEntity rows in three looks chosen by each entry's type. Type 0 gives a plain
 * service-name row, type 2 a section title, and any other value a number row with a rounded logo,
 * name, first phone number and phone icon. Only number rows are recycled through a ViewHolder; the
 * other two kinds are inflated fresh on every call. Screen width, read from
 * YellowPageSharePreferences at construction, decides how far names are cut. Taps on the phone
 * icon are passed, with the row position, to the listener set through setOnItemIconClickListener.
 */
package com.zentezo.yellowpage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.yellowpage.config.StytleConfig;
import com.zentezo.yellowpage.config.YellowPageSharePreferences;
import com.zentezo.yellowpage.entity.NumberEntity;
import com.zentezo.yellowpage.entity.SvcsEntity;
import com.zentezo.yellowpage.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class NumberSvcAdapter extends BaseAdapter {

	private Context mContext;
	private YellowPageSharePreferences yPageSharePreferences;
	private ArrayList<SvcsEntity> svcsList;

	/**
	 * View type ids returned by getItemViewType. They must stay within 0 to 2 because
	 * getViewTypeCount reports 3.
	 */
	public static final int NEAR_ITEM = 0;
	public static final int NUMBER_ITEM = 1;
	public static final int DIVIDER_ITEM = 2;
	
	private String number;
	
	

	private ImageLoader imageLoader;

	private DisplayImageOptions options;

	public NumberSvcAdapter(Context context, ArrayList<SvcsEntity> svcsList) {
		this.mContext = context;
		this.svcsList = svcsList;
		yPageSharePreferences = YellowPageSharePreferences
				.getInstance(mContext);
		// Width is read once here, so a later change to the stored value does not affect this
		// adapter.
		width = yPageSharePreferences.widthGetFromSPs();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

		// Logos are decoded as RGB_565 and drawn with rounded corners of radius 18. They are
		// cached on disc but not in memory.
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.showImageOnFail(R.drawable.asp_yp_detail_svc_icon);
		b.showImageForEmptyUri(R.drawable.asp_yp_detail_svc_icon);
		b.showImageOnLoading(R.drawable.asp_yp_detail_svc_icon);
		b.bitmapConfig(Bitmap.Config.RGB_565);
		b.imageScaleType(ImageScaleType.EXACTLY);
		b.displayer(new RoundedBitmapDisplayer(18));
		b.cacheInMemory(false).cacheOnDisc(true);
		options = b.build();
	}

	@Override
	public int getCount() {
		return svcsList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return svcsList.get(arg0);
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Type 0 maps to NEAR_ITEM, type 2 to DIVIDER_ITEM, and every other value to NUMBER_ITEM,
		// so type 1 and type 5 both give NUMBER_ITEM.
		if (svcsList.get(position).getType() == 0) {
			return NEAR_ITEM;
		} else if (svcsList.get(position).getType() == 2) {
			return DIVIDER_ITEM;
		}
		return NUMBER_ITEM;
	}
	
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	int width;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		int vType = getItemViewType(position);
		
		// Title rows are inflated anew on every call, so the GONE visibility set below for the
		// last position cannot carry over to another title row.
		if (vType == DIVIDER_ITEM) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.asp_yp_list_title_item, null);
			TextView nameTV = (TextView) convertView.findViewById(R.id.tv_name);
			nameTV.setText(svcsList.get(position).geTypetName());
			// A title in the last position has nothing after it, so it is hidden: with 5 entries,
			// a title at position 4 is set to GONE.
			if (position == getCount() - 1) {
				convertView.setVisibility(View.GONE);
			}
		} else if (vType == NEAR_ITEM) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.asp_yp_numsvc_list_svc_item, null);
			TextView nameTV = (TextView) convertView.findViewById(R.id.tv_name);
			nameTV.setText(svcsList.get(position).getServiceEntity().getName());
		} else {
			ViewHolder holder = null;
			// The list view only hands back a convertView of the same view type. A non-null view
			// here therefore always carries this holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.asp_yp_numsvc_list_nearby_item, null);
				holder.contentLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_svc_content);
				holder.logoView = (ImageView) convertView
						.findViewById(R.id.iv_svc_item_logo);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.phoneView = (TextView) convertView
						.findViewById(R.id.tv_phone);
				holder.intoPhotoView = (ImageView) convertView
						.findViewById(R.id.asp_yp_iv_into_photo);
				// The phone icon comes from StytleConfig and is set only once, when the row is
				// built.
				holder.intoPhotoView.setImageResource(StytleConfig.phoneIcon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			NumberEntity phoneNum = svcsList.get(position).getNumberEntity();
			
			holder.logoView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(phoneNum.getLogo(), holder.logoView, options);
			
			String name = phoneNum.getName();
			
			String phone = null;
			// Only the entry's first phone is shown, and a null or empty phone list leaves the
			// field blank.
			if (phoneNum.getPhones() != null && !phoneNum.getPhones().isEmpty()) {
				phone = phoneNum.getPhones().get(0).getPhone();
			}
			
			// A null name or phone becomes an empty string, so the length checks below and setText
			// always get a value.
			if (name == null) {
				name = "";
			}
			
			if (phone == null) {
				phone = "";
			}
			
			// When width exceeds 500, names are cut to 12 characters plus "..."; otherwise they
			// are cut to 10. For example, a 15-character name at width 480 shows its first 10
			// characters followed by "...".
			if (width > 500) {
				if (name.length() > 12) {
					name = name.substring(0,12) + "...";
				}
			} else {
				if (name.length() > 10) {
					name = name.substring(0,10) + "...";
				}
			}
			

			holder.nameView.setText(name);
			holder.phoneView.setText(phone);
			
			
			// A new listener is set on each bind, so a recycled row reports its current position,
			// not the position it was built for.
			holder.intoPhotoView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					onItemIconClickListener.OnItemIconClick(arg0, position);
				}
			});

		}

		return convertView;
	}
	

	class ViewHolder {
		RelativeLayout contentLayout;
		TextView nameView;
		TextView phoneView;
		ImageView logoView;
		ImageView intoPhotoView;
	}
	
	/**
	 * Callback for taps on a number row's phone icon. It receives the tapped view and the adapter
	 * position.
	 */
	public interface OnItemIconClickListener {
		public void OnItemIconClick(View view, int position);
	}
	
	OnItemIconClickListener onItemIconClickListener;

	public void setOnItemIconClickListener(
			OnItemIconClickListener onItemIconClickListener) {
		this.onItemIconClickListener = onItemIconClickListener;
	}
	

}
