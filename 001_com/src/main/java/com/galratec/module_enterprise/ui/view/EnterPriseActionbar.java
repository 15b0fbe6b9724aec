/*
 * A custom title bar inflates a fixed layout into itself and switches between a title row and a
 * search row. It has up to three right-hand icon buttons and a "more" text button. Tapping the
 * title opens a drop-down list run by a DropDownController. The list data passed to
 * setDropListDataSet decides the title text, an authentication badge and whether an arrow drawable
 * appears beside the title. The controller's show and dismiss callbacks swap dropIconId between
 * the open and close drawables and redraw the arrow. updataView should run before
 * setDropListDataSet, because the badge padding is computed from mMode when the data arrives.
 */
package com.galratec.module_enterprise.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.RestrictTo;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.widget.emoji.EmojiEditText;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.ui.adapter.DropDownController;
import com.galratec.module_enterprise.ui.adapter.MyPopuListAdapter;
import com.ixvono.business.model.EDropListDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Actionbar view  (need to config: title, icon, search icon, add icon and drop icon etc)
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EnterPriseActionbar extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "EnterPriseActionbar";

    private LinearLayout mContentRootLl;

    private View mRootView;

    /**
     * Modes for updataView. Any other value is still stored in mMode but changes no visibility,
     * because the switch falls to its empty default.
     */
    public static final int EACTIONBAR_BACK_CLOSE_TITLE = 0;
    public static final int EACTIONBAR_BACK_TITLE = 1;
    public static final int EACTIONBAR_CLOSE_TITLE = 2;
    public static final int EACTIONBAR_TITLE = 3;
    public static final int EACTIONBAR_SEARCH = 8;
    /**
     * Maps a bean's authType code to a badge drawable and is filled once in the static block. A
     * code with no entry, including null, looks up to null, and updateAuthLogoView then hides the
     * badge.
     */
    public static final ArrayMap<String, Integer> AUTH_ICONS_MAP = new ArrayMap<>();


    private LayoutInflater mInflater;
    private Context mContext;

    private View mSearchLayout;
    private ImageButton mIBsearchBack;
    private EmojiEditText mETsearchEdit;
    private ImageView mIVsearchIcon;
    private ImageButton mIBsearchClear;
    private ImageButton mIBback;
    private ImageButton mIBclose;
    private ImageButton mIBright1;
    private ImageButton mIBright2;
    private ImageButton mIBright3;
    private TextView mTvMore;
    private MediumTextView mTVtitle;
    /**
     * Holds the last mode passed to updataView and stays 0 (EACTIONBAR_BACK_CLOSE_TITLE) until
     * that is called. updateAuthLogoView reads it to choose the title's left padding.
     */
    private int mMode;
    /**
     * This view is optional; the text watcher null-checks it before toggling its visibility.
     */
    private View mFloatLayer;
    private ImageView mIvAuthLogo;
    /**
     * true if the drop list has data.
     */
    private boolean mShowDropIcon;
    /**
     * The drawable currently drawn right of the title. It holds mDropDownOpenRes while the popup
     * is closed and mDropDownCloseRes while it is shown.
     */
    private int dropIconId = R.drawable.hfx_title_ic_expand;

    private int mDropDownOpenRes = R.drawable.hfx_title_ic_expand;
    private int mDropDownCloseRes = R.drawable.hfx_title_ic_putaway;

    /**
     * Owns the popup, its list data and its item listeners; this view only forwards listeners and
     * reads data back from it.
     */
    private final DropDownController mDropDownController = new DropDownController(getParent());
    /**
     * The caller's listener, invoked after the internal show handler has already switched the
     * arrow to the close drawable.
     */
    private DropDownController.OnPopupWindowShowListener mOnPopupWindowShowListener;

    static {
        // Keys "11" and "13" map to the same drawable.
        AUTH_ICONS_MAP.put("1", R.drawable.hfx_work_ic_gold);
        AUTH_ICONS_MAP.put("2", R.drawable.hfx_work_ic_diamond);
        AUTH_ICONS_MAP.put("3", R.drawable.hfx_work_ic_platinum);

        AUTH_ICONS_MAP.put("11", R.drawable.cc_work_party);
        AUTH_ICONS_MAP.put("12", R.drawable.cc_work_thecommunistyouthleague);
        AUTH_ICONS_MAP.put("13", R.drawable.cc_work_party);
    }

    /**
     * This also replaces dropIconId at once, assuming the popup is closed. The new arrow shows
     * only after the next reFreshDropIconVisible.
     */
    public void setDropDownOpenRes(int dropDownOpenRes) {
        this.mDropDownOpenRes = dropDownOpenRes;
        dropIconId = mDropDownOpenRes;
    }

    public void setOnPopupWindowShowListener(DropDownController.OnPopupWindowShowListener onPopupWindowShowListener){
        mOnPopupWindowShowListener = onPopupWindowShowListener;
    }

    /**
     * This takes effect the next time the popup is shown, when onShow copies it into dropIconId.
     */
    public void setDropDownCloseRes(int dropDownCloseRes) {
        this.mDropDownCloseRes = dropDownCloseRes;
    }

    public ImageButton getBackImageButton() {
        return mIBback;
    }
    public ImageButton getCloseImageButton() {
        return mIBclose;
    }

    public TextView getTitleView() {
        return mTVtitle;
    }


    /**
     * Each constructor runs initView, so every instance has its child views bound before any
     * setter is used.
     */
    public EnterPriseActionbar(Context context) {
        super(context);
        initView(context);
    }

    public EnterPriseActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EnterPriseActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setDropListItemClick(MyPopuListAdapter.MyItemClickListener listItemClickListener) {
        mDropDownController.setListItemClickListener(listItemClickListener);
    }

    /**
     * The controller is dismissed only when it is showing. Dismissing fires the onDismiss listener
     * from initView, which restores the open arrow.
     */
    public void dismissPopup() {
        if (mDropDownController.isShowing()) {
            mDropDownController.dismiss();
        }
    }

    /**
     * View shown while the search box is empty and hidden once text is entered.
     * @param view
     */
    public void setSearchFloatLayerView(View view) {
        mFloatLayer = view;
    }

    /**
     * The layout is inflated with this view as root, so its children attach here and the returned
     * root is this view itself.
     */
    private void initView(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = mInflater.inflate(R.layout.actionbar_enterprise, this);

        mContentRootLl = (LinearLayout) mRootView.findViewById(R.id.ll_actionbar_enterprise);

        mIvAuthLogo = (ImageView) mRootView.findViewById(R.id.iv_auth_logo);
        mSearchLayout = mRootView.findViewById(R.id.actionbar_search_layout);
        mIBsearchBack = (ImageButton) mRootView.findViewById(R.id.btn_back);
        mIVsearchIcon = (ImageView) mRootView.findViewById(R.id.search_icon);
        mETsearchEdit = (EmojiEditText) mRootView.findViewById(R.id.et_search_view);
        mIBsearchClear = (ImageButton) mRootView.findViewById(R.id.btn_search_clear);
        mIBback = (ImageButton) mRootView.findViewById(R.id.btn_back_actionbar);
        mIBclose = (ImageButton) mRootView.findViewById(R.id.btn_close_actionbar);
        mTVtitle = (MediumTextView) mRootView.findViewById(R.id.tv_title_actionbar);

        mIBright1 = (ImageButton) mRootView.findViewById(R.id.ib_right1);
        mIBright2 = (ImageButton) mRootView.findViewById(R.id.ib_right2);
        mIBright3 = (ImageButton) mRootView.findViewById(R.id.ib_right3);
        mTvMore = (TextView) mRootView.findViewById(R.id.btn_more);

        // The right buttons and the more button start hidden. setRightDrawable,
        // setDrawableAndClick1/2/3, setRightIconsVisible or showMoreBtton reveal them.
        mIBright1.setVisibility(GONE);
        mIBright2.setVisibility(GONE);
        mIBright3.setVisibility(GONE);
        mTvMore.setVisibility(GONE);

        initEvent();

        // On dismiss, the arrow goes back to the open drawable and is redrawn.
        mDropDownController.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dropIconId = mDropDownOpenRes;
                reFreshDropIconVisible();

            }
        });
        // On show, the arrow switches to the close drawable before the caller's listener is
        // notified.
        mDropDownController.setOnPopupWindowShowListener(new DropDownController.OnPopupWindowShowListener() {
            @Override
            public void onShow() {
                dropIconId = mDropDownCloseRes;
                reFreshDropIconVisible();

                if(mOnPopupWindowShowListener != null){
                    mOnPopupWindowShowListener.onShow();
                }
            }
        });

    }

    /**
     * Listeners are attached only at runtime, not in a layout editor preview. The title's click
     * listener is attached later, in setDropListDataSet.
     */
    private void initEvent() {
        if (!isInEditMode()) {
            mIBsearchBack.setOnClickListener(this);
            mIBsearchClear.setOnClickListener(this);

            mETsearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example: typing "a" gives length 1, so the clear button appears and the
                    // float layer hides. Emptying the box gives length 0 and reverses both.
                    int length = s.toString().length();
                    if (length > 0) {
                        mIBsearchClear.setVisibility(VISIBLE);
                        if (mFloatLayer!=null){
                            mFloatLayer.setVisibility(GONE);
                        }
                    } else {
                        mIBsearchClear.setVisibility(GONE);
                        if (mFloatLayer!=null){
                            mFloatLayer.setVisibility(VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * In EACTIONBAR_SEARCH only the search layout is made visible; the back and close buttons keep
     * whatever visibility they had before.
     */
    public void updataView(int mode) {
        Log.d(TAG, "updataView:" + mode);
        mMode = mode;
        switch (mode) {
            case EACTIONBAR_BACK_CLOSE_TITLE:
                mSearchLayout.setVisibility(GONE);
                mIBback.setVisibility(VISIBLE);
                mIBclose.setVisibility(VISIBLE);
                break;
            case EACTIONBAR_BACK_TITLE:
                mSearchLayout.setVisibility(GONE);
                mIBback.setVisibility(VISIBLE);
                mIBclose.setVisibility(GONE);
                break;
            case EACTIONBAR_CLOSE_TITLE:
                mSearchLayout.setVisibility(GONE);
                mIBback.setVisibility(GONE);
                mIBclose.setVisibility(VISIBLE);
                break;
            case EACTIONBAR_TITLE:
                mSearchLayout.setVisibility(GONE);
                mIBback.setVisibility(GONE);
                mIBclose.setVisibility(GONE);
                break;
            case EACTIONBAR_SEARCH:
                mSearchLayout.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setOnDropDrownLongClickListener(MyPopuListAdapter.OnEnterpriseLongClickListener onLongClickListener) {
        mDropDownController.setOnDropDrownLongClickListener(onLongClickListener);
    }

    /**
     * Same as the two-argument form, with no extra items.
     */
    public void setDropListDataSet(List<EDropListDataBean> data) {
        setDropListDataSet(data, null);
    }


    /**
     * The data is handed to the controller and the arrow is redrawn first, so the arrow reflects
     * hasData before the title is chosen. With more than one enterprise, every top-level or child
     * entry whose selected is "1" rewrites the title and badge, so the last such entry in list
     * order wins. A child match passes its group's index i, so the name check compares against the
     * group's neighbours in the top-level list.
     */
    public void setDropListDataSet(List<EDropListDataBean> data, ArrayList<EDropListDataBean> extendItems) {
        mDropDownController.setDropListDataSet(data, extendItems);
        reFreshDropIconVisible();

        ArrayList<EDropListDataBean> dropListData = mDropDownController.getDropListData();
        if (mDropDownController.enterpriseSize() > 1) {
            mTVtitle.setOnClickListener(this);

            final int l = dropListData.size();
            for (int i = 0; i < l; i++) {
                EDropListDataBean bean = dropListData.get(i);

                // Null entries in the top-level list are skipped.
                if(bean == null) continue;

                if(!bean.isGroup) {
                    if ("1".equals(bean.selected)) {
                        setTextForMultiOA(bean, i);
                        updateAuthLogoView(bean);
                    }
                }else{
                    List<EDropListDataBean> childs = bean.childs;
                    // A group with null childs is treated as empty.
                    final int size = null == childs ? 0 : childs.size();
                    for(int j=0; j<size; j++){
                        EDropListDataBean bean1 = childs.get(j);
                        if ("1".equals(bean1.selected)) {
                            setTextForMultiOA(bean1, i);
                            updateAuthLogoView(bean1);
                        }
                    }
                }

            }

        } else {
            // With one enterprise or fewer, the first entry supplies the title whatever its
            // selected value is. With no data, the title and badge are left unchanged.
            if (mDropDownController.hasData()) {
                EDropListDataBean bean = dropListData.get(0);
                mTVtitle.setMediumText(bean.name);
                updateAuthLogoView(bean);
            }
            // The listener is set even without data, because onClick checks hasData again before
            // showing the popup.
            mTVtitle.setOnClickListener(this);
        }
    }

    /**
     * If a neighbouring entry has the same name, append the login name to the title.
     */
    private void setTextForMultiOA(EDropListDataBean bean,int index){
        // Only the entries directly before and after index in the top-level list are compared.
        // Example: names [A, A, B]. Index 0 matches index 1, so the title becomes "A-" plus the
        // loginName if one is present. Index 2 ("B") matches neither neighbour, so the title is
        // just "B".
        boolean multiEnterPrise = false;
        ArrayList<EDropListDataBean> dropListData = mDropDownController.getDropListData();
        if (index - 1 >= 0) {
            if (TextUtils.equals(bean.name, dropListData.get(index-1).name)) {
                multiEnterPrise = true;
            }
        }
        if (!multiEnterPrise){
            if (index + 1 < dropListData.size()){
                if (TextUtils.equals(bean.name, dropListData.get(index+1).name)) {
                    multiEnterPrise = true;
                }
            }
        }

        if(multiEnterPrise && !TextUtils.isEmpty(bean.loginName)) {
            mTVtitle.setMediumText(bean.name+"-"+bean.loginName);
        }else {
            mTVtitle.setMediumText(bean.name);
        }
    }

    /**
     * A createChannel of "010" overrides authType and selects its own badge. Otherwise the badge
     * comes from AUTH_ICONS_MAP. In EACTIONBAR_BACK_TITLE mode the badge margin and title left
     * padding are 0. In other modes the left padding is wider when a badge is shown. Right padding
     * is the same in both cases.
     */
    private void updateAuthLogoView(EDropListDataBean bean) {
        Integer auth;
        if ("010".equals(bean.createChannel)) {
            auth = R.drawable.cc_work_homev;
        } else {
            auth = AUTH_ICONS_MAP.get(bean.authType);
        }

        if (auth != null) {
            mIvAuthLogo.setImageResource(auth);
            mIvAuthLogo.setVisibility(VISIBLE);
            setAuthLogoMarginLeft(mMode==EACTIONBAR_BACK_TITLE?0:getResources().getDimensionPixelSize(R.dimen.d_auth_logo_margin_lef));
            int leftPadding = mMode==EACTIONBAR_BACK_TITLE?0:getResources().getDimensionPixelSize(R.dimen.d_enterprise_action_bar_with_auth);
            int rightPadding = getResources().getDimensionPixelSize(R.dimen.d_auth_logo_margin_lef);
            mTVtitle.setPadding(leftPadding, 0, rightPadding, 0);
        } else {
            mIvAuthLogo.setVisibility(GONE);
            int leftPadding = mMode==EACTIONBAR_BACK_TITLE?0:getResources().getDimensionPixelSize(R.dimen.d_auth_logo_margin_lef);
            int rightPadding = getResources().getDimensionPixelSize(R.dimen.d_auth_logo_margin_lef);
            mTVtitle.setPadding(leftPadding, 0, rightPadding, 0);
        }
    }

    /**
     * Sets only the left padding and zeroes the right padding. A later updateAuthLogoView call
     * overwrites this.
     */
    public void setTitlePadding() {
        if (mTVtitle != null) {
            int padding = mTVtitle.getResources().getDimensionPixelSize(R.dimen.d_auth_logo_margin_lef);
            mTVtitle.setPadding(padding, 0, 0, 0);
        }
    }

    /**
     * Keeps the existing top and bottom margins and forces the right margin to 0. Calling
     * setLayoutParams applies the change to the layout.
     */
    private void setAuthLogoMarginLeft(int marginLeft) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mIvAuthLogo.getLayoutParams();
        layoutParams.setMargins(marginLeft, layoutParams.topMargin, 0, layoutParams.bottomMargin);
        mIvAuthLogo.setLayoutParams(layoutParams);
    }

    public View getSearchLayout() {
        return mSearchLayout;
    }

    public void showSearchLayout() {
        mSearchLayout.setVisibility(VISIBLE);
    }

    public void hideSearchLayout() {
        mSearchLayout.setVisibility(GONE);
    }

    public void setTitle(String title) {
        mTVtitle.setMediumText(title);
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the drawable is sized to its minimum
     * width and height first. The arrow shown is whatever dropIconId holds at call time.
     */
    public void reFreshDropIconVisible() {
        mShowDropIcon = mDropDownController.hasData();
        if (mShowDropIcon) {
            Drawable drawable = this.getResources().getDrawable(dropIconId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTVtitle.setCompoundDrawables(null, null, drawable, null);
        } else {
            mTVtitle.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * An id of -1 hides that button; any other value is set as its image. Padding is recomputed
     * afterwards for the new set of visible buttons.
     */
    public void setRightDrawable(int drawId1, int drawId2, int drawId3) {
        Log.d(TAG, "setRightDrawable");
        if (drawId1 != -1) {
            mIBright1.setVisibility(VISIBLE);
            mIBright1.setImageResource(drawId1);
        } else {
            mIBright1.setVisibility(GONE);
        }
        if (drawId2 != -1) {
            mIBright2.setVisibility(VISIBLE);
            mIBright2.setImageResource(drawId2);
        } else {
            mIBright2.setVisibility(GONE);
        }
        if (drawId3 != -1) {
            mIBright3.setVisibility(VISIBLE);
            mIBright3.setImageResource(drawId3);
        } else {
            mIBright3.setVisibility(GONE);
        }
        setRightIconsPadding();
    }

    /**
     * The visibility is applied as given. A null listener keeps the button's previous listener
     * instead of clearing it.
     */
    public void showMoreBtton(int visibility, OnClickListener l) {
        mTvMore.setVisibility(visibility);
        if (null != l) {
            mTvMore.setOnClickListener(l);
        }
        setRightIconsPadding();
    }

    /**
     * The drawable goes to the left of the text; the zeros leave the other sides empty.
     */
    public void setMoreBtnBg(int resId) {
        mTvMore.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public TextView getMore() {
        return mTvMore;
    }

    public void setRightIconsVisible(int visible1, int visible2, int visible3) {
        if (mIBright1 != null) {
            mIBright1. setVisibility(visible1);
        }
        if (mIBright2 != null) {
            mIBright2. setVisibility(visible2);
        }
        if (mIBright3 != null) {
            mIBright3. setVisibility(visible3);
        }
        setRightIconsPadding();
    }

    /**
     * Example: with buttons 1 and 2 visible and 3 hidden, button 2 gets the full right padding and
     * button 1 half of it. Hidden buttons keep their old padding. Button 3 and the more button are
     * not padded here.
     */
    private void setRightIconsPadding() {
        int padding = (int) getResources().getDimension(R.dimen.common_padding_left);
        int padding2 = (int) getResources().getDimension(R.dimen.common_padding_Right);
        if (mIBright2.getVisibility() == VISIBLE) {
            if (mIBright3.getVisibility() == VISIBLE) {
                mIBright2.setPadding(padding, 0, padding2/2, 0);
            } else {
                mIBright2.setPadding(padding, 0, padding2, 0);
            }
        }
        if (mIBright1.getVisibility() == VISIBLE) {
            if (mIBright3.getVisibility() == VISIBLE || mIBright2.getVisibility() == VISIBLE) {
                mIBright1.setPadding(padding, 0, padding2 / 2, 0);
            } else {
                mIBright1.setPadding(padding, 0, padding2, 0);
            }
        }
    }

    /**
     * Shows button 1 with the given image and listener, then updates the paddings. Buttons 2 and 3
     * work the same way.
     */
    public void setDrawableAndClick1(int drawId, OnClickListener l) {
        mIBright1.setVisibility(VISIBLE);
        mIBright1.setImageResource(drawId);
        mIBright1.setOnClickListener(l);
        setRightIconsPadding();
    }

    public void setDrawableAndClick2(int drawId, OnClickListener l) {
        mIBright2.setVisibility(VISIBLE);
        mIBright2.setImageResource(drawId);
        mIBright2.setOnClickListener(l);
        setRightIconsPadding();
    }

    public void setDrawableAndClick3(int drawId, OnClickListener l) {
        mIBright3.setVisibility(VISIBLE);
        mIBright3.setImageResource(drawId);
        mIBright3.setOnClickListener(l);
        setRightIconsPadding();
    }

    /**
     * The more button is left as it is, and paddings are not recomputed.
     */
    public void hindAllRightView() {
        mIBright1.setVisibility(GONE);
        mIBright2.setVisibility(GONE);
        mIBright3.setVisibility(GONE);
    }

    /**
     * Returns the inflated root, which is this bar, instead of the top of the window's view
     * hierarchy that View.getRootView normally gives.
     */
    @Override
    public View getRootView() {
        return mRootView;
    }

    public LinearLayout getContentRootLl() {
        return mContentRootLl;
    }

    public MediumTextView gettitleTv() {
        return mTVtitle;
    }

    /**
     * Only the search back button, the clear button and the title register this listener, so only
     * their ids are handled.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == R.id.btn_back){
            hideSearchLayout();
        }else if(i == R.id.btn_search_clear){
            // Clearing the text runs afterTextChanged with length 0, which hides the clear button
            // and shows the float layer.
            mETsearchEdit.setText("");
            // hideSoftInput needs an Activity, so the keyboard is left open when the context is of
            // another type.
            if(mContext instanceof Activity){
                AndroidUtil.hideSoftInput((Activity) mContext, mETsearchEdit);
            }
        }else if(i == R.id.tv_title_actionbar){
            // Rechecked here because the title listener is set even when the list is empty.
            mShowDropIcon = mDropDownController.hasData();
            if (mShowDropIcon) {
                mDropDownController.show(v.getContext(), v);
            }
        }
    }

}
