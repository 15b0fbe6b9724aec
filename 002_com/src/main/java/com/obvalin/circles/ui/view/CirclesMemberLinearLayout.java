/*
 * Arranges member pictures in horizontal LinearLayout rows stacked inside this vertical layout,
 * building the rows in code and inflating one picture cell per member. Callers set the public
 * lstPicPath and call refreshItemLayout, which removes the old children and picks an arrangement
 * from the list size. One picture is stretched to fill the view. Two are placed diagonally using a
 * blank cell, three are shown as one centred over two, and four or more form a two-by-two grid of
 * the first four. loadMemberIcon loads every picture with the same rounded options, and the
 * context must be an Activity because each arrangement casts it to get its inflater.
 */
package com.obvalin.circles.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.cache.ImageFetcher;

import java.util.List;

/**
 * 标题：CirclesMemberLinearLayout<br/>
 * @Deprecated 暂不使用
 */
@Deprecated
public class CirclesMemberLinearLayout extends LinearLayout {

    private String TAG =CirclesMemberLinearLayout.class.getSimpleName();

    /**
     * Paths or URLs read on each refreshItemLayout; null or empty clears the view and adds
     * nothing.
     */
    public List<String> lstPicPath = null;
    /**
     * A single WRAP_CONTENT params object reused for most cells and rows. addView stores this same
     * instance in each child, so a later change to it would resize all of them together.
     */
    private LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    private Context mContext;

    public CirclesMemberLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 只有两个成员的时候绑定的布局
     */
    private void bindTwoMemberLayout() {
        // Precondition: at least two paths. The first row holds only member 0, at wrap-content
        // width and aligned to the start.
        LinearLayout firstRowLayout = new LinearLayout(mContext);
        firstRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater1_1 = ((Activity) this.mContext).getLayoutInflater();
        View cell1_1 =inflater1_1.inflate(R.layout.circles_item_group_imageview, null);
        ImageView image1_1 = (ImageView) cell1_1.findViewById(R.id.imageview_item_group_id);
        loadMemberIcon(lstPicPath.get(0), image1_1);
        firstRowLayout.addView(cell1_1, lp1);
        this.addView(firstRowLayout, lp1);

        LinearLayout secondLayout = new LinearLayout(mContext);//新建之后加入
        secondLayout.setOrientation(LinearLayout.HORIZONTAL);
        //占位视图
        LayoutInflater holderInflater =((Activity) this.mContext).getLayoutInflater();
        // This cell is inflated but gets no picture, so it shows whatever the cell layout defines
        // and pushes member 1 one cell to the right, which gives the diagonal pair.
        View twoDimentionHolder =holderInflater.inflate(R.layout.circles_item_group_imageview, null);
        secondLayout.addView(twoDimentionHolder, lp1);

        //两个成员的项目栏，第二个根据实际数据“填充”
        LayoutInflater inflater2_2 =((Activity) this.mContext).getLayoutInflater();
        View inflate = inflater2_2.inflate(R.layout.circles_item_group_imageview, null);
        ImageView image2_2 = (ImageView) inflate.findViewById(R.id.imageview_item_group_id);
        loadMemberIcon(lstPicPath.get(1), image2_2);
        secondLayout.addView(inflate, lp1);
        this.addView(secondLayout, lp1);

    }

    /**
     * 包含三个成员的情况
     */
    private void bindThreeMemberLayout() {
        LinearLayout firstRowLayout = new LinearLayout(mContext);
        firstRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater1_1 = ((Activity) this.mContext).getLayoutInflater();
        View cell1_1 = inflater1_1.inflate(R.layout.circles_item_group_imageview, null);

        ImageView image1_1 = (ImageView) cell1_1.findViewById(R.id.imageview_item_group_id);
        loadMemberIcon(lstPicPath.get(0), image1_1);

        firstRowLayout.addView(cell1_1, lp1);
        // The first row spans the full width so that CENTER_HORIZONTAL gravity can centre member 0
        // above the two cells of the second row; at wrap-content width the gravity would have no
        // spare room to use.
        LinearLayout.LayoutParams LayParms = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        firstRowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.addView(firstRowLayout, LayParms);

        LinearLayout secondLayout = new LinearLayout(mContext);
        secondLayout.setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater inflater2_2 =((Activity) this.mContext).getLayoutInflater();
        View cell2_2 =inflater2_2.inflate(R.layout.circles_item_group_imageview, null);
        ImageView image2_2 = (ImageView) cell2_2.findViewById(R.id.imageview_item_group_id);
        loadMemberIcon(lstPicPath.get(1), image2_2);

        secondLayout.addView(cell2_2, lp1);


        // Member 2 is added after member 1 in the same row, so the second row reads members 1 then
        // 2 from left to right.
        LayoutInflater inflater2_3 =((Activity) this.mContext).getLayoutInflater();
        View cell2_3 =inflater2_3.inflate(R.layout.circles_item_group_imageview, null);
        ImageView image2_3 = (ImageView) cell2_3.findViewById(R.id.imageview_item_group_id);
        loadMemberIcon(lstPicPath.get(2), image2_3);

        secondLayout.addView(cell2_3, lp1);

        this.addView(secondLayout, lp1);
    }

