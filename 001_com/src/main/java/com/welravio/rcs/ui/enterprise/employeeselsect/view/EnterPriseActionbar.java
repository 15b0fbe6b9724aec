/*
 * A custom RelativeLayout action bar inflates a fixed layout into itself, caches its back, close,
 * title, search and four right-hand buttons, and uses updataView to switch which of them show. A
 * drop list of EDropListDataBean entries drives the title: with more than one entry the title
 * becomes clickable and gets an arrow icon, and a click opens a PopupWindow list. That window is
 * built on the first click and reuses the same list object. The search box shows or hides the
 * clear button and an optional float layer as text appears or empties. Every right-button setter
 * ends by recomputing paddings from the buttons' current visibility.
 */
package com.welravio.rcs.ui.enterprise.employeeselsect.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.ixvono.business.model.EDropListDataBean;
import com.welravio.rcs.ui.adapter.enterprise.MyPopuListAdapter;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.cmcc.cmrcs.android.widget.emoji.EmojiEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the search back button and the clear button. It also serves the
 * title, but only while the drop list holds more than one entry.
 */
public class EnterPriseActionbar extends RelativeLayout implements View.OnClickListener {
	private static final String TAG = "EnterPriseActionbar";

	/**
	 * Null until the title is first clicked, then reused for every later click, so getmPopuWindow
	 * returns null before that first click.
	 */
	private PopupWindow mPopupWindow;

	/**
	 * @Description 返回箭头(左) + 标题(中)
	 */
	public static final int EACTIONBAR_BACK_TITLE = 1;

	/**
	 * @Description 返回箭头 + 关闭按钮 + 标题
	 */
	public static final int EACTIONBAR_BACK_CLOSE_TITLE = 0;
	/**
	 * @Description 关闭按钮 + 标题
	 */
	
	public static final int EACTIONBAR_CLOSE_TITLE = 2;
	
	/**
	 * Title-only mode; unlike the other non-search modes it also hides the divider line.
	 */
	public static final int EACTIONBAR_TITLE = 3;
	/**
	 * @Description 搜索布局返回箭头（左）+搜索输入框+search图标+清除输入内容按钮
	 */
	public static final int EACTIONBAR_SEARCH = 8;
	
	/**
	 * Read only when the popup is first built, so a listener set after that first title click
	 * never reaches the list.
	 */
	private AdapterView.OnItemClickListener listItemClickListener;
	
	

	/**
	 * Created once in initVar and never reassigned. setDropListDataSet clears and refills this
	 * same object, and the popup adapter holds this reference, so the adapter sees the new entries
	 * after notifyDataSetChanged. getmDropListDataSet hands out this live list.
	 */
	private ArrayList<EDropListDataBean> mDropListDataSet;

	private Context mContext;

	private ImageButton mIBsearchBack;
	private ImageView mIVsearchIcon;
	private EmojiEditText mETsearchEdit;
	private ImageButton mIBsearchClear;
	private ImageButton mIBback,mIBclose;
	private TextView mTVtitle;
	private ImageButton mIBright1;
	private ImageButton mIBright2;
	private ImageButton mIBright3;
	private ImageButton mIBright4;

	
	
	
	private LinearLayout linearLayoutclose;
	private TextView textTime; 
	
	
	
	private View view_line;
	private View mSearchLayout;
	private LayoutInflater mInflater;
	private View mRootView;
	private ImageButton btnMore;
	/**
	 * Optional view shown while the search text is empty and hidden otherwise; when null it is
	 * skipped.
	 */
	private View mFloatLayer;
	/**
	 * Holds arrow_open_normal while the popup is closed and arrow_close_normal while it is shown;
	 * reFreshDropIconVisible draws whichever is current.
	 */
	private int dropIconId = R.drawable.arrow_open_normal;
	private boolean mShowDropIcon;

	public EnterPriseActionbar(Context context) {
		super(context);
		initVar();
		initView(context);
	}

