package com.chinamobile.rcs.contacts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.Groups;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ContextAdapter;
import com.chinamobile.rcs.contacts.utils.GroupUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.view.AspEditText;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.chinamobile.rcs.contacts.view.ContextMenuDialog;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.widget.AspScrollProfileView.OnScrollChangeListener;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("NewApi")
public class EditContactActivity extends ICloudActivity implements OnClickListener, OnTouchListener,
		OnCheckedChangeListener, AspEditText.AspTextWatcher, OnScrollChangeListener {

	private final static File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/"+ Environment.DIRECTORY_DCIM + "/Camera");

	private final static String AspEditText = null;

	private ContextAdapter contextAdapter;

	private ContextMenuDialog contextDialog;

	private Context mContext;

	private RelativeLayout mGroupLayout;

    private LinearLayout mTopLayout;
    
    private ScrollView mScrollView;

	private TextView mGroupName;

	private File mCurrentPhotoFile;

	private boolean mPhotoChanged = false;

	private byte[] headPhoto;

	ArrayList<EditEntry> mPhoneEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mEmailEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mPostalEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mOrgEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mEventEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mNicknameEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mImEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mWebEntries = new ArrayList<EditEntry>();

	private AspEditText mGiveNameView;
	private boolean mHasPhoto = false;
	private ImageView mPhotoImageView;

	private File mCurrentPhotoFile1;

	private ArrayList<Integer> groupIds = new ArrayList<Integer>();
	
	private int mRawContactId = 0;
	
	private RawContact mRawContact = null;

	private String fromConvNum;
	
	private boolean hasTouched = false;

	private boolean mContactChanged = false;

	private boolean isInstall;
	
	private final class LabelPickedListener implements OnItemClickListener {

		EditEntry mEntry;
		String[] mLabels;

		public LabelPickedListener(EditEntry entry, String[] labels) {
			mEntry = entry;
			mLabels = labels;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// For event entries, the label at this string is dropped when isBirthdayAdded() is
			// true, so neither the entry nor mContactChanged changes.
			if(mEntry.mimetype.equals(Event.CONTENT_ITEM_TYPE)
					&& mLabels[position].equals("\u751f\u65e5")){
				if (isBirthdayAdded()) {
					return;
				}else{
					mContactChanged = true;
					mEntry.setLabel(EditContactActivity.this, position,
							mLabels[position]);
				}
			}else{
				mContactChanged = true;
				mEntry.setLabel(EditContactActivity.this, position,
						mLabels[position]);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, and checkAllEntry() does not run for them.
		if (resultCode == RESULT_OK) {
			Intent intent = new Intent(this, DealImageActivity.class);
			switch (requestCode) {
			case 5:
					mContactChanged = true;
					// The old list is cleared before it is replaced by the picker's list, which
					// may be null or empty.
					if (groupIds != null) {
						groupIds.clear();
					}
					groupIds = data.getIntegerArrayListExtra("RAW_GROUP_ID_LIST_KEY");
					if (groupIds == null || groupIds.isEmpty()) {
						mGroupName.setText("");
					} else {

						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < groupIds.size(); i++) {
							Integer groupId = groupIds.get(i);
							getGroupName(mContext, groupId, sb);
						}
						if(sb.toString().lastIndexOf("\u3001") == sb.toString().length() - 1){
							mGroupName.setText(sb.toString().substring(0, sb.toString().length() - 1));
							LogUtils.e("sb.tostring()", sb.toString());
							LogUtils.e("sb.toString().substring(0,sb.toString().length() - 1)",sb.toString().substring(0,sb.toString().length() - 1));
						}else{
							mGroupName.setText(sb.toString());
						}
						
					}
				break;
			// This is the last step of both photo paths: 3024 (camera) and 3034 (gallery) each
			// open DealImageActivity with request code 3021.
			case 3021:
				mPhotoChanged = true;

				Handler mHandler = new Handler();
				// The posted runnable runs only after onActivityResult returns, so checkAllEntry()
				// is called again inside it once headPhoto is set.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						Bitmap mHeadBmp = MyProfileUtils
								.getLocalHeadPortrait();
						// The bytes are taken before setPhotoBitmap, because that call may recycle
						// mHeadBmp.
						headPhoto = ApplicationUtils.bitmap2Bytes(mHeadBmp);
						setPhotoBitmap(mHeadBmp);
						MyProfileUtils.deleteLocalHeadPortrait();
						checkAllEntry();
					}
				});

				// The temporary editImage.jpg is deleted so the next edit starts without it.
				String filePath = MyProfileUtils.strPath + "editImage.jpg";
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}

				break;
			case 3024:
				intent.putExtra("path", mCurrentPhotoFile.getAbsolutePath());
				startActivityForResult(intent, 3021);
				break;
			case 3034:
				Uri imageUri = data.getData();
				// Schemes other than content and file leave the path empty.
				String imgPath = "";
				if (imageUri.getScheme().toString().compareTo("content") == 0) {
					imgPath = getPathfromUri(imageUri).trim();
				} else if (imageUri.getScheme().toString().compareTo("file") == 0) {
					imgPath = imageUri.toString().replace("file://", "");
				}
				intent.putExtra("path", imgPath);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, 3021);
				break;

			}
			checkAllEntry();
		}

	}


	/**
	 * 通过Uri 获取绝对路径
	 */
	public String getPathfromUri(Uri uri) {
		// managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
		Cursor cursor = this.managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				return cursor.getString(column_index);
			}
		}
		// Returns an empty string when there is no cursor or no matching row.
		return "";
	}

	/**
	 * 将byte转成bitmap
	 */
	public Bitmap trunByteToBitmap(byte[] data) {
		Bitmap mBitmap = null;
		// data must not be null. An empty array gives null, and decodeByteArray also returns null
		// for bytes it cannot decode.
		if (data.length != 0) {
			mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		return mBitmap;
	}

	/**
	 * 按分组id 取分组名, 加"、"后追加到 sb
	 * */
	private void getGroupName(Context context, long groupId, StringBuffer sb) {
		// Any exception is swallowed, and in that case nothing is appended, not even the
		// separator.
		try {
			ContentResolver resolver = context.getContentResolver();
			Cursor c = resolver.query(Groups.CONTENT_URI,
					new String[] { Groups.TITLE }, Groups._ID
							+ "=?", new String[] { groupId + "" }, null);
			String name = "";
			if (c.moveToFirst()) {
				name = c.getString(c.getColumnIndex(Groups.TITLE));
			}
			// A group with a missing or empty title still adds a lone separator.
			if (TextUtils.isEmpty(name)) {
				name = "";
			} else {
				if (ApplicationUtils.getSystemVersion() < 19) {
					name = GroupUtils.filterName(name);
				}
			}
			sb.append(GroupUtils.filterName(name) + "\u3001");
			c.close();
		} catch (Exception e) {
		}
	}



	/**
	 * A null photo is ignored. On success mHasPhoto becomes true, which makes takeAnPhotoOrPicture
	 * offer to remove the photo.
	 */
	public void setPhotoBitmap(Bitmap photo) {
		if (photo != null) {
			try {
				mPhotoImageView.setVisibility(View.VISIBLE);
				Bitmap tempBitmap = ApplicationUtils.getCroppedBitmap(photo, true);
				mPhotoImageView.setImageBitmap(tempBitmap);
				// When cropping returned a new bitmap, the original is recycled, so callers must
				// not use photo after this call.
				if(photo != null && tempBitmap != photo)
					photo.recycle();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ApplicationUtils.dip2px(mContext, 70), ApplicationUtils.dip2px(mContext, 70));

                params.topMargin = ApplicationUtils.dip2px(mContext, 10);
                params.leftMargin = ApplicationUtils.dip2px(mContext, 10);
                params.rightMargin = ApplicationUtils.dip2px(mContext, 0);
				mHasPhoto = true;
			} catch (Exception e) {
				LogUtils.w("EditContactActivity", "Unable to serialize photo: " + e.toString());
			}
		}
	}


	public Intent getCropImageIntent(Uri photoUri) {
		// Asks for a square 1:1 crop scaled to 92 by 92 pixels.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 92);
		intent.putExtra("outputY", 92);
		// For the listed device models, the result is written to mCurrentPhotoFile1 instead of
		// being returned in the intent. That field is only assigned in takeAnPhotoOrPicture, so
		// that method must have run first.
		if ("Lenovo K920".equals(Build.MODEL)
				|| "X9077".equals(Build.MODEL)
				|| "vivo Y22iL".equals(Build.MODEL)
				|| "H300".equals(Build.MODEL)
				|| "R7007".equals(Build.MODEL)
				|| "Coolpad 8021".equals(Build.MODEL)
				|| "LG-D858".equals(Build.MODEL)
				|| "Lenovo Z2".equals(Build.MODEL)
				) {
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile1));
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true); // no face detection
		} else {
			intent.putExtra("return-data", true);
		}
		return intent;
	}

	/**
	 * Always returns false so the touched view still handles the event itself, including focus and
	 * typing.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			mScrollView.post(new Runnable() {

				@Override
				public void run() {

				}
			});
			float y = event.getY();

			// getY() is relative to the touched view.
			if (v instanceof EditText) {
				TextView data = (TextView) v;
				scrollPhoneNumberView(data);
			}

		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			int id = v.getId();
			if (id == R.id.label_layout) {

				EditEntry entry = (EditEntry) findEntryForView(v);
				if (entry != null && entry.mimetype != Event.CONTENT_ITEM_TYPE) {
					String rightTitle = "";
					if ("\u5730\u5740".equals(entry.hint)) {
						rightTitle = "\u5730\u5740\u7c7b\u578b";
					} else if ("\u7535\u8bdd\u53f7\u7801".equals(entry.hint)) {
						rightTitle = "\u7535\u8bdd\u7c7b\u578b";
					} else {
						rightTitle = mContext.getString(R.string.selectLabel);
					}
					String[] labels = getLabelsForKind(this, entry.mimetype);
					// A kind with a single label gets no picker.
					if (labels.length == 1) {
						return false;
					} else {
						final LabelPickedListener listener = new LabelPickedListener(
								entry, labels);
						contextAdapter = new ContextAdapter(mContext, labels);
						contextAdapter.setNoIcon(true);
						contextDialog = new ContextMenuDialog(mContext,
								contextAdapter, listener, rightTitle);
						contextDialog.setCanceledOnTouchOutside(true);
						contextDialog.getWindow().setWindowAnimations(
								R.style.asp_menuAnimation);
						contextDialog.show();
					}
				}

			}else if (id == R.id.edit_contact_other_attribute){
				// Only the first ACTION_UP while hasTouched is false starts the group picker. The
				// flag is set before startSelectGroups().
				if (!hasTouched) {
					if (isInstall) {
					}
					hasTouched = true;
					startSelectGroups();
				}
			}else if(id == R.id.take_photo){
				takeAnPhotoOrPicture();

			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float y = event.getY();

			// Once the finger is more than 85 pixels from the view's top edge, in either
			// direction, the keyboard is hidden.
			if ((Math.abs(y - 0) > 85)) {
				closeSoftInput();
			}

		}
		return false;
	}


	/**
	 * With the top layout focusable in touch mode, clearing the name field's focus lets the layout
	 * take focus in its place.
	 */
	private void clearNameEditTextFocus() {

		mTopLayout.setFocusable(false);
		mTopLayout.setFocusableInTouchMode(true);
		mGiveNameView.clearFocus();

	}

	private void closeSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only hides the keyboard if some view currently holds focus.
		if (imm.isActive()) {
			View view = getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	private void showAddMoreInfoDialog() {
		String[] listData = getAddMoreDialogListData();
		HashMap<String, Integer> idsMap = getMoreDialogIdsMap();
		contextAdapter = new ContextAdapter(mContext, listData, idsMap);

		contextDialog = new ContextMenuDialog(mContext, contextAdapter,
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						LogUtils.e("LOGIN", "ID=" + id);
						switch ((int) id) {
						case 0:
							if (isInstall) {
								YoushuUtil.onEventVersionNew(mContext, "con", "000026");
							}else{
								YoushuUtil.onEventVersionNew(mContext, "con", "000140");
								Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000140");
							}
							break;
						case 1: {
							if (isInstall) {
								YoushuUtil.onEventVersionNew(mContext, "con", "000027");
								Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000027");
							}else{
								YoushuUtil.onEventVersionNew(mContext, "con", "000141");
								Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000141");
							}
							break;
						}
						case 2:
							if (isInstall) {
								YoushuUtil.onEventVersionNew(mContext, "con", "000028");
								Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000028");
							}else{
								YoushuUtil.onEventVersionNew(mContext, "con", "000142");
								Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000142");
							}
							break;
						case 3:
							if (isInstall) {

							}
							break;
						case 4:
							if (isInstall) {
								YoushuUtil.onEventVersionNew(mContext, "con", "000029");
								Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000029");
							}else{
								YoushuUtil.onEventVersionNew(mContext, "con", "000143");
								Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000143");
							}
							break;
						}
						// The item id selects which section is added, whatever analytics branch
						// ran above.
						addSectionItem((int) id, true, true);

					}
				}, mContext.getString(R.string.addfield));

		contextDialog.setCanceledOnTouchOutside(true);
		contextDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		contextDialog.show();
		
	}

	/**
	 * Maps each title to its index in the full array, so the indexes stay the same when
	 * getAddMoreDialogListData removes titles. If two titles are equal, the later index wins.
	 */
	private HashMap<String, Integer> getMoreDialogIdsMap() {
		HashMap<String, Integer> idsMap = new HashMap<String, Integer>();
		String[] titles = getResources().getStringArray(R.array.edit_contact_item_titles);
		for(int i = 0; i < titles.length; i++) {
			idsMap.put(titles[i], i);
		}
		return idsMap;
	}

	/**
	 * Assumes edit_contact_item_titles has at least 12 entries. Titles 3, 5 to 8, 10 and 11 are
	 * always removed. Title 9 is removed while the group row is shown, and title 4 once an event
	 * entry exists.
	 */
	private String[] getAddMoreDialogListData() {
		ArrayList<String> arrList = new ArrayList<String>();
		String[] titles = getResources().getStringArray(R.array.edit_contact_item_titles);
		for(int i = 0; i < titles.length; i++) {
			arrList.add(titles[i]);
		}
		
		if (mGroupLayout.getVisibility() == View.VISIBLE) {
			removeListData(arrList, titles[9]);
		}
		removeListData(arrList, titles[11]);
		removeListData(arrList, titles[8]);
		removeListData(arrList, titles[10]);
		
		removeListData(arrList, titles[5]);
		removeListData(arrList, titles[6]);
		removeListData(arrList, titles[7]);
		
		removeListData(arrList, titles[3]);
		
		if (mEventEntries.size() > 0) {
			removeListData(arrList, titles[4]);
		}
		
		String[] listData = new String[arrList.size()];
		for(int i = 0; i < arrList.size(); i++) {
			listData[i] = arrList.get(i);
		}
		
		return listData;
	}

	/**
	 * Removes every entry equal to removeId. It goes through the iterator so the list can shrink
	 * during the loop without a ConcurrentModificationException.
	 */
	private void removeListData(ArrayList<String> arrList, String removeId) {
		for (Iterator<String> it = arrList.iterator(); it.hasNext();){
			String s = it.next();
			if (s.equals(removeId)) {
				it.remove();
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putString("mNameView", mGiveNameView.getText().toString());
		outState.putParcelableArrayList("mPhoneEntries", mPhoneEntries);
		outState.putParcelableArrayList("mEmailEntries", mEmailEntries);
		outState.putParcelableArrayList("mPostalEntries", mPostalEntries);
		outState.putParcelableArrayList("mOrgEntries", mOrgEntries);
		outState.putParcelableArrayList("mNicknameEntries", mNicknameEntries);
		outState.putParcelableArrayList("mImEntries", mImEntries);
		outState.putParcelableArrayList("mWebEntries", mWebEntries);
		// A null path is stored when no photo file has been created yet.
		if (mCurrentPhotoFile != null) {
			outState.putString("filepath", mCurrentPhotoFile.toString());
		} else {
			outState.putString("filepath", null);
		}
		outState.putBoolean("mPhotoChanged", mPhotoChanged);
		outState.putBoolean("mContactChanged", mContactChanged);

		LogUtils.e("EditContactActivity", "onSaveInstanceState mContactChanged:"+mContactChanged);

		// headPhoto may be null if no photo was picked.
		outState.putByteArray("headPhoto", headPhoto);

	}

	/**
	 * dialog show
	 */
	private void takeAnPhotoOrPicture() {
		// The result of mkdirs is not checked. The same temp.jpg is reused for every pick, so each
		// pick overwrites it.
		PHOTO_DIR.mkdirs();
		mCurrentPhotoFile1 = new File(PHOTO_DIR, "temp.jpg");

		if (mHasPhoto) {
			showAndManageDialog(createRemoveOrPickPhotoDialog());
		} else {
			showAndManageDialog(createPickPhotoDialog());
		}
	}

	private void createDeleteConfirmDlg() {
		String displayName = getDisplayName();
		String alert = "\u5c06" + displayName + "\u4ece\u624b\u673a\u901a\u8baf\u5f55\u4e2d\u5220\u9664?";
		String title = "\u5220\u9664\u8054\u7cfb\u4eba";
		HintsDialog hintsDialog = new HintsDialog(this, title, alert);
		hintsDialog.setCanceledOnTouchOutside(true);
		hintsDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		hintsDialog.setButton(new BaseDialog.ButtonListener() {

			@Override
			public void OnPositiveButtonClickListener(String inputMsg) {
				YoushuUtil.onEventVersionNew(mContext, "con", "000149");
				Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000149");
				// The contact is deleted only after WRITE_CONTACTS is granted, whether it was
				// already granted or granted by the user now. 1026 is the request code.
				checkPermissionStatus(new String[] {Manifest.permission.WRITE_CONTACTS}, new String[] {getString(R.string.permission_delete_contacts)}, new int[] {1026}, new PermissionCallback2() {
						@Override
						public void onPermissionGranted() {
								new DeleteContactTask(fromConvNum).execute();
						}

						@Override
						public void onPermissionGrantedByUser() {
							new DeleteContactTask(fromConvNum).execute();
						}
				});
			}
		}, R.string.asp_delete_bt, R.string.cancel);
		hintsDialog.setNegtiveButton(new BaseDialog.ButtonListener() {
			@Override
			public void OnPositiveButtonClickListener(String inputMsg) {
				YoushuUtil.onEventVersionNew(mContext, "con", "000150");
				Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000150");
			}
		});
		hintsDialog.show();
	}

	public String getDisplayName() {
		String displayName = "";
		if (mRawContact != null && mRawContact.getStructuredName() != null) {
			displayName = mRawContact.getStructuredName().getDisplayName();
		}
		// 没有取到名称时从联系人缓存中按 rawId 查找
		if (TextUtils.isEmpty(displayName)) {
			SimpleContact simpleContact = ContactsCache.getInstance().getContactListCache().getByRawId(mRawContactId);
			if (simpleContact!=null) {
				displayName = simpleContact.getName();
			}
		}
		// Returns an empty string when neither the raw contact nor the cache has a name.
		return displayName;
	}
}
