/*
 * A custom action bar that inflates action_bar_main into itself and, through updateView, sets the
 * title, icons, search bar and back button for each screen type. A TextWatcher on the search field
 * shows the clear button and hides the float layer while there is text. It shows the float layer
 * again when text that existed is cleared. The float layer is reached through the TabViewPager
 * when one is set, otherwise through a plain View. mType records the last type passed to
 * updateView, and the back button uses it to decide whether to report an event.
 */
package com.welravio.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.viewpager.TabViewPager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;

public class ActionBarMainView extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * Type values for updateView. An unknown value changes no views, but it is still stored in
	 * mType.
	 */
	public static final int ACTIONBAR_MAIN_MESSAGE = 1;
	public static final int ACTIONBAR_MAIN_CONTACT = 2;

	public static final int ACTIONBAR_MAIN_CALL = 7;
	public static final int ACTIONBAR_MAIN_ME = 8;

	// 群聊界面标题栏
	public static final int ACTIONBAR_FRAGMENT_GROUPCHAT = 32;

	// 企业通讯录界面标题栏
	public static final int ACTIONBAR_ACTIVITY_ENTERPRISR = 48;

	// 未处理状态
	private int mType = 0;

	private ImageView iVArrow;
	private ImageView iVSearch;
	private ImageButton eTSearchDel;
	private ImageView iVBack;
	private android.widget.EditText eTSearch;
	private TextView tvTitle;
	private LinearLayout searchLayout;
	private ImageView iVAdd;
	private ImageView iVSetting;
	private View mBackView;

	/**
	 * When mTabViewPager is set, every show or hide goes through it and mFloatLayer is ignored.
	 * mFloatLayer is used only when there is no pager.
	 */
	private View mFloatLayer;
	private TabViewPager mTabViewPager;

	/**
	 * hideSearchLayout and onClick cast this to Activity, so the view must be created with an
	 * Activity context.
	 */
	private Context mContext;

	public ActionBarMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ActionBarMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ActionBarMainView(Context context) {
		super(context);
		initView(context);
	}

	/*
	 * 初始化view
	 */
	private void initView(Context context) {
		mContext = context;
		// Passing this as the root attaches the inflated layout as children of this view, so the
		// findViewById lookups below find its widgets.
		View root = LayoutInflater.from(context).inflate(
				R.layout.action_bar_main, this);
		mBackView = root.findViewById(R.id.btn_actionbar_back_enterpriseActivity);
		tvTitle = (TextView) root.findViewById(R.id.actionbar_title);
		iVArrow = (ImageView) root.findViewById(R.id.actionbar_arrow);
		iVSearch = (ImageView) root.findViewById(R.id.actionbar_search);
		iVSetting = (ImageView) root.findViewById(R.id.actionbar_contact_setting);
		iVAdd = (ImageView) root.findViewById(R.id.actionbar_add);
		searchLayout = (LinearLayout) root
				.findViewById(R.id.actionbar_search_layout);
		iVBack = (ImageView) root.findViewById(R.id.btn_back);
		iVBack.setOnClickListener(this);
		eTSearchDel = (ImageButton) root.findViewById(R.id.btn_search_clear);
		eTSearchDel.setOnClickListener(this);
		eTSearch = (android.widget.EditText) root
				.findViewById(R.id.et_search_view);
		eTSearch.addTextChangedListener(new TextWatcher() {
			// Holds the text length before each edit so afterTextChanged can tell a real clear
			// from an edit that stays empty. For example, deleting "ab" leaves preLenght 2 and
			// shows the float layer, while setText("") on an empty field leaves preLenght 0 and
			// does nothing.
			int preLenght = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				preLenght = s.toString().length();
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) { // 输入框不为空
					eTSearchDel.setVisibility(View.VISIBLE);
					// The pager is preferred; the plain float layer view is the fallback when no
					// pager is set.
					if (mTabViewPager != null) {
						mTabViewPager.hideFloatLayer();
					} else if (mFloatLayer != null) {
						mFloatLayer.setVisibility(View.GONE);
					}
				} else {
					eTSearchDel.setVisibility(View.GONE);
					if (preLenght > 0) {
						if (mTabViewPager != null) {
							mTabViewPager.showFloatLayer("");
						} else if (mFloatLayer != null) {
							mFloatLayer.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});

		// Every constructor ends in the message layout, so mType starts at ACTIONBAR_MAIN_MESSAGE.
		updateView(ACTIONBAR_MAIN_MESSAGE);

	}

	/**
	 * 更新视图
	 * 
	 * @param type
	 *            ACTIONBAR_MAIN_*
	 */
	public void updateView(int type) {
		mType = type;
		// The four main-tab cases set the same views and differ only in the title. The enterprise
		// and group chat cases set the title padding to zero, which the main-tab cases never
		// restore. They also leave the float layer alone and show the back view.
		switch (type) {
		case ACTIONBAR_MAIN_MESSAGE:
			tvTitle.setText("消息");
			iVSearch.setVisibility(View.GONE);
			iVSetting.setVisibility(View.GONE);
			iVAdd.setVisibility(View.VISIBLE);
			iVAdd.setImageResource(R.drawable.action_bar_main_msg_add_selector);
			iVArrow.setVisibility(View.VISIBLE);
			iVArrow.setImageResource(R.drawable.btn_to_qiye);
			searchLayout.setVisibility(View.GONE);
			// Clearing non-empty text fires the watcher, which shows the float layer again. That
			// is why the float layer is hidden after this line and not before it.
			eTSearch.setText("");
			eTSearchDel.setVisibility(View.GONE);
			if (mTabViewPager != null) {
				mTabViewPager.hideFloatLayer();
			} else if (mFloatLayer != null) {
				mFloatLayer.setVisibility(View.GONE);
			}
			mBackView.setVisibility(View.GONE);
			break;
		case ACTIONBAR_MAIN_CONTACT:
			tvTitle.setText("通讯录");
			iVSearch.setVisibility(View.GONE);
			iVSetting.setVisibility(View.GONE);
			iVAdd.setVisibility(View.VISIBLE);
			iVAdd.setImageResource(R.drawable.action_bar_main_msg_add_selector);
			iVArrow.setVisibility(View.VISIBLE);
			iVArrow.setImageResource(R.drawable.btn_to_qiye);
			searchLayout.setVisibility(View.GONE);
			eTSearch.setText("");
			eTSearchDel.setVisibility(View.GONE);
			if (mTabViewPager != null) {
				mTabViewPager.hideFloatLayer();
			} else if (mFloatLayer != null) {
				mFloatLayer.setVisibility(View.GONE);
			}
			mBackView.setVisibility(View.GONE);
			break;
		case ACTIONBAR_MAIN_CALL:
			tvTitle.setText("通话");
			iVSearch.setVisibility(View.GONE);
			iVSetting.setVisibility(View.GONE);
			iVAdd.setVisibility(View.VISIBLE);
			iVAdd.setImageResource(R.drawable.action_bar_main_msg_add_selector);
			iVArrow.setVisibility(View.VISIBLE);
			iVArrow.setImageResource(R.drawable.btn_to_qiye);
			eTSearch.setText("");
			eTSearchDel.setVisibility(View.GONE);
			if (mTabViewPager != null) {
				mTabViewPager.hideFloatLayer();
			} else if (mFloatLayer != null) {
				mFloatLayer.setVisibility(View.GONE);
			}
			searchLayout.setVisibility(View.GONE);
			mBackView.setVisibility(View.GONE);
			break;
		case ACTIONBAR_MAIN_ME:
			tvTitle.setText("我");
			iVSearch.setVisibility(View.GONE);
			iVSetting.setVisibility(View.GONE);
			iVAdd.setVisibility(View.VISIBLE);
			iVAdd.setImageResource(R.drawable.action_bar_main_msg_add_selector);
			iVArrow.setVisibility(View.VISIBLE);
			iVArrow.setImageResource(R.drawable.btn_to_qiye);
			eTSearch.setText("");
			eTSearchDel.setVisibility(View.GONE);
			if (mTabViewPager != null) {
				mTabViewPager.hideFloatLayer();
			} else if (mFloatLayer != null) {
				mFloatLayer.setVisibility(View.GONE);
			}
			searchLayout.setVisibility(View.GONE);
			mBackView.setVisibility(View.GONE);
			break;

		// This case clears the search text but never hides the float layer, so text present before
		// the switch leaves the layer visible through the watcher.
		case ACTIONBAR_ACTIVITY_ENTERPRISR:
			tvTitle.setText("企业通讯录");
			tvTitle.setPadding(0, 0, 0, 0);
			iVSearch.setVisibility(View.GONE);
			iVSetting.setVisibility(View.GONE);
			iVAdd.setVisibility(View.GONE);
			iVArrow.setVisibility(View.GONE);
			eTSearch.setText("");
			eTSearchDel.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			mBackView.setVisibility(View.VISIBLE);
			break;
		// The group chat case shows the search icon and uses a different add icon, and it hides
		// the arrow.
		case ACTIONBAR_FRAGMENT_GROUPCHAT:
			tvTitle.setText("群聊");
			tvTitle.setPadding(0, 0, 0, 0);
			iVSearch.setVisibility(View.VISIBLE);
			iVSetting.setVisibility(View.GONE);
			iVAdd.setVisibility(View.VISIBLE);
			iVAdd.setImageResource(R.drawable.sdk_add_selector);
			iVArrow.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			eTSearch.setText("");
			eTSearchDel.setVisibility(View.GONE);
			mBackView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 得到左上角backbutton
	 */
	public View getLeftBackView() {
		return mBackView;
	}

	public ImageView getSearchBackBtn() {
		return iVBack;
	}

	public android.widget.EditText geteTSearch() {
		return eTSearch;
	}

	public ImageView getiVAdd() {
		return iVAdd;
	}

	public ImageView getiVSetting() {
		return iVSetting;
	}

	public TextView getTitleText() {
		return tvTitle;
	}

	public ImageView getiVArrow() {
		return iVArrow;
	}

	public ImageView getiVSearch() {
		return iVSearch;
	}

	public LinearLayout getSearchLayout() {
		return searchLayout;
	}

	/**
	 * tabViewPager must not be null. Its float layer is stored too, but while the pager is set,
	 * the pager is the one used.
	 */
	public void setmTabViewPager(TabViewPager tabViewPager) {
		this.mTabViewPager = tabViewPager;
		this.mFloatLayer = tabViewPager.getFloatLayer();
	}

	/**
	 * This view takes effect only when setmTabViewPager has not been called.
	 */
	public void setSearchFloatLayerView(View view) {
		this.mFloatLayer = view;
	}

	/**
	 * setText("") can make the watcher show the float layer again if text was present, so callers
	 * must hide it afterwards, as onClick does.
	 */
	public void hideSearchLayout() {
		eTSearch.setText("");
		searchLayout.setVisibility(View.GONE);
		AndroidUtil.hideSoftInput((Activity)mContext, eTSearch);
	}
	
	@Override
	public void onClick(View v) {
		// The back button closes the search bar, hides the float layer and keyboard, and reports
		// an event through YoushuUtil only while in the message type. The clear button empties the
		// field, letting the watcher hide the clear button, and then moves focus back to the
		// field.
		switch (v.getId()) {
		case R.id.btn_back:
			hideSearchLayout();
			if (mTabViewPager != null) {
				mTabViewPager.hideFloatLayer();
			} else if (mFloatLayer != null) {
				mFloatLayer.setVisibility(View.GONE);
			}
			AndroidUtil.hideSoftInput((Activity)mContext, eTSearch);
			if(mType == ACTIONBAR_MAIN_MESSAGE) {
				YoushuUtil.onEventVersionNew(mContext, "msg", "000116");
			}
			break;
		case R.id.btn_search_clear:
			eTSearch.setText("");
			eTSearch.requestFocusFromTouch();
			break;
		default:
			break;
		}

	}

}
