/*
 * Shows a group's avatar as a composite of member pictures. refreshItemLayout clears the view,
 * chooses a layout from the number of entries in lstPicPath, inflates it and calls loadMemberIcon
 * for each cell, which fetches the picture through the ImageFetcher. Callers set the public
 * lstPicPath and then call refreshItemLayout. The list is read only during that call, so later
 * changes show only after another refresh. One path fills the whole view, two and three paths use
 * their own inflated layouts, and four or more use a four-cell layout fed by the first four paths.
 */
package com.obvalin.circles.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 标题：CirclesGroupAvatarView<br/>
 */
public class CirclesGroupAvatarView extends LinearLayout {

    private String TAG =CirclesGroupAvatarView.class.getSimpleName();

    /**
     * Picture paths or URLs in display order, assigned from outside before refreshItemLayout; null
     * or empty leaves the view with no children.
     */
    public List<String> lstPicPath = null;
    private LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    private Context mContext;
    /**
     * Square size in pixels from the itemImageSize attribute. It stays 0 when the XML does not set
     * it, and it is read only by setInnerImageSize, which does no sizing while it is 0.
     */
    private int selfImageSize = 0;
    /**
     * Reassigned on every loadMemberIcon call from ImageFetcher.getFetcherInstance.
     */
    private ImageFetcher fetcher;

