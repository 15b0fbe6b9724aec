/*
 * Feeds a RecyclerView of images for a bug report from a list of BugsItemBean shared with the
 * caller. An item of type 0 draws an add tile, whose tap opens the system image picker and returns
 * the result to the activity under ReportBugActivity.RESULT_LOAD_IMAGE. Any other item draws its
 * bitmap with a remove button that calls ReportBugActivity.removeItem with the row index. The
 * context must be the ReportBugActivity itself, because it is cast both to Activity and to
 * ReportBugActivity.
 */
package com.brinofen.ipos2.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brinofen.ipos2.activity.ReportBugActivity;
import com.brinofen.ipos2.adapter.vo.BugsItemBean;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

import java.util.List;

/**
 * 上传图片的适配器
 */
public class ReportImgAdapter extends RecyclerView.Adapter<ReportImgAdapter.MyViewHolder> {

	
	/**
	 * Shared with the caller rather than copied; the item count and each bind read it directly.
	 */
	private List<BugsItemBean> data;
	private Context context;
	
	
	public ReportImgAdapter(List<BugsItemBean> data,Context context){
		this.data = data;
		this.context = context;
		
	}
	
	
	class MyViewHolder extends RecyclerView.ViewHolder{

		
		private ImageView image;
		private Button btn;
		private ImageView bugs_add;
		
		
		public MyViewHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(Resource.getResourceByName(BaseActivity.mIdClass, "bugs_image"));
			btn = (Button) view.findViewById(Resource.getResourceByName(BaseActivity.mIdClass, "cancel_btn"));
			bugs_add = (ImageView) view.findViewById(Resource.getResourceByName(BaseActivity.mIdClass, "bugs_add"));
		}
		
	}


	@Override
	public int getItemCount() {
		return data.size();
	}


	@SuppressLint("NewApi")
	@Override
	public void onBindViewHolder(MyViewHolder holder, final int index) {
        
		// Type 0 marks the add tile; every other type shows its stored bitmap.
		if(data.get(index).getType() == 0){//显示添加
			
			holder.btn.setVisibility(View.GONE);
			holder.image.setBackground(context.getResources().getDrawable(Resource.getDrawableByName(context, "addline")));
			holder.bugs_add.setVisibility(View.VISIBLE);
			holder.image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ((Activity)context).startActivityForResult(intent, ReportBugActivity.RESULT_LOAD_IMAGE); 
				}
			});
		}else{
			
			holder.btn.setVisibility(View.VISIBLE);
			holder.bugs_add.setVisibility(View.GONE);
			// Clears the picker listener that a recycled add tile may have left on the image.
			holder.image.setOnClickListener(null);
			holder.image.setBackground(new BitmapDrawable(context.getResources(), data.get(index).getBm()));
			
		}
		// The remove listener is attached to every row, but its button is hidden on the add tile.
		holder.btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                 ((ReportBugActivity)context).removeItem(index);
			}
		});
	}


	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		 // Inflates by layout name without a parent, so the layout params declared on the XML root
		 // are not applied.
		 View view = LayoutInflater.from(context).inflate(
				 Resource.getResourceByName(BaseActivity.mLayoutClass, "bugs_item"), null);

		 MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}
    
}
