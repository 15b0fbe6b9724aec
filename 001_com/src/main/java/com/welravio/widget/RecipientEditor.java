/*
 * Provides a recipient field that turns typed or supplied numbers into removable chip views, laid
 * out in a RowLayout ahead of a trailing EditText. It switches between an editable chip view and a
 * one-line comma-joined summary. Typed text is split off on a space, comma or full-width comma, or
 * when focus leaves, and handed to a RecipientCreator. mRecipients, mRecipientsText and the chip
 * views share one index order. Each add or removal reports the item and the new count to the
 * RecipientEditorCallback, so both listeners must be set before the user types or edits.
 */
package com.welravio.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.model.BaseContact;
import com.welravio.rcs.R;
import com.welravio.rcs.ui.fragment.message.RecipientItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens to focus on its own inner EditText: gaining focus shows the chips, and losing it commits
 * leftover text and shows the summary.
 */
public class RecipientEditor extends FrameLayout implements View.OnFocusChangeListener{
	private final static String TAG="RecipientEditor";
	private RecipientCreator mRecipientCreator;
	/** 保存多个收件人列表*/
	private ArrayList<RecipientItem> mRecipients=new ArrayList<RecipientItem>();
	/** 保存收件人显示的文本 */
	private ArrayList<String> mRecipientsText=new ArrayList<String>();
	private HashMap<String,Integer> mMap=new HashMap<String,Integer>();
	private RecipientEditorCallback mRecipientEditorCallBack;
	public final static int MODE_EDIT =1;
	public final static int MODE_VIEW=2;
	public final static int MODE_SELECT=3;
	/**
	 * Last mode passed to changeMode; it starts at 0, which matches no mode, so add and remove
	 * refresh the summary text only once MODE_VIEW has been entered.
	 */
	private int curMode;
	public EditText mRecipientEditor;
	/**新建文件接待人Layout*/
	private RowLayout mRecipientRows;
	/**收件人编辑的父布局，包含RecipientRows*/
	private RecipientScrollView mRecipientScrollView;
	private View mRecipientLinearLayout;
	/**收件人联系人和号码显示*/
	private TextView mRecipientsViewer;
	public TextView mRecipientsViewerCount;
	/**
	 * Editor text length captured on DEL key-down; key-up compares against it to tell whether the
	 * key actually deleted a character.
	 */
	private int textLength;
	/**
	 * 联系人对象转换回调函数
	 */
	public interface RecipientCreator{
		/** 
		 * @param itemTxt 联系人列表
		 * */
		public void createRecipient(String itemTxt);
	}

	public RecipientEditor(Context context) {
		super(context);
		initRecipientsEditor(context,null);
	}

