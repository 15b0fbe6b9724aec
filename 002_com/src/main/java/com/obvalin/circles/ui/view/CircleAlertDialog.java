/*
 * Builds a themed dialog with these parts: title, message, tappable text, date picker, free edit
 * box, two length-limited edit boxes, list and up to three buttons. The Builder setters only
 * record values into one AlertParams object. create() runs the CircleAlertDialog constructor to
 * inflate the fixed layout and look up every view. AlertParams.apply then makes visible and wires
 * each part whose values were set, and createListView picks an adapter for item arrays, cursors or
 * a supplied adapter. One params object serves every dialog a Builder creates, so values written
 * during use, such as the chosen radio row, carry over to the next dialog.
 */
package com.obvalin.circles.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.CursorAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;

/**
 * 自定义弹窗
 */
public class CircleAlertDialog extends Dialog {
	/**
	 * One Toast shared by all dialogs and both showToast methods. It keeps the context given when
	 * it was first made and is reused afterwards, so a new message replaces the visible one
	 * instead of waiting behind it.
	 */
	private static Toast toast;

	private final LinearLayout mLinearLayoutTop;
	private final TextView mTextViewTitle;
	private final ImageView mImageViewTitleIcon;
	private final LinearLayout mLinearLayoutMiddle;
	private final TextView mTextViewMiddle;
	private final EditText mEditTextMiddle;
	/**
	 * Middle list. createListView attaches its adapter and tap handling only when items, a cursor
	 * or an adapter were given.
	 */
	private final MaxHeightListView mListViewMiddle;
	private final LinearLayout mNumberLimitEditTextLayout;
	private final LinearLayout mSmallNumberLimitEditTextLayout;
	private final DatePicker mDatePicker;
	/**
	 * Line shown above the clickable text, only when a list and clickable text are both present.
	 */
	private final View mMiddleDivider;
	private final TextView mClickTextViewMiddle;
	private final View mBottomDivider;
	/**
	 * Line between buttons, shown when the negative button sits beside the neutral or the positive
	 * one.
	 */
	private final View mBottomDivider1;
	/**
	 * Line between buttons, shown only when the positive and neutral buttons are both set.
	 */
	private final View mBottomDivider2;
	private final LinearLayout mLinearLayoutBottom;
	private final Button mButtonLeft;
	private final Button mButtonMiddle;
	public final Button mButtonRight;
	/**
	 * Line under the title, shown only when title text is set, not for an icon alone.
	 */
	private final View mViewDevider;
	/**
	 * Counter of characters still allowed in the large limited field, kept current by its watcher.
	 */
	final TextView mNumberLimitText;
	final TextView mSmallNumberLimitText;
	final EditText mNumberLimitEditText;
	final EditText mSmallNumberLimitEditText;
	/**
	 * Inflates the fixed layout and looks up every part. Nothing is filled, shown or wired here;
	 * AlertParams.apply does that. The constructor is protected, so instances come from
	 * Builder.create or a subclass that calls Builder.loadDialog.
	 */
	protected CircleAlertDialog(final Context context) {
		super(context, R.style.CircleTheme_Dialog);
		setContentView(R.layout.dialog_alert);
		mLinearLayoutTop = (LinearLayout) findViewById(R.id.dialog_linearlayout_top);
		mImageViewTitleIcon = (ImageView) findViewById(R.id.dialog_imageview_title_icon);
		mTextViewTitle = (TextView) findViewById(R.id.dialog_textview_title);

		mLinearLayoutMiddle = (LinearLayout) findViewById(R.id.dialog_linearlayout_middle);
		mTextViewMiddle = (TextView) findViewById(R.id.dialog_textview_middle);
		mClickTextViewMiddle = (TextView) findViewById(R.id.dialog_click_textview_middle);
		mEditTextMiddle = (EditText) findViewById(R.id.dialog_edittext_middle);
		mListViewMiddle = (MaxHeightListView) findViewById(R.id.dialog_listview_middle);
		mMiddleDivider = findViewById(R.id.dialog_middle_divider);

		mBottomDivider = findViewById(R.id.dialog_bottom_divider);
		mBottomDivider1 = findViewById(R.id.dialog_bottom_divider_1);
		mBottomDivider2 = findViewById(R.id.dialog_bottom_divider_2);
		mLinearLayoutBottom  = (LinearLayout) findViewById(R.id.dialog_linearlayout_bottom);
		mButtonLeft = (Button) findViewById(R.id.dialog_button_left);
		mButtonMiddle = (Button) findViewById(R.id.dialog_button_middle);
		mButtonRight = (Button) findViewById(R.id.dialog_button_right);

		mViewDevider = findViewById(R.id.dialog_view_divider);
		
		mNumberLimitEditTextLayout = (LinearLayout) findViewById(R.id.dialog_large_number_limit_edittext_middle);
		mNumberLimitEditText = (EditText) findViewById(R.id.dialog_number_limit_edittext);
		mNumberLimitText = (TextView) findViewById(R.id.dialog_number_limit_text);
		
		mSmallNumberLimitEditTextLayout = (LinearLayout) findViewById(R.id.dialog_small_number_limit_edittext_middle);
		mSmallNumberLimitEditText = (EditText) findViewById(R.id.dialog_small_number_limit_edittext);
		mSmallNumberLimitText = (TextView) findViewById(R.id.dialog_small_number_limit_text);
		mDatePicker = (DatePicker) findViewById(R.id.dialog_datepicker_middle);
	}

