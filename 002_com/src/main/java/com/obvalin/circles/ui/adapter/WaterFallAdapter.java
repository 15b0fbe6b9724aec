/*
 * Lays out a waterfall of remote images, where each cell's height is scaled from the image's own
 * size to a fixed column width. Items that are marked selected get a visible check image and a
 * translucent white overlay. The data lives in the adapter's own list: setListData replaces it and
 * addListData appends to it, and both call notifyDataSetChanged to refresh the view. test builds a
 * fixed sample list from paired URL and height arrays.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvalin.circles.R;
import com.obvalin.circles.model.WaterFallModel;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class WaterFallAdapter extends BaseAdapter {

    static class ViewHolder {
        ImageView img;
        ImageView selectImg;
    }

    private List<WaterFallModel> mList = new ArrayList<WaterFallModel>();

    private Context              mContext;
    private ImageFetcher         mImageFetcher;
    /**
     * Half the screen width, used as the column width when a cell's height is worked out from the
     * image's aspect ratio.
     */
    private int                  mScalWidth;

    public WaterFallAdapter(Context context) {
        super();
        this.mContext = context;
        mImageFetcher = ImageFetcher.getFetcherInstance(mContext);
        mScalWidth = UIUtils.SCREENWIDTH / 2;
    }

    String[] url          = { "http://img.hf365.com/0/15/30/98/15309834_056621.jpg",
            "http://i3.img.969g.com/news/imgx2015/05/20/310_111408_1c4bf.jpg",
            "http://i2.img.969g.com/news/imgx2015/05/20/310_111407_c3ebc.jpg",
            "http://i3.img.969g.com/news/imgx2015/05/20/310_111407_d829f.jpg",
            "http://img5.duitang.com/uploads/item/201407/27/20140727192536_S8NXU.jpeg",
            "http://img4.duitang.com/uploads/item/201407/27/20140727151520_G2dxB.thumb.700_0.png",
            "http://img4.duitang.com/uploads/item/201407/27/20140727165100_zLiRe.jpeg",
            "http://img4.duitang.com/uploads/item/201407/17/20140717102635_H2zCJ.thumb.700_0.jpeg",
            "http://img5.duitang.com/uploads/item/201407/27/20140727145502_LtYMY.thumb.700_0.jpeg",
            "http://img4.duitang.com/uploads/item/201407/17/20140717102612_cKcAA.thumb.700_0.jpeg" };
    /**
     * Each height pairs by index with the URL at the same position in url.
     */
    int[] imageHeights = new int[] { 612, 281, 281, 281, 726, 377, 380, 538, 380, 427 };

    /**
     * Builds ten sample models that set only the URL and height, reading both arrays by the same
     * index.
     */
    public List<WaterFallModel> test() {
        List<WaterFallModel> _list = new ArrayList<WaterFallModel>();
        for (int i = 0; i < 10; i++) {
            WaterFallModel _model = new WaterFallModel();
            _model.objURL = url[i];
            _model.height = imageHeights[i];
            _list.add(_model);
        }
        return _list;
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
        WaterFallModel waterfall = (WaterFallModel) getItem(position);
        ViewHolder viewholder;
        if (converview == null) {
            converview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waterfall, null);
            viewholder = new ViewHolder();
            viewholder.img = (ImageView) converview.findViewById(R.id.item_waterfall_img);
            viewholder.selectImg = (ImageView) converview.findViewById(R.id.item_waterfall_image_select);
            converview.setTag(viewholder);

        }
        else {
            viewholder = (ViewHolder) converview.getTag();
        }

        // Selection state is set in both branches, because a recycled view may still show the
        // overlay from an earlier item.
        if (waterfall.select) {
            viewholder.selectImg.setVisibility(View.VISIBLE);
            viewholder.img.setColorFilter(Color.parseColor("#50ffffff"));
        }
        else {
            viewholder.selectImg.setVisibility(View.GONE);
            viewholder.img.clearColorFilter();
        }
        // The image view is tagged with the model it now shows, and the tag is replaced on every
        // bind, so a recycled view never points at an earlier item.
        viewholder.img.setTag(waterfall);
        // Height = image height × column width ÷ image width; with a column of 540 and an image
        // 700 wide and 612 high, 612 × (540 / 700) = 472.1, which truncates to 472 pixels.
        int imageviewheight = (int) (waterfall.height * ((float) mScalWidth / waterfall.width));
        viewholder.img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                imageviewheight));

        mImageFetcher.loadImage(waterfall.objURL, viewholder.img, R.drawable.beside_send_image_default_icon);
        return converview;
    }

    // 设置 ListView 中的数据
    public void setListData(List<WaterFallModel> item) {
        // The items are copied into the adapter's own list, so the caller may reuse or change its
        // list afterwards.
        mList.clear();
        mList.addAll(item);
        notifyDataSetChanged();
    }

    // 在原数据后添加数据
    public void addListData(List<WaterFallModel> item) {
        // New items go after the existing ones, so positions already shown keep their items.
        mList.addAll(item);
        notifyDataSetChanged();
    }

}
