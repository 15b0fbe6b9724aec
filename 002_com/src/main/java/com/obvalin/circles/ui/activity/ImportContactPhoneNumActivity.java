/*
 * Lists contacts whose phone numbers can be imported and adds the chosen ones as friends. The list
 * comes from PersonRecommendManager's cache first and falls back to the server when the cache is
 * empty. Rows go into the inherited mList, and the inherited mSelectList holds the user's picks.
 * The action-bar import button sends the selected numbers to CircleManager.addFriend. On success
 * it updates the manager's memory cache and reloads the list, so the loading dialog opened for the
 * import stays up until that reload ends.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.manager.PersonRecommendManager;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class ImportContactPhoneNumActivity extends BaseContactListActivity implements BaseManager.StatusListener
{
    private Button mOkBtn;
    private String groupId;
    private CircleManager circleManager;
    private PersonRecommendManager manager = null;
    /**
     * The managers are fetched before initDatas runs, because its callbacks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mContext = this;
        setActionBar();
        groupId = getIntent().getStringExtra("group_id");
        manager = mCircleContext.getManager(PersonRecommendManager.class);
        circleManager = mCircleContext.getManager(CircleManager.class);
        showLoadingDialog(R.string.loading_datas);
        initDatas();
    }

    private void initDatas()
    {
        // A non-empty cache result is shown at once, and an empty one falls through to a server
        // request. The loading dialog stays open until one of the two paths dismisses it.
        manager.loadFromCache4AvailablePerPhoneNum(new BaseManager.LoadDataListener<Friend>()
        {
            @Override
            public void onFinish(List<Friend> data, BaseManager.LoadFrom from)
            {
                if (data.size() > 0)
                {
                    dismissLoadingDialog();
                    mList.clear();
                    mList.addAll(data);
                    initList();
                    // A freshly built list has no selection, so the counter is reset to 0.
                    mAllSelectSizeText.setText(getString(R.string.all_select_size, "0"));
                }
                else
                {
                    requestDataFromServer();
                }
            }
            @Override
            public void onFailed(String errorCode)
            {
                dismissLoadingDialog();
                showToast(Constant.getStrByStatusImportContactPhoneNum(ImportContactPhoneNumActivity.this,
                        checkErrorCode(errorCode)));
            }
        });
    }

    private void requestDataFromServer()
    {
        // ALL_DATAS is requested. mList is always cleared and rebuilt, even for null or empty
        // data, so no stale rows stay visible.
        manager.loadFromServer4AvailablePerPhoneNum(PersonRecommendManager.RequestType.ALL_DATAS, new BaseManager.LoadDataListener<Friend>()
        {
            @Override
            public void onFinish(List<Friend> data, BaseManager.LoadFrom from)
            {
                dismissLoadingDialog();
                mList.clear();
                if (data != null && data.size() > 0)
                {
                    mList.addAll(data);
                }
                initList();
                mAllSelectSizeText.setText(getString(R.string.all_select_size, "0"));
            }
            @Override
            public void onFailed(String errorCode)
            {
                dismissLoadingDialog();
                showToast(Constant.getStrByStatusImportContactPhoneNum(ImportContactPhoneNumActivity.this,
                        checkErrorCode(errorCode)));
            }
        });
    }

    protected void setActionBar()
    {
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getResources().getString(R.string.import_contact_user));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        // A custom import button sits at the right of the action bar with a 20 px right margin,
        // and its clicks go to this activity's onClick.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        lp.rightMargin = 20;
        View view = getLayoutInflater().inflate(R.layout.titlebar_phonenum_import_btn, null);
        mOkBtn = (Button) view.findViewById(R.id.btn_import);
        mOkBtn.setOnClickListener(this);
        mOkBtn.setClickable(true);
        actionBar.setCustomView(view, lp);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (R.id.btn_import == id)
        {
            StringBuffer buf = new StringBuffer();
            for (Friend friend : mSelectList)
            {
                buf.append(friend.phoneNum).append(" # ");
            }
            // With nothing selected, only a hint toast is shown.
            if (mSelectList.size() > 0)
            {
                showLoadingDialog(R.string.audio_play_delete_audio);
                List<String> groups = new ArrayList<String>();
                groups.add(groupId);
                ArrayList<String> phoneNumList = new ArrayList<String>();
                for (Friend friend : mSelectList)
                {
                    phoneNumList.add(friend.phoneNum);
                }
                // The selection is cleared before the request returns, so a failed import also
                // drops the user's picks.
                mSelectList.clear();
                circleManager.addFriend(CircleManager.ReqestType_AddFriend.MOBILE, phoneNumList, new BaseManager.StatusListener()
                {
                    @Override
                    public void onFinish(StatusResponse result, Object requestData)
                    {
                        // requestData is cast to a list of Friend and used to update the memory
                        // cache. initDatas then reloads the list and closes the dialog.
                        showToast(R.string.import_contact_activity_success);
                        List<Friend> list = (List<Friend>) requestData;
                        manager.updateMemCacheOnly(list);
                        initDatas();
                    }
                    @Override
                    public void onFailed(int i, String errorCode, Object requestData)
                    {
                        dismissLoadingDialog();
                        showToast(Constant.getStrByStatusImportContactPhoneNum(ImportContactPhoneNumActivity.this,
                                checkErrorCode(errorCode)));
                    }
                });
            }
            else
            {
                showToast(R.string.tip_4_add_phone_num);
            }
        }
        else
        {
            // Any other click is handled by the base list activity.
            super.onClick(v);
        }

    }

    /**
     * The listener methods this activity implements are empty, because the import uses its own
     * anonymous listener.
     */
    @Override
    public void onFinish(StatusResponse result, Object requestData)
    {

    }

    @Override
    public void onFailed(int i, String errorCode, Object requestData)
    {
    }
}
