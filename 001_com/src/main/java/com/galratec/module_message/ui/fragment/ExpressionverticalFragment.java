/*
 * Shows a seven-column vertical emoji grid and passes taps to a listener set by the host screen.
 * It also offers two emoji-set tabs, a GIF entry and a back button. initData builds a presenter if
 * none was injected, asks it to load data, and feeds the presenter's emoji array to the grid
 * adapter, so a custom presenter must be set before initData runs. Tapping an emoji hands its text
 * to the listener, while the delete cell and the back area both ask the listener to delete text. A
 * one-time tip bubble is tracked by a shared-preference flag that is cleared when the user taps
 * the bubble or opens GIFs.
 */
package com.galratec.module_message.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.view.PageControlView;
import com.cmcc.cmrcs.android.widget.emoji.EmojiEntity;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.adapter.message.ExpressionVerticalGridViewAdapter;
import com.galratec.module_message.ui.adapter.message.ExpressionVerticalGridViewHolder;
import com.galratec.module_message.ui.constract.ExpressionContract;
import com.galratec.module_message.ui.presenter.ExpressionVerticalPresenter;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;

import java.util.ArrayList;

public class ExpressionverticalFragment extends BaseFragment implements ExpressionContract.IView, View.OnClickListener {
    public static final int GET_GIF = 0;
    public static final int GIF_RESULT_OK = -1;
    public static final String GIF_URL = "gif_url";
    private ArrayList<View> mArray = new ArrayList<>();
    private ArrayList<View> mArrayB = new ArrayList<>();
    /**
     * Supplies the emoji data; set through setPresenter, or created in initData when still null.
     */
    private ExpressionContract.IPresenter mPresenter;
    private int mPopupWidth;
    private int mPopupHeight;

    @Override
    public void setPresenter(ExpressionContract.IPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void updateView() {

    }

    /**
     * Receives emoji text and delete requests; may be null, and each call site checks it before
     * use.
     */
    private ExpressionverticalFragment.setResultToMessageEditorFragment mListener;

    public void setListener(ExpressionverticalFragment.setResultToMessageEditorFragment listener) {
        mListener = listener;
    }

    /**
     * Contract with the editor: getResultFrofragment gets the emoji string to insert, and
     * deleteTextButton asks for one deletion from either the grid's delete cell or rel_back.
     */
    public interface setResultToMessageEditorFragment {
        void getResultFrofragment(String emojiStr);

        void deleteTextButton();
    }

    RecyclerView mRcExpression;
    PageControlView mPcvExpression;
    RelativeLayout lltButton;
    ImageView btn_gif;
    ImageView btn_emoji;
    ImageView btn_emoji_b;
    ImageView ivBubble;
    /**
     * Holds whether the tip bubble is still pending; it reads as true when never stored and is set
     * to false by disablePopupBubble.
     */
    private final String SP_KEY_FIRST_FUNNY_PICS_TIPS = "sp_key_first_funny_pics_tips";
    RelativeLayout first_emoji;
    RelativeLayout sec_emoji;
    RelativeLayout rel_gif;
    RelativeLayout rel_back;
    ImageView btn_back;

    /**
     * Registers this fragment as click handler for the GIF entry, the back area and both emoji
     * tabs, each through its button and its container; ivBubble gets its handler later in
     * showPopupBubbule, and grid items are wired by the adapter in initData.
     */
    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mRcExpression = rootView.findViewById(R.id.rc_expression);

        lltButton = rootView.findViewById(R.id.lltButton);
        btn_gif = rootView.findViewById(R.id.btn_gif);
        btn_gif.setOnClickListener(this);
        btn_emoji = rootView.findViewById(R.id.btn_emoji);
        btn_emoji.setOnClickListener(this);
        btn_emoji_b = rootView.findViewById(R.id.btn_emoji_b);
        btn_emoji_b.setOnClickListener(this);
        ivBubble = rootView.findViewById(R.id.ivBubble);
        first_emoji = rootView.findViewById(R.id.first_emoji);
        sec_emoji = rootView.findViewById(R.id.sec_emoji);
        rel_gif = rootView.findViewById(R.id.rel_gif);
        btn_back = rootView.findViewById(R.id.btn_back);

        first_emoji.setOnClickListener(this);
        sec_emoji.setOnClickListener(this);
        rel_gif.setOnClickListener(this);
        rel_back = rootView.findViewById(R.id.rel_back);
        rel_back.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expression_vertical;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogF.e("", "setUserVisibleHint");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogF.d("", "onHiddenChanged");
    }

