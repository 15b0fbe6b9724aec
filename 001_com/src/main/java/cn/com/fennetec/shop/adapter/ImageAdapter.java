/*
 * Pages banner images for expression packs: each page is an ImageView showing a placeholder and
 * then the bean's bannerurl loaded through ImageLoader. Tapping a page opens its url with an
 * ACTION_VIEW intent when linktype is 1, otherwise opens ExpressionInfoActivity with the pack's
 * idname. Returning POSITION_NONE makes every data change rebuild all pages.
 */
package cn.com.fennetec.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.fennetec.shop.EmShopApp;
import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.activity.ExpressionInfoActivity;
import cn.com.fennetec.shop.bean.ExpressionInfoBean;
import cn.com.fennetec.shop.view.BannerViewPager;

import com.welravio.rcs.util.YoushuUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageAdapter extends PagerAdapter {
    private List<ExpressionInfoBean> list;
    private ImageLoader mImageLoader;

    public ImageAdapter(Context context, List<ExpressionInfoBean> list, BannerViewPager banner) {
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
    }
    
    @Override
    public int getCount() {
    	return list != null && list.size() != 0 ? list.size() : 0;
    }

    // reload!!
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager no existing page is still valid, so all are destroyed and
        // re-instantiated.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((BannerViewPager) container).removeView((View) object);
    }

    /**
     * Returns the new ImageView as the page key, which isViewFromObject matches by identity;
     * returns null when the list is empty.
     */
    @Override
    public Object instantiateItem(final View container, int position) {
        ImageView iv=null;
        if (!list.isEmpty()){
			try {
				iv = new ImageView(container.getContext());
				iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			    iv.setImageResource(R.drawable.emshop_gallery_iv_d);
			    iv.setScaleType(ImageView.ScaleType.FIT_XY);
			    // The view id holds the list index for the click handler; with three banners,
			    // position 4 gives id 1.
			    iv.setId(position%list.size());
			    iv.requestLayout();
			    iv.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// The bean is looked up at click time from the id, so the handler reads
						// whatever the list holds at that index then.
						if (list.get(v.getId()).getLinktype()==1){
							Uri uri = Uri.parse(list.get(v.getId()).getUrl());
							Intent intent = new Intent(Intent.ACTION_VIEW,uri);
							v.getContext().startActivity(intent);
						}else{
							Intent intent = new Intent(v.getContext(),ExpressionInfoActivity.class);
							intent.putExtra("idname", list.get(v.getId()).getIdname());
							v.getContext().startActivity(intent);
							YoushuUtil.onEventVersionNew(v.getContext(), "exp", "000002");
						}
					}
				});
				((BannerViewPager) container).addView(iv,0);
			} catch (Exception e) {
			}
			Log.i("","imgUrl_tab"+list.get(position % list.size()).getBannerurl());
			// Uses the same modulo index as the view id, so the image and the click target refer
			// to the same bean.
			mImageLoader.displayImage(list.get(position% list.size()).getBannerurl(), iv, EmShopApp.getInstace().options);
    	}
        return iv;
    }
}
