/*
 * Searches friends stored in the local database while the user types. Each non-empty edit, or a
 * search or Enter key press, turns the text into joined pinyin and asks CircleManager for friends
 * matching that key. Results fill the list adapter. An empty result shows a no-result panel with
 * the typed text instead. Tapping a row opens the person's page, except for rows with status 4,
 * which show an invite tip. Select-circle, add and invite actions go to BaseContactsOperInterface,
 * and move-to-circle results come back through the CallBack4OperSucc methods at the end.
 */
package com.obvalin.circles.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager.LoadDataListener;
import com.obvalin.circles.manager.BaseManager.LoadFrom;
import com.obvalin.circles.manager.BaseManager.StatusListener;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.manager.CircleManager.ReqestType_AddFriend;
import com.obvalin.circles.manager.PersonRecommendManager;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.ui.activity.BaseSelectCircleServiceActivity.CallBack4OperSucc;
import com.obvalin.circles.ui.adapter.Adapter4LocalSearchAdapter;
import com.obvalin.circles.ui.adapter.BaseContactNewAdapter.OnClickEventDealFunc;
import com.obvalin.circles.ui.view.ClearEditText;
import com.obvalin.circles.ui.view.CustomListView;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pinyin4j.lite.PinyinHelper;

/**
 * 搜索本地好友
 */