	public EnterPriseActionbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVar();
		initView(context);
	}

	public EnterPriseActionbar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initVar();
		initView(context);
	}

	public boolean getmShowDropIcon() {
		return mShowDropIcon;
	}

	public ImageButton getmIBsearchBack() {
		return mIBsearchBack;
	}

	public ImageView getmIVsearchIcon() {
		return mIVsearchIcon;
	}

	public EmojiEditText getmETsearchEdit() {
		return mETsearchEdit;
	}

	public ImageButton getmIBsearchClear() {
		return mIBsearchClear;
	}

	public ImageButton getmIBback() {
		return mIBback;
	}

	public ImageButton getmIBclose() {
		return mIBclose;
	}
	public TextView getmTVtitle() {
		return mTVtitle;
	}

	public LinearLayout getLinearLayoutclose() {
		return linearLayoutclose;
	}

	/**
	 * Only replaces the stored reference; the new view is not added to this layout, and the
	 * inflated one stays in place.
	 */
	public void setLinearLayoutclose(LinearLayout linearLayoutclose) {
		this.linearLayoutclose = linearLayoutclose;
	}

	public TextView getTextTime() {
		return textTime;
	}

	public void setTextTime(TextView textTime) {
		this.textTime = textTime;
	}
	
	public View getView_line() {
		return view_line;
	}

	public void setView_line(View view_line) {
		this.view_line = view_line;
	}
	
	

	public void setDropListItemClick(AdapterView.OnItemClickListener listener){
		
		listItemClickListener = listener;
	}

	public PopupWindow getmPopuWindow() {
		return mPopupWindow;
	}

	/**
	 * Takes effect on the next text change; the layer's current visibility is not adjusted here.
	 */
	public void setSearchFloatLayerView(View view) {
		mFloatLayer = view;
	}

	private void initVar() {
		mDropListDataSet = new ArrayList<EDropListDataBean>();
	}

	/**
	 * Inflating with this as root attaches the layout's children directly to the action bar. The
	 * clear button, close layout, four right buttons and more button then start hidden until a
	 * setter shows them.
	 */
	private void initView(final Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = mInflater.inflate(R.layout.actionbar_enterprise_contact, this);

		mSearchLayout = mRootView.findViewById(R.id.actionbar_search_layout);
		mIBsearchBack = (ImageButton) mRootView.findViewById(R.id.btn_back);
		mIVsearchIcon = (ImageView) mRootView.findViewById(R.id.search_icon);
		mETsearchEdit = (EmojiEditText) mRootView
				.findViewById(R.id.et_search_view);
		mIBsearchClear = (ImageButton) mRootView
				.findViewById(R.id.btn_search_clear);
		mIBsearchClear.setVisibility(View.GONE);
		mIBback = (ImageButton) mRootView.findViewById(R.id.btn_back_actionbar);
		mIBclose=(ImageButton)mRootView.findViewById(R.id.btn_close_actionbar);
		mTVtitle = (TextView) mRootView.findViewById(R.id.tv_title_actionbar);
		view_line =  mRootView.findViewById(R.id.view_line);
		mIBright1 = (ImageButton) mRootView.findViewById(R.id.ib_right1);
		mIBright2 = (ImageButton) mRootView.findViewById(R.id.ib_right2);
		mIBright3 = (ImageButton) mRootView.findViewById(R.id.ib_right3);
		mIBright4 = (ImageButton) mRootView.findViewById(R.id.ib_right4);
		btnMore = (ImageButton) mRootView.findViewById(R.id.btn_more);
		
		
		linearLayoutclose =(LinearLayout) mRootView.findViewById(R.id.linearLayoutclose);
		textTime = (TextView) mRootView.findViewById(R.id.textTime); 
		
		
		linearLayoutclose.setVisibility(View.GONE);
		mIBright1.setVisibility(View.GONE);
		mIBright2.setVisibility(View.GONE);
		mIBright3.setVisibility(View.GONE);
		mIBright4.setVisibility(View.GONE);
		btnMore.setVisibility(View.GONE);
		
		initEvent();
	}

	/**
	 * Returns early in layout-editor preview, so no listeners are attached there. The title's
	 * click listener is not set here; setDropListDataSet sets it.
	 */
	private void initEvent() {
		if (isInEditMode())
			return;
		
		mIBsearchBack.setOnClickListener(this);
		mIBsearchClear.setOnClickListener(this);
		

		// 重新计算EditText文字改变
		mETsearchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			// Empty text hides the clear button and shows the float layer; any text does the
			// reverse. For example, typing "a" shows the clear button, and the clear button's
			// setText("") runs this again and hides it.
			@Override
			public void afterTextChanged(Editable s) {
				
				String lsStr = s.toString();
				if (lsStr.length() == 0) {
					mIBsearchClear.setVisibility(View.GONE);
					if (mFloatLayer != null)
						mFloatLayer.setVisibility(View.VISIBLE);
				} else {
					mIBsearchClear.setVisibility(View.VISIBLE);					
					if (mFloatLayer != null)
						mFloatLayer.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Only the search layout, back, close and divider are touched; title and right buttons keep
	 * their state. EACTIONBAR_SEARCH just shows the search layout and leaves the other views as
	 * they were. Unknown values change nothing.
	 */
	public void updataView(int actiontype) {
		LogF.d(TAG, "updataView:" + actiontype);
		switch (actiontype) {
		case EACTIONBAR_BACK_TITLE:
			mSearchLayout.setVisibility(View.GONE);
			mIBback.setVisibility(View.VISIBLE);
			mIBclose.setVisibility(View.GONE);
			view_line.setVisibility(View.VISIBLE);

			break;
		case EACTIONBAR_BACK_CLOSE_TITLE:
			mSearchLayout.setVisibility(View.GONE);
			mIBback.setVisibility(View.VISIBLE);
			mIBclose.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);

			break;
		case EACTIONBAR_CLOSE_TITLE:
			mSearchLayout.setVisibility(View.GONE);
			mIBback.setVisibility(View.GONE);
			mIBclose.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);

			break;
		case EACTIONBAR_TITLE: // 标题栏，无动作
			mSearchLayout.setVisibility(View.GONE);
			mIBback.setVisibility(View.GONE);
			mIBclose.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
			break;
		case EACTIONBAR_SEARCH:
			mSearchLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * A null list counts as empty. With three entries the title becomes clickable and shows the
	 * name of the last entry whose selected is "1", because the loop does not stop at the first
	 * match. If no entry is "1", the text is left as it was. With one entry the title shows its
	 * name and loses its listener; with none, only the listener is removed.
	 */
	public void setDropListDataSet(List<EDropListDataBean> dataSet) {
		mDropListDataSet.clear();
		if (dataSet != null) {
			mDropListDataSet.addAll(dataSet);
		}
		if (mDropListAdapter != null) {
			mDropListAdapter.notifyDataSetChanged();
		}
		reFreshDropIconVisible();
		if (mDropListDataSet.size() > 1) {
			mTVtitle.setOnClickListener(this);
			for (int i = 0; i < mDropListDataSet.size(); i++) {
				if ("1".equals(mDropListDataSet.get(i).selected)) {
					mTVtitle.setText(mDropListDataSet.get(i).name);
				}

			}
		} else {
			if (mDropListDataSet.size() > 0) {
				mTVtitle.setText(mDropListDataSet.get(0).name);
			}
			mTVtitle.setOnClickListener(null);
		}
	}

	public List<EDropListDataBean> getmDropListDataSet() {
		return mDropListDataSet;
	}

	public View getSearchLayout() {
		return mSearchLayout;
	}

	public void showSearchLayout() {
		mSearchLayout.setVisibility(View.VISIBLE);
	}

	public void hideSearchLayout() {
		mSearchLayout.setVisibility(View.GONE);
	}

	public void setTitle(String text) {
		mTVtitle.setText(text);
	}

	/**
	 * Shows the arrow only when the list has more than one entry. setCompoundDrawables needs
	 * explicit bounds, so the drawable is sized to its minimum width and height first.
	 */
	public void reFreshDropIconVisible() {
		mShowDropIcon = (mDropListDataSet ==null||mDropListDataSet.size() > 1?true:false);
		if (mShowDropIcon) {
			Drawable drawable = getResources().getDrawable(dropIconId);
			drawable.setBounds(0, 0,
					drawable.getMinimumWidth(), drawable
							.getMinimumHeight());
			mTVtitle.setCompoundDrawables(null, null, drawable,
					null);
		} else {

			mTVtitle.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * A value of -1 hides that button; any other value is used as an image resource and the button
	 * is shown. For example, (icon, -1, -1, -1) shows only button 1, which then gets the full
	 * right padding. Click listeners are left unchanged.
	 */
	public void setRightDrawable(int drawable1, int drawable2, int drawable3,
			int drawableId4) {
		LogF.d(TAG, "setRightDrawable");
		if (drawable1 != -1) {
			mIBright1.setVisibility(View.VISIBLE);
			mIBright1.setImageResource(drawable1);
		} else {
			mIBright1.setVisibility(View.GONE);
		}
		if (drawable2 != -1) {
			mIBright2.setVisibility(View.VISIBLE);
			mIBright2.setImageResource(drawable2);
		} else {
			mIBright2.setVisibility(View.GONE);
		}
		if (drawable3 != -1) {
			mIBright3.setVisibility(View.VISIBLE);
			mIBright3.setImageResource(drawable3);
		} else {
			mIBright3.setVisibility(View.GONE);
		}
		if (drawableId4 != -1) {
			mIBright4.setVisibility(View.VISIBLE);
			mIBright4.setImageResource(drawableId4);
		} else {
			mIBright4.setVisibility(View.GONE);
		}
		setRightIconsPadding();
	}


	/**
	 * A null listener keeps any listener already set. The more button itself is not counted when
	 * paddings are recomputed.
	 */
	public void showMoreBtton(int visibility,OnClickListener listener){
		btnMore.setVisibility(visibility);
		if(listener!=null){
			btnMore.setOnClickListener(listener);
		}
		setRightIconsPadding();
	}
	/**
	 * 设置右侧四个按钮的显示与隐藏，传 -1 表示不改变
	 */
	public void setRightIconsVisible(int visible1, int visible2, int visible3,
			int visible4) {
		if (mIBright1 != null && visible1 != -1)
			mIBright1.setVisibility(visible1);
		if (mIBright2 != null && visible2 != -1)
			mIBright2.setVisibility(visible2);
		if (mIBright3 != null && visible3 != -1)
			mIBright3.setVisibility(visible3);
		if (mIBright4 != null && visible4 != -1)
			mIBright4.setVisibility(visible4);
		setRightIconsPadding();
	}

	/**
	 * Left padding is half of common_padding_left. Each visible button among 1 to 3 gets half of
	 * common_padding_Right when any higher-numbered button is visible, and the full amount
	 * otherwise. Button 4 and hidden buttons keep their padding. If both dimensions were 16px and
	 * buttons 1 and 3 were visible, button 1 would get (8,0,8,0) and button 3 (8,0,16,0).
	 */
	private void setRightIconsPadding() {
		int padding_left = (int) (getResources().getDimension(
				R.dimen.common_padding_left)) / 2;
		int padding_right = (int) getResources().getDimension(
				R.dimen.common_padding_Right);
		if (mIBright3.getVisibility() == View.VISIBLE) {
			if (mIBright4.getVisibility() == View.VISIBLE)
				mIBright3.setPadding(padding_left, 0, padding_right / 2, 0);
			else
				mIBright3.setPadding(padding_left, 0, padding_right, 0);
		}
		if (mIBright2.getVisibility() == View.VISIBLE) {
			if (mIBright3.getVisibility() == View.VISIBLE || mIBright4.getVisibility() == View.VISIBLE
					)
				mIBright2.setPadding(padding_left, 0,
						padding_right / 2, 0);
			else
				mIBright2.setPadding(padding_left, 0, padding_right, 0);
		}
		if (mIBright1.getVisibility() == View.VISIBLE) {
			if (mIBright2.getVisibility() == View.VISIBLE
					|| mIBright3.getVisibility() == View.VISIBLE|| mIBright4.getVisibility() == View.VISIBLE
					)
				mIBright1.setPadding(padding_left, 0,
						padding_right / 2, 0);
			else
				mIBright1.setPadding(padding_left, 0, padding_right, 0);
		}
	}

	/**
	 * The button is always made visible and its listener replaced; a null listener removes click
	 * handling.
	 */
	public void setDrawableAndClick1(int drawable,
			OnClickListener clickListener) {
		mIBright1.setVisibility(View.VISIBLE);
		mIBright1.setImageResource(drawable);
		mIBright1.setOnClickListener(clickListener);
		setRightIconsPadding();
	}

	public void setDrawableAndClick2(int drawable,
			OnClickListener clickListener) {
		mIBright2.setVisibility(View.VISIBLE);
		mIBright2.setImageResource(drawable);
		mIBright2.setOnClickListener(clickListener);
		setRightIconsPadding();
	}

	public void setDrawableAndClick3(int drawable,
			OnClickListener clickListener) {
		mIBright3.setVisibility(View.VISIBLE);
		mIBright3.setImageResource(drawable);
		mIBright3.setOnClickListener(clickListener);
		setRightIconsPadding();
	}

	public void setDrawableAndClick4(int drawable,
			OnClickListener clickListener) {
		mIBright4.setVisibility(View.VISIBLE);
		mIBright4.setImageResource(drawable);
		mIBright4.setOnClickListener(clickListener);
		setRightIconsPadding();
	}

	public void hindAllRightView() {
		mIBright1.setVisibility(View.GONE);
		mIBright2.setVisibility(View.GONE);
		mIBright3.setVisibility(View.GONE);
		mIBright4.setVisibility(View.GONE);
		btnMore.setVisibility(View.GONE);
	}

	/**
	 * Null until the popup is first built; setDropListDataSet checks for that before notifying.
	 */
	private MyPopuListAdapter mDropListAdapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hides the search layout but keeps the typed text.
		case R.id.btn_back:
			hideSearchLayout();
			break;
		case R.id.btn_search_clear:
			// Clearing the text triggers afterTextChanged, which hides the clear button and shows
			// the float layer. The keyboard is hidden only when the context is an Activity.
			mETsearchEdit.setText("");
			if (mContext instanceof Activity) {
				AndroidUtil.hideSoftInput(
						(Activity) mContext, mETsearchEdit);
			}
			break;
			
		// Reached only while the list has more than one entry, since the listener is attached only
		// then.
		case R.id.tv_title_actionbar:
			
			 Log.d("EnterPriseActionbar", "EnterPriseActionbar.getmTVtitle().onClick");
			// 显示PopuWindow
			if (mPopupWindow == null) {
				final View view = mInflater.inflate(
						R.layout.enterprise_contact_popuwindow_listview, null);
				// The last argument makes the window focusable, so it takes input focus while
				// shown.
				mPopupWindow = new PopupWindow(view,
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT, true) {
					@Override
					public void showAsDropDown(View anchor) {
						// On API 24 and 25 the height becomes the screen height minus the anchor's
						// global bottom before showing. For example, a 1920px screen with the
						// title's bottom at 200 gives a height of 1720.
						if (Build.VERSION.SDK_INT == 24
								|| Build.VERSION.SDK_INT == 25) {
							Rect rect = new Rect();
							anchor.getGlobalVisibleRect(rect);
							this.setHeight(anchor.getResources()
									.getDisplayMetrics().heightPixels
									- rect.bottom);
						}
						super.showAsDropDown(anchor);
					}
				};
				// A tap on the popup's root layout, outside the list rows, dismisses the window.
				view.findViewById(R.id.layout_popuwindow)
				        .setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (mPopupWindow != null&&mPopupWindow.isShowing())
							mPopupWindow.dismiss();
					}
				});
				ListView listView = (ListView) view
						.findViewById(R.id.lv_popuwindow);
				mDropListAdapter = new MyPopuListAdapter(mContext,
						mDropListDataSet);
				listView.setAdapter(mDropListAdapter);
				listView.setOnItemClickListener(listItemClickListener);
				// 点击外部可关闭
				mPopupWindow.setOutsideTouchable(true);
				// 设置背景
				mPopupWindow.setBackgroundDrawable(new ColorDrawable(
						0x00000000));
				mPopupWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								// 窗口消失后下拉列表图标变为下三角
								dropIconId = R.drawable.arrow_open_normal;
								reFreshDropIconVisible();
							}
						});
			}
			// A title click toggles the popup: a second click closes it, and opening it switches
			// the arrow to the close icon.
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {

				 mPopupWindow.showAsDropDown(v);
				// 窗口弹出时下拉列表图标变为上三角
				dropIconId = R.drawable.arrow_close_normal;
				reFreshDropIconVisible();
			}
			break;
		}
	}
}
