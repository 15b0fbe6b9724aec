/*
 * Drives a two-pane contact screen: a sliding left pane lists organisation groups, and the right
 * pane lists the contacts of the tapped group. onViewCreated must run first, since it finds every
 * view, creates both adapters and wires their clicks, and the other methods use those fields. A
 * tap on a group replaces the contact list with that group's contacts before the outside listener
 * hears of it, and taps on contacts or call buttons are just passed on. The show and hide methods
 * switch visibility among the loading frame, progress bar, error view, sliding group and slider
 * handle.
 */
package com.galratec.module_contact.fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.galratec.module_contact.R;
import com.galratec.module_contact.views.ContactProgressBar;
import com.galratec.module_contact.views.SichuanSlideViewGroup;
import com.ixvono.business.model.interfaces.IContactItem;
import com.ixvono.business.model.interfaces.IContactParent;

import java.util.ArrayList;

class DrawerController {
    private View mRootView;
    private AppBarLayout mAblContent;
    private RecyclerView mRvGroup;
    private RecyclerView mRvChild;
    private SichuanSlideViewGroup mSlidingGroup;
    private ImageView mIvSlider;
    private View mFlLoading;
    private ContactProgressBar mProgressBar;
    private ContactParentAdapter mParentAdapter;
    private ContactChildAdapter mChildAdapter;
    private OnItemClickListener<IContactParent> mParentOnItemClickListener;
    private ContactChildAdapter.OnActionListener mOnActionListener;
    private OnItemClickListener<IContactItem> mContactItemOnItemClickListener;
    private int mSliderBottomMargin;
    private View mLlError;
    private OnReDownloadListener mOnReDownloadListener;

    /**
     * Receives taps on the retry text in the error view.
     */
    interface OnReDownloadListener {
        void onReDownload();
    }

