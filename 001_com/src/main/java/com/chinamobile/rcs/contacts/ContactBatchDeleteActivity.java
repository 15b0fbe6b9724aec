/*
 * Lets the user tick contacts and delete them in one batch. onCreate runs initView, initData and
 * initActionBar in that order. initData needs the views and colour lists, and initActionBar needs
 * rawIdList and mCheckList that initData builds. mCheckList holds the ticked raw ids and is shared
 * with ContactBatchDeleteAdapter, which calls notifyDataSet back so the delete counter and the
 * select-all label follow the ticks. A delete click goes through a confirmation dialog and a
 * WRITE_CONTACTS permission check, then runs DeleteSelectContact in the background and refreshes
 * the list on the UI thread. A cache listener, registered in onResume and removed in onPause,
 * saves the good contact list to Top20DataCache whenever a cache load finishes.
 */
package com.chinamobile.rcs.contacts;

import android.Manifest;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.adapter.ContactBatchDeleteAdapter;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.Top20DataCache;
import com.chinamobile.rcs.contacts.interfaces.DataSetnotify;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactBatchDeleteActivity extends ICloudActivity implements View.OnClickListener, DataSetnotify {

	private LinearLayout deletelayout;
	private TextView deleteCountTX;
	private ListView contactListView;
	private ContactList mContactList;
	private ContactBatchDeleteAdapter mBatchDeleteAdapter;
	private Context mContext;

	private IcloudActionBar mActionBar;

	/**
	 * True only until the first onResume. That call uses the cache's current state, and later
	 * resumes refresh the cache instead.
	 */
	private boolean mFirstLoad = true;
	/**
	 * The click handler compares btntext with this exact string to choose between selecting all
	 * and clearing, so btntext must always hold one of these two constants.
	 */
	private static final String CONTACT_CHECK_ALL_TX = "全选";
	private static final String CONTACT_CANCEL_CHECK_ALL_TX = "取消全选";
	private String btntext;

	private ColorStateList csl, cslwhite, cslred;
	/**
	 * Raw ids of the ticked contacts. It is passed to the adapter, and notifyDataSet replaces it
	 * with the adapter's getCheckContactList.
	 */
	private List<Integer> mCheckList;
	/**
	 * Set only by the select-all button. It decides which analytics events the delete dialog
	 * sends.
	 */
	private boolean checkall = false;

	/**
	 * Raw ids of the contacts currently listed. Select-all copies it into mCheckList, and
	 * containsAll against it decides the button label.
	 */
	private List<Integer> rawIdList = new ArrayList<Integer>();
	/**
	 * Time of the last accepted select-all click, used to ignore clicks less than 500 ms later.
	 */
	private long lastClickTime;
	/**
	 * True from DeleteSelectContact.onPreExecute until onPostExecute, so onResume does not reload
	 * the list while a delete is in progress.
	 */
	private boolean isContactDeleting = false;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_contact_batch_delete_activity);
		mContext = this;
		initView();
		initData();
		initActionBar();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering here and removing in onPause keeps exactly one registration per visible
		// period.
		ContactsCache.getInstance().addOnCacheUpdatedListener(contactCacheListener);
		if (mFirstLoad) {
			mFirstLoad = false;
			// If the cache has not loaded yet, the Top20DataCache snapshot is taken first by
			// posting at the front of the queue. Otherwise the listener is invoked directly with
			// finished set to true, which saves the good contact list to Top20DataCache.
			if (ContactsCache.getInstance().isUnLoaded()) {
				Handler handler = new Handler();
				handler.postAtFrontOfQueue(new Runnable() {

					@Override
					public void run() {
						mContactList = Top20DataCache.getInstance().getContactList();

					}
				});
			} else {
				contactCacheListener.onCacheUpdated(ContactsCache.getInstance().getContactList(), true);
			}
		}else if(!isContactDeleting){
	        // Later resumes refresh the cache and redraw, unless a delete task is still running.
	        ContactsCache.getInstance().refresh();
	        mContactList = ContactsCache.getInstance().getContactList();
	        refreshData();

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ContactsCache.getInstance().removeOnCacheUpdatedListener(contactCacheListener);
	}

	private void initData() {
		mContactList = ContactsCache.getInstance().getContactList();
		
		rawIdList = new ArrayList<Integer>();
        // Raw ids are narrowed from long to int so they can be compared with the Integer values
        // the select-all logic puts in mCheckList.
        for (SimpleContact contact : mContactList) {
            rawIdList.add((int)contact.getRawId());
        }
        
		// An existing mCheckList is kept, so ticks survive a repeated initData call.
		if (mCheckList == null) {
			mCheckList = new ArrayList<Integer>();
		}

		// The adapter is created once, and later calls swap its data with changeData.
		if (mBatchDeleteAdapter == null) {
			mBatchDeleteAdapter = new ContactBatchDeleteAdapter(mContext, mContactList, this, mCheckList);
		} else {
			mBatchDeleteAdapter.changeData(mContactList, mCheckList, this);
		}
		contactListView.setAdapter(mBatchDeleteAdapter);
		contactListView.setDivider(null);
		
		// An empty list hides the delete bar and shows the empty view. Otherwise existing ticks
		// are shown at once, for example three ticks give "删除(3)" in red with the bar clickable.
		if (mContactList == null || mContactList.size() <= 0) {
			deletelayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}else{
		    if (mCheckList.size() > 0) {
                deleteCountTX.setText("删除("+mCheckList.size()+")");
                deleteCountTX.setTextColor(cslred);
                deletelayout.setClickable(true);
            } 
		}

	}

	private void initActionBar() {
		mActionBar = getIcloudActionBar();
		mActionBar.setNavigationMode(5);
		mActionBar.setDisplayAsUpTitle("批量删除联系人");
		mActionBar.setDisplayAsUpBackBtn("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    if (getIntent().getBooleanExtra("isFormSetting", false)) {
                    YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "set", "000244");
                } else {
                    YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "con", "000101");
                }
				onBackPressed();
			}
		});
		
		// With no contacts the select-all button is hidden. Otherwise its first label is the
		// cancel label only when every listed id is already ticked.
		if( rawIdList.size() == 0){
		    mActionBar.setDisplayAsUpTitleBtnVisibility(View.GONE);
		}else{
		    
	        if (mCheckList.containsAll(rawIdList)) {
	            btntext = CONTACT_CANCEL_CHECK_ALL_TX;
	        } else {
	            btntext = CONTACT_CHECK_ALL_TX;
	        }
	        mActionBar.setDisplayAsUpTitleBtn(btntext, new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                long currentTimeMillis = System.currentTimeMillis();
	                // Clicks closer than 500 ms are dropped. For example, clicks at 1000 ms and
	                // 1300 ms accept only the first.
	                if(currentTimeMillis - lastClickTime < 500){
	                    return;
	                }
	                lastClickTime = currentTimeMillis;
	                // The list is cleared first, so select-all leaves exactly rawIdList ticked. In
	                // the other branch removeAll finds nothing to remove, so the list ends empty.
	                mCheckList.clear();
	                if (CONTACT_CHECK_ALL_TX.equals(btntext)) {
	                    if (getIntent().getBooleanExtra("isFormSetting", false)) {
	                        YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "set", "000245");
	                    } else {
	                        YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "con", "000102");
	                    }
	                    mCheckList.addAll(rawIdList);
	                    checkall = true;
	                } else {
	                    if (getIntent().getBooleanExtra("isFormSetting", false)) {
	                        YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "set", "000246");
	                    } else {
	                        YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "con", "000103");
	                    }
	                    mCheckList.removeAll(rawIdList);
	                    checkall = false;
	                }
	                // notifyDataSet recomputes btntext, which flips the label and with it the
	                // action of the next click. The adapter is then redrawn to show the new ticks.
	                notifyDataSet();
	                mBatchDeleteAdapter.notifyDataSetChanged();
	            }
	        });
		}
		
		

	}

	private void initView() {

		deletelayout = (LinearLayout) findViewById(R.id.contactbatchdelete);
		deletelayout.setOnClickListener(this);

		deleteCountTX = (TextView) findViewById(R.id.batchdeletetv);
		contactListView = (ListView) findViewById(R.id.batch_delete_contacts_list);
		// csl colours the idle delete label, and cslred colours it once at least one contact is
		// ticked.
		Resources res = getBaseContext().getResources();
		csl = res.getColorStateList(R.color.tab_bar_text_white1);
		cslwhite = res.getColorStateList(R.drawable.asp_selector_txt_color);
		cslred = res.getColorStateList(R.color.red);
		
		emptyView=findViewById(R.id.contact_empty_view);
		TextView emptyTx = (TextView) findViewById(R.id.no_contact_text);
		emptyTx.setText(R.string.empty_contact_txt);
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.contactbatchdelete) {

			// checkall only chooses which analytics event is recorded here and in the dialog
			// buttons. It has no effect on what gets deleted.
			if (checkall) {
			    if (getIntent().getBooleanExtra("isFormSetting", false)) {
                    YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "set", "000247");
                } else {
                    YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "con", "000104");
                }
            } else {
                YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "set", "000250");
            }
			HintsDialog mHintsDialog = new HintsDialog(mContext, getString(R.string.contact_batch_delete_title),
					getString(R.string.contact_batch_delete_text));
			mHintsDialog.setButton(new BaseDialog.ButtonListener() {

				@Override
				public void OnPositiveButtonClickListener(String button) {
			        if (checkall) {
			        	if (getIntent().getBooleanExtra("isFormSetting", false)) {
		    				YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "set", "000249");
		    			} else {
		    				YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "con", "000106");
		    			}
		    		} else {
		    			YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "set", "000252");
		    		}
					
					// Both callbacks start the delete task, whether the permission was already
					// held or has just been granted by the user.
					checkPermissionStatus(new String[]{Manifest.permission.WRITE_CONTACTS}, new String[]{getString(R.string.permission_delete_contacts)}, new int[]{1026}, new PermissionCallback2() {

						@Override
						public void onPermissionGranted() {
							new DeleteSelectContact().execute();
						}

						@Override
						public void onPermissionGrantedByUser() {
							new DeleteSelectContact().execute();
						}
					});
				}
			}, R.string.asp_delete_bt, R.string.cancel);
			// The negative button only records an analytics event and then lets the dialog close.
			mHintsDialog.setNegtiveButton(new BaseDialog.ButtonListener() {
				
				@Override
				public void OnPositiveButtonClickListener(String button) {
					 if (checkall) {
						 if (getIntent().getBooleanExtra("isFormSetting", false)) {
			    				YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "set", "000248");
			    			} else {
			    				YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "con", "000105");
			    			}
			    		} else {
			    			YoushuUtil.onEventVersionNew(ContactBatchDeleteActivity.this, "set", "000251");
			    		}
				}
			});
			mHintsDialog.setCanceledOnTouchOutside(true);
			mHintsDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
			mHintsDialog.show();
		}

	}

	/**
	 * Deletes the ticked contacts off the UI thread. It first recomputes rawIdList and
	 * mContactList for the contacts that remain, then hands UI updates back through runOnUiThread.
	 */
	private class DeleteSelectContact extends AsyncTaskEx {
		private RCSProgressDialog waittingDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set before any work, so an onResume that happens while the task runs skips its
			// reload.
			isContactDeleting = true;
			try {
                // Any dialog left over from an earlier run is dismissed before a new one is
                // created.
                if (waittingDialog != null) {
                    waittingDialog.dismiss();
                    waittingDialog = null;
                }
            
				waittingDialog =new RCSProgressDialog(mContext, "正在删除，请稍候……", false);
				waittingDialog.setCancelable(false);
				if (!waittingDialog.isShowing()) {
					waittingDialog.show();
				} 
			} catch (Exception e) {
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			try {
				// If creating the dialog failed in onPreExecute the field can be null here. The
				// catch absorbs that, and isContactDeleting is still reset afterwards.
				waittingDialog.setCancelable(true);
				waittingDialog.dismiss();
			} catch (Exception e) {
			}
			isContactDeleting = false;
		}

		@Override
		protected Object doInBackground() {
		    
		    try {
                final List<Integer> deleteIdList = mBatchDeleteAdapter.getCheckContactList();
                // The remaining ids are worked out before deleting. For example, rawIdList [1,2,3]
                // with [2] ticked becomes [1,3], and those two contacts are looked up. Ticking
                // everything yields empty lists.
                if (deleteIdList.size() < rawIdList.size()) {
                    rawIdList.removeAll(deleteIdList);
                    mContactList = ContactsCache.getInstance().getContactList().searchContactByRawId(rawIdList);
                } else {
                    rawIdList = new ArrayList<Integer>();
                    mContactList = new ContactList();
                }

                // The ids are copied into a separate list that is passed to the delete call.
                final List<Integer> deleteList = new ArrayList<Integer>();
                deleteList.addAll(deleteIdList);

                int retNum = 0;
                // On devices whose model name starts with "LG" a separate delete routine runs and
                // its result is not checked. Elsewhere a count of 0 is treated as failure.
                if (Build.MODEL.startsWith("LG")) {
                    ContactsCache.getInstance().deleteContactsByRepeat(getContentResolver(), deleteList);
                } else {
                    retNum = ContactsCache.getInstance().deleteContacts(mContext.getContentResolver(), deleteList);
                    // On failure the full list and rawIdList are rebuilt on the UI thread and a
                    // permission hint is toasted. The task then returns without clearing the ticks
                    // or calling refreshData.
                    if (retNum == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mContactList = ContactsCache.getInstance().getContactList();
                                rawIdList = new ArrayList<Integer>();
                                for (SimpleContact contact : mContactList) {
                                    rawIdList.add((int)contact.getRawId());
                                }
                                BaseToast.makeText(mContext, "删除联系人失败，请检查是否禁止了联系人权限", 1000).show();
                            }
                        });
                        return null;
                    }
                }
                // After a delete that was not reported as failed, the ticks are cleared and the
                // screen is redrawn on the UI thread.
                mCheckList.clear();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                        Log.e("ContactBatchDeleteActivity", deleteIdList.size() + "--" + rawIdList.size());
                    }
                });
            } catch (Exception e) {
            }
		    
			

			return null;
		}

	}

	@Override
	public void notifyDataSet() {
		// The counter uses the adapter's getCheckCount. The delete bar is clickable only while at
		// least one contact is ticked.
		if (mContactList != null &&  mBatchDeleteAdapter.getCheckCount() > 0) {
			deleteCountTX.setText("删除" + "(" + mBatchDeleteAdapter.getCheckCount() + ")");
			deleteCountTX.setTextColor(cslred);
			deletelayout.setClickable(true);
		} else {

			deleteCountTX.setText("删除");
			deleteCountTX.setTextColor(csl);
			deletelayout.setClickable(false);
		}
		// When the list is empty the select-all button is hidden. Otherwise mCheckList is synced
		// from the adapter and the label is recomputed.
		if(mContactList != null && mContactList.size() == 0){
		    mActionBar.setDisplayAsUpTitleBtnVisibility(View.GONE);
		}else{
    		mCheckList = mBatchDeleteAdapter.getCheckContactList();
    		
    		if (mCheckList.containsAll(rawIdList)) {
    			btntext =CONTACT_CANCEL_CHECK_ALL_TX;
    		} else {
    			btntext =CONTACT_CHECK_ALL_TX;
    		}
    		// Only the label is replaced. The listener set in initActionBar stays in place and
    		// reads btntext at click time, so the next click matches what the label shows.
    		mActionBar.setDisplayAsUpTitleBtn(btntext);
		}
	}


	/**
	 * finished is true when a cache load has completed. Only then is the good contact list saved
	 * to Top20DataCache.
	 */
	CacheLoader.OnCacheUpdatedListener<ArrayList<?>> contactCacheListener = new CacheLoader.OnCacheUpdatedListener<ArrayList<?>>() {
		@Override
		public void onCacheUpdated(ArrayList<?> data, boolean finished) {
			if (finished) {
				Top20DataCache.getInstance().saveData(ContactsCache.getInstance().getGoodContactList());
			}
		}

	};

	/**
	 * 刷新联系人列表
	 */
	public synchronized void refreshData() {
		// Toggles between the empty view and the delete bar, pushes the current mContactList and
		// mCheckList into the adapter, then updates the counter and label through notifyDataSet.
		if (mContactList == null || mContactList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			deletelayout.setVisibility(View.GONE);

		} else {
		    emptyView.setVisibility(View.GONE);
			deletelayout.setVisibility(View.VISIBLE);
		}
		mBatchDeleteAdapter.changeData(mContactList, mCheckList, this);
        notifyDataSet();
	}
}
