/*
 * Fills a grid of recommended expression packs with a thumbnail and a title each, and opens
 * ExpressionInfoActivity for the tapped pack. Each cell gets one OnClick listener when it is
 * inflated. The listener is stored on the cell view under the R.id.em_recommend key next to the
 * ViewHolder, so a recycled cell only needs its idname updated in getView. On a tap it logs one of
 * two events, chosen by ExpressionInfoActivity.isPay, and starts the activity with the idname as
 * an "idname" extra.
 */
package cn.com.fennetec.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.fennetec.shop.EmShopApp;
import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.activity.ExpressionInfoActivity;
import cn.com.fennetec.shop.bean.RecommendInfoBean;

import com.welravio.rcs.util.YoushuUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Recommend相关的GridView
 */
public class EmRecommendGridViewAdapter extends BaseAdapter {
	private Context mContext;

	private ImageLoader mImageLoader;
	private List<RecommendInfoBean> mRecommendInfoBean;
	public EmRecommendGridViewAdapter(Context context) {
		mContext = context;
		mImageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * A null list is ignored, so the grid keeps showing the previous data instead of clearing.
	 */
	public void setData(List<RecommendInfoBean> recommendInfoBean) {
		if(recommendInfoBean != null) {
			mRecommendInfoBean = recommendInfoBean;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mRecommendInfoBean == null ? 0 : mRecommendInfoBean.size();
	}

	@Override
	public Object getItem(int position) {
		return mRecommendInfoBean == null ? null : mRecommendInfoBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		OnClick onClick=null;
		final ViewHolder holder ;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.emshop_recommend_gridview_item, null);
			holder.recommendLayout = (LinearLayout) convertView.findViewById(R.id.em_recommend);
			holder.recommendIcon = (ImageView) convertView.findViewById(R.id.em_recommend_icon);
			holder.recommendName = (TextView) convertView.findViewById(R.id.em_recommend_name);
			// The listener is attached once per inflated cell and reused. Rebinding only swaps its
			// idname, which avoids a new listener object per bind.
			onClick = new OnClick();
			holder.recommendLayout.setOnClickListener(onClick);
			// A keyed tag keeps the listener apart from the ViewHolder in the plain tag; Android
			// requires such keys to be resource ids, which R.id.em_recommend is.
			convertView.setTag(R.id.em_recommend, onClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			onClick=(OnClick) convertView.getTag(R.id.em_recommend);
		}
		
		// Positions come from getCount, so the list is non-null here, but individual entries may
		// be null and are then left unbound.
		RecommendInfoBean recommendInfoBean = mRecommendInfoBean.get(position);
		if (recommendInfoBean != null) {
			
				
			// This is done before the icon and title, so a tap on a recycled cell opens the pack
			// now shown rather than the cell's former one.
			onClick.setIdname(recommendInfoBean.getIdname());
			//设置icon
			String thumb = recommendInfoBean.getThumb();
			if (!TextUtils.isEmpty(thumb)) {
				holder.recommendIcon.setTag(position);
				mImageLoader.displayImage(thumb, holder.recommendIcon,EmShopApp.getInstace().options);
			}
			
			//设置name
			String title = recommendInfoBean.getTitle();
			if (!TextUtils.isEmpty(title)) {
				holder.recommendName.setText(title);
			}

		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout recommendLayout;
		ImageView recommendIcon;
		TextView recommendName;
	}
	class OnClick implements View.OnClickListener{

		private String idname;
		
		public void setIdname(String idname) {
			this.idname = idname;
		}
		@Override
		public void onClick(View v) {
			// isPay is a static flag on ExpressionInfoActivity read at click time, so the logged
			// event id follows whatever state that activity last set.
			if(ExpressionInfoActivity.isPay){
				YoushuUtil.onEventVersionNew(mContext, "exp", "000039");
			}else{
				YoushuUtil.onEventVersionNew(mContext, "exp", "000025");
			}
			Intent intent = new Intent(mContext,ExpressionInfoActivity.class);
			intent.putExtra("idname", idname);
			mContext.startActivity(intent);
		}
		
	}
}
