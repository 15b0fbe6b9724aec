/*
 * A support-library fragment that lists intercepted phone entries read from
 * PhoneInterceptDBManager and lets the user open, select, call, message, delete or black-list
 * them. In normal mode a tap opens the detail screen and a long press opens an action dialog; when
 * the adapter shows selection, a tap toggles the entry in selectedPhones and selectedArray
 * instead. The list is reloaded on resume, on contact content changes, on successful ContactsCache
 * updates and on one DataObserver message. The host must be a ManageInterceptPhoneActivity, which
 * is called back to refresh the selection count and to leave edit mode after deletion.
 */
package com.chinamobile.rcs.contacts.donotdistrube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.BlackCalllogDetailActivity;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.adapter.InterceptPhoneAdapter;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.data.PhoneInterceptDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.observer.DataObserver;
import com.chinamobile.rcs.contacts.observer.BaseContentObserver;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.MyListDialog;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneInterceptFragment extends Fragment implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		CacheLoader.OnCacheUpdatedListener<ArrayList<?>>, DataObserver.DataObserverInterface,
		BaseContentObserver.OnContentChangeListener {

	private InterceptPhoneAdapter mAdapter;
	private LinearLayout emptyView;
	/**
	 * Created once in initView and handed to the adapter, so every reload clears and refills this
	 * same instance rather than replacing it; it is null until the view exists.
	 */
	private List<PhoneInterceptEntity> phoneList;
	private List<PhoneInterceptEntity> selectedPhones = new ArrayList<PhoneInterceptEntity>();
	/**
	 * Selection flags keyed by phone number and shared by reference with the adapter, which reads
	 * them when drawing rows; entries sharing a number share one flag.
	 */
	private Map<String, Boolean> selectedArray = new HashMap<String, Boolean>();
	private ListView mListView;

	/**
	 * Position of the last long-pressed row, read later by the action dialog and callListener;
	 * being static it is shared by all instances of this fragment.
	 */
	private static int callIndex;
	/**
	 * Set by the host activity; decides whether a reload keeps or resets the current selection.
	 */
	private boolean isEditMode = false;
	private HintsDialog dialog;
	private MyListDialog mDialog;

	private LinearLayout llyClick;
	private ManageInterceptPhoneActivity aty;
	public void setIsEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity.
		aty = (ManageInterceptPhoneActivity) activity;
	}

	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.asp_donot_disturbe_phone_intercept_fragment, container, false);

		initVar();

		// initView must run before any reload, because loadingInterceptPhoneData does nothing
		// while phoneList is still null.
		initView();

		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered here and removed in onStop, so cache updates only reload the list while the
		// fragment is started.
		ContactsCache.getInstance().addOnCacheUpdatedListener(this);
		loadingInterceptPhoneData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

		ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
		ContactsObserver.getObserver().removeOnContentChangeListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.i("king", "PhoneInterceptFragment onDestroy");
	}

	private void initVar() {
		ContactsObserver.getObserver().addOnContentChangeListener(this);
	}

	private void initView() {
		llyClick=(LinearLayout) mView.findViewById(R.id.intercept_choice);
		llyClick.setOnClickListener(this);
		mListView = (ListView) mView.findViewById(R.id.intercept_list);
		phoneList =new ArrayList<PhoneInterceptEntity>();

		mAdapter = new InterceptPhoneAdapter(getActivity(), phoneList);
		mAdapter.setSelectedArray(selectedArray);
		mListView.setAdapter(mAdapter);

		emptyView = (LinearLayout) mView.findViewById(R.id.empty_text);
		emptyView.setOnTouchListener(this);
		// The list view shows emptyView in its place whenever the adapter reports zero items.
		mListView.setEmptyView(emptyView);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
	}

	public void removeLongClickListener() {
		mListView.setOnItemLongClickListener(null);
	}

	public void addLongClickListener() {
		mListView.setOnItemLongClickListener(this);
	}

	public Map<String, Boolean> getSelectedArray() {
		return selectedArray;
	}

	/**
	 * Fills phoneList from the database and rebuilds selection flags; outside edit mode everything
	 * is cleared and every number is marked false. In edit mode only flags of entries not found in
	 * selectedPhones (by equals) are reset, so with A and B selected and a reload returning A and
	 * C, A stays true and C becomes false, while B remains in selectedPhones and the map. It
	 * finishes by clearing the adapter's current click, redrawing and asking the host to recount.
	 */
	public void loadingInterceptPhoneData() {

		if(phoneList==null){
			
		}else {
			if (!isEditMode) {
				phoneList.clear();
				selectedPhones.clear();
				selectedArray.clear();
	            phoneList.addAll(PhoneInterceptDBManager.getPhoneInterceptList());
				for (int i = 0; i < phoneList.size(); i++) {
					selectedArray.put(phoneList.get(i).getmPhone(), false);
				}
			}else {
				List<PhoneInterceptEntity> cacheList = new ArrayList<PhoneInterceptEntity>();
				if (phoneList != null) {
					cacheList.addAll(phoneList);
			   }
				phoneList.clear();
				phoneList.addAll(PhoneInterceptDBManager.getPhoneInterceptList());
				// keep the selection state of entries that are still selected
				for (int i = 0; i < phoneList.size(); i++) {
					PhoneInterceptEntity pe = phoneList.get(i);
					if (!selectedPhones.contains(pe)) {
						selectedArray.put(pe.getmPhone(), false);	
					}
				}
			}
	
			mAdapter.setCurrentClick(-1);
			mAdapter.notifyDataSetChanged();
			aty.updataSelectCount();
		}

	}

	PhoneInterceptEntity entity;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhoneInterceptEntity entity = null;
		if(phoneList.get(position)!=null){
			entity = phoneList.get(position);
		}		
		// When the adapter is not showing selection, a tap opens the detail screen for the number
		// and id; otherwise it toggles the entry's selection.
		if (!mAdapter.isShow())
		{
			Intent intent = new Intent(getActivity(),BlackCalllogDetailActivity.class);
			if(entity != null){
				intent.putExtra("phone_number",entity.getmPhone());
				intent.putExtra("black_id",entity.getId());
			}
			startActivity(intent);
			YoushuUtil.onEventVersionNew(getActivity(),"set","000147");
		} else {
			
			if(entity != null) {
				String phoneNumber = entity.getmPhone();
				
				// The flag is looked up by number while selectedPhones is changed by entity, so
				// both collections move together for this entry.
				if (selectedArray.get(phoneNumber)) {
					selectedPhones.remove(entity);
					selectedArray.put(phoneNumber, false);
				} else {
					selectedPhones.add(entity);
					selectedArray.put(phoneNumber, true);
				}
				aty.updataSelectCount();
				mAdapter.notifyDataSetChanged();
			}
			

		}
	}

	/**
	 * Marks every listed entry as selected; it does not redraw, so the caller must notify the
	 * adapter itself, for example through getmAdapter.
	 */
	public void selectAllPhone() {
		selectedPhones.clear();
		selectedPhones.addAll(phoneList);
		for (int i = 0; i < phoneList.size(); i++) {
			selectedArray.put(phoneList.get(i).getmPhone(), true);
		}
	}

	public void cancelSelectAllPhone() {
		selectedPhones.clear();
		for (int i = 0; i < phoneList.size(); i++) {
			selectedArray.put(phoneList.get(i).getmPhone(), false);
		}
	}

	public List<PhoneInterceptEntity> getPhoneList() {
		return phoneList;
	}

	public List<PhoneInterceptEntity> getSelectedPhones() {
		return selectedPhones;
	}

	public InterceptPhoneAdapter getmAdapter() {
		return mAdapter;
	}

	/**
	 * Reuses one dialog across calls, so the title and info passed on the first call stay; later
	 * calls only replace the buttons, and nothing is shown while it is already open.
	 */
	private void showCallDialog(String title, String info, BaseDialog.ButtonListener listener, int positiveId, int cancelId) {

		if (dialog == null) {
			dialog = new HintsDialog(getActivity(), title, info);
		}
		if (!dialog.isShowing()) {
			dialog.setButton(listener,positiveId,cancelId);
			dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			ChinasoftInterface.getInstance().onPerformanceLog("asp_intercept_call", 1);
		}
	}

	/**
	 * Titles the action dialog with the contact name, or with the number when the name is empty,
	 * for the row stored in callIndex.
	 */
	private void showBlackDialog() {
		List<String> items = Arrays.asList(getResources().getStringArray(R.array.black_interubt_phone_dialog_lists));
		String name = "";
		if(!TextUtils.isEmpty(phoneList.get(callIndex).getName())){
			name = phoneList.get(callIndex).getName();
		}else{
			name = phoneList.get(callIndex).getmPhone();
		}
		mDialog = new MyListDialog(getActivity(), items, name);
		mDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		mDialog.setShowTitle(true);
		mDialog.setLimitTitle(false);
		mDialog.setListener(listener);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();

	}

	private BaseDialog.ButtonListener callListener = new BaseDialog.ButtonListener() {
		@Override
		public void OnPositiveButtonClickListener(String arg) {
			ChinasoftInterface.getInstance().onPerformanceLog("asp_intercept_call_click_sure", 0);
			PhoneInterceptEntity entity = phoneList.get(callIndex);
			if (entity != null) {
				// Chooses the call type from the entry's network flag: 1 and 3 start a network
				// call, 2 a video call, any other value an ordinary call.
				switch (entity.getmNetPhone()) {
				case 1:
					ChinasoftInterface.getInstance().startNetWorkCallNumber(getActivity(), entity.getmPhone());
					break;
				case 2:
					ChinasoftInterface.getInstance().startVideoCallNumber(getActivity(), entity.getmPhone());
					break;
				case 3:
					ChinasoftInterface.getInstance().startNetWorkCallNumber(getActivity(), entity.getmPhone());
					break;
				default:
					ChinasoftInterface.getInstance().startCallNumber(getActivity(), entity.getmPhone());
					break;
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Tapping this area clears the adapter's highlighted row.
		if(v==llyClick){
			mAdapter.setCurrentClick(-1);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Unlike showCallDialog, this builds a fresh dialog on every call.
	 */
	private void showTwiceAffirm(String title, String info, BaseDialog.ButtonListener listener, int positiveId, int cancelId) {
		HintsDialog dialog = new HintsDialog(getActivity(), title, info);
		dialog.setButton(listener, positiveId, cancelId);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		dialog.show();
		ChinasoftInterface.getInstance().onPerformanceLog("asp_delete_all_intercept_calls", 1);
	}

	public void clearAllIntercept() {
		// No confirmation is shown when there is nothing to delete.
		if (phoneList == null||phoneList.size()==0) {
			return;
		} else {
			showTwiceAffirm(getString(R.string.setting_clear_phone),
					getString(R.string.setting_clear_all_record_phone), buttonListenerToClear,
					R.string.asp_delete_bt, R.string.cancel);
		}
	}

	private BaseDialog.ButtonListener buttonListenerToClear = new BaseDialog.ButtonListener() {
		@Override
		public void OnPositiveButtonClickListener(String content) {
			ChinasoftInterface.getInstance().onPerformanceLog("asp_delete_all_intercept_calls_click_sure", 0);
			// If every listed entry is selected, one bulk delete is used; with 3 listed and 3
			// selected that is deleteAllPhoneInterceptEntity, with 2 of 3 selected it is two
			// deletes by number.
			if (selectedPhones.size() == phoneList.size() && selectedPhones.containsAll(phoneList)) {
				PhoneInterceptDBManager.deleteAllPhoneInterceptEntity();
			} else {
				for (PhoneInterceptEntity et : selectedPhones) {
					PhoneInterceptDBManager.deleteInsertPhoneInterceptEntity(et.getmPhone());
				}
			}
			// The host hides the delete button and leaves edit mode before the list is reloaded
			// from the database.
			aty.setDeletBtnVisibility(View.GONE);
			aty.setIsEditMode(false);
			aty.resetEdit();
			ChinasoftInterface.getInstance().onPerformanceLog("asp_delete_all_intercept_calls_click_sure", 1);
			loadingInterceptPhoneData();
		}
	};



	@Override
	public void onContentChange(int msg) {
		// The message value is ignored; any content change triggers a reload.
		loadingInterceptPhoneData();
		
	}

	@Override
	public void notifyobserver(Object obj) {

		LogUtils.i("king", "notifyobserver obj " + obj);
		if(obj!=null){
			int msg = -1;
			try {
				// A value that does not parse leaves msg at -1, which falls to the default case
				// and is ignored.
				msg = Integer.parseInt(obj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (msg) {
			case 8228:
				loadingInterceptPhoneData();
				break;
			default:
				break;
			}
		}
		
		
	}
	
	@Override
	public void onCacheUpdated(ArrayList<?> cacheList, boolean isSuccess) {
		// Failed updates are dropped, as are updates arriving while detached, since getActivity
		// would be null.
		if (!isSuccess || getActivity() == null) {
			return;
		}
		// The reload touches the adapter and views, so it is posted to the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingInterceptPhoneData();

			}
		});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Position and entity are stored in fields because the action dialog's listener reads them
		// after this method returns.
		callIndex = position;
		entity = (PhoneInterceptEntity) mAdapter.getItem(position);
		// The entry is marked read on every long press, even in edit mode where no dialog opens.
		PhoneInterceptDBManager.updatePhoneRead(entity);
		if (!isEditMode) {
			showBlackDialog();
		}
		// Returning true consumes the long press so no item click follows it.
		return true;
	}
    
	
	private MyListDialog.MyItemClickListener listener = new MyListDialog.MyItemClickListener() {
		@Override
		public void OnItemClick(View emojiView, int position) {
			// Positions follow the order of the dialog's string array: 0 deletes by number and
			// reloads on success, 1 opens a new message, 2 deletes by id without reloading, 3
			// toggles black-list membership.
			switch (position) {
			case 0:
				YoushuUtil.onEventVersionNew(getActivity(),"set","000157");
				
				if(PhoneInterceptDBManager.deleteInsertPhoneInterceptEntity(entity.getmPhone())){
					loadingInterceptPhoneData();//刷新列表
					BaseToast.makeText(getActivity(),"删除成功", Toast.LENGTH_SHORT).show();
				}else{
					BaseToast.makeText(getActivity(),"删除失败", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case 1:
				ChinasoftInterface.getInstance().startNewMsg(getActivity(),
						 phoneList.get(callIndex).getmPhone());
				break;
			case 2:
				if(PhoneInterceptDBManager.deleteInsertPhoneInterceptEntity(entity.getId())){
					BaseToast.makeText(getActivity(),"删除成功", Toast.LENGTH_SHORT).show();
				}else{
					BaseToast.makeText(getActivity(),"删除失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				// remove the number from the black list if it is intercepted, otherwise add it
				if (BlackWhiteListDBManager.isNeedIntercept(entity.getmPhone())) {
					BlackWhiteListDBManager.deleteBlackWhiteListByNumber(entity.getId(), entity.getmPhone(), 0);
				} else {
					int isBlack = BlackWhiteListDBManager.addBlackList(entity.getmPhone(), entity.getId(), entity.getmPhone());
					// Result 1 shows nothing; results 0 and 2 and any other value each show their
					// own toast.
					if (isBlack == 0) {
						BaseToast.makeText(getActivity(), "添加失败", Toast.LENGTH_SHORT).show();
					} else if (isBlack == 1) {
					} else if (isBlack == 2) {
						BaseToast.makeText(getActivity(), "已存在黑名单", Toast.LENGTH_SHORT).show();
					} else {
						BaseToast.makeText(getActivity(), "未知错误", Toast.LENGTH_SHORT).show();
					}
				}
				
				break;
			default:
				break;
			}

		}
	};


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true only for the empty view, consuming its touches; other views pass their
		// touches on.
		return v.getId() == R.id.empty_text;
	}
}