public class Contacts4SearchLocalPersonActivity extends BaseContactsOperInterface
                        implements OnClickEventDealFunc, CallBack4OperSucc{

    public static final String TAG = Contacts4SearchLocalPersonActivity.class.getSimpleName();

    private InputMethodManager mInputMethodManager;
    private Context mContext;
    /** Action bar自定义view */
    private View view4ActionBar;
    private ClearEditText etUserInput;
    private ImageView ivBackHome;
    private CustomListView mListView;
    private LinearLayout llNoResult; // 无结果，搜索服务器提示控件的总视图
    public Adapter4LocalSearchAdapter mAdapter;

    /** 搜索服务器提示文本控件 */
    private TextView tvSearch4Server;
    /** 搜索服务器的总视图 */
    private View view4SearchServer;
    /**
     * The list given to the adapter in initDatas. Item clicks index into it to find the tapped
     * friend.
     */
    private List<Friend> datas = new ArrayList<Friend>();
    private CircleManager circleManager;
    private PersonRecommendManager perRecommendManager;
	private String queryStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before setCustomActionBar and findViewById look up their views.
        setContentView(R.layout.activity_search_local_friends_layout);
        view4ActionBar = findViewById(R.id.ll_actionbar_4_local);
        setCustomActionBar();
        findViewById();
        circleManager = mCircleContext.getManager(CircleManager.class);
        perRecommendManager = mCircleContext.getManager(PersonRecommendManager.class);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initDatas();
        setListener();
        // super.init comes first. Registering this activity as CallBack4OperSucc then routes the
        // move-to-circle results to the toasts below.
        super.init(mContext, circleManager);
        super.setCallBack4OperSucc(this);
    }

    private void setListener() {
       mListView.setOnItemClickListener(new OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position,
                   long id) {
               // List positions are one ahead of datas indices, so position 1 maps to datas[0].
               // Position 0 and any index past the end of datas are ignored.
               int index = position - 1;
               if(index <= -1 || datas.size() <= index){
                   return ;
               }
               // Rows with status 4 show the invite tip instead of opening a page.
               if(datas.get(index).status != 4){
                   Friend friend = datas.get(index);
                   UIUtils.startPersonalPageActivity(mContext, friend.userid,friend.portraituri,!TextUtils.isEmpty(friend.localname) ? friend.localname :friend.nickname );
               }else{
                   showToast(R.string.activity_contacts_invite_tip);
               }
           }
        });
       mListView.getRefreshableView().setOnScrollListener(new OnScrollListener() {
		
   		@Override
   		public void onScrollStateChanged(AbsListView view, int scrollState) {
   			// The keyboard closes as soon as the user starts dragging the list.
   			if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
   				 hideSoftKeyBoard(etUserInput);
   			}
   		}
   		
   		@Override
   		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
   				int totalItemCount) {
   			
   		}
   	});
    }

    /**
     * 修改自定义Action Bar
     */
    private void setCustomActionBar() {
        // The system action bar is hidden, and the layout's own bar, with the search box and back
        // icon, takes its place.
        getActionBar().hide();
        etUserInput = (ClearEditText) findViewById(R.id.et_input_search);

        ivBackHome = (ImageView) findViewById(R.id.iv_back_home);
        ivBackHome.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        etUserInput.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME search action and the Enter key start a search. Returning true
                // consumes every editor action, even ones that do nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                	 if(!TextUtils.isEmpty(etUserInput.getText().toString())){
                         // 进行本地查询操作
                         searchUserInputWordsByCache(etUserInput.getText().toString());
                         LogF.i(TAG,"本地搜索 中  +"+etUserInput.getText().toString());
                     }else{
                         showToast(R.string.activity_search_local_tip);
                     }
                }
                return true;
            }
        });
       
		// 监听搜索框内容变化
		etUserInput.setOnSelfTextChangeListener(new ClearEditText.OnSelfTextChangeListener() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A non-empty edit reports the event and searches again. Clearing the box hides
				// both the results list and the no-result panel.
				if(!TextUtils.isEmpty(etUserInput.getText().toString())){
					LogF.i(TAG,"本地搜索 中  +"+etUserInput.getText().toString());
					BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_SEARCH_OK");
	                // 进行本地查询操作
			    	searchUserInputWordsByCache(etUserInput.getText().toString());
				}else{
					llNoResult.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

    }

    /**
     * 查找控件id
     */
    private void findViewById() {
        mListView = (CustomListView) findViewById(R.id.lv_search_local_friends);
        // Pull-to-refresh is turned off, because results come only from typed queries.
        mListView.setMode(Mode.DISABLED);
        llNoResult = (LinearLayout) findViewById(R.id.ll_no_result_view);
        tvSearch4Server = (TextView) findViewById(R.id.tv_query_str);

        view4SearchServer = findViewById(R.id.rl_search_server_area);
        view4SearchServer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        mAdapter = new Adapter4LocalSearchAdapter(mContext, false ,datas);
        // The adapter's row buttons call back into the onClick4 methods of this activity.
        mAdapter.setClickEventDealFunc(this);
        mListView.setAdapter(mAdapter);
    }

    
	public void onUserPhotoClick(Friend model) {
		// Uses the same name fallback as row clicks: localname when set, otherwise nickname.
		UIUtils.startPersonalPageActivity(mContext, model.userid,
				model.portraituri, !TextUtils
						.isEmpty(model.localname) ? model.localname
						: model.nickname);
	}


    /**
     * 搜索本地缓存的数据
     */
    private void searchUserInputWordsByCache(final String queryWords) {
        ArrayList<String> pinYin = new ArrayList<String>();
        pinYin.addAll(PinyinHelper.getInstance().getPinyins(queryWords));
        StringBuffer key = new StringBuffer();
        Iterator<String> it = pinYin.iterator();
        String letter;
        while (it.hasNext()) {
            letter = it.next();
            key.append(letter);
        }

        /**
         * 本地数据库查询
         */
        circleManager.getFriendsByKeyFromDB(key.toString(), new LoadDataListener<Friend>() {

            @Override
            public void onFinish(List<Friend> list, LoadFrom from) {
                if(list != null && list.size() > 0){
                    llNoResult.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mAdapter.updateData(list);
                }else{
                    llNoResult.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    String message = getResources().getString(R.string.activity_actionbar_search_local_onresulte);
                    // The panel shows the raw query text, not the pinyin key used for the lookup.
                    tvSearch4Server.setText(queryWords);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                Toast.makeText(mContext, R.string.search_failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    @Override
    protected void hideSoftKeyBoard(View currentFocus) {
        // Without a view there is no window token, so nothing is hidden.
        if (currentFocus != null) {
            IBinder windowToken = currentFocus.getWindowToken();
            mInputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    @Override
    public void onClick4SelectGroup(Friend model, View view) {
        BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_SEARCH_SELECT_CIRCLE");
        super.selectCircle(model);
    }

    @Override
    public void onClick4AddFriend(final Friend model, View view) {
    	 BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_SEARCH_ADD_FRIEND");
    	final int tempStatus = model.status;
        model.status = 10;
        mAdapter.notifyDataSetChanged();
        super.onClick4AddFriend(ReqestType_AddFriend.MOBILE, model, view, new StatusListener() {
            @Override
            public void onFinish(StatusResponse statusResponse, Object extra) {
            	LogF.i(TAG + "把某人加为好友", "onFinish");
            	Friend	friend = (Friend) extra;
            	if(friend!=null){
            		model.status = friend.status;
            	}
            	mAdapter.notifyDataSetChanged();
                showToast(R.string.contact_activity_add_friend_success);
            }

            @Override
            public void onFailed(int code, String errorMessage, Object extra) {
            	LogF.i(TAG + "把某人加为好友", "code  " + code + "  tip "
                        + errorMessage);
                showToast(R.string.contact_activity_add_friend_fail);
                model.status =tempStatus;
                mAdapter.notifyDataSetChanged();
            }


        });
    }

    @Override
    public void onClick4InvitePerson(Friend model, View view) {
        BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_SEARCH_INVITE");
        super.onClick4InvitePerson(model, view, new StatusListener() {

            @Override
            public void onFinish(StatusResponse data, Object object) {
                showToast(R.string.contacts_obvalin_invite_succ_tip);
            }

            @Override
            public void onFailed(int code, String errorMsg, Object object) {
                showToast(R.string.contacts_obvalin_invite_failure_tip);
            }
        });
    }

    @Override
    public void onFinish4MovePer2CircleSucc(long groupId, long[] uids,
            String[] nickName) {
        showToast("移动好友成功");
    }

    @Override
    public void onFailed4MovePer2Circle(String message) {
        showToast("移动好友失败");
    }
}