	protected ListView getMaxHeightListView() {
		return this.mListViewMiddle;
	}

	/**
	 * Returns trimmed text only while the free edit box is visible. Null therefore means no edit
	 * box was configured, while an empty string means the box is shown but blank.
	 */
	protected String getMiddleEditText() {
		return this.mEditTextMiddle.getVisibility() == View.VISIBLE ? this.mEditTextMiddle.getText().toString().trim() : null;
	}

	/**
	 * Does nothing while the box is hidden. The text must not be null, since its length is used to
	 * put the cursor at the end.
	 */
	protected void setMiddleEditText(String text) {
		if(this.mEditTextMiddle.getVisibility() == View.VISIBLE){
			this.mEditTextMiddle.setText(text);
			this.mEditTextMiddle.setSelection(text.length());
		}
	}

	protected EditText getEditTextView(){
		return mEditTextMiddle;
	}
	
	/**
	 * Takes a string resource. The length-limit watchers call this version for their warning, so
	 * the warning replaces any message already on screen.
	 */
	public static void showToast(Context context, int resid) {
        if (toast == null) {
            toast = Toast.makeText(context, context.getString(resid), Toast.LENGTH_LONG);
        } else {
            toast.setText(context.getString(resid));
        }
        toast.show();
	}
	
	/**
	 * Takes the text itself, with the parameters in the reverse order of the static version. It
	 * still goes through the same shared Toast.
	 */
	public void showToast(String resid,Context context) {
		 if (toast == null) {
	            toast = Toast.makeText(context, resid, Toast.LENGTH_LONG);
	        } else {
	            toast.setText(resid);
	        }
	        toast.show();
	}
	
    /**
     * Cancels the toast but keeps the field, so the next showToast reuses the same Toast instead
     * of making a new one.
     */
    static void hideToast() {
        if (toast != null) {
        	toast.cancel();
        }
    }

	/**
	 * Holds every value the Builder records. apply turns these values into text, visibility and
	 * listeners on one dialog's views. Fields left null, false or at their defaults leave the
	 * matching part untouched.
	 */
	private static class AlertParams {
		public final Context mContext;
		public final LayoutInflater mInflater;
		/**
		 * -1 means no icon resource. 0 passes the title check and shows the title bar, but sets no
		 * image.
		 */
		public int mIconId = -1;
		public Drawable mIcon;
		public CharSequence mTitle;
		public View mCustomTitleView;
		public CharSequence mMessage;
		public CharSequence mClickText;
		public CharSequence mEditTextHint;
		public CharSequence mEditTextDefault;
		public CharSequence mPositiveButtonText;
		public CharSequence mNegativeButtonText;
		public CharSequence mNeutralButtonText;
		public TextWatcher mEditTextWatcher;
		public TextChangeListener mTextChangeListener;
		public TextChangeListener mSmallTextChangeListener;
		public CharSequence mEditTextNumberLimitHintText;
		public CharSequence mEditTextNumberLimitText;
		public CharSequence mSmallNumberLimitEditTextText;
		public CharSequence mSmallNumberLimitHintText;
		public boolean mCancelable;
		public DialogInterface.OnCancelListener mOnCancelListener;
		public DialogInterface.OnKeyListener mOnKeyListener;
		public DialogInterface.OnClickListener mClickTextListener;
		public DialogInterface.OnClickListener mPositiveButtonListener;
		public DialogInterface.OnClickListener mNegativeButtonListener;
		public DialogInterface.OnClickListener mNeutralButtonListener;
		public DialogInterface.OnClickListener mOnClickListener;
		public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
		public CharSequence[] mItems;
		public String mIsCheckedColumn;
		public String mLabelColumn;
		/**
		 * Belongs to the caller. Multi-choice taps write each row's new state straight back into
		 * this array.
		 */
		public boolean[] mCheckedItems;
		public boolean mIsMultiChoice;
		public boolean mIsSingleChoice;
		public ListAdapter mAdapter;
		public Cursor mCursor;
		public AdapterView.OnItemSelectedListener mOnItemSelectedListener;
		public OnPrepareListViewListener mOnPrepareListViewListener;
		public View mView;
		public int mViewSpacingLeft;
		public int mViewSpacingTop;
		public int mViewSpacingRight;
		public int mViewSpacingBottom;
		/**
		 * Padding from the spacing fields is applied to the custom view only when this is true.
		 */
		public boolean mViewSpacingSpecified = false;
		public boolean mSetLastSection = false;
		/**
		 * Chosen row for single choice, -1 for none. The array-based radio adapter overwrites it
		 * as the user picks, and the value stays here for any later dialog from the same builder.
		 */
		public int mCheckedItem = -1;
		/**
		 * Maximum length of the large limited field unless a builder call replaces it.
		 */
		public int mEditTextNumberLimit = 140;
		public boolean mEditTextEnable;
		