    void onViewCreated(View view) {
        mRootView = view;
        mAblContent = findViewById(R.id.abl_content);
        mRvGroup = findViewById(R.id.rv_group);
        mRvChild = findViewById(R.id.rv_child);
        mSlidingGroup = findViewById(R.id.sliding_group);
        mSlidingGroup.setSliderFadeColor(0);
        mIvSlider = findViewById(R.id.iv_slider);
        mLlError = findViewById(R.id.ll_error);
        mLlError.findViewById(R.id.tv_click_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReDownloadListener != null)
                    mOnReDownloadListener.onReDownload();
            }
        });
        // Runs after the first measure, because the sizes below depend on the root's measured
        // width and height, which are zero before that.
        mRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewCompat.setElevation(mAblContent,0);
                //修改左侧表格宽度为235
                ViewGroup.LayoutParams layoutParams = mRvGroup.getLayoutParams();
                // Scales the group list to 235 parts of a 360-part width; a root 1080 px wide
                // gives 705 px.
                layoutParams.width = 235 * mRootView.getMeasuredWidth() / 360;
                mRvGroup.setLayoutParams(layoutParams);
                //修改手柄位于62的位置
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mIvSlider.getLayoutParams();
                // Places the handle 62 parts up on a 510-part height; a root 1530 px tall gives
                // 186 px.
                mSliderBottomMargin = 62 * mRootView.getMeasuredHeight() / 510;
                params.bottomMargin = mSliderBottomMargin;
                mIvSlider.setLayoutParams(params);

                // Removing the listener keeps the layout from being reset every frame, and
                // returning false skips this frame so the next one draws with the new sizes.
                mRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        mIvSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handle toggles the pane; the slide listener below swaps its icon when the
                // pane settles open or closed.
                if (mSlidingGroup.isOpen()) {
                    mSlidingGroup.closePane();
                } else {
                    mSlidingGroup.openPane();
                }
            }
        });

        mAblContent.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            }
        });


        mSlidingGroup.setPanelSlideListener(new SichuanSlideViewGroup.PanelSlideListener() {
            @Override
            public void onPanelSlide(@NonNull View panel, float slideOffset) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mIvSlider.getLayoutParams();
                int width = mRvGroup.getMeasuredWidth();
                // Moves the handle along with the pane: an offset of 0.5 with a 705 px group list
                // puts it at 352 px.
                params.leftMargin = (int) (width * slideOffset);

                mIvSlider.setLayoutParams(params);
            }


            @Override
            public void onPanelOpened(@NonNull View panel) {
                mIvSlider.setImageResource(R.drawable.button_drawer_r);
            }

            @Override
            public void onPanelClosed(@NonNull View panel) {
                mIvSlider.setImageResource(R.drawable.button_drawer_l);
            }
        });


        mFlLoading = findViewById(R.id.fl_loading);
        mProgressBar = findViewById(R.id.loading_progress_bar);

        mParentAdapter = new ContactParentAdapter();
        mRvGroup.setAdapter(mParentAdapter);
        mChildAdapter = new ContactChildAdapter();
        mRvChild.setAdapter(mChildAdapter);
        // Shows the tapped group's contacts before telling the outside listener, so that listener
        // sees the new list already in place.
        mParentAdapter.setOnItemClickListener(new OnItemClickListener<IContactParent>() {
            @Override
            public void onItemClick(IContactParent data, int position) {
                mChildAdapter.setItems(data.contacts());
                if (mParentOnItemClickListener != null)
                    mParentOnItemClickListener.onItemClick(data, position);
            }
        });

        // Forwards through fields, so listeners set after this wiring still receive the events;
        // with none set, taps are dropped.
        mChildAdapter.setOnActionListener(new ContactChildAdapter.OnActionListener() {
            @Override
            public void onCall(IContactItem contactChild) {
                if (mOnActionListener != null)
                    mOnActionListener.onCall(contactChild);
            }
        });

        mChildAdapter.setOnItemClickListener(new OnItemClickListener<IContactItem>() {
            @Override
            public void onItemClick(IContactItem data, int position) {
                if (mContactItemOnItemClickListener != null)
                    mContactItemOnItemClickListener.onItemClick(data, position);

            }
        });

    }

    void setOnReDownloadListener(OnReDownloadListener onReDownloadListener) {
        mOnReDownloadListener = onReDownloadListener;
    }

    /**
     * Always passes true, so it expands and selects the node and inserts its direct children after
     * position.
     */
    void preExpandedData(int position, IContactParent contactParent) {
        mParentAdapter.preExpandOrCollapseData(position, contactParent, true);
    }

    void setParentOnItemClickListener(OnItemClickListener<IContactParent> parentOnItemClickListener) {
        mParentOnItemClickListener = parentOnItemClickListener;
    }

    void setOnActionListener(ContactChildAdapter.OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    void setContactItemOnItemClickListener(OnItemClickListener<IContactItem> contactItemOnItemClickListener) {
        mContactItemOnItemClickListener = contactItemOnItemClickListener;
    }

    /**
     * Hides the sliding group and the handle while loading, so only the progress frame shows.
     */
    void showLoading() {
        mFlLoading.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mSlidingGroup.setVisibility(View.GONE);
        mIvSlider.setVisibility(View.GONE);
        mLlError.setVisibility(View.GONE);
    }

    /**
     * Unlike showLoading, leaves the handle's visibility unchanged.
     */
    void setProgress(int progress) {
        mFlLoading.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(progress);
        mLlError.setVisibility(View.GONE);
        mSlidingGroup.setVisibility(View.GONE);
    }

    /**
     * Leaves the visibility of the progress bar and the error view as it was.
     */
    void hideLoading() {
        mFlLoading.setVisibility(View.GONE);
        mIvSlider.setVisibility(View.VISIBLE);
        mSlidingGroup.setVisibility(View.VISIBLE);
    }

    void setParentData(ArrayList<IContactParent> iContactParents) {
        mParentAdapter.setItems(iContactParents);
    }

    void setChildData(ArrayList<IContactItem> childData) {
        mChildAdapter.setItems(childData);
    }

    private <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * Only passes the scale on; each adapter stores it.
     */
    void onAppFontSizeChanged(float scale) {
        if (mParentAdapter != null) {
            mParentAdapter.setScale(scale);
        }
        if (mChildAdapter != null) {
            mChildAdapter.setScale(scale);
        }
    }

    static Uri fromResDrawable(@NonNull Context context, @DrawableRes int resID) {
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + context.getResources().getResourcePackageName(resID)
                + '/' + context.getResources().getResourceTypeName(resID)
                + '/' + context.getResources().getResourceEntryName(resID));

        return uri;
    }

    /**
     * Hides every part, including the error view, leaving an empty area.
     */
    void showNotSetMainView() {
        mFlLoading.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mSlidingGroup.setVisibility(View.GONE);
        mIvSlider.setVisibility(View.GONE);
        mLlError.setVisibility(View.GONE);
    }

    /**
     * Shows the loading frame together with the error view, but without the progress bar.
     */
    public void showFailure(String msg) {
        mFlLoading.setVisibility(View.VISIBLE);
        mLlError.setVisibility(View.VISIBLE);

        mProgressBar.setVisibility(View.GONE);
        mSlidingGroup.setVisibility(View.GONE);
        mIvSlider.setVisibility(View.GONE);

    }

    /**
     * 已经设置了数据源
     *
     * @return
     */
    public boolean hasData() {
        // True only when both lists have at least one row, so an empty group list and a group not
        // yet tapped both count as no data.
        return (mChildAdapter != null && mChildAdapter.getItemCount() > 0)
                && (mParentAdapter != null && mParentAdapter.getItemCount() > 0);
    }
}
