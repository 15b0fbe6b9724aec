/*
 * Friend picker that returns the chosen friends as the "basecontactlistactivity.extra_select_list"
 * result. onCreate builds a filter of excluded user ids and starts loading. Friends come from the
 * database with a server fallback, or from the available-phone cache with a server fallback. Each
 * batch goes through filterList, which drops filtered ids and duplicates into mTempAllFriends and
 * marks selected rows. An optional header opens a second picker whose result either replaces the
 * selection or finishes this screen. The selection survives recreation as Gson JSON in the saved
 * bundle.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.manager.PersonRecommendManager;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.utils.ComparatorList;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.lite.PinyinHelper;

/**
 * 好友列表界面，提供搜索功能
 *
 *
 */
public class ContactListActivity extends BaseContactListActivity {


	private CircleManager mManager;

    private PersonRecommendManager personRecommendManager;

	private TextView mOkBtn;

    private static final int requestCode_Contacts_selectPer = 89;

	private long[] mFilterIds;

    /**
     * Accumulates across loads; filterList only appends user ids not already present, and searches
     * with an empty key are answered from this list.
     */
    private List<Friend> mTempAllFriends = new ArrayList<Friend>();// 去掉过滤名单后显示在列表中的好友

	private View headView;

	private static final String STORE_RANGE_FLAG = "STORE_RANGE_FLAG1";

	public static final String FLAG_DATA_FROMS_AVAILABLE_PHONE = "FLAG_DATA_FROMS";
	/**
	 * Chooses the source in getDatas: false reads database friends, true reads
	 * available-phone-number contacts.
	 */
	private boolean flag4dataFromAvailbleNumber = false;
	public static final String SELECT_MAX_NUM_VALUE = "SELECT_MAX_NUM_VALUE";
	/**
	 * Zero means no limit is passed to the base class; the header picker then receives 15 instead.
	 */
	public int selectMaxNum = 0;

	/**
	 * Set only when a selection was restored from the bundle, and cleared by the first filterList
	 * run after recreation.
	 */
	private boolean isSavedInstance = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		mContext = this;

		mManager = mCircleContext.getManager(CircleManager.class);
        personRecommendManager = mCircleContext.getManager(PersonRecommendManager.class);
		mFilterIds = getIntent().getLongArrayExtra("basecontactlistactivity.extra_filter_list_for_groupid");
		flag4dataFromAvailbleNumber = getIntent().getBooleanExtra(FLAG_DATA_FROMS_AVAILABLE_PHONE,false);

		selectMaxNum = getIntent().getIntExtra(SELECT_MAX_NUM_VALUE, 0);//用来控制指定的最大数量
		if (selectMaxNum > 0){
			this.setSelectMaxNum(selectMaxNum);
		}
		// Uids passed by the caller; the group-member ids below are appended so filterList hides
		// both.
		mFilterFriend = (ArrayList<RelationModel>) getIntent().getSerializableExtra("basecontactlistactivity.extra_filter_list_for_uid");

		List<Long> userIdsList;
		// Converts the caller's group ids into user ids; null is allowed and adds nothing.
		userIdsList = mManager.fillTheFilterFriendsDatas(mFilterIds);

		if(mFilterFriend==null){
			mFilterFriend = new ArrayList<RelationModel>();
		}

		if(userIdsList!=null){
			for(Long userId:userIdsList){
				RelationModel model = new RelationModel();
				model.userid = userId;
				mFilterFriend.add(model);
			}
		}

		LogF.d("chisave","oncreate");
		// Restores the selection written by onSaveInstanceState; the rows themselves are re-marked
		// later in filterList, once data has loaded.
		if(savedInstanceState!=null){
			LogF.d("chisave",savedInstanceState.toString());
			Gson gson = Util4Broadcast.getGsonInstance();
			String json = savedInstanceState.getString(STORE_RANGE_FLAG);
			if(!TextUtils.isEmpty(json)){
				mSelectList = gson.fromJson(json, new TypeToken<List<Friend>>() {}.getType());
				isSavedInstance = true;
			}
		}
		// The action bar goes first because filterList and the loaders write to mOkBtn.
		setActionBar();
		initList(true);

