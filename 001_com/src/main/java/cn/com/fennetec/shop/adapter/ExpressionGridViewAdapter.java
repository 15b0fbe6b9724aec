/*
 * Shows the materials of one expression pack as a grid of thumbnails and pops up a preview on a
 * long press. The list and the GridView are fixed in the constructor. setData ignores its argument
 * and only refreshes the grid, so changing content means changing that same list. Each bind stores
 * the row position in the image's tag. The long-click handler reads the position back, looks up
 * the material and shows PriviewPopupWindow above the cell. It also logs one of two events, chosen
 * by ExpressionInfoActivity.isPay.
 */
package cn.com.fennetec.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.fennetec.shop.EmShopApp;
import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.activity.ExpressionInfoActivity;
import cn.com.fennetec.shop.bean.ExpressionInfoBean;
import cn.com.fennetec.shop.bean.MaterialsBean;
import cn.com.fennetec.shop.utils.em.AndroidUtil;
import cn.com.fennetec.shop.view.PriviewPopupWindow;

import com.welravio.rcs.util.YoushuUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 显示几种表情的GridView
 */
public class ExpressionGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private ImageLoader mImageLoader;
	private List<MaterialsBean> mList;
	private GridView mGridView;
	public ExpressionGridViewAdapter(Context context, List<MaterialsBean> list,GridView gridview) {
		mContext = context;
		mImageLoader = ImageLoader.getInstance();
		mList = list;
		mGridView = gridview;
	}
	
	/**
	 * The list passed in is unused; this only redraws from mList.
	 */
	public void setData(List<ExpressionInfoBean> expressionInfoBean) {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder ;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.emshop_expression_gridview_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String thumb = mList.get(position).getThumb();
		if (thumb != null) {
			// The position tag is set only when a thumb exists, and the long-click handler uses it
			// to find the material.
			holder.imageView.setTag(position);
			mImageLoader.displayImage(thumb, holder.imageView,EmShopApp.getInstace().options);
		}
		// A new listener is attached on each bind, but it reads the position from the view tag
		// rather than from a captured variable.
		holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ExpressionGridViewAdapter.this.notifyDataSetChanged();
				MaterialsBean mBean = null;
				if(v.getTag() != null){
					// The tag holds an Integer; turning it into a String and back yields the same
					// position.
					int position = Integer.parseInt(String.valueOf(v.getTag()));
					mBean = mList.get(position);
				}
				if (mBean != null) {
					// The popup is anchored to the image's parent and raised by 130dp converted to
					// pixels, e.g. 390 px at a density of 3.
					PriviewPopupWindow.showPopView(mBean, (View) v.getParent(),0, -AndroidUtil.dip2px(mContext, 130));
					if(ExpressionInfoActivity.isPay){
						YoushuUtil.onEventVersionNew(mContext, "exp", "000038");
					}else{
						YoushuUtil.onEventVersionNew(mContext, "exp", "000024");
					}
				}
				// Returning false reports the long click as not consumed.
				return false;
			}
		});
		
		return convertView;
	}
	

	private static class ViewHolder {
		public ImageView imageView;
	}
}
