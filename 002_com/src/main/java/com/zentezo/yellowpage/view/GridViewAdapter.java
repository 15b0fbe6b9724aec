/*
 * Fills the cells of one grid page. Each service becomes a cell that shows its name and a logo
 * loaded through the shared image loader. Tapping the logo records an entry log and opens the
 * service's path in an H5Activity. Display choices come from the owning GridCycleView: the default
 * icon for loading, empty and failed images, and whether to strip a word from names. createSLD and
 * createDrawable build a pressed-state variant of an icon from a bitmap drawable.
 */
package com.zentezo.yellowpage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentezo.yellowpage.entity.ServiceEntity;
import com.zentezo.yellowpage.main.H5Activity;
import com.zentezo.yellowpage.main.R;
import com.zentezo.yellowpage.stat.LogUploader;
import com.zentezo.yellowpage.utils.ApplicationUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 网格gridview Adapter
 */
class GridViewAdapter extends BaseAdapter {
	private ArrayList<ServiceEntity> svcList;
	Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	final GridCycleView cycleView;
	public GridViewAdapter(GridCycleView cycleView,Context mContext, ArrayList svcList) {
		this.cycleView = cycleView;
		this.mContext = mContext;
		this.svcList = svcList;
		// Each adapter initialises the process-wide loader singleton with a default configuration.
		// The options show defaultIcon while loading, on failure or for an empty URL, and cache
		// images in memory and on disk.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.mContext));
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnFail(cycleView.defaultIcon);
		builder.showImageForEmptyUri(cycleView.defaultIcon);
		builder.showImageOnLoading(cycleView.defaultIcon);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.cacheInMemory(true).cacheOnDisc(true);
		options = builder.build();

	}

	public Drawable createDrawable(Drawable from, Paint paint) {
		// from must be a BitmapDrawable or the cast throws. Its bitmap is drawn at the top-left
		// corner of a 46dp square, so larger images are cropped at the right and bottom and
		// smaller ones leave transparent space.
		Bitmap base = ((BitmapDrawable) from).getBitmap();
		int w = ApplicationUtils.dip2px(mContext, 46f);
		int h = ApplicationUtils.dip2px(mContext, 46f);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(base, 0, 0, paint);
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		return bd;
	}

	// 对应状态切换的背景图片
	public StateListDrawable createSLD(Context context, Drawable from) {
		StateListDrawable sld = new StateListDrawable();
		Paint p = new Paint();
		// Drawing a bitmap uses the paint's alpha, so the pressed copy takes the alpha byte of
		// this colour.
		int cPress = 0x90FFFFFF;
		p.setColor(cPress);
		Drawable drawFromPress = createDrawable(from, p);
		// StateListDrawable uses the first entry whose states are all present, so an enabled view
		// that is neither pressed nor focused matches the plain enabled entry, and the empty set
		// catches the rest.
		sld.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, drawFromPress);
		sld.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, drawFromPress);

		sld.addState(new int[] { android.R.attr.state_enabled }, from);
		sld.addState(new int[] { android.R.attr.state_focused }, drawFromPress);
		sld.addState(new int[] {}, from);
		return sld;
	}

	@Override
	public int getCount() {
		return svcList.size();
	}

	@Override
	public Object getItem(int position) {
		return svcList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.asp_yp_grid_view_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		final ServiceEntity entity = svcList.get(position);
		if(cycleView.deleteNear){
			String name = entity.getName();
			// replace removes every occurrence, so a name made only of that word ends up empty.
			name = name.replace("附近", "");
			holder.name.setText(name);
		}else{
			holder.name.setText(entity.getName());
		}
		holder.icon.setClickable(true);
		// The listener is set on each bind because a recycled cell would otherwise open the
		// service it showed before.
		holder.icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUploader.logEntry("firstpage", "service", entity.getId());
				Intent intent = new Intent(cycleView.context, H5Activity.class);
				Bundle bundleObject = new Bundle();
				bundleObject.putString("title", entity.getName());
				bundleObject.putString("url", entity.getPath());
				bundleObject.putInt("urltype", 0);
				bundleObject.putString("lastPage", "firstpage");
				bundleObject.putString("serviceId", entity.getId());
				intent.putExtras(bundleObject);
				mContext.startActivity(intent);
			}
		});
		imageLoader
				.displayImage(entity.getLogo(), holder.icon, options);
		return convertView;
	}

}