    public CirclesGroupAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
        TypedArray a = null;
        try {
            // Uses the CirclesMemberLinearLayout styleable. getIndex visits only attributes set in
            // the XML, so the 30dp value only serves as getDimension's fallback; 30dp at density
            // 2.0 gives 60px after the int cast.
            a = context.obtainStyledAttributes(attrs, R.styleable.CirclesMemberLinearLayout);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.CirclesMemberLinearLayout_itemImageSize) {
                    selfImageSize = (int) a.getDimension(
                            attr,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    30, getResources().getDisplayMetrics()));
                }
            }
        } finally {
            if (a != null) {
                // Recycling returns the TypedArray for reuse, and the finally block makes this
                // happen even if reading an attribute throws.
                a.recycle();
            }
        }
    }

    /**
     * 只有两个成员的时候绑定的布局
     */
    private void bindTwoMemberLayout() {
        // Precondition: lstPicPath holds at least two entries, and mContext must be an Activity or
        // this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity) this.mContext).getLayoutInflater();
        // With a null root the XML root's layout params are dropped, so addView below gives the
        // view this LinearLayout's default params.
        View avatarView = inflater.inflate(R.layout.circlegroup_two_avatarview, null);
        ImageView iv_two_index1 = (ImageView) avatarView.findViewById(R.id.iv_two_index1);
        ImageView iv_two_index2 = (ImageView) avatarView.findViewById(R.id.iv_two_index2);
        loadMemberIcon(lstPicPath.get(0), iv_two_index1,ImageType4Circle.TWO);
        loadMemberIcon(lstPicPath.get(1), iv_two_index2,ImageType4Circle.TWO);
        this.addView(avatarView);
    }

    /**
     * 包含三个成员的情况
     */
    private void bindThreeMemberLayout() {
        // Needs at least three paths; each cell uses the THREE type, which loadMemberIcon maps to
        // the small placeholder.
        LayoutInflater inflater = ((Activity) this.mContext).getLayoutInflater();
        View avatarView = inflater.inflate(R.layout.circlegroup_three_avatarview, null);
        ImageView iv_thee_index1 = (ImageView) avatarView.findViewById(R.id.iv_thee_index1);
        ImageView iv_thee_index2 = (ImageView) avatarView.findViewById(R.id.iv_thee_index2);
        ImageView iv_thee_index3 = (ImageView) avatarView.findViewById(R.id.iv_thee_index3);
        loadMemberIcon(lstPicPath.get(0), iv_thee_index1,ImageType4Circle.THREE);
        loadMemberIcon(lstPicPath.get(1), iv_thee_index2,ImageType4Circle.THREE);
        loadMemberIcon(lstPicPath.get(2), iv_thee_index3,ImageType4Circle.THREE);
        this.addView(avatarView);
    }

    /**
     * 包含三个成员以上的情况
     */
    private void bindMoreThanThreeMemberLayout() {
        // Reached for four or more paths, and only indices 0 to 3 are shown, so with seven paths
        // the last three get no cell.
        LayoutInflater inflater = ((Activity) this.mContext).getLayoutInflater();
        View avatarView = inflater.inflate(R.layout.circlegroup_four_avatarview, null);
        ImageView iv_four_index1 = (ImageView) avatarView.findViewById(R.id.iv_four_index1);
        ImageView iv_four_index2 = (ImageView) avatarView.findViewById(R.id.iv_four_index2);
        ImageView iv_four_index3 = (ImageView) avatarView.findViewById(R.id.iv_four_index3);
        ImageView iv_four_index4 = (ImageView) avatarView.findViewById(R.id.iv_four_index4);
        loadMemberIcon(lstPicPath.get(0), iv_four_index1,ImageType4Circle.FOUR);
        loadMemberIcon(lstPicPath.get(1), iv_four_index2,ImageType4Circle.FOUR);
        loadMemberIcon(lstPicPath.get(2), iv_four_index3,ImageType4Circle.FOUR);
        loadMemberIcon(lstPicPath.get(3), iv_four_index4,ImageType4Circle.FOUR);
        this.addView(avatarView);
    }

    /**
     * 加载每个成员的头像
     * @param picUrl
     * @param icon
     */
    private void loadMemberIcon(String picUrl, ImageView icon,ImageType4Circle type) {
        fetcher = ImageFetcher.getFetcherInstance(mContext);
        DisplayImageOptions options =  null;
        // ONE gets the big rounded placeholder, TWO gets small rounding with the middle
        // placeholder, and every other type, here THREE and FOUR, falls to the else branch with
        // the small placeholder.
        if(type == ImageType4Circle.ONE) {
            options = fetcher.getRoundedOptions(R.drawable.mycircle_defaultavatar_big);
        }else if(type == ImageType4Circle.TWO) {
            options = fetcher.getSmallRoundedOptions(R.drawable.mycircle_defaultavatar_middle);
        }else {
            options = fetcher.getSmallRoundedOptions(R.drawable.mycircle_defaultavatar_small);
        }
        // The listener argument is null, so nothing in this class reacts when a load succeeds or
        // fails.
        fetcher.loadImage(picUrl,icon, options, null);
    }

    /**
     * 重构自身图片大小
     * @param type
     * @param v
     */
    @Deprecated
    private void setInnerImageSize(ImageType4Circle type, ImageView v) {
        // TWO, THREE and FOUR all apply the same square of selfImageSize; ONE, or a size of 0,
        // leaves the view's params unchanged.
        if(type == ImageType4Circle.TWO){
            if(selfImageSize > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(selfImageSize,selfImageSize);
                v.setLayoutParams(params);
            }
        }else if(type == ImageType4Circle.THREE) {
            if(selfImageSize > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(selfImageSize,selfImageSize);
                v.setLayoutParams(params);
            }

        }else if(type == ImageType4Circle.FOUR) {
            if(selfImageSize > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(selfImageSize,selfImageSize);
                v.setLayoutParams(params);
            }
        }
    }

    /**
     * 刷新item的数据布局
     */
    public void refreshItemLayout() {
        // Clearing first makes a repeated refresh replace the previous layout instead of stacking
        // a second one below it in this vertical layout.
        this.removeAllViews();
        if (lstPicPath == null || lstPicPath.isEmpty()) {
            return ;
        }
        final int memberCount =lstPicPath.size();
        for (String  item: lstPicPath){
            Log.e("imgUrl", item);
        }
        // memberCount is at least 1 here because of the early return, so the default branch only
        // handles four or more.
        switch (memberCount) {
            case 1://一个联系成员的情况单独处理
                LayoutInflater mIninflater =((Activity) this.mContext).getLayoutInflater();
                View view = mIninflater.inflate(R.layout.circles_item_group_imageview, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageview_item_group_id);
                // The inflated view has no params of its own, so the image and its container are
                // both set to MATCH_PARENT so that one picture fills this view.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // A path containing the segment /0/ gets the fixed default photo as its background
                // and no image load; any other path is fetched with the ONE options.
                if(lstPicPath.get(0).contains("/0/")){
                    imageView.setBackgroundResource(R.drawable.circle_contact_default_photo);
                }else {
                    loadMemberIcon(lstPicPath.get(0), imageView,ImageType4Circle.ONE);
                }
                this.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                break;
            case 2://含有两个成员的动态圈
                bindTwoMemberLayout();
                break;
            case 3://含有三个成员的动态圈
                bindThreeMemberLayout();
                break;
            default:
                bindMoreThanThreeMemberLayout();
                break;
        }
    }
}
