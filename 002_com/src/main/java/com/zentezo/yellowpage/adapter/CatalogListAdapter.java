/*
 * Fills a grid or list with one row per CatalogEntity, showing the entry's logo image, name and
 * remark. The constructor sets up the shared Universal Image Loader and one display configuration.
 * getView then reuses inflated rows through a tag-held ViewHolder, so each row view runs its
 * findViewById lookups only once. Count and items come straight from the list passed in, which the
 * adapter stores as given rather than as a copy.
 */
package com.zentezo.yellowpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.yellowpage.entity.CatalogEntity;
import com.zentezo.yellowpage.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class CatalogListAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<CatalogEntity> catalogList;
	
	
	private ImageLoader imageLoader;

	private DisplayImageOptions options;

	public CatalogListAdapter(Context context,
			ArrayList<CatalogEntity> catalogList) {
		this.mContext = context;
		this.catalogList = catalogList;

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

		// Logos fall back to the default catalog icon while loading, on failure and for an empty
		// URL. They are kept only in the memory cache, not on disc.
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.showImageOnFail(R.drawable.asp_yp_catalog_default_icon);
		b.showImageForEmptyUri(R.drawable.asp_yp_catalog_default_icon);
		b.showImageOnLoading(R.drawable.asp_yp_catalog_default_icon);
		b.imageScaleType(ImageScaleType.EXACTLY);
		b.cacheInMemory(true).cacheOnDisc(false);
		options = b.build();

	}

	@Override
	public int getCount() {
		return catalogList.size();
	}

	public Object getItem(int arg0) {
		return catalogList.get(arg0);
	}

	/**
	 * Every item reports id 0, so callers cannot tell rows apart by id.
	 */
	public long getItemId(int arg0) {
		return 0;
	}

	

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A fresh row is inflated without a parent and its child views are looked up once. A
		// recycled row gets its holder back from the tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.asp_yp_catalog_gridview_list_item, null);
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_catalog_content);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.iv_catalog_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_catalog_name);
			holder.remarkView = (TextView) convertView
					.findViewById(R.id.tv_catalog_remark);
			holder.verticallineView = convertView
					.findViewById(R.id.v_vertical_line);
			holder.lineView = convertView
					.findViewById(R.id.v_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String name = catalogList.get(position).getName();
		String remark = catalogList.get(position).getRemark();
		
		// Binding runs for both new and recycled rows, so a reused view shows this position's
		// logo, name and remark rather than the previous position's.
		imageLoader.displayImage(catalogList.get(position).getLogo(),
				holder.logoView, options);
		holder.nameView.setText(name);
		holder.remarkView.setText(remark);


		return convertView;
	}

	/**
	 * Holds the child views of one row, so binding does not search the layout again.
	 */
	class ViewHolder {
		RelativeLayout contentLayout;
		TextView nameView;
		TextView remarkView;
		ImageView logoView;
		View verticallineView;
		View lineView;
	}

}
