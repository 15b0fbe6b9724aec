/*
 * List-view adapter for public accounts whose row layout and binding depend on the mode passed to
 * the constructor. Account-list and account-message modes show name, intro, logo and a type badge,
 * while search mode shows name, logo, badge and a subscribe button. A fresh row is inflated on
 * every getView call, so passed-in views are not reused. Logos load through Universal Image Loader
 * with the rounded, cached options built once in the constructor. In search mode a subscribe tap
 * goes to the CallBackSearch set with setCallBack, which gets the button, the account and its
 * position.
 */
package com.galratec.module_message.oblenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.galratec.module_message.R;
import com.galvenor.rcspublicaccountapi.bean.PublicList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountListAdapter extends BaseAdapter {

    public static final int FROMACCOUNTLIST = 0;
    public static final int FROMSEARCH = 1;
    public static final int FROMACCOUNTMSGLIST = 2;
    /**
     * Mode is fixed at construction; -1 matches no branch in getView.
     */
    private int from = -1;
    private List<PublicList> mLists;
    private Context mContext;
    /**
     * Shared by all rows and replaced on each getView call, so it holds only the views of the last
     * row built.
     */
    private ViewHolder viewHolder;
    private DisplayImageOptions options;
    private CallBackSearch mCallback;

    public PublicAccountListAdapter(Context context, List<PublicList> accountList, int type) {
        mContext = context;
        mLists = accountList;
        this.from = type;
        // 25 dp is converted to pixels for the rounded-corner displayer, so the corner size
        // follows screen density.
        int cornerRadiusPixels = AndroidUtil.dip2px(context, 25);
        options = new DisplayImageOptions
                .Builder()
                .showImageOnFail(R.drawable.message_msglist_head_public)        //设置图片加载/解码过程中错误时候显示的图片
                .showImageOnLoading(R.drawable.message_msglist_head_public)      //设置图片在下载期间显示的图片
                .cacheInMemory(true)            //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)              //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)             //设置最常用的Bitmap.Config.RGB_565
                .imageScaleType(ImageScaleType.EXACTLY)       // 设置图片以如何的编码方式显示
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))
                .build();
    }


    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCallBack(CallBackSearch callBack) {
        this.mCallback = callBack;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup arg2) {
        // A new holder is made for each call, matching the freshly inflated row below.
        viewHolder = new ViewHolder();

        // FROMACCOUNTLIST and FROMACCOUNTMSGLIST inflate the account row and FROMSEARCH the search
        // row; any other mode leaves convertview as passed in, and the findViewById calls below
        // need it to be non-null.
        if (from == FROMACCOUNTLIST || from == FROMACCOUNTMSGLIST) {
            convertview = View.inflate(mContext, R.layout.sdk_item_account_list, null);
            // Only the account layout has the intro text, so userinfo stays null in search mode
            // and is used only in the account branch.
            viewHolder.userinfo = (TextView) convertview.findViewById(R.id.textview_user_info);
        } else if (FROMSEARCH == from) {
            convertview = View.inflate(mContext, R.layout.sdk_item_messagelist_search, null);
        }

        viewHolder.iv = (ImageView) convertview.findViewById(R.id.imageview_user_photo);
        viewHolder.username = (TextView) convertview.findViewById(R.id.textview_user_name);
        viewHolder.vipIv = (ImageView) convertview.findViewById(R.id.imageview_user_logo);
        convertview.setTag(viewHolder);

        // Binding runs only when the list has items; an empty or null list leaves the inflated row
        // unfilled.
        if ((from == FROMACCOUNTLIST || from == FROMACCOUNTMSGLIST) && null != mLists && !mLists.isEmpty()) {
            final PublicList publicList = mLists.get(position);
            if (null != publicList) {
                viewHolder.username.setText(publicList.getName());
                viewHolder.userinfo.setText(publicList.getIntro());
                String logo = publicList.getLogo();
                viewHolder.iv.setTag(logo);
                int idType = publicList.getIdtype();
                // Type 0 shows the business badge and 1 the personal badge. Any other non-negative
                // type shows the badge view without setting its background, and a negative type
                // hides it.
                if (idType >= 0) {
                    viewHolder.vipIv.setVisibility(View.VISIBLE);
                    if (idType == 0) {
                        viewHolder.vipIv.setBackgroundResource(R.drawable.public_icon_vip_business);
                    } else if (idType == 1) {
                        viewHolder.vipIv.setBackgroundResource(R.drawable.public_icon_vip_personal);
                    }
                } else {
                    viewHolder.vipIv.setVisibility(View.GONE);
                }
                // Reads back the tag just set, so the image loads exactly when the logo string is
                // non-empty.
                String myLogoUrl = (String) viewHolder.iv.getTag();
                if (!TextUtils.isEmpty(myLogoUrl) && myLogoUrl.equals(logo)) {
                    loadImage(logo, viewHolder.iv);
                }
            }
        } else if (FROMSEARCH == from && null != mLists && !mLists.isEmpty()) {

            final Button buttonAttention = (Button) convertview.findViewById(R.id.button_attention);
            // The tag is the account's uuid, read back at once for the check below.
            buttonAttention.setTag(mLists.get(position).getPa_uuid());
            buttonAttention.setClickable(false);
            String status_id = (String) buttonAttention.getTag();
            // Only an unsubscribed account, with status 0, gets the clickable subscribe button;
            // any other status shows the subscribed look and ignores taps.
            if (mLists.get(position).getSubscribestatus() == 0 && status_id.equals(mLists.get(position).getPa_uuid())) {

                buttonAttention.setText(R.string.subscribe);
                buttonAttention.setBackgroundResource(R.drawable.sdk_button_sub_selector);
                buttonAttention.setClickable(true);
                buttonAttention.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            // position is the one captured when this row was built, so the
                            // callback reports that row's account.
                            mCallback.callBack(buttonAttention, mLists.get(position), position);
                        }
                    }
                });
            } else {
                buttonAttention.setText(R.string.subscribe_success);
                buttonAttention.setBackgroundResource(R.drawable.sdk_button_cancel_sub_selector);
                buttonAttention.setClickable(false);
            }

            final PublicList publicList = mLists.get(position);
            if (null != publicList) {
                viewHolder.username.setText(publicList.getName());

                int idType = publicList.getIdtype();
                Log.d("cxh", "getPa_uuid==" + publicList.getPa_uuid());
                Log.d("cxh", "idtype==" + idType);
                if (idType >= 0) {
                    viewHolder.vipIv.setVisibility(View.VISIBLE);
                    if (idType == 0) {
                        viewHolder.vipIv.setBackgroundResource(R.drawable.public_icon_vip_business);
                    } else if (idType == 1) {
                        viewHolder.vipIv.setBackgroundResource(R.drawable.public_icon_vip_personal);
                    }
                } else {
                    viewHolder.vipIv.setVisibility(View.GONE);
                }
                // Search rows load the logo directly, with no tag check.
                loadImage(publicList.getLogo(), viewHolder.iv);
            }
        }

        return convertview;
    }

    /**
     * Skips empty URLs and null views, trims the URL before display, and swallows any exception
     * thrown by displayImage so it does not escape getView.
     */
    private void loadImage(String url, ImageView iv) {
        Log.d("cxh", "url===" + url);
        if (TextUtils.isEmpty(url) || iv == null) {
            return;
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader != null) {
            try {
                imageLoader.displayImage(url.trim(), iv, options);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Replaces the list only when non-null, so passing null keeps the old rows; then refreshes the
     * list view.
     */
    public void setData(ArrayList<PublicList> list) {
        if (list != null) {
            mLists = list;
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        private ImageView iv;
        private TextView username;
        private TextView userinfo;
        private Button buttonAttention;
        private ImageView vipIv;
    }

    /**
     * Receives the tapped button along with the account and its row position.
     */
    public interface CallBackSearch {
        void callBack(Button b, PublicList list, int position);
    }

}
