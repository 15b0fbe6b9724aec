/*
 * Bottom tab bar for the home screen that keeps a swipe-controllable ViewPager in step with four
 * tab views: message, workbench, contacts and me. Each tab view holds an icon view and a label. A
 * tab click and a page change both end in setSelector, which moves the pager, flips selected state
 * on the views, swaps the workbench drawable and plays Lottie active and normal animations. The
 * list mItems links each tab to its pager position, tab view and fragment. attach must run before
 * getFragment or page changes, because it supplies the FragmentManager the adapter is built with.
 * Badge setters, a workbench icon loader and a draggable message badge round it out; dragging that
 * badge away clears all unread counts.
 */
package com.cmcc.cmrcs.android.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.glide.CircleTransform;
import com.cmcc.cmrcs.android.glide.GlideApp;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.fragments.HomeFragment;
import com.cmcc.cmrcs.android.ui.utils.BadgeUtil;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.MotionEventSimulationUtil;
import com.cmcc.cmrcs.android.ui.utils.NoDoubleClickUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.view.dragbubble.RoundNumber;
import com.cmic.module_base.R;
import com.ixvono.business.util.BuriedPointUtil;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.common.utils.FontUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * <p/>
 * desc 封装的一个高仿微信底部菜单 类.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HomeTabViewPager extends LinearLayout implements View.OnClickListener, RoundNumber.DragStateListener, HomeTab {

    /**
     * Time from TimeManager of the latest tab click, set in onClick; it is static, so all
     * instances share one value.
     */
    public static long recordstart = 0L;
    /**
     * Local broadcast action sent when the message badge is dragged away (see onDismiss).
     */
    public static final String ACTION_MSG_TAB_RED_DOT_DISMISS = "action_msg_tab_red_dot_dismiss";

    public static final String TAG = "HomeTabViewPager";
    /**
     * Preference key set to false whenever the message tab becomes selected.
     */
    public static final String SP_KEY_FIRST_FREE_CALL_TIPS = "sp_key_first_free_call_tips";



    /**
     * Asset names of the Lottie compositions, loaded once in preInitLottieAssets; the message,
     * contact and me tabs each have an active and a normal one, and the workbench tab has none.
     */
    private static final String ACTIVE_MSG_ANIM_FILE = "01message_active.json";
    private static final String NORMAL_MSG_ANIM_FILE = "01message_normal.json";
    private static final String ACTIVE_CON_ANIM_FILE = "03con_active.json";
    private static final String NORMAL_CON_ANIM_FILE = "03con_normal.json";
    private static final String ACTIVE_ME_ANIM_FILE = "04me_active.json";
    private static final String NORMAL_ME_ANIM_FILE = "04me_normal.json";

    /**
     * Image asset folders paired with the compositions above; changeLottieViewAnimDisplay sets the
     * matching folder before it switches composition.
     */
    private static final String ACTIVE_MSG_IMAGE_ASSETS_PATH = "msg_active/images";
    private static final String NORMAL_MSG_IMAGE_ASSETS_PATH = "msg_normal/images";
    private static final String ACTIVE_CON_IMAGE_ASSETS_PATH = "con_active/images";
    private static final String NORMAL_CON_IMAGE_ASSETS_PATH = "con_normal/images";
    private static final String ACTIVE_ME_IMAGE_ASSETS_PATH = "me_active/images";
    private static final String NORMAL_ME_IMAGE_ASSETS_PATH = "me_normal/images";

    /**
     * Values of the stored ICONTYPE preference read by notifyIconChange; getWorkIcon and
     * getWorkIconColor treat every value other than NEWYEAR_ICON, FINISH_ICON included, like
     * NORMAL_ICON.
     */
    public static final int NORMAL_ICON = 0;
    public static final int NEWYEAR_ICON = 1;
    public static final int FINISH_ICON = 5;

    /**
     * Key under which the workbench icon type is read from the database-backed preferences, with 0
     * as default.
     */
    public static final String ICONTYPE = "home_icon_type";

    /**
     * Parsed compositions; any of them may be null if its asset fails to load, and
     * changeAnimAndPlay then skips it.
     */
    private LottieComposition mMsgActiveAnim;
    private LottieComposition mMsgNormalAnim;
    private LottieComposition mConActiveAnim;
    private LottieComposition mConNormalAnim;
    private LottieComposition mMeActiveAnim;
    private LottieComposition mMeNormalAnim;

    /**
     * Icon views of the four tabs; setSelector reaches them through getLottieAnimViewByTab.
     */
    private RecycleSafeLottieTabView mMsgLv;
    private RecycleSafeLottieTabView mWorkbenchLv;
    private RecycleSafeLottieTabView mConLv;
    private RecycleSafeLottieTabView mMeLv;

    /**
     * Selector drawables loaded in preInitLottieAssets and put on the icon views by
     * preSetLottieAssets, both at start and as recovery after a failed selection.
     */
    private Drawable mMsgTabDraw;
    private Drawable mWorkbenchTabDraw;
    private Drawable mConTabDraw;
    private Drawable mMeTabDraw;


    /**
     * bottom tab text size
     */
    public static final float DEFAULT_TEXT_TAB_FONT_SIZE = 10.0f;

    /**
     * 菜单项内部默认提供ViewPager，因此需要有切换事件
     */
    private NoScrollViewPager mViewPager;

    /**
     * [消息] 底部导航栏 控件
     */
    private MessageTabLayout mMessageTab;

    /**
     * Only one listener is kept; it is called from the pager's page-change callback with the newly
     * selected tab.
     */
    public void setOnHomeTabChangeListener(OnHomeTabChangeListener onHomeTabChangeListener) {
        mOnHomeTabChangeListener = onHomeTabChangeListener;
    }

    /**
     * Linear search over mItems; returns null when the tab is not among the current items, for
     * example after setItems left it out.
     */
    @Nullable
    public View getItemViewBy(BottomTab tab) {
        for (Item i : mItems) {
            if (i.tab == tab) {
                return i.itemView;
            }
        }
        return null;
    }

    /**
     * Same lookup as getItemViewBy but returns the whole Item, or null when the tab is absent.
     */
    @Nullable
    private Item getItemBy(BottomTab tab) {
        for (Item i : mItems) {
            if (i.tab == tab) {
                return i;
            }
        }
        return null;
    }

    /**
         * @param scale
         */
        public void onAppFontSizeChanged(float scale) {
            // Scales each label from the 10sp base, so a scale of 1.5 gives 15sp; hidden tabs are
            // resized too, since mTabViewArray holds all four views.
            for (BottomTab key : mTabViewArray.keySet()) {
                View tabView = mTabViewArray.get(key);
                if (tabView != null) {
                    TextView tabTv = getBottomTextViewByTab(tabView, key);
                    if (tabTv != null) {
                        tabTv.setTextSize(DEFAULT_TEXT_TAB_FONT_SIZE * scale);
                    }
                }
            }

            // 字体放大超过1.25倍时，底部栏高度按1.25倍放大
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBottomTabBgV.getLayoutParams();
            // The height reads FontUtil's scale, not the scale argument, and caps growth at 1.25
            // times 58dp. Above 1.25, if 58dp is 174px, the height becomes (int)(1.25 * 174) =
            // 217px.
            if (FontUtil.getFontScale() > 1.25f) {
                layoutParams.height = (int)(1.25 * SystemUtil.dip2px(58f));
            } else {
                layoutParams.height = SystemUtil.dip2px(58f);
            }
            mBottomTabBgV.setLayoutParams(layoutParams);
        }


    /**
     * Draggable count badges for the message and contact tabs, and a plain dot on the me tab.
     */
    private RoundNumber rnMessageBadge;
    private RoundNumber mContactBadge;
    private View viewMeRedDot;


    /**
     * Zero hides the badge without resizing it. Any other value sizes the badge for one, two, or
     * three and more digits; anything below 10, negatives included, takes the one-digit layout.
     */
    public void setMessageBadge(int num) {
        if (num == 0) {
            rnMessageBadge.setVisibility(View.INVISIBLE);
        } else {
            String n = String.valueOf(num);
            PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) rnMessageBadge.getLayoutParams();
            // Above 99 the text is capped at "99+", with a wider start margin and the three-digit
            // background.
            if (num > 99) {
                // 判断是否需要抖动
                if (mMsgRedDotCount <= 99) {
                    // Shakes only on crossing into the capped range: 98 to 120 shakes, while 120
                    // to 150 does not, because the previous count must be 99 or less.
                    shakeMsgTabRoundNumber();
                }
                n = "99+";
                lp.width = AndroidUtil.dip2px(this.getContext(), 39);
                lp.height = AndroidUtil.dip2px(this.getContext(), 30);
                lp.getPercentLayoutInfo().startMarginPercent = 0.49f;
                rnMessageBadge.setLayoutParams(lp);
                rnMessageBadge.setImageResource(R.drawable.ic_massage_threedigit);
            } else if (num > 9) {
                lp.width = AndroidUtil.dip2px(this.getContext(), 40);
                lp.height = AndroidUtil.dip2px(this.getContext(), 30);
                lp.getPercentLayoutInfo().startMarginPercent = 0.46f;
                rnMessageBadge.setLayoutParams(lp);
                rnMessageBadge.setImageResource(R.drawable.hfx_red_badge_double_digit);
            } else {
                lp.width = AndroidUtil.dip2px(this.getContext(), 35);
                lp.height = AndroidUtil.dip2px(this.getContext(), 30);
                lp.getPercentLayoutInfo().startMarginPercent = 0.46f;
                rnMessageBadge.setLayoutParams(lp);
                rnMessageBadge.setImageResource(R.drawable.hfx_red_badge_one_digit);
            }
            // The drag-bubble object comes from the main module's UI interface and is passed in
            // with the text.
            rnMessageBadge.setText(MainProxy.instance.getUiInterface().getDragBubble(this.getContext()), n);
            // Visibility is not forced while isOnMove reports a drag in progress.
            if (!rnMessageBadge.isOnMove()) {
                rnMessageBadge.setVisibility(View.VISIBLE);
            }
        }
        // Stored after the branches so that the 99 check above compares against the previous
        // count.
        mMsgRedDotCount = num;

    }

    /**
     * Same sizing as setMessageBadge but with no shake and no count tracking. The three-digit
     * branch sets no height, so it keeps the height left by the layout or an earlier call.
     * Visibility is forced even during a drag.
     */
    public void setContactBadge(int num) {
        if (num == 0) {
            mContactBadge.setVisibility(View.INVISIBLE);
        } else {
            String n = String.valueOf(num);
            PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) mContactBadge.getLayoutParams();
            if (num > 99) {
                n = "99+";
                lp.width = AndroidUtil.dip2px(this.getContext(), 39);
                lp.getPercentLayoutInfo().startMarginPercent = 0.49f;
                mContactBadge.setLayoutParams(lp);
                mContactBadge.setImageResource(R.drawable.ic_massage_threedigit);
            } else if (num > 9) {
                lp.width = AndroidUtil.dip2px(this.getContext(), 40);
                lp.height = AndroidUtil.dip2px(this.getContext(), 30);
                lp.getPercentLayoutInfo().startMarginPercent = 0.46f;
                mContactBadge.setLayoutParams(lp);
                mContactBadge.setImageResource(R.drawable.hfx_red_badge_double_digit);
            } else {
                lp.width = AndroidUtil.dip2px(this.getContext(), 35);
                lp.height = AndroidUtil.dip2px(this.getContext(), 30);
                lp.getPercentLayoutInfo().startMarginPercent = 0.46f;
                mContactBadge.setLayoutParams(lp);
                mContactBadge.setImageResource(R.drawable.hfx_red_badge_one_digit);
            }
            mContactBadge.setText(MainProxy.instance.getUiInterface().getDragBubble(this.getContext()), n);
            mContactBadge.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Remote workbench icon loaded by setWorkbenchIcon; null means the built-in drawables from
     * getWorkIcon are used.
     */
    private Drawable mWorkbenchIcon;
    /**
     * A null url clears the enterprise flag and redraws the built-in icon. Otherwise the built-in
     * icon is shown first, then a circular copy of the image is fetched with memory and disk
     * caching off, so every call downloads it again. The result shows at once only if the
     * workbench tab is selected; otherwise setSelector or notifyIconChange uses it at the next
     * selection.
     */
    public void setWorkbenchIcon(String url) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        if (url == null) {
            inEnterprise = false;
            notifyIconChange();
        } else {
            inEnterprise = true;
            notifyIconChange();
            RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
            // Target size in pixels, taken from the pressed-icon dimension and used for both width
            // and height.
            final int dip24 = (int) getResources().getDimension(R.dimen.tab_workbench_icon_size_press);
            GlideApp.with(context)
                    .load(url)
                    .apply(options)
                    .transform(new CircleTransform(context))
                    .override(dip24, dip24)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Stored even when the tab is not selected, so a later selection can
                            // use it.
                            mWorkbenchIcon = resource;
                            View workbenchTabV = getItemViewBy(BottomTab.TAB_WORK_BRANCH);
                            if (workbenchTabV != null && workbenchTabV.isSelected()) {
                                mWorkbenchLv.setImageDrawable(mWorkbenchIcon);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // The stored icon is dropped so later selections fall back to the
                            // built-in drawable; if the tab is selected, the pressed drawable is
                            // applied now.
                            mWorkbenchIcon = null;
                            View workbenchTabV = getItemViewBy(BottomTab.TAB_WORK_BRANCH);
                            if (workbenchTabV != null && workbenchTabV.isSelected()) {
                                mWorkBranchDrawable = getResources().getDrawable(R.drawable.hfx_tabbar_ic_work_pr);
                                mWorkbenchLv.setImageDrawable(mWorkBranchDrawable);
                            }
                        }
                    });
        }

    }

    /**
     * An empty title, or one equal to the default string, shows the default string; any other
     * title is shown as given. Nothing happens if the workbench tab is not among the current
     * items.
     */
    public void setWorkbenchTitle(String title) {
        View workbenchTabV = getItemViewBy(BottomTab.TAB_WORK_BRANCH);
        if (workbenchTabV != null) {
            TextView tv = getBottomTextViewByTab(workbenchTabV, BottomTab.TAB_WORK_BRANCH);
            if (tv != null) {
                if (TextUtils.isEmpty(title)) {
                    tv.setText(getResources().getString(R.string.home_circle));
                } else if (title.equals(getResources().getString(R.string.home_circle))) {
                    tv.setText(getResources().getString(R.string.home_circle));
                } else {
                    tv.setText(title);
                }
            }
        }
    }

    /**
     * 将自定义标签类型转换成ViewPager的位置
     */
    private int transformToPosition(BottomTab tab) {
        // Throws IllegalArgumentException when the tab is not among the current items, so
        // setCurrentTab, getFragment and setSelector fail for a tab left out of setItems.
        for (Item i : mItems) {
            if (i.tab == tab) {
                return i.position;
            }
        }
        throw new IllegalArgumentException("tab is not exits!");
    }

    /**
     * Reverse lookup; throws IllegalArgumentException for a position that no item holds.
     */
    private BottomTab transformToTab(int position) {
        for (Item i : mItems) {
            if (i.position == position) {
                return i.tab;
            }
        }
        throw new IllegalArgumentException("position is not exits!");
    }

    /**
     * FragmentManager，用来构造内部的ViewPager
     */
    private FragmentManager mFragmentManager;

    /**
     * 菜单项的内部Fragment集合
     */
    private final ArrayList<Item> mItems = new ArrayList<>();

    /**
     * 显示T9键盘
     */
    private boolean showT9Key = false;

    /**
     * 当前选中的item position
     */
    private int mCurrentPosition;

    /**
     * A new adapter is created by every setItems call; it stays null until then, so getFragment
     * and the page listener depend on attach having run.
     */
    private HomeFragmentAdapter mHomeFragmentAdapter;

    private OnHomeTabChangeListener mOnHomeTabChangeListener;

    /*监听事件*/
    public interface IShowT9KeyListener {
        void onT9Listener(boolean isVisibleT9);
    }

    /**
     * All four tab views keyed by tab, filled once in init. Unlike mItems this map is never
     * replaced; updateTabsVisible only hides the views that are not in use.
     */
    private final HashMap<BottomTab, View> mTabViewArray = new HashMap<>(5);
    /**
     * Tab applied by the last setSelector, null before the first call. changeLottieViewAnimDisplay
     * reads it as the tab being left, so it is updated only at the end of setSelector.
     */
    private BottomTab mCurrentTab;

    /**
     * Last value passed to setMessageBadge, used to detect the crossing above 99.
     */
    private int mMsgRedDotCount;
    /**
     * Built-in workbench drawable last picked through getWorkIcon.
     */
    Drawable mWorkBranchDrawable = null;


    /**
     * Both listeners are static, so each is shared by all instances and stays referenced after any
     * one view goes away.
     */
    private static IShowT9KeyListener showT9KeyListener;
    private static OnCalendarTabClickListener mOnCalendarTabClickListener;

    private View mBottomTabBgV;

    public HomeTabViewPager(Context context) {
        this(context, null);
    }

    /**
     * The compositions and drawables must load before init, because init's preSetLottieAssets puts
     * those drawables on the icon views.
     */
    public HomeTabViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        preInitLottieAssets();
        init();
    }

    private void init() {
        // Inflates with this view as parent and attaches the result, so every view found below is
        // a child of this view.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_home_tab_view_pager, this, true);
        mViewPager = root.findViewById(R.id.viewPager);
        mMessageTab = root.findViewById(R.id.mtl_msg);
        mBottomTabBgV = root.findViewById(R.id.view_bg_home_tab);

        mMsgLv = root.findViewById(R.id.lv_msg);
        mWorkbenchLv = root.findViewById(R.id.lv_workbench);
        mConLv = root.findViewById(R.id.lv_con);
        mMeLv = root.findViewById(R.id.lv_me);

        mMsgLv.useHardwareAcceleration();
        mWorkbenchLv.useHardwareAcceleration();
        mConLv.useHardwareAcceleration();
        mMeLv.useHardwareAcceleration();

        // Must follow the findViewById calls above and come before the first setSelector.
        preSetLottieAssets();

        // Each tab container sends its clicks to onClick and is registered in mTabViewArray under
        // its tab.
        ConstraintLayout msgTabCl = root.findViewById(R.id.cl_msg_tab);
        msgTabCl.setOnClickListener(this);
        mTabViewArray.put(BottomTab.TAB_MESSAGE, msgTabCl);

        ConstraintLayout workbenchTabCl = root.findViewById(R.id.cl_workbench);
        workbenchTabCl.setOnClickListener(this);
        mTabViewArray.put(BottomTab.TAB_WORK_BRANCH, workbenchTabCl);

        ConstraintLayout mContCl = root.findViewById(R.id.cl_con_tab);
        mContCl.setOnClickListener(this);
        mTabViewArray.put(BottomTab.TAB_CONTACT, mContCl);

        ConstraintLayout mMeCl = root.findViewById(R.id.cl_me_tab);
        mMeCl.setOnClickListener(this);
        mTabViewArray.put(BottomTab.TAB_ME, mMeCl);

        // Default items with fixed positions 0 to 3 and no fragments; attach replaces them with
        // the caller's items and renumbers the positions.
        mItems.add(new Item(0, BottomTab.TAB_MESSAGE));
        mItems.add(new Item(1, BottomTab.TAB_WORK_BRANCH));
        mItems.add(new Item(2, BottomTab.TAB_CONTACT));
        mItems.add(new Item(3, BottomTab.TAB_ME));

        // Binds each default item to its container so that setSelector can mark it selected before
        // attach.
        for (Item item : mItems) {
            item.itemView = mTabViewArray.get(item.tab);
        }

        rnMessageBadge = root.findViewById(R.id.rnMessageBadge);
        // This view receives the badge's drag callbacks, including onDismiss; only the message
        // badge is registered.
        rnMessageBadge.setDragListener(this);
        rnMessageBadge.setMessageTab(true);

        mContactBadge = root.findViewById(R.id.rnContactBadge);
        viewMeRedDot = root.findViewById(R.id.viewMeRedDot);

        // Swipes and programmatic page changes both arrive here and are mirrored onto the tab bar.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Page 0 logs an analytics event whichever tab holds that position.
                if (position == 0) {  // 滑动到消息第一个
                    UmengUtil.buryPointMessageListClick(getContext(), "消息首页", "消息Tab");
                }
                BottomTab tab = transformToTab(position);
                // If selection throws, the selector drawables are restored and selection is tried
                // once more; a second failure is not caught.
                try {
                    setSelector(tab);
                } catch (Exception e) {
                    LogF.e(TAG, "select tab error: " + e.getMessage());
                    preSetLottieAssets();
                    setSelector(tab);
                }
                // Swiping is turned off while the page's fragment is one the contact module flags
                // through isSichuanEnterpriseFragment, and turned back on for every other page.
                Fragment fragment = mHomeFragmentAdapter.getItem(position);
                mViewPager.setCanScrollble(!ContactProxy.instance.getUiInterface().isSichuanEnterpriseFragment(fragment));
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).onPageSelected(position, mCurrentPosition);
                }

                if (mOnHomeTabChangeListener != null) {
                    mOnHomeTabChangeListener.onHomeTabSelected(transformToTab(position));
                }

                // Updated last so that HomeFragment.onPageSelected above receives the previous
                // position as its second argument.
                mCurrentPosition = position;
            }
        });
        // Badge touch forwarding is set up before the first selection.
        initMessageTab();
        try {
            // The message tab starts selected, with the same one-retry fallback as the page
            // listener.
            setSelector(BottomTab.TAB_MESSAGE);
        } catch (Exception e) {
            LogF.e(TAG, "select tab error: " + e.getMessage());
            preSetLottieAssets();
            setSelector(BottomTab.TAB_MESSAGE);
        }
        // Applies the stored icon type to the workbench icon.
        notifyIconChange();
    }

    /**
     * Passes raw touches on the message tab to the badge. A down event is passed only while the
     * badge is visible; move and up events are always passed.
     */
    private void initMessageTab() {
        mMessageTab.setActionListener(new MessageTabLayout.TouchActionListener() {
            @Override
            public void onActionMove(MotionEvent event) {
                if (rnMessageBadge != null) {
                    rnMessageBadge.onMessageTabRoundNumberTouch(event);
                }

            }

            @Override
            public void onActionDown(MotionEvent event) {
                if (rnMessageBadge != null && rnMessageBadge.getVisibility() == VISIBLE) {
                    rnMessageBadge.onMessageTabRoundNumberTouch(event);
                }
            }

            @Override
            public void onActionUp(MotionEvent event) {
                if (rnMessageBadge != null) {
                    rnMessageBadge.onMessageTabRoundNumberTouch(event);
                }

            }
        });
    }

    /**
     * Parses the six compositions synchronously from assets on the calling thread, which is the
     * constructor's; getValue gives null for an asset that fails to parse.
     */
    private void preInitLottieAssets() {
        if (getContext() == null) {
            return;
        }
        mMsgActiveAnim = LottieCompositionFactory.fromAssetSync(getContext(), ACTIVE_MSG_ANIM_FILE).getValue();
        mMsgNormalAnim = LottieCompositionFactory.fromAssetSync(getContext(), NORMAL_MSG_ANIM_FILE).getValue();
        mConActiveAnim = LottieCompositionFactory.fromAssetSync(getContext(), ACTIVE_CON_ANIM_FILE).getValue();
        mConNormalAnim = LottieCompositionFactory.fromAssetSync(getContext(), NORMAL_CON_ANIM_FILE).getValue();
        mMeActiveAnim = LottieCompositionFactory.fromAssetSync(getContext(), ACTIVE_ME_ANIM_FILE).getValue();
        mMeNormalAnim = LottieCompositionFactory.fromAssetSync(getContext(), NORMAL_ME_ANIM_FILE).getValue();

        mMsgTabDraw = getResources().getDrawable(R.drawable.selector_msg_tab);
        mWorkbenchTabDraw = getResources().getDrawable(R.drawable.selector_workbench_tab);
        mConTabDraw = getResources().getDrawable(R.drawable.selector_con_tab);
        mMeTabDraw = getResources().getDrawable(R.drawable.selector_me_tab);


    }

    /**
     * Puts the selector drawables back on all four icon views; used at start and as recovery
     * whenever setSelector throws.
     */
    private void preSetLottieAssets() {
        mMsgLv.setImageDrawable(mMsgTabDraw);
        mWorkbenchLv.setImageDrawable(mWorkbenchTabDraw);
        mConLv.setImageDrawable(mConTabDraw);
        mMeLv.setImageDrawable(mMeTabDraw);

        mMsgLv.setDefaultDrawable(mMsgTabDraw);
        mWorkbenchLv.setDefaultDrawable(mWorkbenchTabDraw);
        mConLv.setDefaultDrawable(mConTabDraw);
        mMeLv.setDefaultDrawable(mMeTabDraw);
    }

    /**
     * 绑定ViewPager，绑定成功以后会自动更新菜单项的内容
     *
     * @param fragmentManager Fragment管理器
     * @param items           菜单项的Fragment集合，每添加一个会自动添加一个tab
     */
    public void attach(FragmentManager fragmentManager, ArrayList<Item> items) {
        // Hides tab views that are not in items; setItems repeats the same step.
        updateTabsVisible(items);
        // Must be set before setItems builds the adapter with it; calling setItems before any
        // attach would pass a null FragmentManager to the adapter.
        mFragmentManager = fragmentManager;
        setItems(items);

    }

    /**
     * Replaces mItems with the caller's list, renumbers positions in list order and installs a
     * fresh adapter over their fragments. Tabs not in the list become unreachable, because
     * transformToPosition throws for them.
     */
    public void setItems(ArrayList<Item> items) {
        updateTabsVisible(items);
        mItems.clear();
        mItems.addAll(items);

        // Changes the given Item objects in place by assigning each one's position and itemView.
        ArrayList<Fragment> fragments = transformToFragments(items);
        mHomeFragmentAdapter = new HomeFragmentAdapter(mFragmentManager, fragments);
        mViewPager.setAdapter(mHomeFragmentAdapter);

        // apply font size
        onAppFontSizeChanged(FontUtil.getFontScale());
    }

    /**
     * Every tab view whose tab is absent from items is set GONE and the rest VISIBLE; an empty
     * list hides all four.
     */
    private void updateTabsVisible(ArrayList<Item> items) {
        ArrayList<BottomTab> bottomTabs = new ArrayList<>();
        for (Item i : items) {
            bottomTabs.add(i.tab);
        }

        // 刷新ui
        for (Map.Entry<BottomTab, View> entry : mTabViewArray.entrySet()) {
            if (bottomTabs.contains(entry.getKey())) {
                entry.getValue().setVisibility(View.VISIBLE);
            } else {
                entry.getValue().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Position follows list order: items [ME, MESSAGE] get positions 0 and 1, so the ME fragment
     * becomes page 0.
     */
    @NonNull
    private ArrayList<Fragment> transformToFragments(ArrayList<Item> items) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        int index = 0;
        for (Item item : items) {
            item.position = index;
            item.itemView = mTabViewArray.get(item.tab);
            fragments.add(item.fragment);
            index++;
        }
        return fragments;
    }

    /**
     * Passed straight to the pager, which keeps that many pages on each side of the current one.
     */
    public void setOffscreenPageLimit(int offscreenPageLimit) {
        mViewPager.setOffscreenPageLimit(offscreenPageLimit);
    }


    /**
     * Returns the instance held in the adapter's list for the tab; needs attach to have run and
     * throws if the tab is absent.
     */
    public Fragment getFragment(BottomTab tab) {
        int position = transformToPosition(tab);
        return mHomeFragmentAdapter.getItem(position);
    }

    /**
     * Derives the tab from the pager's current page rather than from mCurrentTab.
     */
    public BottomTab getCurrentTab() {
        int position = mViewPager.getCurrentItem();
        return transformToTab(position);
    }

    /**
     * Moves the pager; when the page changes, the page listener updates the tab bar.
     */
    @Override
    public void setCurrentTab(BottomTab tab) {
        int position = transformToPosition(tab);
        mViewPager.setCurrentItem(position);
    }

    /**
     * Takes a raw page index with no check against mItems.
     */
    @Override
    public void setCurrentPosition(int position) {
        mViewPager.setCurrentItem(position);
    }


    /**
     * touch
     */
    public boolean isScrollable() {
        return mViewPager.isCanScrollble();
    }

    @Override
    public void setScrollable(boolean canScrollble) {
        mViewPager.setCanScrollble(canScrollble);
    }

    public static void setT9KeyListener(IShowT9KeyListener listener) {
        showT9KeyListener = listener;
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        recordstart = TimeManager.currentTimeMillis();
        // Any view id not matched below falls through to the message tab.
        BottomTab tab = BottomTab.TAB_MESSAGE;
        if (viewId == R.id.cl_msg_tab) {
            tab = BottomTab.TAB_MESSAGE;
             UmengUtil.buryPointMessageListClick(getContext(), "消息首页", "消息Tab"); // 点击消息Tab
            if (NoDoubleClickUtils.isDoubleClick1()) {
                //如果底部连续两次点击“信息”按钮则定位到第一条未读信息
                MessageProxy.instance.getUiInterface().scrollToTargetUnReadItem(getFragment(BottomTab.TAB_MESSAGE));
            }
        } else if (viewId == R.id.cl_workbench) {
            tab = BottomTab.TAB_WORK_BRANCH;
        } else if (viewId == R.id.cl_con_tab) {
            tab = BottomTab.TAB_CONTACT;
            BuriedPointUtil.buryContact("contact_mainpage", "联系tab");
        } else if (viewId == R.id.cl_me_tab) {
            tab = BottomTab.TAB_ME;
        }
            // setSelector moves the pager. If it throws, the selector drawables are restored and
            // the message tab is selected instead of the clicked one.
            try {
                setSelector(tab);
            } catch (Exception e) {
                LogF.e(TAG, "select tab error: " + e.getMessage());
                preSetLottieAssets();
                setSelector(BottomTab.TAB_MESSAGE);
            }


    }

    /*
     * 模拟一次在消息tab上的拖动，使红点抖动
     */
    public void shakeMsgTabRoundNumber() {
        // The fake drag runs from an offset of (170, 45) to (155, 30) pixels added to the tab's
        // on-screen position; these are raw pixels, not scaled by density.
        int[] location = new int[2];
        mMessageTab.getLocationOnScreen(location);
        MotionEventSimulationUtil.analogUserScroll(mMessageTab,
            0, location[0] + 170, location[1] + 45,
            location[0] + 155, location[1] + 30);
    }

    /**
     * Shared selection routine for clicks, page changes and init. The pager moves without
     * animation only when the tab differs from mCurrentTab. Each item's view is then marked
     * selected or not, the workbench drawable is swapped and the animations are switched. Last,
     * mCurrentTab is updated and the message badge becomes draggable only while the message tab is
     * selected.
     */
    private void setSelector(BottomTab tab) {
        if (mCurrentTab != tab) {
            // bottom tab是否点击切换了，ViewPager也需要更新！
            mViewPager.setCurrentItem(transformToPosition(tab), false);
        }
        for (Item item : mItems) {
            BottomTab bottomTab = item.tab;
            View itemView = item.itemView;
            TextView mTabTv = getBottomTextViewByTab(itemView, tab);
            LottieAnimationView tabIconLv = getLottieAnimViewByTab(tab);
            if (tab == item.tab) {
                itemView.setSelected(true);

                if (tabIconLv != null) {
                    tabIconLv.setSelected(true);
                }
                if (mTabTv != null) {
                    mTabTv.setSelected(true);
                }

                // The workbench has no animation, so its selected look is a drawable: the loaded
                // remote icon if there is one, else the built-in drawable for the current icon
                // type.
                if (bottomTab == BottomTab.TAB_WORK_BRANCH) {
                    mWorkBranchDrawable = getResources().getDrawable(getWorkIcon(true));
                    mWorkbenchLv.setImageDrawable(mWorkbenchIcon == null ? mWorkBranchDrawable : mWorkbenchIcon);
                }

            } else {
                itemView.setSelected(false);

                if (tabIconLv != null) {
                    tabIconLv.setSelected(false);
                }
                if (mTabTv != null) {
                    mTabTv.setSelected(false);
                }
                // When not selected, the workbench always shows the built-in drawable, even if a
                // remote icon is loaded.
                if (bottomTab == BottomTab.TAB_WORK_BRANCH) {
                    mWorkBranchDrawable = getResources().getDrawable(getWorkIcon(false));
                    mWorkbenchLv.setImageDrawable(mWorkBranchDrawable);
                }
            }
        }

        if (tab == BottomTab.TAB_MESSAGE) {
            SharePreferenceUtils.setParam(getContext(), SP_KEY_FIRST_FREE_CALL_TIPS, false);
        }

        // Must run before mCurrentTab is reassigned, because it reads mCurrentTab as the tab being
        // left.
        changeLottieViewAnimDisplay(tab);

        mCurrentTab = tab;
        rnMessageBadge.setCanDrag(tab == BottomTab.TAB_MESSAGE);
        // The contact badge is never draggable.
        mContactBadge.setCanDrag(false);

    }

    /**
     * Finds the label by the id that belongs to tab inside the given view; returns null when that
     * view has no such child.
     */
    private TextView getBottomTextViewByTab(@NonNull View tabView, BottomTab tab) {
        TextView mTabTv = null;
        switch (tab) {
            case TAB_MESSAGE:
                mTabTv = tabView.findViewById(R.id.tv_msg);
                break;
            case TAB_WORK_BRANCH:
                mTabTv = tabView.findViewById(R.id.tv_workbench);
                break;
            case TAB_CONTACT:
                mTabTv = tabView.findViewById(R.id.tv_con);
                break;
            case TAB_ME:
                mTabTv = tabView.findViewById(R.id.tv_me);
                break;
        }
        return mTabTv;
    }

    /**
     * Maps a tab to its icon view; returns null only for a tab outside the four cases.
     */
    private LottieAnimationView getLottieAnimViewByTab(BottomTab tab) {
        LottieAnimationView tabIconLv = null;
        switch (tab) {
            case TAB_MESSAGE:
                tabIconLv = mMsgLv;
                break;
            case TAB_WORK_BRANCH:
                tabIconLv = mWorkbenchLv;
                break;
            case TAB_CONTACT:
                tabIconLv = mConLv;
                break;
            case TAB_ME:
                tabIconLv = mMeLv;
                break;
        }
        return tabIconLv;
    }


    /**
     * Does nothing when the tab is unchanged. Otherwise the tab being left plays its normal
     * composition and the new tab plays its active one: going from message to contacts plays the
     * message normal and contacts active animations. The workbench has no case, so only the other
     * side of such a switch animates.
     */
    private void changeLottieViewAnimDisplay(BottomTab tab) {
        if (tab != mCurrentTab) {
            if (mCurrentTab != null) {
                switch (mCurrentTab) {
                    case TAB_MESSAGE:
                        // The folder is set before the composition so that the animation's images
                        // resolve from the matching folder.
                        mMsgLv.setImageAssetsFolder(NORMAL_MSG_IMAGE_ASSETS_PATH);
                        changeAnimAndPlay(mMsgLv, mMsgNormalAnim);
                        break;
                    case TAB_CONTACT:
                        mConLv.setImageAssetsFolder(NORMAL_CON_IMAGE_ASSETS_PATH);
                        changeAnimAndPlay(mConLv, mConNormalAnim);
                        break;
                    case TAB_ME:
                        mMeLv.setImageAssetsFolder(NORMAL_ME_IMAGE_ASSETS_PATH);
                        changeAnimAndPlay(mMeLv, mMeNormalAnim);
                        break;
                }
            }

            switch (tab) {
                case TAB_MESSAGE:
                    mMsgLv.setImageAssetsFolder(ACTIVE_MSG_IMAGE_ASSETS_PATH);
                    changeAnimAndPlay(mMsgLv, mMsgActiveAnim);
                    break;
                case TAB_CONTACT:
                    mConLv.setImageAssetsFolder(ACTIVE_CON_IMAGE_ASSETS_PATH);
                    changeAnimAndPlay(mConLv, mConActiveAnim);
                    break;
                case TAB_ME:
                    mMeLv.setImageAssetsFolder(ACTIVE_ME_IMAGE_ASSETS_PATH);
                    changeAnimAndPlay(mMeLv, mMeActiveAnim);
                    break;
            }
        }
    }


    /**
     * A null composition, from an asset that failed to load, is skipped and the view keeps what it
     * shows.
     */
    private void changeAnimAndPlay(LottieAnimationView animationView, LottieComposition lottieComposition) {
        if (lottieComposition != null) {
            animationView.setComposition(lottieComposition);
            animationView.playAnimation();
        }
    }

    /**
     * Stops the three animated icons; the workbench icon has no animation.
     */
    public void cancelAllLottieAnim() {
        mMsgLv.cancelAnimation();
        mConLv.cancelAnimation();
        mMeLv.cancelAnimation();
    }


    /**
     * Hiding uses GONE, while the count badges use INVISIBLE.
     */
    public void showMeHintRedDot(boolean show) {
        if (show) {
            viewMeRedDot.setVisibility(VISIBLE);
        } else {
            viewMeRedDot.setVisibility(GONE);
        }
    }

    /**
     * Drag callback from a badge; the equality check ignores any badge other than the message one.
     */
    @Override
    public void onDismiss(RoundNumber roundNumber) {
        LogF.d("tigger-for-performance","-----开始清空未读数-----"+TimeManager.currentTimeMillis());
        if (rnMessageBadge.equals(roundNumber)) {
            UmengUtil.buryPointMessageListClick(getContext(), "消息首页", "消息-消息tab红点滑动消除"); // 消息 - 消息tab 红点滑动消除
            if (getContext() != null) {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(ACTION_MSG_TAB_RED_DOT_DISMISS));
            }
            // After 80 ms on the UI thread, the app badge is reset and the cached unread counts
            // are cleared. clearUnreadNum returns a map that the worker below captures. The "@pc"
            // unread notice is sent right away, without waiting for the worker.
            postDelayed(() -> {
                BadgeUtil.resetBadgeCount(null, MyApplication.getAppContext());
                final HashMap<Integer, String> cleanMap = ConvCache.getInstance().clearUnreadNum();

                new RxAsyncHelper<>("").runInThread(new Func1() {
                    @Override
                    public Object call(Object obj) {
                        try {
                            // The worker waits 200 ms, then clears at-me state and marks every
                            // conversation in the captured map as seen and read; an interrupt cuts
                            // the wait short and restores the interrupt flag.
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                        }
                        ConvCache.getInstance().clearAtMe();
                        ConversationUtils.updateAllSeenRead(MyApplication.getAppContext(), cleanMap);
                        return null;
                    }
                }).subscribe();
                ComposeMessageActivityControl.rcsImSendUnreadSys("@pc", 0L, null, null);

            }, 80);
        }

    }

    /**
     * inEnterprise records whether setWorkbenchIcon got a url; iconType caches the stored ICONTYPE
     * value between notifyIconChange calls.
     */
    private boolean inEnterprise = false;
    private int iconType = 0;

    /**
     * Rereads the icon type and redraws the workbench icon for its current selection state,
     * showing the remote icon only while the tab is selected. iconType is read only here, so a
     * change to the stored type shows only after this runs again.
     */
    public void notifyIconChange() {
        // The cast throws ClassCastException if the stored value is not an Integer.
        iconType = (Integer) SharePreferenceUtils.getDBParam(getContext(), ICONTYPE, 0);
        LogF.d("HomeTabViewPagerksbk","notifyIconChange: "+iconType);
        View workbenchTabV = getItemViewBy(BottomTab.TAB_WORK_BRANCH);
        if (workbenchTabV != null) {
            mWorkBranchDrawable = getResources().getDrawable(getWorkIcon(workbenchTabV.isSelected()));
            mWorkbenchLv.setImageDrawable(mWorkbenchIcon != null && workbenchTabV.isSelected() ? mWorkbenchIcon : mWorkBranchDrawable);
        }
    }


    /**
     * Maps the cached icon type and the selection state to a drawable id. NEWYEAR_ICON gives the
     * same drawable whether selected or not; every other value gives the pressed or normal
     * default.
     */
    private int getWorkIcon(boolean b) {
        int id;
        switch (iconType) {
            case NORMAL_ICON:
                id = b ? R.drawable.hfx_tabbar_ic_work_pr : R.drawable.hfx_tabbar_ic_work_nor;
                break;
            case NEWYEAR_ICON:
                id = R.drawable.home_tag_newyear;
                break;
            default:
                id = b ? R.drawable.hfx_tabbar_ic_work_pr : R.drawable.hfx_tabbar_ic_work_nor;
                break;
        }
        return id;
    }

    /**
     * Colour id for the cached icon type: NEWYEAR_ICON gets its own colour and every other value
     * gets the default.
     */
    private int getWorkIconColor() {
        int id;
        switch (iconType) {
            case NORMAL_ICON:
                id = R.color.color_157cf8;
                break;
            case NEWYEAR_ICON:
                id = R.color.color_ee3e2b;
                break;
            default:
                id = R.color.color_157cf8;
                break;
        }
        return id;
    }

    /**
     * Stored statically like the T9 listener, so one listener serves all instances.
     */
    public static void setOnCalendarTabClickListener(OnCalendarTabClickListener listener) {
        mOnCalendarTabClickListener = listener;
    }

    /**
     * Links a tab to its fragment, pager position and tab view. Callers build items with the
     * public constructor; position and itemView are filled in when the item passes through
     * setItems.
     */
    public static class Item {
        public HomeTab.BottomTab tab;
        public Fragment fragment;
        private int position;
        private View itemView;

        /**
         * Used only for the four default items created in init, which carry a position but no
         * fragment.
         */
        private Item(int position, HomeTab.BottomTab tab) {
            this.position = position;
            this.tab = tab;
        }

        public Item(Fragment fragment, HomeTab.BottomTab tab) {
            this.fragment = fragment;
            this.tab = tab;
        }

        /**
         * Needs itemView, which stays null until init or setItems has bound the item.
         */
        public final void setVisible(int visible) {
            itemView.setVisibility(visible);
        }
    }


    public interface OnHomeTabChangeListener {
        void onHomeTabSelected(HomeTab.BottomTab tab);
    }

    public interface OnCalendarTabClickListener {
        void onCalendarTabClick();
    }

    /**
     * 底部各tab对应Fragment的适配器
     */
    private static class HomeFragmentAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the list built by transformToFragments; getItem returns those same instances
         * rather than creating new ones, and getFragment and the page listener rely on that.
         */
        private ArrayList<Fragment> mFragments;

        public HomeFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * Swaps the list and tells the pager to refresh; must run on the UI thread.
         */
        @UiThread
        public void setFragments(ArrayList<Fragment> fragments) {
            mFragments = fragments;
            notifyDataSetChanged();
        }
    }
}