		public int mDatePickerYear;
		public int mDatePickerMonth;
		public int mDatePickerDay;
		public DatePicker.OnDateChangedListener mDateChangeListener;
		/**
		 * Maximum length of the small limited field unless a builder call replaces it.
		 */
		public int mSmallNumberLimit = 24;

		// last accepted text of the length-limited edit texts, shared by both watchers
		String tempContent = "";
		
		public AlertParams(Context context) {
			mContext = context;
			mCancelable = true;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Fills the parts in a fixed order, and the order matters: a custom view, handled near the
		 * end, removes everything added to the middle layout before it. Calling apply twice on one
		 * dialog would add the text watchers a second time.
		 */
		public void apply(final CircleAlertDialog dialog) {
			if (mCustomTitleView != null) {
				dialog.mLinearLayoutTop.removeAllViews();
				dialog.mLinearLayoutTop.addView(mCustomTitleView);
			} else {
				// The title bar is shown if any of title text, icon drawable or icon id ≥ 0 is
				// set. For example, setIcon(0) with no title shows an empty bar, because the id
				// passes this check but not the > 0 check below.
				if (mTitle != null || mIcon != null || mIconId >= 0) {
					if (mTitle != null) {
						dialog.mTextViewTitle.setText(mTitle);
						dialog.mTextViewTitle.setVisibility(View.VISIBLE);
						dialog.mViewDevider.setVisibility(View.VISIBLE);
					}
					if (mIcon != null) {
						dialog.mImageViewTitleIcon.setImageDrawable(mIcon);
						dialog.mImageViewTitleIcon.setVisibility(View.VISIBLE);
					}
					if (mIconId >= 0) {
						if(mIconId > 0 ){
							dialog.mImageViewTitleIcon.setImageResource(mIconId);
							dialog.mImageViewTitleIcon.setVisibility(View.VISIBLE);
						}
					}
					dialog.mLinearLayoutTop.setVisibility(View.VISIBLE);
				}
			}

			if (mMessage != null) {
				dialog.mTextViewMiddle.setText(mMessage);
				dialog.mTextViewMiddle.setVisibility(View.VISIBLE);
			}

			if (mClickText != null) {
				dialog.mClickTextViewMiddle.setText(mClickText);
				dialog.mClickTextViewMiddle.setVisibility(View.VISIBLE);
				// A tap calls the listener with which = 0 and then always dismisses the dialog,
				// whether or not a listener was given.
				dialog.mClickTextViewMiddle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mClickTextListener != null) {
							mClickTextListener.onClick(dialog, 0);
						}
						dialog.dismiss();
					}
				});
			}
			
			// The picker is shown when any of year, month or day is positive. All three default to
			// 0, so it stays untouched otherwise. The values go straight to DatePicker.init, which
			// counts months from 0.
			if(mDatePickerYear > 0 || mDatePickerMonth > 0 || mDatePickerDay > 0){
				dialog.mDatePicker.setVisibility(View.VISIBLE);
				dialog.mDatePicker.init(mDatePickerYear, mDatePickerMonth, mDatePickerDay, mDateChangeListener);
			}
			
			// The free box is shown for a hint, for the enable flag, or for default text. The
			// caller's watcher is added before the default text is set, so it also sees that text
			// arrive.
			if (mEditTextHint != null || mEditTextEnable || mEditTextDefault != null) {
				if (mEditTextHint != null) {
					dialog.mEditTextMiddle.setHint(mEditTextHint);
				}
				if (this.mEditTextWatcher != null) {
					dialog.mEditTextMiddle.addTextChangedListener(this.mEditTextWatcher);
				}
				if(mEditTextDefault != null){
					dialog.mEditTextMiddle.setText(mEditTextDefault);
					dialog.mEditTextMiddle.setSelection(dialog.mEditTextMiddle.getText().length());
				}
				dialog.mEditTextMiddle.setVisibility(View.VISIBLE);
			}

			// The large limited field is shown when initial text or a hint is set. The counter
			// first shows the full limit, then the watcher below lowers it.
			if (mEditTextNumberLimitText != null || mEditTextNumberLimitHintText != null) {
				dialog.mNumberLimitEditTextLayout.setVisibility(View.VISIBLE);
				if (mEditTextNumberLimitHintText != null) {
					dialog.mNumberLimitEditText.setHint(mEditTextNumberLimitHintText);
				}
				if (mEditTextNumberLimit > 0) {
					dialog.mNumberLimitText.setText(mEditTextNumberLimit+"");
				}
				dialog.mNumberLimitEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Cuts over-long text to the limit. Example with limit 5 and "abcd"
						// accepted: pasting "xyz" gives 7 characters, which are cut to "abcdx".
						// Because the previous accepted text had 4 characters, "abcdx" becomes the
						// new accepted text.
						String temp = dialog.mNumberLimitEditText.getText().toString();
						int tempSize = temp.length();
						if (tempSize > mEditTextNumberLimit) {
							temp = temp.substring(0, mEditTextNumberLimit);
							// If the accepted text was already full, the old text is restored
							// instead of the cut one. With "abcde" accepted and limit 5, typing
							// "x" in the middle gives "abxcde", which would be cut to "abxcd";
							// "abcde" comes back instead.
							if (tempContent.length() == mEditTextNumberLimit) {
								temp = tempContent;
							} else {
								tempContent = temp;
							}
							// setText calls this method again with length equal to the limit,
							// which reaches the last branch and puts the cursor at the end. The
							// outer call then works out the counter from the over-long length, so
							// the counter shows 0.
							dialog.mNumberLimitEditText.setText(temp);
							dialog.mNumberLimitEditText.setSelection(mEditTextNumberLimit);
							showToast(mContext, R.string.modify_personal_number_limit);
						} else if (tempSize < mEditTextNumberLimit) {
							tempContent = temp;
						} else {
							dialog.mNumberLimitEditText.setSelection(mEditTextNumberLimit);
						}
						// Remaining characters are the limit minus the length, never below 0. For
						// example, limit 140 with 20 characters gives 120.
						temp = String.valueOf(mEditTextNumberLimit - tempSize < 0 ? 0 : mEditTextNumberLimit - tempSize);
						dialog.mNumberLimitText.setText(temp);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// Passes the whole current text to the caller after every change,
						// including truncations and the initial text set in apply.
						if (mTextChangeListener != null) {
							mTextChangeListener.onTextChangeListener(dialog.mNumberLimitEditText.getText().toString());
						}
					}
				});

				if( mEditTextNumberLimitText != null){
					// The initial text goes in after the watcher is added, so it is cut to the
					// limit and the counter is updated on the spot. The cursor then goes to the
					// end of the text that was kept.
					dialog.mNumberLimitEditText.setText(mEditTextNumberLimitText);
					dialog.mNumberLimitEditText.setSelection(dialog.mNumberLimitEditText.getText().length());	
				}
				// When the field gains focus, the soft keyboard is kept visible for the whole
				// dialog window.
				dialog.mNumberLimitEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
						}
					}
				});

			}
			
			// Works like the large field, but uses mSmallNumberLimit, its own counter and
			// mSmallTextChangeListener.
			if(mSmallNumberLimitEditTextText != null || mSmallNumberLimitHintText != null){
				dialog.mSmallNumberLimitEditTextLayout.setVisibility(View.VISIBLE);
				if (mSmallNumberLimitHintText != null) {
					dialog.mSmallNumberLimitEditText.setHint(mSmallNumberLimitHintText);
				}
				if (mSmallNumberLimit > 0) {
					dialog.mSmallNumberLimitText.setText(mSmallNumberLimit+"");
				}
				dialog.mSmallNumberLimitEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						String temp = dialog.mSmallNumberLimitEditText.getText().toString();
						int tempSize = temp.length();
						if (tempSize > mSmallNumberLimit) {
							temp = temp.substring(0, mSmallNumberLimit);
							// The same rule as the large field: if the accepted text was already
							// at the limit, it is restored instead of the cut input.
							if (tempContent.length() == mSmallNumberLimit) {
								temp = tempContent;
							} else {
								tempContent = temp;
							}
							dialog.mSmallNumberLimitEditText.setText(temp);
							dialog.mSmallNumberLimitEditText.setSelection(mSmallNumberLimit);
							showToast(mContext, R.string.modify_personal_number_limit);
						} else if (tempSize < mSmallNumberLimit) {
							tempContent = temp;
						} else {
							dialog.mSmallNumberLimitEditText.setSelection(mSmallNumberLimit);
						}
						temp = String.valueOf(mSmallNumberLimit - tempSize < 0 ? 0 : mSmallNumberLimit - tempSize);
						dialog.mSmallNumberLimitText.setText(temp);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						if (mSmallTextChangeListener != null) {
							mSmallTextChangeListener.onTextChangeListener(dialog.mSmallNumberLimitEditText.getText().toString());
						}
					}
				});

				if( mSmallNumberLimitEditTextText != null){
					dialog.mSmallNumberLimitEditText.setText(mSmallNumberLimitEditTextText);
					int setLength = dialog.mSmallNumberLimitEditText.getText().length();
					dialog.mSmallNumberLimitEditText.setSelection(setLength);	
				}
				dialog.mSmallNumberLimitEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
						}
					}
				});
				
			}

			// The list takes the message's place, so the message is hidden even if it was set. The
			// divider is added only when clickable text sits below the list.
			if (mItems != null || mCursor != null || mAdapter != null) {
				dialog.mTextViewMiddle.setVisibility(View.GONE);
				createListView(dialog);
				dialog.mListViewMiddle.setVisibility(View.VISIBLE);
				if (mClickText != null) {
					dialog.mMiddleDivider.setVisibility(View.VISIBLE);
				}
			}

			// The custom view replaces all middle content, including a message, edit boxes or list
			// set up above. The padding is applied only through the setView variant that takes
			// spacing values.
			if (mView != null) {
				dialog.mLinearLayoutMiddle.removeAllViews();
				dialog.mLinearLayoutMiddle.addView(mView);
				if (mViewSpacingSpecified) {
					mView.setPadding(mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
				}
			}

			// With any button set, the middle part gets a plain white background and the button
			// bar with its top divider is shown. Without buttons, the middle part takes the
			// rounded bottom shape instead.
			if (mPositiveButtonText != null || mNegativeButtonText != null || mNeutralButtonText != null) {
				dialog.mLinearLayoutMiddle.setBackgroundColor(0xFFFFFFFF);
				if (mPositiveButtonText != null) {
					dialog.mButtonRight.setText(mPositiveButtonText);
					dialog.mButtonRight.setVisibility(View.VISIBLE);
					// The positive button leaves the dialog open; closing it is up to the
					// listener.
					dialog.mButtonRight.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mPositiveButtonListener != null) {
								mPositiveButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
							}
						}
					});
				}
				if (mNegativeButtonText != null) {
					dialog.mButtonLeft.setText(mNegativeButtonText);
					dialog.mButtonLeft.setVisibility(View.VISIBLE);
					dialog.mButtonLeft.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mNegativeButtonListener != null) {
								mNegativeButtonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							}
                            // The negative button runs the listener, then hides any length-limit
                            // warning, then always dismisses the dialog.
                            hideToast();
                            dialog.dismiss();
						}
					});
				}
				if (mNeutralButtonText != null) {
					dialog.mButtonMiddle.setText(mNeutralButtonText);
					dialog.mButtonMiddle.setVisibility(View.VISIBLE);
					// The neutral button, like the positive one, leaves the dialog open.
					dialog.mButtonMiddle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mNeutralButtonListener != null) {
								mNeutralButtonListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
							}
						}
					});
				}
				// Worked cases: negative+neutral shows divider 1; positive+neutral shows divider
				// 2; positive+negative shows divider 1; all three buttons show both dividers.
				if (mNegativeButtonText != null) {
					if (mNeutralButtonText != null) {
						dialog.mBottomDivider1.setVisibility(View.VISIBLE);
					}
				}
				if (mPositiveButtonText != null) {
					if (mNeutralButtonText != null) {
						dialog.mBottomDivider2.setVisibility(View.VISIBLE);
					} 
				}
				if (mPositiveButtonText != null && mNegativeButtonText != null) {
					dialog.mBottomDivider1.setVisibility(View.VISIBLE);
				}
				dialog.mLinearLayoutBottom.setVisibility(View.VISIBLE);
				dialog.mBottomDivider.setVisibility(View.VISIBLE);
			} else {
				dialog.mLinearLayoutMiddle.setBackgroundResource(R.drawable.circle_dialog_bottom_bg_shape);
			}
		}

		/**
		 * Picks the adapter in this order. Multi-choice uses checkbox rows from the array or the
		 * cursor. Otherwise a cursor comes before a supplied adapter, then the radio adapter for
		 * single-choice arrays, then a plain ArrayAdapter over mItems. After that it attaches the
		 * click and select listeners.
		 */
		private void createListView(final CircleAlertDialog dialog) {
			final ListView listView = dialog.mListViewMiddle;
			ListAdapter adapter;
			if (this.mIsMultiChoice) {
				final int layout = R.layout.dialog_select_dialog_multichoice;
				if (mCursor == null) {
					// Inflates a fresh row on every call. The text and check state are set only
					// when a checked-items array was given.
					adapter = new BaseAdapter() {
						@Override
						public int getCount() {
							return mItems.length;
						}

						@Override
						public Object getItem(int position) {
							return mItems[position];
						}

						@Override
						public long getItemId(int position) {
							return position;
						}

						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							View inflate = mInflater.inflate(layout, parent, false);
							CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.checkbox_item);
							if (mCheckedItems != null) {
								checkBox.setChecked(mCheckedItems[position]);
								checkBox.setText(mItems[position]);
							}
							return inflate;
						}
					};
				} else {
					// Both column indices are looked up once, when the adapter is built.
					// getColumnIndexOrThrow throws IllegalArgumentException for a missing column
					// name. A checked-column value of 1 means checked; any other value means
					// unchecked.
					adapter = new CursorAdapter(mContext, mCursor, false) {
						private final int mLabelIndex;
						private final int mIsCheckedIndex;

						{
							final Cursor cursor = getCursor();
							mLabelIndex = cursor.getColumnIndexOrThrow(mLabelColumn);
							mIsCheckedIndex = cursor.getColumnIndexOrThrow(mIsCheckedColumn);
						}

						@Override
						public void bindView(View view, Context context, Cursor cursor) {
							TextView title = (TextView) view.findViewById(R.id.textview_item);
							CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_item);
							title.setText(cursor.getString(mLabelIndex));
							checkBox.setChecked((cursor.getInt(mIsCheckedIndex) == 1));
						}

						@Override
						public View newView(Context context, Cursor cursor, ViewGroup parent) {
							return mInflater.inflate(layout, parent, false);
						}
					};
				}
			} else {
				// Single choice uses radio rows. Other lists use plain text rows.
				final int layout = this.mIsSingleChoice ? R.layout.dialog_select_dialog_singlechoice : R.layout.dialog_alert_select_dialog_item;
				if (mCursor == null) {
					if (mAdapter != null) {
						adapter = mAdapter;
					} else {
						if (this.mIsSingleChoice) {
							adapter = new BaseAdapter() {
								SparseBooleanArray mCheckStates = new SparseBooleanArray(mItems.length);
								{
									// Marks only the initially chosen row.
									mCheckStates.put(mCheckedItem, true);
								}
								@Override
								public int getCount() {
									return mItems.length;
								}

								@Override
								public Object getItem(int position) {
									return mItems[position];
								}

								@Override
								public long getItemId(int position) {
									return position;
								}

								@Override
								public View getView(final int position, View convertView, ViewGroup parent) {
									View view = mInflater.inflate(layout, parent, false);
									RadioButton radioButton = (RadioButton) view.findViewById(R.id.radiobutton_item);
									radioButton.setText(mItems[position]);
									// When a radio becomes checked, its position is recorded and
									// the list is refreshed, so every other row is bound again
									// with an unchecked radio.
									radioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
											if(isChecked){
												mCheckedItem = position; 
											}
											notifyDataSetChanged();
										}
									});
									// Runs after the listener is attached, so checking the
									// initially chosen row also goes through the listener.
									radioButton.setChecked(mCheckedItem == position);
									return view;
								}
							};
						} else {
							adapter = new ArrayAdapter<CharSequence>(mContext, layout, R.id.textview_item, mItems);
						}
					}
				} else {
					// The cursor's row count sizes the state map, and only the row at mCheckedItem
					// starts checked. The label column must exist, or getColumnIndexOrThrow
					// throws.
					adapter = new CursorAdapter(mContext, mCursor, mCancelable) {
						int mLabelIndex;
						SparseBooleanArray mCheckStates;
						{
							mCheckStates = new SparseBooleanArray(getCursor().getCount());
							mCheckStates.put(mCheckedItem, true);
							mLabelIndex = getCursor().getColumnIndexOrThrow(mLabelColumn);
						}
						// The radio checked most recently. Checking another radio unchecks this
						// one, so at most one tracked radio stays checked.
						CompoundButton temp;
						@Override
						public void bindView(View view, Context context, Cursor cursor) {
							TextView textView = (TextView) view.findViewById(R.id.textview_item);
							RadioButton radioButton = (RadioButton) view.findViewById(R.id.radiobutton_item);
							radioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									if(isChecked){
										if(temp != null){
											temp.setChecked(false);
										}
										temp = buttonView;
									}
								}
							});
							textView.setText(cursor.getString(mLabelIndex));
							radioButton.setChecked(mCheckStates.get(cursor.getPosition()));
						}

						@Override
						public View newView(Context context, Cursor cursor, ViewGroup parent) {
							return mInflater.inflate(layout, parent, false);
						}
					};
				}
			}
			// Runs before the adapter is attached, so the caller can set up the list while it
			// still has no adapter.
			if (this.mOnPrepareListViewListener != null) {
				this.mOnPrepareListViewListener.onPrepareListView(listView);
			}
			
			listView.setAdapter(adapter);
			// Requests selection at a position equal to the item count, one past the last row,
			// which moves the list toward its end.
			if (this.mSetLastSection) {
				listView.setSelection(adapter.getCount());
			}

			// mOnClickListener takes priority over the checkbox listener. For single choice, the
			// tapped row's radio is checked and the dialog stays open; otherwise the dialog is
			// dismissed before the callback. The callback receives the row position as which.
			if (this.mOnClickListener != null) {
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (mIsSingleChoice) {
							((RadioButton) view.findViewById(R.id.radiobutton_item)).setChecked(true);
						} else {
							dialog.dismiss();
						}
						mOnClickListener.onClick(dialog, position);
					}
				});
			} else if (this.mOnCheckboxClickListener != null) {
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Toggles the tapped row's box. The new state is stored in the caller's
						// array only when an array exists, but the listener always gets the box's
						// state.
						CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_item);
						if (mCheckedItems != null) {
							checkBox.toggle();
							mCheckedItems[position] = checkBox.isChecked();
						}
						mOnCheckboxClickListener.onClick(dialog, position, checkBox.isChecked());
					}
				});
			}

			if (this.mOnItemSelectedListener != null) {
				listView.setOnItemSelectedListener(mOnItemSelectedListener);
			}
		}

		/**
		 * Lets the caller change the list view before createListView attaches the adapter.
		 */
		public interface OnPrepareListViewListener {
			void onPrepareListView(ListView listView);
		}
	}

	/**
	 * Each setter writes into one AlertParams and returns this for chaining. Setters that share a
	 * field overwrite one another: setOnClickListener replaces the listener given to setItems, and
	 * setItems and setMultiChoiceItems both write mItems.
	 */
	public static class Builder {
		private final AlertParams params;

		public Builder(Context context) {
			params = new AlertParams(context);
		}

		public Builder setTitle(int titleId) {
			params.mTitle = params.mContext.getText(titleId);
			return this;
		}

		public Builder setTitle(CharSequence title) {
			params.mTitle = title;
			return this;
		}

		public Builder setCustomTitle(View customTitleView) {
			params.mCustomTitleView = customTitleView;
			return this;
		}

		public Builder setMessage(int messageId) {
			params.mMessage = params.mContext.getText(messageId);
			return this;
		}

		public Builder setMessage(CharSequence message) {
			params.mMessage = message;
			return this;
		}
		
		public Builder setIcon(int iconId) {
			params.mIconId = iconId;
			return this;
		}
		
		public Builder setIcon(Drawable icon) {
			params.mIcon = icon;
			return this;
		}

		/**
		 * The resource is read into a string right away, at the time of this call.
		 */
		public Builder setClickText(int clickTextId, DialogInterface.OnClickListener listener) {
			params.mClickText = params.mContext.getString(clickTextId);
			params.mClickTextListener = listener;
			return this;
		}

		public Builder setClickText(String text, DialogInterface.OnClickListener listener) {
			params.mClickText = text;
			params.mClickTextListener = listener;
			return this;
		}

		public Builder setEditText(int hintId, TextWatcher textWatcher) {
			params.mEditTextHint = params.mContext.getString(hintId);
			params.mEditTextWatcher = textWatcher;
			return this;
		}

		public Builder setEditText(CharSequence hint, TextWatcher textWatcher) {
			params.mEditTextHint = hint;
			params.mEditTextWatcher = textWatcher;
			return this;
		}

		/**
		 * Passing true shows the free edit box even without a hint or default text.
		 */
		public Builder setEditText(boolean isEditTextEnable, TextWatcher textWatcher) {
			params.mEditTextEnable = isEditTextEnable;
			params.mEditTextWatcher = textWatcher;
			return this;
		}

		public Builder setEditText(int defaultId, int hintId, TextWatcher textWatcher) {
			params.mEditTextDefault = params.mContext.getString(defaultId);
			params.mEditTextHint = params.mContext.getString(hintId);
			params.mEditTextWatcher = textWatcher;
			return this;
		}

		public Builder setEditText(CharSequence defaultContext, CharSequence hint, TextWatcher textWatcher) {
			params.mEditTextDefault = defaultContext;
			params.mEditTextHint = hint;
			params.mEditTextWatcher = textWatcher;
			return this;
		}
		
		/**
		 * If all three values are 0 or below, the picker stays hidden.
		 */
		public Builder setDatePicker(int year, int month, int day, DatePicker.OnDateChangedListener listener){
			params.mDatePickerYear = year;
			params.mDatePickerMonth = month;
			params.mDatePickerDay = day;
			params.mDateChangeListener = listener;
			return this;
		}

		/**
		 * With a limit of 0 or below, the counter is not filled in at first; it gets text only on
		 * the first edit.
		 */
		public Builder setNumberLimitEditText(int textId, int hintId, int limit, TextChangeListener textWatcher) {
			params.mEditTextNumberLimitText = params.mContext.getString(textId);
			params.mEditTextNumberLimitHintText = params.mContext.getString(hintId);
			params.mEditTextNumberLimit = limit;
			params.mTextChangeListener = textWatcher;
			return this;
		}

		public Builder setNumberLimitEditText(CharSequence text, String hintText, int limit, TextChangeListener textWatcher) {
			params.mEditTextNumberLimitText = text;
			params.mEditTextNumberLimitHintText = hintText;
			params.mEditTextNumberLimit = limit;
			params.mTextChangeListener = textWatcher;
			return this;
		}
		
		public Builder setSmallNumberLimitEditText(int textId, int hintId, int limit, TextChangeListener textWatcher) {
			params.mSmallNumberLimitEditTextText = params.mContext.getString(textId);
			params.mSmallNumberLimitHintText = params.mContext.getString(hintId);
			params.mSmallNumberLimit = limit;
			params.mSmallTextChangeListener = textWatcher;
			return this;
		}

		public Builder setSmallNumberLimitEditText(CharSequence text, String hintText, int limit, TextChangeListener textWatcher) {
			params.mSmallNumberLimitEditTextText = text;
			params.mSmallNumberLimitHintText = hintText;
			params.mSmallNumberLimit = limit;
			params.mSmallTextChangeListener = textWatcher;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			params.mPositiveButtonText = params.mContext.getText(textId);
			params.mPositiveButtonListener = listener;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			params.mPositiveButtonText = text;
			params.mPositiveButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			params.mNegativeButtonText = params.mContext.getText(textId);
			params.mNegativeButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			params.mNegativeButtonText = text;
			params.mNegativeButtonListener = listener;
			return this;
		}

		public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
			params.mNeutralButtonText = params.mContext.getText(textId);
			params.mNeutralButtonListener = listener;
			return this;
		}

		public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
			params.mNeutralButtonText = text;
			params.mNeutralButtonListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			params.mCancelable = cancelable;
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
			params.mOnCancelListener = onCancelListener;
			return this;
		}

		public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
			params.mOnKeyListener = onKeyListener;
			return this;
		}

		public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
			params.mItems = params.mContext.getResources().getTextArray(itemsId);
			params.mOnClickListener = listener;
			return this;
		}

		public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
			params.mItems = items;
			params.mOnClickListener = listener;
			return this;
		}

		/**
		 * The adapter is used only when no cursor is set and multi-choice is off.
		 */
		public Builder setAdapter(final ListAdapter adapter, final DialogInterface.OnClickListener listener) {
			params.mAdapter = adapter;
			params.mOnClickListener = listener;
			return this;
		}

		/**
		 * In the non-multi path, a cursor comes before any adapter or items. The label column is
		 * looked up with getColumnIndexOrThrow when the list is built.
		 */
		public Builder setCursor(final Cursor cursor, final DialogInterface.OnClickListener listener, String labelColumn) {
			params.mCursor = cursor;
			params.mLabelColumn = labelColumn;
			params.mOnClickListener = listener;
			return this;
		}

		public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
			params.mItems = params.mContext.getResources().getTextArray(itemsId);
			params.mOnCheckboxClickListener = listener;
			params.mCheckedItems = checkedItems;
			params.mIsMultiChoice = true;
			return this;
		}

		public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
			params.mItems = items;
			params.mOnCheckboxClickListener = listener;
			params.mCheckedItems = checkedItems;
			params.mIsMultiChoice = true;
			return this;
		}

		/**
		 * With setLastSection true, the list is moved toward its last row once the adapter is
		 * attached.
		 */
		public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, boolean setLastSection, DialogInterface.OnMultiChoiceClickListener listener) {
			params.mItems = items;
			params.mOnCheckboxClickListener = listener;
			params.mCheckedItems = checkedItems;
			params.mIsMultiChoice = true;
			params.mSetLastSection = setLastSection;
			return this;
		}

		public Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
			params.mCursor = cursor;
			params.mOnCheckboxClickListener = listener;
			params.mIsCheckedColumn = isCheckedColumn;
			params.mLabelColumn = labelColumn;
			params.mIsMultiChoice = true;
			return this;
		}

		public Builder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
			params.mItems = params.mContext.getResources().getTextArray(itemsId);
			params.mOnClickListener = listener;
			params.mCheckedItem = checkedItem;
			params.mIsSingleChoice = true;
			return this;
		}

		public Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
			params.mCursor = cursor;
			params.mOnClickListener = listener;
			params.mCheckedItem = checkedItem;
			params.mLabelColumn = labelColumn;
			params.mIsSingleChoice = true;
			return this;
		}

		public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
			params.mItems = items;
			params.mOnClickListener = listener;
			params.mCheckedItem = checkedItem;
			params.mIsSingleChoice = true;
			return this;
		}

		/**
		 * The adapter is shown as given. checkedItem is only stored and is not applied to its
		 * rows.
		 */
		public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
			params.mAdapter = adapter;
			params.mOnClickListener = listener;
			params.mCheckedItem = checkedItem;
			params.mIsSingleChoice = true;
			return this;
		}

		public Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
			params.mOnItemSelectedListener = listener;
			return this;
		}

		public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
			params.mOnClickListener = listener;
			return this;
		}
		
		/**
		 * Also turns off any spacing set by an earlier setView call, so no padding is applied.
		 */
		public Builder setView(View view) {
			params.mView = view;
			params.mViewSpacingSpecified = false;
			return this;
		}

		public Builder setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
			params.mView = view;
			params.mViewSpacingSpecified = true;
			params.mViewSpacingLeft = viewSpacingLeft;
			params.mViewSpacingTop = viewSpacingTop;
			params.mViewSpacingRight = viewSpacingRight;
			params.mViewSpacingBottom = viewSpacingBottom;
			return this;
		}

		/**
		 * Runs the same setup as create on a dialog built elsewhere, such as a subclass instance
		 * made with the protected constructor.
		 */
		protected void loadDialog(CircleAlertDialog dialog){
			params.apply(dialog);
			dialog.setCancelable(params.mCancelable);
			if (params.mOnCancelListener != null) {
				dialog.setOnCancelListener(params.mOnCancelListener);
			}
			if (params.mOnKeyListener != null) {
				dialog.setOnKeyListener(params.mOnKeyListener);
			}
		}
		
		/**
		 * Every call builds a new dialog from the same params, so values the previous dialog wrote
		 * into them, such as the chosen radio row, carry over.
		 */
		public Dialog create() {
			final CircleAlertDialog dialog = new CircleAlertDialog(params.mContext);
			params.apply(dialog);
			dialog.setCancelable(params.mCancelable);
			if (params.mOnCancelListener != null) {
				dialog.setOnCancelListener(params.mOnCancelListener);
			}
			if (params.mOnKeyListener != null) {
				dialog.setOnKeyListener(params.mOnKeyListener);
			}
			return dialog;
		}

		public Dialog show() {
			final Dialog alert = create();
			alert.show();
			return alert;
		}
	}
	
	/**
	 * Receives the whole current text of a limited field after every change.
	 */
	public interface TextChangeListener {
		public void onTextChangeListener(String string);
	}
}