    /**
     * 包含三个成员以上的情况
     */
    private void bindMoreThanThreeMemberLayout() {
        // Reached for four or more paths. Row one holds members 0 and 1 and row two holds members
        // 2 and 3, so with six paths members 4 and 5 are not shown.
        LinearLayout firstRowLayout = new LinearLayout(mContext);
        firstRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater1_1 = ((Activity) this.mContext).getLayoutInflater();
        View cell1_1 = inflater1_1.inflate(R.layout.circles_item_group_imageview, null);
        ImageView image1_1 = (ImageView) cell1_1.findViewById(R.id.imageview_item_group_id);
        loadMemberIcon(lstPicPath.get(0), image1_1);

        firstRowLayout.addView(cell1_1, lp1);

        View cell2_2 = ((Activity) this.mContext).getLayoutInflater().inflate(
                R.layout.circles_item_group_imageview, null);

        ImageView image2_2 = (ImageView) cell2_2.findViewById(R.id.imageview_item_group_id);
        loadMemberIcon(lstPicPath.get(1), image2_2);

        firstRowLayout.addView(cell2_2, lp1);

        this.addView(firstRowLayout, lp1);


        LinearLayout secondLayout = new LinearLayout(mContext);
        secondLayout.setOrientation(LinearLayout.HORIZONTAL);

        View cell2_3 =((Activity) this.mContext).getLayoutInflater().inflate(R.layout.circles_item_group_imageview, null);
        ImageView image2_3 = (ImageView) cell2_3.findViewById(R.id.imageview_item_group_id);
        loadMemberIcon(lstPicPath.get(2), image2_3);

        secondLayout.addView(cell2_3, lp1);


        View cell2_4 = ((Activity) this.mContext).getLayoutInflater().inflate(R.layout.circles_item_group_imageview, null);
        ImageView image2_4 = (ImageView) cell2_4.findViewById(R.id.imageview_item_group_id);
        loadMemberIcon(lstPicPath.get(3), image2_4);

        secondLayout.addView(cell2_4, lp1);

        this.addView(secondLayout, lp1);
    }

    /**
     * 加载每个成员的头像
     * @param picUrl
     * @param icon
     */
    private void loadMemberIcon(String picUrl, ImageView icon) {
        ImageFetcher  fetcher = ImageFetcher.getFetcherInstance(mContext);
        // Every cell gets small rounded options with the contact default photo as placeholder,
        // whatever the member count.
        fetcher.loadImage(picUrl, icon, fetcher.getSmallRoundedOptions(R.drawable.circle_contact_default_photo), null);
    }

    /**
     * 刷新item的数据布局
     */
    public void refreshItemLayout() {
        // Removing the old children first stops a repeated refresh from appending new rows under
        // the old ones.
        this.removeAllViews();
        if (lstPicPath == null || lstPicPath.isEmpty()) {
            return ;
        }
        final int memberCount =lstPicPath.size();
        // memberCount is at least 1 here because of the early return, and every value above 3 goes
        // to the two-by-two grid.
        switch (memberCount) {
            case 1://一个联系成员的情况单独处理
                LayoutInflater mIninflater =((Activity) this.mContext).getLayoutInflater();
                View view = mIninflater.inflate(R.layout.circles_item_group_imageview, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageview_item_group_id);
                // The single cell's image and container both get MATCH_PARENT, so one picture
                // fills the whole view.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loadMemberIcon(lstPicPath.get(0), imageView);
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
