/*
 * Binds a list of service entries to a grid, one cell per entry, showing the entry's name and a
 * logo loaded asynchronously by Universal Image Loader. A default icon is shown while loading, on
 * failure, or for an empty URI. Tapping a cell's icon opens H5Activity with the entry's name, path
 * and id as extras. The deleteNear flag, fixed at construction, strips one word from the displayed
 * names. createSLD and createDrawable build a pressed/focused state drawable from a bitmap, but
 * getView does not call them.
 */
package com.zentezo.yellowpage.adapter;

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
import com.zentezo.yellowpage.utils.ApplicationUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class SvcGridViewAdapter extends BaseAdapter {
	/**
	 * Sent as the lastPage extra on every launch from this grid.
	 */
	public static final String CURRENT_PAGE = "secondpage";
    /**
     * When true, getView removes every occurrence of "附近" from the name it displays; the entity
     * itself keeps its full name, because replace returns a new string.
     */
    public boolean deleteNear = false;
	Context mContext;
	private ArrayList<ServiceEntity> svcList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public SvcGridViewAdapter(Context context,ArrayList<ServiceEntity> list,boolean delete){
		mContext = context;
		svcList = list;
        deleteNear = delete;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnFail(R.drawable.asp_yp_quick_svc_default_icon);
		builder.showImageForEmptyUri(R.drawable.asp_yp_quick_svc_default_icon);
		builder.showImageOnLoading(R.drawable.asp_yp_quick_svc_default_icon);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		// Caching in memory and on disk lets a recycled cell show an already loaded logo again
		// without fetching it.
		builder.cacheInMemory(true).cacheOnDisc(true);
		options = builder.build();
	}
	
	/**
	 * Copies the drawable's bitmap onto a new 46dp-square ARGB canvas at the origin, without
	 * scaling, so a larger source is cropped and a smaller one leaves transparent space. The
	 * paint's alpha sets how opaque the copy is. Throws ClassCastException unless the drawable is
	 * a BitmapDrawable.
	 */
	public Drawable createDrawable(Drawable drawable,Paint paint){
		  Bitmap src = ((BitmapDrawable)drawable).getBitmap();
		  Bitmap btmp = Bitmap.createBitmap(ApplicationUtils.dip2px(mContext, 46), ApplicationUtils.dip2px(mContext, 46), Bitmap.Config.ARGB_8888);
		  Canvas canvas = new Canvas(btmp); 
		  canvas.drawBitmap(src, 0, 0, paint);
		  return new BitmapDrawable(btmp);
	}
	
	public StateListDrawable createSLD(Context context,Drawable d1){
		StateListDrawable sld = new StateListDrawable();   
        // White with alpha 0x90, so the pressed/focused copy is drawn partly transparent.
        int c = 0x90ffffff;
        Paint p = new Paint();
        p.setColor(c);
        Drawable d2 = createDrawable(d1, p);
        // StateListDrawable uses the first entry whose states all match, so order matters. Pressed
        // or focused while enabled shows the faded copy, and enabled alone shows the original. The
        // focused-only entry is reached just when the view is disabled, and the empty set catches
        // everything else.
        sld.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},d2);
        sld.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},d2);
        sld.addState(new int[]{android.R.attr.state_enabled},d1);
        sld.addState(new int[]{android.R.attr.state_focused},d2);
        sld.addState(new int[]{}, d1);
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
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled cell already carries its ViewHolder in the tag, so inflation and findViewById
		// run only when a cell is first created.
		if(convertView == null){
			holder= new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.asp_yp_svc_grid_view_item, null);
			holder.name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder)convertView.getTag();
		}
		final ServiceEntity entity = svcList.get(position);
        if(deleteNear){
            String entityName = entity.getName() ;
            entityName = entityName.replace("附近","");
            holder.name.setText(entityName);
        }else{
            holder.name.setText(entity.getName());
        }
		
		holder.icon.setClickable(true);
		// A fresh listener is set on every bind so that it captures this position's entity; a
		// recycled cell therefore never opens the entry it showed before.
		holder.icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(mContext,H5Activity.class);
				Bundle extras =new Bundle();
				extras.putString("title", entity.getName());
				extras.putString("url", entity.getPath());
				extras.putInt("urltype", 0);
				extras.putString("lastPage", CURRENT_PAGE);
				extras.putString("serviceId", entity.getId());		
				intent.putExtras(extras);
				mContext.startActivity(intent);
			}
		});
		// Runs on every bind, recycled cells included, so the icon is replaced by this entry's
		// logo, or by the default icon when the logo is empty.
		imageLoader.displayImage(entity.getLogo(), holder.icon,options);
		return convertView;
	}

	class ViewHolder{
		public ImageView icon;
		public TextView name;
	}

}
