package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.view.AspDateTimePicker;
import com.chinamobile.rcs.contacts.view.AspEditText;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.widget.AspScrollProfileView;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("NewApi")
public class EditContactActivity extends ICloudActivity implements View.OnClickListener, View.OnTouchListener,
		CompoundButton.OnCheckedChangeListener, AspEditText.AspTextWatcher, AspScrollProfileView.OnScrollChangeListener{
	private static final String AspEditText = null;

	private boolean isInstall;
	
	ArrayList<EditEntry> mPhoneEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mEmailEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mPostalEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mOrgEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mEventEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mNicknameEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mImEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mWebEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mNoteEntries = new ArrayList<EditEntry>();
	
	HashMap<Integer,ViewGroup> mHeaderViewsMap = new HashMap<Integer,ViewGroup>();

	private boolean mContactChanged = false;
	
	private Context mContext;
	private LayoutInflater mInflater;
	private LinearLayout mLayout;
	private ScrollView mScrollView;
	private int mState;
	private ImageView mPhotoImageView;
	
	private void buildViewsForSection(LinearLayout parent, ArrayList<EditEntry> usingEntries,
			int headStringId,int sectionType,int leftHeadIconResouceId){
		//the first entry gets the head icon, the others are sub items
		int visibleCount = 0;
		// Only the entry at index 0 is marked as head icon. If that entry is deleted, no visible
		// entry in the section gets the head icon.
		for(int i = usingEntries.size()-1; i >=0; i--){
			EditEntry entry = usingEntries.get(i);
			entry.leftHeadIconResouceId = leftHeadIconResouceId;
			if(!entry.isDeleted){
				if(i==0){
					entry.isHeadIcon = true;
				}else{
					entry.isHeadIcon = false;
				}
				// An entry counts as visible when any of data, data1 or data2 is non-empty. With
				// none, the divider layout is hidden below.
				if (!TextUtils.isEmpty(entry.data) || !TextUtils.isEmpty(entry.data1)
						|| !TextUtils.isEmpty(entry.data2)) {
					visibleCount++;
				}
			}
		}
		ViewGroup head = (ViewGroup) mInflater.inflate(R.layout.asp_edit_divider, parent, false);
		LinearLayout layoutView = (LinearLayout) head.findViewById(R.id.divider_layout);
		final TextView headTv = (TextView) head.findViewById(R.id.text);
		headTv.setText(getText(headStringId));
		if(visibleCount ==0){
			layoutView.setVisibility(View.GONE);
		}
		String lastMimeType = null;
		// Deleted entries are still visited, so a view left from an earlier build gets its delete
		// button updated. The button shows only when getData() is non-empty.
		for(EditEntry entry : usingEntries){
			entry.activity = this;
			if(!entry.isDeleted){
				View view = buildViewForEntry(entry);
				head.addView(view);
				lastMimeType = entry.mimetype;
			}
			View mRemoveBtn;
			if(null != entry.view){
				mRemoveBtn = entry.view.findViewById(R.id.delete);
				if(usingEntries.size() > 0){
					if(TextUtils.isEmpty(entry.getData())){
						mRemoveBtn.setVisibility(View.GONE);
					}else{
						mRemoveBtn.setVisibility(View.VISIBLE);
					}
				}else{
					mRemoveBtn.setVisibility(View.GONE);
				}

			}
		}
		// A later build for the same sectionType replaces this map entry, so the map holds only
		// the newest head.
		mHeaderViewsMap.put(sectionType, head);
		parent.addView(head);
		// visibleCount > 0 means at least one non-deleted entry set lastMimeType, so the mime type
		// passed here is never null.
		if ((visibleCount > 0) && isSupportAutoAddAndRemoveSectionItem(lastMimeType) && (this.mState == 1)) {
		}
	}
	
	/**
	 * return entry view by entry data
	 * @param entry entry data
	 * @return entry view
	 */
	private View buildViewForEntry(final EditEntry entry) {
		// Text typed into the old view is copied back before a new view is inflated and replaces
		// entry.view. An empty field never overwrites, so clearing a field here keeps the earlier
		// entry value. Only data1 and data2 are null-checked; the layout must contain R.id.data.
		if(entry.view != null && entry.syncDataWithView) {
			TextView data = (TextView)entry.view.findViewById(R.id.data);
			TextView data1 = (TextView)entry.view.findViewById(R.id.data1);
			TextView data2 = (TextView)entry.view.findViewById(R.id.data2);
			//update entry data by view data
			String text = data.getText().toString();
			if (!TextUtils.isEmpty(text)) {
				entry.data = text;
			}
			if (data1 != null && !TextUtils.isEmpty(data1.getText().toString()))
				entry.data1 = data1.getText().toString();
			if (data2 != null && !TextUtils.isEmpty(data2.getText().toString()))
				entry.data2 = data2.getText().toString();
		}

		LinearLayout p = mLayout;
		View convertView = null;
		
		// Note, Email and Event share the email layout. Phone and every other type use the generic
		// entry layout.
		if (entry.mimetype.equals(Organization.CONTENT_ITEM_TYPE)) {
			convertView = mInflater.inflate(R.layout.asp_edit_contact_entry_organization, p, false);
		}
		else if (entry.mimetype.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
			convertView = mInflater.inflate(R.layout.asp_edit_contact_entry_structuredpostal, p, false);
		}
		else if (entry.mimetype.equals(Note.CONTENT_ITEM_TYPE)) {
			convertView = mInflater.inflate(R.layout.asp_edit_contact_entry_email, p, false);
		}
		else if (entry.mimetype.equals(Email.CONTENT_ITEM_TYPE)) {
			convertView = mInflater.inflate(R.layout.asp_edit_contact_entry_email, p, false);
		}
		else if(entry.mimetype.equals(Event.CONTENT_ITEM_TYPE)){
			convertView = mInflater.inflate(R.layout.asp_edit_contact_entry_email, p, false);
		}
		else{
			convertView = mInflater.inflate(R.layout.asp_edit_contact_entry, p, false);
		}
		entry.view = convertView;
		ImageView image;
		// INVISIBLE, not GONE, so the icon keeps its space in the row.
		if((image = (ImageView)convertView.findViewById(R.id.edit_contact_left_icon)) != null){
			image.setVisibility(View.INVISIBLE);
			if(entry.mimetype.equals(Event.CONTENT_ITEM_TYPE)){
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
				// The left margin of 18dp is converted by dip2px. The top margin of -5 is raw
				// pixels.
				lp.setMargins(ApplicationUtils.dip2px(mContext, 18), -5, 0, 0);
				image.setLayoutParams(lp);
			}
			
			image.setImageResource(entry.leftHeadIconResouceId);
		}
		convertView.setTag(entry);

		entry.bindLabel(this);

		// set detail data
		final TextView data = (TextView) convertView.findViewById(R.id.data);
		final TextView data1 = (TextView) convertView.findViewById(R.id.data1);
		final TextView data2 = (TextView) convertView.findViewById(R.id.data2);
		// Returning false lets the touch continue to the view's own handling. Events are logged
		// only on ACTION_UP, for Phone, Email and Note.
		data.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(entry.mimetype.equals(Phone.CONTENT_ITEM_TYPE)){
						if(isInstall){
							YoushuUtil.onEventVersionNew(mContext, "con", "000014");
						}else{
							YoushuUtil.onEventVersionNew(mContext, "con", "000140");
						}
					}else if(entry.mimetype.equals(Email.CONTENT_ITEM_TYPE)){
						if(isInstall){
							YoushuUtil.onEventVersionNew(mContext, "con", "000016");
						}else{
							YoushuUtil.onEventVersionNew(mContext, "con", "000133");
						}
					}else if(entry.mimetype.equals(Note.CONTENT_ITEM_TYPE)){
						if(isInstall){
							YoushuUtil.onEventVersionNew(mContext, "con", "000024");
						}else{
							YoushuUtil.onEventVersionNew(mContext, "con", "000139");
						}
					}
				} return false;
			}
		});
		if (entry.mimetype.equals(Phone.CONTENT_ITEM_TYPE)) {
			data.setInputType(EditorInfo.TYPE_CLASS_PHONE);
			// For an EditText this tag is overwritten with the entry further down, so the Boolean
			// lasts only for non-EditText views.
			data.setTag(Boolean.valueOf(entry.isPrimary));
		}
		if (entry.mimetype.equals(Organization.CONTENT_ITEM_TYPE)) {
		}
		if (entry.mimetype.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
			data1.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
			// The postal layout's data1 must be an AspEditText, or this cast throws
			// ClassCastException.
			AspEditText mEditText = (AspEditText)data1;
			mEditText.setEditTextType(115);
		}
		if (entry.mimetype.equals(Email.CONTENT_ITEM_TYPE)) {
			data.setHint("邮箱");
			data.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE | EditorInfo.TYPE_TEXT_VARIATION_URI);
		}
		if (entry.mimetype.equals(Note.CONTENT_ITEM_TYPE)) {
			data.setHint("备注");
			data.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE | EditorInfo.TYPE_TEXT_VARIATION_URI);
		}
		if(entry.mimetype.equals(Nickname.CONTENT_ITEM_TYPE)){
			convertView.findViewById(R.id.label_image).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.edit_contact_left_icon).setVisibility(View.INVISIBLE);
		}
		
		// TYPE_NULL keeps the soft keyboard from opening. The date picker opens on gaining focus,
		// on a click on the field, or on a click on its parent row.
		if(entry.mimetype.equals(Event.CONTENT_ITEM_TYPE)){
			data.setFocusableInTouchMode(true);
			data.setFocusable(true);
			data.setClickable(true);
			data.setInputType(InputType.TYPE_NULL);
			data.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						showDatePickerDialog(data, entry);
					}
					
					
				}
			});
			data.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDatePickerDialog(data, entry);
					
				}
			});
			((View)data.getParent()).setClickable(true);
			((View)data.getParent()).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDatePickerDialog(data, entry);
					
				}
			});
		}
		
		if (data instanceof Button) {
			data.setOnClickListener(this);
		}
		
		// The view is filled only while empty. With syncDataWithView, spaces are stripped, so "12
		// 34 56" becomes "123456". Null or empty text is set unchanged.
		if (data.length() == 0) {
			if(entry.syncDataWithView){
				String text = entry.data;
				data.setText(TextUtils.isEmpty(text)?text:text.replaceAll(" ", ""));
			}
			else{
				fillViewData(entry);
			}
		}
		if (data1 != null && data1.length() == 0) {
			data1.setText(entry.data1);
		}
		if (data2 != null && data2.length() == 0) {
			data2.setText(entry.data2);
		}
			
		// Every EditText used as data must be an AspEditText, or this cast throws.
		if (data instanceof EditText) {
			AspEditText mEditText = (AspEditText)data;
			mEditText.setEditTextType(getSectionTypeByMimeType(entry.mimetype));
			data.addTextChangedListener(new DataTextWatcher(entry));
			data.setTag(entry);
			addTextViewInputFliter(data);
			// Event fields already have a click listener that opens the date picker. A view holds
			// a single OnClickListener, so setting this one would replace it.
			if(!entry.mimetype.equals(Event.CONTENT_ITEM_TYPE)){
				data.setOnClickListener(this);
			}
		}
		// data1 gets only the activity watcher, while data2 also gets a DataTextWatcher for the
		// entry.
		if (data1 != null && data1 instanceof EditText) {
			data1.addTextChangedListener(this);
			data1.setTag(entry);
			addTextViewInputFliter(data1);
		}
		
		if (data2 != null && data2 instanceof EditText){
			if(getSectionTypeByMimeType(entry.mimetype) == 3)
				((AspEditText)data2).setEditTextType(114);
			data2.setTag(entry);
			data2.addTextChangedListener(this);
			data2.addTextChangedListener(new DataTextWatcher(entry));
			addTextViewInputFliter(data2);
			data2.setOnClickListener(this);
		}
		
		//mark extra flag data as blue!
		if(entry.isExtraFlag){
			if(data != null){
				data.setTextColor(getResources().getColor(R.color.blue));
			}
			if(data1 != null){
				data1.setTextColor(getResources().getColor(R.color.blue));
			}
			if(data2 != null){
				data2.setTextColor(getResources().getColor(R.color.blue));
			}
		}
		//cloud items show the cloud icon and cannot be edited
		if(entry.isCloud){
			View cloudIconView = convertView.findViewById(R.id.cloud_icon);
			if(cloudIconView != null){
				cloudIconView.setVisibility(View.VISIBLE);
			}
			if(data != null){
				data.setEnabled(false);
				addTextViewInputFliter(data);
			}
			if(data1 != null){
				data1.setEnabled(false);
				addTextViewInputFliter(data1);
			}
			if(data2 != null){
				data2.setEnabled(false);
				addTextViewInputFliter(data2);
			}
			hideDelete(entry);
		}else{
			View remove = convertView.findViewById(R.id.delete);
			if(remove != null){
				remove.setOnClickListener(this);
			}
		}
		return convertView;
	}

	private void hideDelete(EditEntry entry){
		View remove = entry.view.findViewById(R.id.delete);
		if(remove != null){
		}
	}
	
	
	private void showDatePickerDialog(final TextView data, final EditEntry entry){
		final AspDateTimePicker mDateTimePicker = new AspDateTimePicker(this,0,"设置生日");
		mDateTimePicker.setCanceledOnTouchOutside(true);
		try {
			// An empty value starts the picker at today. An unparsable value throws
			// ParseException, and then none of the defaults are set. Calendar.MONTH is zero-based,
			// so March is passed as 2.
			SimpleDateFormat sdf  =  new SimpleDateFormat("yyyy-MM-dd");
			Date currentTime = new Date();
			Date setTime = currentTime;
			if(!TextUtils.isEmpty(entry.getData())){
				setTime = sdf.parse(entry.getData());
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(setTime);
			mDateTimePicker.setDefaultYear(calendar.get(Calendar.YEAR));
			mDateTimePicker.setDefaultMonth(calendar.get(Calendar.MONTH));
			mDateTimePicker.setDefaultDay(calendar.get(Calendar.DAY_OF_MONTH));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mDateTimePicker.show();
		mDateTimePicker.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		mDateTimePicker.setButton(new BaseDialog.ButtonListener() {
			
			@Override
			public void OnPositiveButtonClickListener(String msg) {
				// The picked date goes into entry.data as well as the view, so a rebuild keeps it
				// even without syncDataWithView.
				data.setText(mDateTimePicker.getCurrentDate());
				entry.data = mDateTimePicker.getCurrentDate();
			}
		});
		mDateTimePicker.setNegtiveButton(new BaseDialog.ButtonListener() {
			
			@Override
			public void OnPositiveButtonClickListener(String msg) {
				//取消此时移除生日
				if(TextUtils.isEmpty(data.getText())){
					removeSectionItem(entry);
				}
			}
		});
		
		mDateTimePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				//取消此时移除生日
				if(TextUtils.isEmpty(data.getText())){
					removeSectionItem(entry);
				}
			}
		});
	}
	
	private boolean isSupportAutoAddAndRemoveSectionItem(String mimeType){
		return  mimeType.equals(Phone.CONTENT_ITEM_TYPE) ||
				mimeType.equals(Email.CONTENT_ITEM_TYPE) ||
				mimeType.equals(Event.CONTENT_ITEM_TYPE) ||
				mimeType.equals(Nickname.CONTENT_ITEM_TYPE) ||
				mimeType.equals(Im.CONTENT_ITEM_TYPE) ||
				mimeType.equals(Website.CONTENT_ITEM_TYPE) ;
	}
	
	/**
	 * Returns null for any mime type not listed.
	 */
	private ArrayList<EditEntry> getEntryListByMimeType(String mimeType){
		return  mimeType.equals(Phone.CONTENT_ITEM_TYPE) ? this.mPhoneEntries :
				mimeType.equals(Email.CONTENT_ITEM_TYPE) ? this.mEmailEntries :
				mimeType.equals(Organization.CONTENT_ITEM_TYPE) ? this.mOrgEntries :
				mimeType.equals(StructuredPostal.CONTENT_ITEM_TYPE) ? this.mPostalEntries :
				mimeType.equals(Note.CONTENT_ITEM_TYPE) ? this.mNoteEntries :
				mimeType.equals(Website.CONTENT_ITEM_TYPE) ? this.mWebEntries :
				mimeType.equals(Im.CONTENT_ITEM_TYPE) ? this.mImEntries :
				mimeType.equals(Nickname.CONTENT_ITEM_TYPE) ? this.mNicknameEntries :
				mimeType.equals(Event.CONTENT_ITEM_TYPE) ? this.mEventEntries : null;
	}
	
	private void scrollPhoneNumberView(final TextView phoneNumber){
		mScrollView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				final int[] location = new int[2];
				phoneNumber.getLocationInWindow(location);
				// The position is read when the runnable runs, 500 ms after posting. The scroll is
				// the field's window y minus 95dp. With 95dp at 190px, a field at y=400 scrolls by
				// 210.
				mScrollView.scrollBy(0, location[1]-ApplicationUtils.dip2px(mContext, 95));
			}
		}, 500);
		
	}
	
	private void fillViewData(EditEntry entry){
    	if (isOtherEntry(entry, "custom_ringtone")) {
            updateRingtoneView(entry);
        }
        else if (isOtherEntry(entry, "send_to_voicemail")) {
        	if(entry.data!=null){
        		// Integer.valueOf throws NumberFormatException when data is not numeric.
        		if(Integer.valueOf(entry.data) == 1){
                }
        	}
        }
    }
	
	private static boolean isOtherEntry(EditEntry entry, String column) {
        return (entry != null) && (entry.column != null) && entry.column.equals(column);
    }
	
	private void updateRingtoneView(EditEntry entry) {
        final String summary;
        // A null value shows the default ringtone title. A URI that resolves to no ringtone is
        // logged, and the view text stays unchanged.
        if (entry.data == null) {
            summary = getString(R.string.default_ringtone);
        } else {
            final Ringtone tone = RingtoneManager.getRingtone(this, Uri.parse(entry.data));
            if (tone == null) {
                // Unknown ringtone.
            	LogUtils.w("EditContactActivity", "ringtone's URI doesn't resolve to a Ringtone");
                return;
            }
            summary = tone.getTitle(this);
        }
        updateDataView(entry, summary);
    }
	
	private void updateDataView(EditEntry entry, String text) {
        // entry.view must already be set.
        final TextView data = (TextView) entry.view.findViewById(R.id.data);
        data.setText(text);
    }
	
	/**
	 * Walks up from the view through its parents and returns the first EditEntry tag, or null at
	 * the root. Data fields carry their entry as tag, so they resolve at once.
	 */
	private EditEntry findEntryForView(View tagetView){
		View destView = tagetView;
		EditEntry resultEntry = null;
		do{
			Object tag = destView.getTag();
			if(tag!=null && tag instanceof EditEntry)
				return (EditEntry)tag;
			ViewParent parent= destView.getParent();
			if (parent!=null && parent instanceof View) {
				destView = (View)parent;
			} else {
				destView=null;
			}
		}while(destView!=null);
		return resultEntry;
	}

	@Override
	public void onBackPressed() {
		LogUtils.e("EditContactActivity", hashCode() + "onBackPressed->mContactChanged:" + mContactChanged);
		// Coming from a group member list, back goes straight to that group, with -1 when group_id
		// is absent.
		if(getIntent().getBooleanExtra("IS_FROM_GROUP_MEMBER", false)){
			backToGroupList(getIntent().getIntExtra("group_id", -1));
		}else{
			super.onBackPressed();
		}
	}
	private void createDialog() {
		closeSoftInput();
		HintsDialog dialog = new HintsDialog(mContext, getString(R.string.cozyNotice), getString(R.string.giveUpThisEdit));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setButton(new BaseDialog.ButtonListener() {

			@Override
			public void OnPositiveButtonClickListener(String msg) {
				// Confirming mirrors the back handling. Otherwise the launching intent is returned
				// with back_to_list set to true.
				if(getIntent().getBooleanExtra("IS_FROM_GROUP_MEMBER", false)){
					backToGroupList(getIntent().getIntExtra("group_id", -1));
				}else{
					Intent intent = getIntent();
					intent.putExtra("back_to_list", true);
					EditContactActivity.this.setResult(RESULT_OK,intent);
					EditContactActivity.this.finish();
				}
			}

		}, R.string.ok, R.string.cancel);
		dialog.show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Moves focus to the photo view so no edit field keeps it after the dialog closes.
				mPhotoImageView.requestFocus();//离开edittext焦点
			}
		});
	}
	
}