    @Override
    public void initData() {
        // Creates a presenter only when none was injected, and setView links it back to this
        // fragment before any data call.
        if (mPresenter == null) {
            ExpressionVerticalPresenter p = new ExpressionVerticalPresenter(getActivity());
            setPresenter(p);
            p.setView(this);
        }
        // Must run before getEmojiArray so the adapter is built from loaded entries.
        mPresenter.initData();
        // Seven columns scrolling vertically, so for example 21 entries fill three rows.
        mRcExpression.setLayoutManager(new GridLayoutManager(getActivity(), 7, OrientationHelper.VERTICAL, false));
        ExpressionVerticalGridViewAdapter expressionGridViewAdapter = new ExpressionVerticalGridViewAdapter(getActivity(), mPresenter.getEmojiArray());
        expressionGridViewAdapter.setOnClickListner(new ExpressionVerticalGridViewHolder.OnItemClick() {
            @Override
            public void onClick(View itemView, EmojiEntity data) {
                if (data != null) {
                    // The delete cell is found by its icon resource, not by its position, so any
                    // entry with that drawable deletes instead of inserting text.
                    if (data.icon == R.drawable.btn_delete_selector) {// delete button
                        if (mListener != null) {
                            mListener.deleteTextButton();
                        }
                    } else {
                        // Other entries whose emoji text is null are ignored without any callback.
                        if (data.emoji != null) {
                            if (mListener != null) {
                                mListener.getResultFrofragment(data.emoji);
                            }
                        }
                    }
                }
            }
        });
        mRcExpression.setAdapter(expressionGridViewAdapter);
        // Attaches the dismiss handler only while the stored flag is still true; it does not
        // change the bubble's visibility itself.
        showPopupBubbule(true);
    }

    private void changeToEmojiA() {
        mPresenter.initEmojiBData();
        inflateGridView(mArray);
    }

    private void changeToEmojiB() {
        mPresenter.initEmojiBData();
        inflateGridView(mArrayB);
    }

    private void inflateGridView(ArrayList<View> array) {
    }

    /**
     * With true it reads the flag, defaulting to true, and may attach a click handler; with false
     * it hides the bubble with a slide-out animation and leaves the stored flag unchanged.
     */
    private void showPopupBubbule(boolean type) {
        if (type) {
            boolean isFirstFunnyPicsTips = (boolean) SharePreferenceUtils.getParam(getContext(), SP_KEY_FIRST_FUNNY_PICS_TIPS, true);
            if (isFirstFunnyPicsTips) {
                ivBubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disablePopupBubble();
                    }
                });
            }
        } else {
            ivBubble.setVisibility(View.GONE);
            ivBubble.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_out_to_right));
        }
    }

    /**
     * Hides the bubble and stores false, so later initData calls attach no handler.
     */
    private void disablePopupBubble() {
        ivBubble.setVisibility(View.GONE);
        ivBubble.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_out_to_right));
        SharePreferenceUtils.setParam(getContext(), SP_KEY_FIRST_FUNNY_PICS_TIPS, false);
    }


    /***
     * 设置进入gif动画的接口
     */
    private ExpressionverticalFragment.StartGetGif mGifLister;

    /**
     * Host callback that starts GIF picking; mGifLister may be null, and onClick checks it.
     */
    public interface StartGetGif{
        void startGetGif();
    }
    public void setGifSendListener(ExpressionverticalFragment.StartGetGif startGif){
        this.mGifLister = startGif;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_gif || id == R.id.rel_gif) {
            // Sets the window so the soft keyboard does not resize the layout before control
            // passes to the GIF flow.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            if(mGifLister!=null){
                mGifLister.startGetGif();
            }
            // Opening GIFs counts as seeing the tip, so the bubble is dismissed and its flag saved
            // as false.
            this.disablePopupBubble();
        } else if (id == R.id.btn_emoji || id == R.id.first_emoji) {
            changeToEmojiA();
            // The selected tab gets grey #D8D8D8 and the other gets #00000000, whose zero alpha
            // makes it fully transparent; the next branch mirrors this.
            first_emoji.setBackgroundColor(Color.parseColor("#D8D8D8"));
            sec_emoji.setBackgroundColor(Color.parseColor("#00000000"));
        } else if (id == R.id.btn_emoji_b || id == R.id.sec_emoji) {
            changeToEmojiB();
            sec_emoji.setBackgroundColor(Color.parseColor("#D8D8D8"));
            first_emoji.setBackgroundColor(Color.parseColor("#00000000"));
        } else if (id == R.id.rel_back) {
            if (mListener != null) {
                mListener.deleteTextButton();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