	public RecipientEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRecipientsEditor(context,attrs);
	}

	public RecipientEditor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initRecipientsEditor(context,attrs);
	}
	/**
	 * 收件人之间的分割符
	 * @param c
	 * @param number 表示显示的收件人个数
	 * @return
	 */
	public String getTitle(int number,char c){
		// Joins the first number display texts with c and appends the total, e.g. texts A, B, C
		// with number 2 and ',' give "A,B(3人)"; a number of 0 or an empty list gives "".
		int size=Math.min(number, mRecipientsText.size());
		if(size<=0){
			return "";
		}
		StringBuffer sb=new StringBuffer(mRecipientsText.get(0));
		for(int i=1;i<size;i++){
			sb.append(c).append(mRecipientsText.get(i));
		}
		return sb.append("("+mRecipientsText.size()+"人)").toString();
	}
	/**
	 * 设置收件人转换回调函数
	 * @param mRecipientCreator
	 */
	public void setRecipientCreator(RecipientCreator mRecipientCreator) {
		// Must be set before the user types a separator or leaves the field with text, since both
		// paths call it directly.
		this.mRecipientCreator = mRecipientCreator;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 获取视图操作句柄
	 * @return
	 */
	private LayoutInflater getLayoutInflater(){
		return LayoutInflater.from(getContext());
	}

	/**
	 * Adds a watcher after the internal one, which clears the text as soon as a separator is
	 * typed.
	 */
	public void addTextChangedListener(TextWatcher watcher){
		mRecipientEditor.addTextChangedListener(watcher);
	}
	/**
	 * 初始化收件人布局
	 * @param context
	 * @param attrs
	 */
	private void initRecipientsEditor(Context context,AttributeSet attrs){
		// Attribute indexes 0, 1 and 2 of this styleable are read below as horizontal spacing,
		// vertical spacing and max lines, each defaulting to 0; the array is recycled at the end
		// of this method.
		TypedArray a= context.obtainStyledAttributes(attrs, R.styleable.RecipientEditor);
		getLayoutInflater().inflate(R.layout.recipient_editor, this);
		mRecipientEditor=(EditText) findViewById(R.id.recipients_editor);
		mRecipientEditor.addTextChangedListener(mRecipientsWatcher);
		mRecipientRows=(RowLayout) findViewById(R.id.recipient_rows);
		setClickable(true);
		setSoundEffectsEnabled(false);
		// Taps anywhere on the widget move focus into the inner editor, which triggers
		// onFocusChange and edit mode.
		OnClickListener clickListener =new OnClickListener() {
			@Override
			public void onClick(View v) {
				mRecipientEditor.requestFocus();
			}
		};
		setOnClickListener(clickListener);
		mRecipientRows.setHorizontalSpacing(a.getDimensionPixelSize(0, 0));
		mRecipientRows.setVerticalSpacing(a.getDimensionPixelSize(1, 0));
		mRecipientScrollView=(RecipientScrollView)findViewById(R.id.recipient_rows_scroller);
		// A stored font-size value of exactly 90 forces two visible rows; any other value leaves
		// the row count to the layout attribute.
		SharedPreferences rcsViewSp = context.getSharedPreferences("RCS_VIEW_SP", Context.MODE_MULTI_PROCESS);
		float currentFontSize = rcsViewSp.getFloat("SETTING_FONT_SIZE_PROGRESS_KEY", 0);
		if (currentFontSize == 90) {
			mRecipientScrollView.setMaxLine(2);
		}else {
			mRecipientScrollView.setMaxLine(a.getInt(2, 0));
		}
		mRecipientLinearLayout= findViewById(R.id.recipients_viewer_linear);
		mRecipientsViewer=(TextView) findViewById(R.id.recipients_viewer);
		mRecipientsViewerCount=(TextView) findViewById(R.id.recipients_viewer_count);

		mRecipientEditor.setOnFocusChangeListener(this);
		mRecipientEditor.setSoundEffectsEnabled(false);
		mRecipientEditor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mRecipientEditorCallBack != null) {
					mRecipientEditorCallBack.recipientFocus(true);
				}
			}
		});
		// Go, Next and Done all notify recipientNext; returning false leaves the editor's default
		// action handling in place.
		mRecipientEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_GO||
						actionId == EditorInfo.IME_ACTION_NEXT ||
						actionId == EditorInfo.IME_ACTION_DONE){
					mRecipientEditorCallBack.recipientNext();
				}
				return false;
			}
		});
		mRecipientEditor.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_DEL&&event.getAction()==KeyEvent.ACTION_DOWN){
					textLength=mRecipientEditor.getText().length();
				}else if(keyCode==KeyEvent.KEYCODE_DEL&&event.getAction()==KeyEvent.ACTION_UP){
					//在删除的动作抬起（松开）的时候有效
					int index=mRecipientRows.getChildCount()-2;
					// The editor is the last child of the rows, so childCount minus 2 is the last
					// chip and matches the last list entry; with only the editor present the index
					// is -1. A chip is removed only when the text did not shrink, e.g. delete
					// pressed in an empty field, so deleting a typed character never drops a chip.
					if(mRecipientEditor.getText().length()>=textLength){
						if(index>=0){
							mRecipientRows.removeViewAt(index);
							int recipientIndex=mRecipients.size()-1;
							mRecipientEditorCallBack.contactRecipientListener(mRecipients.get(recipientIndex), false);
							mRecipients.remove(recipientIndex);
							mRecipientsText.remove(recipientIndex);
						}else{
							return false;
						}
						if(mRecipients.size()==0){
						}
						if (mRecipientEditorCallBack != null) {
							mRecipientEditorCallBack.changeChatTypeByCount(mRecipients.size());
						}

					}
				}
				// Returning false in every case lets the editor still process the key normally.
				return false;
			}
		});
		a.recycle();
	}
	/**
	 * 设置收件人显示父布局的高度
	 * @param maxLine
	 */
	public void setMaxLine(int maxLine){
		// The scroll view stores the value and requests a new layout, so the visible height
		// changes on the next measure.
		mRecipientScrollView.setMaxLine(maxLine);
	}
	public int getMaxLine(){
		return mRecipientScrollView.getMaxLine();
	}

	/**
	 * 判断联系人是否存在
	 * @param recipientItem 联系人对象
	 * @param number 联系人手机号码
	 */
	public void addRecentContact(RecipientItem recipientItem, String number,int addView_id) {

		// Acts as a toggle: an item already present, found by indexOf and so by equals, is removed
		// from both lists and from the chip at the same index; otherwise it is added.
		if (mRecipients.indexOf(recipientItem) != -1) { 

			int index = mRecipients.indexOf(recipientItem);
			mRecipients.remove(index);
			mRecipientsText.remove(index);


			mRecipientRows.removeViewAt(index);

			if (mRecipientEditorCallBack != null) {
				mRecipientEditorCallBack.contactRecipientListener(recipientItem, false);
			}

			// The summary is rebuilt at once in view mode; unlike changeMode, the count text is
			// set even for one or zero recipients, while its visibility is left as it was.
			if(curMode == MODE_VIEW){

				StringBuffer sb = new StringBuffer();
				for (String s : mRecipientsText) {
					sb.append(s).append(',');
				}
				if (sb.length() >= 1) {
					sb.deleteCharAt(sb.length() - 1);
				}
				mRecipientsViewer.setText(sb.toString());
				mRecipientsViewerCount.setText(mRecipients.size() + "人");
			}
			if (mRecipientEditorCallBack != null) {
				mRecipientEditorCallBack.changeChatTypeByCount(mRecipients.size());
			}

		}else {
			addRecipient(recipientItem,number,addView_id);
		}
	}

	/**
	 * 增加收件人列表
	 * @param recipientItem 联系人对象
	 * @param number 联系人手机号码
	 * @param addView_id  需要添加布局的ID
	 */
	public void addRecipient(final RecipientItem recipientItem,String number,int addView_id){
		// Duplicates by equals are ignored silently, with no callback.
		if(mRecipients.indexOf(recipientItem)==-1){
			mRecipients.add(recipientItem);
			mRecipientsText.add(number);
			mRecipientEditorCallBack.contactRecipientListener(recipientItem, true);
			LayoutInflater inflater = getLayoutInflater();
			// Inflated with no parent, so the result is the layout root; addView_id must name a
			// layout whose root is a TextView or the cast fails.
			final TextView textView=(TextView) inflater.inflate(addView_id, null, false);
			textView.setText(number);
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index is looked up at click time because earlier removals shift
					// positions; removing the same index from both lists keeps them aligned with
					// the remaining chips.
					mRecipientEditorCallBack.contactRecipientListener(recipientItem, false);

					mRecipientRows.removeView(textView);
					int i = mRecipients.indexOf(recipientItem);
					mRecipients.remove(i);
					mRecipientsText.remove(i);

					if (mRecipients.size() == 0) {
					}
					if (mRecipientEditorCallBack != null) {
						mRecipientEditorCallBack.changeChatTypeByCount(mRecipients.size());
					}
				}
			});
			// Inserting at childCount minus 1 keeps the editor as the last child and the chips in
			// list order.
			mRecipientRows.addView(textView,mRecipientRows.getChildCount()-1,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mRecipientEditor.setHint("");
			if (mRecipientEditorCallBack != null) {
				mRecipientEditorCallBack.changeChatTypeByCount(mRecipients.size());
			}
			//添加状态获得当前的状态值
			if(curMode == MODE_VIEW){

				StringBuffer sb = new StringBuffer();
				for (String s : mRecipientsText) {
					sb.append(s).append(',');
				}
				if (sb.length() >= 1) {
					sb.deleteCharAt(sb.length() - 1);
				}
				mRecipientsViewer.setText(sb.toString());
				mRecipientsViewerCount.setText(mRecipients.size() + "人");
			}

		}
	}

	/**
	 * Returns the backing list itself, so changes made by the caller alter this editor's state
	 * without updating chips or texts.
	 */
	public ArrayList<RecipientItem> getRecipient(){
		return mRecipients;
	}
	/**
	 * 获得收件人焦点更改变换模式
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (mRecipientEditorCallBack != null) {
			mRecipientEditorCallBack.recipientFocus(hasFocus);
		}
		if(hasFocus){
			changeMode(MODE_EDIT);
		}else{
			//lost focus
			if(mRecipientEditor.length()>=0){
				Editable text=mRecipientEditor.getText();
				// Leftover text that is not just whitespace is passed on untrimmed and then
				// cleared; the clear re-enters the watcher with empty text, which does nothing.
				if(text!=null&&text.toString().trim().length()>0){
					mRecipientCreator.createRecipient(text.toString().substring(0,text.length()));
					text.clear();
				}
			}
			changeMode(MODE_VIEW);
		}
	}


	/**
	 * 切换收件人显示模式，编辑状态和显示状态
	 * @param mode
	 */
	public void changeMode(int mode){
		curMode=mode;
		switch (mode) {
		case MODE_EDIT:
			mRecipientLinearLayout.setVisibility(View.GONE);
			mRecipientScrollView.setVisibility(View.VISIBLE);
			// A synthetic down and up pair at the editor's top-left corner makes it react as if
			// tapped there.
			mRecipientEditor.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
			mRecipientEditor.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
			break;
		case MODE_VIEW:
			{
				mRecipientLinearLayout.setVisibility(View.VISIBLE);
				mRecipientScrollView.setVisibility(View.GONE);
				// Joins the display texts with commas and drops the trailing one, e.g. A and B
				// give "A,B"; an empty list leaves the text empty.
				StringBuffer sb = new StringBuffer();
				for (String s : mRecipientsText) {
					sb.append(s).append(',');
				}
				if (sb.length() >= 1) {
					sb.deleteCharAt(sb.length() - 1);
				}
				mRecipientsViewer.setText(sb.toString());
				// The count label appears only for two or more recipients.
				if (mRecipients.size() > 1) {
					mRecipientsViewerCount.setText(mRecipients.size() + "人");
					mRecipientsViewerCount.setVisibility(View.VISIBLE);
				} else {
					mRecipientsViewerCount.setVisibility(View.GONE);
				}
				break;
			}
		case MODE_SELECT:
			{
				mRecipientLinearLayout.setVisibility(View.GONE);
				mRecipientScrollView.setVisibility(View.VISIBLE);
				break;
			}
		default:
			break;
		}
	}
	/** 获得收件人列表个数 */
	public int getSize(){
		return  mRecipients!=null?mRecipients.size():0;
	}

	/**
	 * 移除所有收件人, 无论当前所处模式是那种模式( MODE_EDIT, MODE_VIEW , MODE_SELECET)都存在这个方法回调收件人的个数
	 * @param data 所有的List集合
	 */
	public void replaceAll(List<BaseContact> data){
		//清空集合数据
		mRecipients.clear();
		//清空文本框对象的所有数据
		mRecipientEditor.getText().clear();
		//清空包含的行数
		mRecipientRows.removeAllViews();
		//把编辑框 添加到 包含行的文本框中去
		mRecipientRows.addView(mRecipientEditor);

		// Existing recipients are dropped without removal callbacks, while each new entry is
		// reported as added through addRecipient. Re-adding the editor after removeAllViews keeps
		// it as the last child, which the chip insertion relies on.
		mRecipientsText.clear();
		/**
		 * 遍历需要添加的集合的数据
		 */
		for (BaseContact baseContact : data) {
			RecipientItem recipientItem = new RecipientItem();
			//设置RecipientItem 的号码
			recipientItem.setNumber(baseContact.getNumber());
			//判断该号码是否有姓名  没有的话就使用手机号，否则姓名
			if(baseContact.getRawId() == 0){
				// A raw id of 0 puts the number on the chip, any other id puts the name.
				addRecipient(recipientItem, baseContact.getNumber(), R.layout.recipient_view);
			}else {
				addRecipient(recipientItem, baseContact.getName(), R.layout.recipient_view);
			}

		}
		//判断当前的控件是否获得焦点，当前控件没有获得焦点的时候添加，把编辑框隐藏
		if(!this.hasFocus()){
			// Without focus, the field switches to the summary so the chips added above show as
			// text.
			this.changeMode(MODE_VIEW);
		}
	}
	/**
	 * 监听收件人输入框输入内容的变化
	 * 通过监听逗号","空格" "全角逗号"，截获字符串然后转换成对象，允许手动输入多个电话号码分割
	 */
	private final TextWatcher mRecipientsWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}
		@Override
		public void afterTextChanged(Editable editable) {
			// A trailing space, comma or full-width comma commits what was typed before it, e.g.
			// "13800 " passes "13800"; a lone separator passes nothing, and the field is cleared
			// either way.
			if(editable.length() > 0 && (editable.charAt(editable.length() - 1) == ' ' || editable.charAt(editable.length() - 1) == ',' || editable.charAt(editable.length() - 1) == '，')){
				// There is a complete line of recipient text we are
				// ready to parse into recipients. Delete that line of text
				// from the recipients editor text view.
				if(editable.length() > 1){
					mRecipientCreator.createRecipient(editable.toString().substring(0,editable.length() - 1));
				}

				// Clearing re-enters afterTextChanged with empty text, which the length check
				// stops.
				editable.clear();
			}
		}
	};
	/**
	 * 收件人输入框回调函数
	 */
	public interface RecipientEditorCallback {
		/** 点击收件人输入编辑框 */
		public void recipientFocus(boolean hasFocus);
		/**
		 * 添加收件人操作
		 */
		public void contactRecipientListener(RecipientItem item, boolean isAdd);
		/**
		 * 软键盘动作键（前往、下一项、完成）触发
		 */
		public void recipientNext();
		/**
		 * 允许在编辑通讯里面的人数时候，改变会话类型
		 */
		public void changeChatTypeByCount(int type);
	}

	public RecipientEditorCallback getmRecipientEditorCallBack() {
		return mRecipientEditorCallBack;
	}

	/**
	 * Must be set before recipients are added or the editor's keys are used, because addRecipient,
	 * the delete-key handler and the editor action listener call it directly.
	 */
	public void setmRecipientEditorCallBack(RecipientEditorCallback mRecipientEditorCallBack) {
		this.mRecipientEditorCallBack = mRecipientEditorCallBack;
	}



}
