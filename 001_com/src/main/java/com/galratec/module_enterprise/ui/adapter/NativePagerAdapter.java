package com.galratec.module_enterprise.ui.adapter;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class NativePagerAdapter extends PagerAdapter {

    private static final float BANNER_WIDTH_RATIO    = 0.8833333f;
    private static final float BANNER_RATIO          = 2.564516f;
    List<EnterpriseResponseModel.BannerItem> itemList;
    private              Context              mContext;


    public interface MyItemClick {
        void onClick(int index);
    }

    private MyItemClick mMyItemClick;

    public void setMyItemClick(MyItemClick myItemClick) {
        mMyItemClick = myItemClick;
    }

    public NativePagerAdapter(Context context, List<EnterpriseResponseModel.BannerItem> list) {
        mContext = context;
        itemList = list;
    }

    @Override
    public int getCount() {
        // A null or empty list has no pages; a single banner gets a count of 1 so it does not scroll;
        // any larger size reports Integer.MAX_VALUE so the pager can scroll endlessly.
        return itemList == null || itemList.isEmpty() ? 0
                : itemList.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Maps the virtual position onto a real banner index, e.g. position 7 with 3 banners shows
        // banner 1; an empty list never reaches here because its count is 0.
        final int p = position % itemList.size();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_native_banner, null);

        ImageView imageview = (ImageView) view.findViewById(R.id.image);
        Glide.with(mContext).load(itemList.get(p).imgUrl).into(imageview);

        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMyItemClick != null) {
                    // Reports the real banner index p, not the virtual pager position.
                    mMyItemClick.onClick(p);
                }

            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view added in instantiateItem, so it can be removed directly.
        container.removeView((View) object);
        Log.d("pageradpter", "destroyItem: " + container.getChildCount());
    }



}
