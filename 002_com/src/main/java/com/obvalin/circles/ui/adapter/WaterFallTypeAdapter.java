/*
 * Shows a waterfall of category tiles, each with a title and a bundled drawable image, which the
 * image loader fetches through a drawable-scheme URI. Each tile's height is scaled from the
 * model's height and width to half the screen width. The category list is supplied once, in the
 * constructor.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.WaterFallTypeModel;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class WaterFallTypeAdapter extends BaseAdapter {

    private List<WaterFallTypeModel> mList = new ArrayList<WaterFallTypeModel>();
    private Context                  mContext;
    private ImageFetcher             mImageFetcher;
    private int                      mScalWidth;

    public WaterFallTypeAdapter(Context context, List<WaterFallTypeModel> list) {
        super();
        this.mContext = context;
        mScalWidth = UIUtils.SCREENWIDTH / 2;
        mImageFetcher = ImageFetcher.getFetcherInstance(mContext);
        // This replaces the empty list from the field initializer with the caller's list, by
        // reference, so changes the caller makes appear after notifyDataSetChanged.
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View converview, ViewGroup parent) {
        WaterFallTypeModel waterfalltype = (WaterFallTypeModel) getItem(position);
        ViewHolder viewholder;
        if (converview == null) {
            converview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waterfalltype, null);
            viewholder = new ViewHolder();
            viewholder.img = (ImageView) converview.findViewById(R.id.item_waterfalltype_img);
            viewholder.title = (TextView) converview.findViewById(R.id.item_waterfalltype_title);
            converview.setTag(viewholder);
        }
        else {
            viewholder = (ViewHolder) converview.getTag();
        }
        viewholder.img.setTag(waterfalltype);
        // Same scaling as the photo waterfall: the model's height times half the screen width
        // divided by its width, truncated to an int.
        int imageviewheight = (int) (waterfalltype.height * ((float) mScalWidth / waterfalltype.width));
        viewholder.img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                imageviewheight));
        // The resource id is wrapped in the drawable scheme, so the Universal Image Loader based
        // fetcher reads it from app resources and not from the network.
        String id = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(waterfalltype.imgId));
        mImageFetcher.loadImage(id, viewholder.img, R.drawable.beside_send_image_default_icon);
        viewholder.title.setText(waterfalltype.typeName);
        return converview;
    }

    static class ViewHolder {
        ImageView img;
        TextView  title;
    }

}