		// Every branch of getDatas, success or failure, dismisses this dialog.
		showLoadingDialog(R.string.circle_progress_message);
		getDatas(flag4dataFromAvailbleNumber);
		if(getIntent().getBooleanExtra("EXTRA_SHOW_CONTACTS_PERS_FLAG",false)){
			setHeaderViewLayout(true);
		}

	}

	private void setHeaderViewLayout(boolean breceivers){
		headView = LayoutInflater.from(mContext).inflate(R.layout.headview_4select_contacts_per,null);
		headView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clears the search text so the list is unfiltered before the other picker is
				// opened.
				if(mSearch!=null){
					mSearch.getEditText().setText("");
				}

				Intent perIntent = new Intent();
				perIntent.setClass(mContext,ContactPerSel4BroadcastActivity.class);
				perIntent.putExtra(FLAG_DATA_FROMS_AVAILABLE_PHONE,true);
				perIntent.putExtra("extra_all_friend",mList);
				perIntent.putExtra("basecontactlistactivity.extra_select_list",mSelectList);
				perIntent.putExtra("basecontactlistactivity.extra_filter_list_for_uid",mFilterFriend);//过滤当前群组里已经存在的
				// Passes the loaded friends, the current selection and the filter list so the
				// other picker starts from the same state.
				perIntent.putExtra(SELECT_MAX_NUM_VALUE, (selectMaxNum==0)?15:selectMaxNum);
				startActivityForResult(perIntent,requestCode_Contacts_selectPer);
			}
		});
		// The header takes list position 0, so data positions are shifted by one.
		mContactListView.addHeaderView(headView);
	}

	private void getDatas(boolean isFromAvailablePhoneNum){
		if(!isFromAvailablePhoneNum){
			// The null search key loads all database friends outside the filter groups; only when
			// that comes back empty is the server asked.
			mManager.getFriendNotInGroupIdsFromDB(mFilterIds,null, new BaseManager.LoadDataListener<Friend>() {
                @Override
                public void onFinish(List<Friend> data, BaseManager.LoadFrom loadFrom) {
                    if (data.size() > 0) {
                        filterList(data, BaseContactList4RecommendActivity.GetDatasResultType.load_no_Result);
						dismissLoadingDialog();
                    } else {
                        // 数据库里面没有朋友信息，去服务器拉取
                        mManager.getFriendsFromServer(CircleManager.ReqestFriendType.RCS,
                                new BaseManager.LoadDataListener<Friend>() {

                                    @Override
                                    public void onFinish(List<Friend> data, BaseManager.LoadFrom loadFrom) {
                                        // An empty server list still dismisses the dialog but
                                        // leaves the list unchanged.
                                        if (data.size() > 0) {
                                            filterList(data, BaseContactList4RecommendActivity.GetDatasResultType.load_no_Result);
                                        }
										dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onFailed(String exception) {
                                        showToast(R.string.toast_add_friend_getfriends_fail);
										dismissLoadingDialog();
                                    }

                                });
                    }
                }

                @Override
                public void onFailed(String exception) {
                    showToast(R.string.toast_add_friend_getfriends_fail);
					dismissLoadingDialog();
                }
            });
		}else{
			personRecommendManager.loadFromCache4AvailablePerPhoneNum(new BaseManager.LoadDataListener<Friend>() {
                @Override
                public void onFinish(List<Friend> data, BaseManager.LoadFrom loadFrom) {
					// An empty cache falls back to the server; dealTheResult handles null or empty
					// server data by only dismissing the dialog.
					if (data.size() > 0) {
						   dealTheResult(data);
					}else{
						//缓存中没有拉取到数据，转向服务器请求
						personRecommendManager.loadFromServer4AvailablePerPhoneNum(PersonRecommendManager.RequestType.ALL_DATAS, new BaseManager.LoadDataListener<Friend>() {
							@Override
							public void onFinish(List<Friend> data, BaseManager.LoadFrom loadFrom) {
								dealTheResult(data);
							}

							@Override
							public void onFailed(String exception) {
								showToast(R.string.toast_add_friend_getfriends_fail);
								dismissLoadingDialog();
							}
						});
					}
                }

                @Override
                public void onFailed(String exception) {
                    showToast(R.string.toast_add_friend_getfriends_fail);
					dismissLoadingDialog();
                }
            },true);
		}
	}

	/**
	 * Filters server or cache results before display.
	 */
	private void dealTheResult(List<Friend> data){
		if(data!=null&&data.size()>0){

			List<Friend> datas = new ArrayList<Friend>();

			for(Friend friend:data){
				// Entries with status 4 are left out; clones of the rest are what enter the list
				// and get their isSelect flags set.
				if(friend.status!=4){
					datas.add((Friend)friend.clone());
				}
			}
			filterList(datas, BaseContactList4RecommendActivity.GetDatasResultType.load_no_Result);
		}
		dismissLoadingDialog();
	}
	

	/**
	 * Keeps the OK button enabled only while at least one friend is selected.
	 */
	@Override
	protected void setButton() {
		super.setButton();
        if (mSelectList.size() > 0) {
			mOkBtn.setEnabled(true);
        } else {
			mOkBtn.setEnabled(false);
        }
    }

    /**
     * 显示加好友与搜索结果
     */
    private void filterList(List<Friend> datas, BaseContactList4RecommendActivity.GetDatasResultType type) {
        // Merges one batch into mTempAllFriends. A friend is kept only if its userid matches no
        // mFilterFriend entry and no friend already merged. For example, a batch of ids 1, 2, 3
        // with 2 filtered and 3 already present adds only 1.
        ComparatorList.sort(datas);

        if (datas != null) {
            for (Friend data : datas) {
                boolean showInList = true;

                if (showInList && mFilterFriend != null) {
                    for (RelationModel filterFriend : mFilterFriend) {
                        if (filterFriend.userid == data.userid) {
                            showInList = false;
                            break;
                        }
                    }
                }
                if (showInList) {
                    boolean flag = true;
                    for (Friend friend : mTempAllFriends) {
                        if (friend.userid == data.userid) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        mTempAllFriends.add(data);
                    }
                }

            }
        }

		// Marks rows of the base mList (not mTempAllFriends) and sets the OK label to the selected
		// count.
		if (mSelectList != null && mSelectList.size() > 0) {
            // 获取当前已选人员，和搜索列表对比是否存在，存在就选择
			for (Friend selectData : mSelectList) {
                for (Friend allData : mList) {
                    if (allData.userid == selectData.userid) {
						allData.isSelect = true;
                    }
                }
            }

// 通过得到list的样式来确定底部确定键是否可以点击
			String str_ok = String.format(getString(R.string.activity_contacts_select_num_sure),mSelectList.size());
			mOkBtn.setText(str_ok);
			if(mSelectList.size()>0){
				mOkBtn.setEnabled(true);
			}else{
				mOkBtn.setEnabled(false);
			}
        }
		// After recreation, the restored selection objects and their matching rows in
		// mTempAllFriends are flagged once; the flag is then cleared so later loads skip this.
		if(isSavedInstance){//横竖屏切换时

			isSavedInstance = false;
			if(mSelectList!=null&&mSelectList.size()>0){
				for(Friend mFriend:mSelectList){
					mFriend.isSelect = true;
					for(Friend tempallFriend:mTempAllFriends){
						if(tempallFriend.userid==mFriend.userid){
							tempallFriend.isSelect = true;
						}
					}
				}
			}
		}

        // The first call without an adapter builds the list; later calls refresh it with the
        // merged friends.
        if (mAdapter != null) {
            updateList(mTempAllFriends, type);
        } else {
            initList();
        }

    }

	/**
	 * Places a right-aligned OK button in the action bar; its label shows the selected count, or
	 * the plain OK text when the count is 0.
	 */
	protected void setActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(getResources().getString(R.string.my_frenid));
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setDisplayShowCustomEnabled(true);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		layoutParams.rightMargin = 20;

		View v = getLayoutInflater().inflate(R.layout.titlebar_ok_btn, null);
		mOkBtn = (TextView) v.findViewById(R.id.titlebar_ok);
		mOkBtn.setOnClickListener(this);
		actionBar.setCustomView(v, layoutParams);

		setChangeActionbarNameListener(new ChangeActionbarName() {
			@Override
			public void changeActionBar(int num) {
				if (num > 0) {
					String str_ok = String.format(getString(R.string.activity_contacts_select_num_sure), num);
					mOkBtn.setText(str_ok);
				} else {
					mOkBtn.setText(R.string.ok);
				}
			}
		});
	}

	/**
	 * The OK button returns mSelectList as the result; other clicks go to the base class.
	 */
	@Override
	public void onClick(View v) {
        if (v.getId() == R.id.titlebar_ok) {
            Intent intent = new Intent();
            intent.putExtra("basecontactlistactivity.extra_select_list", mSelectList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onClick(v);
        }
	}

    /**
     * A non-empty key is converted with PinyinHelper, and its pinyin strings are joined into one
     * search string for the database query.
     */
    @Override
    protected void searchFromDBFinish(String searchKey, final BaseManager.LoadDataListener<Friend> listener) {
        super.searchFromDBFinish(searchKey, listener);
        if (!TextUtils.isEmpty(searchKey)) {

            ArrayList<String> keys = new ArrayList<String>();
            PinyinHelper pinyinHelper = PinyinHelper.getInstance();

            keys.addAll(pinyinHelper.getPinyins(searchKey));
            StringBuffer strBuffer = new StringBuffer();
            for (String key : keys) {
                strBuffer.append(key);
            }

            mManager.getFriendNotInGroupIdsFromDB(mFilterIds,strBuffer.toString(), new BaseManager.LoadDataListener<Friend>() {
                @Override
                public void onFinish(List<Friend> data, BaseManager.LoadFrom loadFrom) {
                    listener.onFinish(data, loadFrom);
                }

                // On failure the listener is not called; only a toast is shown.
                @Override
                public void onFailed(String exception) {
                    Toast.makeText(mContext,R.string.search_failure,Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // An empty key returns the merged list tagged as CACHE, with no database query.
            listener.onFinish(mTempAllFriends,BaseManager.LoadFrom.CACHE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK){//来自人员选择界面的返回值
            switch (requestCode) {
                case requestCode_Contacts_selectPer:
					// The other picker sets this flag to say whether its own OK button closed it.
					boolean flag_button_ok = data.getBooleanExtra("flag_button_ok", false);

					ArrayList<Friend> tempSelectList = (ArrayList<Friend>) data.getSerializableExtra("basecontactlistactivity.extra_select_list");
					// The returned list replaces the current selection rather than being merged
					// into it.
					mSelectList.clear();
					//需要处理一下， 因为重新得到新的列表list，需要重新标记下那些选中的与没选择的，增加逻辑的统一。
					mSelectList.addAll(tempSelectList);
					// Without the flag, every row is cleared, the returned friends are re-marked
					// and the button is updated, so this screen matches the other picker.
					if(!flag_button_ok){

						for(Friend tempFriend:mTempAllFriends){
							tempFriend.isSelect = false;
						}
						if(mSelectList!=null&&mSelectList.size()>0){
							for(Friend mFriend:mSelectList){
								mFriend.isSelect = true;
								for(Friend tempallFriend:mTempAllFriends){
									if(tempallFriend.userid==mFriend.userid){
										tempallFriend.isSelect = true;
									}
								}
							}
						}

						updateList(mTempAllFriends, BaseContactList4RecommendActivity.GetDatasResultType.load_no_Result);
						if(mSelectList.size()>0){
							String str_ok = String.format(getString(R.string.activity_contacts_select_num_sure),mSelectList.size());
							mOkBtn.setText(str_ok);
							mOkBtn.setEnabled(true);
						}else{
							mOkBtn.setEnabled(false);
							mOkBtn.setText(R.string.ok);
						}
					}else{
						// With the flag, the other picker's selection becomes this screen's result
						// at once.
						Intent intent = new Intent();
						intent.putExtra("basecontactlistactivity.extra_select_list", mSelectList);
						setResult(RESULT_OK, intent);
						finish();
					}
                    break;

                default:
                    break;
            }
        }

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Gson gson = Util4Broadcast.getGsonInstance();
		//横竖屏切换时， 存储下已经选择的用户数据
		if(mSelectList!=null&&mSelectList.size()>0){
			// Nothing is saved for an empty selection, so onCreate finds no JSON and leaves
			// isSavedInstance false.
			String json = gson.toJson(mSelectList);
			outState.putString(STORE_RANGE_FLAG,json);
			LogF.d("chisave",json);
		}
	}
}
