/*
 * Hands ownership of a group to a member picked from that group's member list. Members load the
 * same way as in the other group selectors: ContractSelectModelImpl reads rows for mGroupId, given
 * myNum, and onLoadFinished sorts them into the adapter. A tap opens a confirm dialog rather than
 * adding to a selection. On confirm, if the network is up, handleGroupTransfer registers
 * mUIObserver for actions 147 and 148, shows the spinner and sends the request. The observer
 * reacts only to broadcasts for groupChatID: 148 shows an error toast, 147 shows a success toast
 * and opens the message screen. destroy removes the registration.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.group.GroupMemberUtil;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserver;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.view.PureIndexBar;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.model.ContractSelectModel;
import com.galratec.module_contact.model.ContractSelectModelImpl;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GroupTransferPresenter extends SelectorBasePresenter implements ContractSelectModel.ContractSelectModelLoadFinishCallback
{
    /**
     * Created lazily on the first member load.
     */
    ContractSelectModel mContractSelectModel;
    private final static String TAG = GroupTransferPresenter.class.getSimpleName();
    /**
     * Built once in the constructor and shared by every transfer attempt. Back can cancel it, but
     * a touch outside cannot.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Comes from the group_chat_id extra. Incoming results are matched against it, while loads and
     * the request use mGroupId from the base class.
     */
    private String groupChatID;
    /**
     * Comes from the exit_group extra (default false) and is forwarded to the message screen only
     * after a successful transfer.
     */
    private boolean isRetGroupTransfer;

    public GroupTransferPresenter(Activity mContext, ContactSelectorContract.ActivityView activityView, Intent mIntent, boolean isMultipleSelect)
    {
        super(mContext, activityView, mIntent, isMultipleSelect);
        // Uses this.mContext for the message string, which super has already set.
        initDialog(mContext);
        // The launching intent must carry extras, because getExtras() is dereferenced without a
        // check.
        groupChatID = mIntent.getExtras().getString("group_chat_id");
        isRetGroupTransfer = mIntent.getExtras().getBoolean("exit_group", false);
        // The actions field initializer runs after super() and before this body, so these adds
        // land in the list. These two ids are the only actions mUIObserver is registered for.
        actions.add(148);
        actions.add(147);
    }

    @Override
    public int getSureBtnResId()
    {
        // Returns 0 rather than a string resource; this screen is driven by tapping a member, not
        // by a confirm button.
        return 0;
    }

    @Override
    public boolean hasMultiTime()
    {
        return false;
    }

    private void initDialog(Context mContext)
    {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(this.mContext.getResources().getString(R.string.dialog_title_qr_wait));
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(false);
    }

    @Override
    public void initFragment()
    {
        activityView.addFragment("group_member");
    }

    @Override
    public void onRemoveSelectItem(BaseContact con)
    {

    }

    @Override
    public int getSelectTitleResId()
    {
        return R.string.multi_contact_toolbar_title;
    }

    @Override
    public void sureSelect(List<BaseContact> list, String nameString, ArrayList<String> numbers)
    {

    }

    @Override
    public GlobalSearchImpl initSearch()
    {
        int searchType = GlobalSearchImpl.SEARCH_GIVEN_DATA;

        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void contactClick(Object object, int mPosition)
    {
        // A tap goes straight to the confirmation dialog and nothing joins a selection, which is
        // why sureSelect and onRemoveSelectItem are empty.
        showGroupTransferDialog(toBaseContact(object));
    }

    @Override
    public void startEnterpriseSelector(String addCallback)
    {

    }

    @Override
    public void startGroupSelector(String addCallback)
    {

    }

    @Override
    public void onFinish(SearchResult searchResult, String key)
    {
        if(activityView!=null) {activityView.showSearchView(2, searchResult, key, presenterSearchAll.getSearchStype());}
    }

    @Override
    public ContactList onSearchCustomResult(String key)
    {
        return mContactDataForSearchList;
    }

    @Override
    public void getDataList(String mFragmentTag)
    {
        if (TextUtils.equals(mFragmentTag, "group_member"))
        {
            getGroupMemberList();
        }
    }

    public void getGroupMemberList()
    {
        if(mContractSelectModel == null)
        {
            mContractSelectModel = new ContractSelectModelImpl();
        }
        // Passes myNum as the last loader argument; the loaded rows come back through
        // onLoadFinished.
        mContractSelectModel.loadContractList(mContext, activityView.getActivityLoaderManager(),this, mGroupId, myNum);
    }

    @Override
    public int getSearchHint()
    {
        return R.string.search_group_people;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent result)
    {

    }

    @Override
    public boolean matchStrangerRule(String numberNoAll)
    {
        return false;
    }

    @Override
    public boolean canSelect(String number)
    {
        if(TextUtils.isEmpty(number))
        {
            return false;
        }
        String phone = NumberUtils.getDialablePhoneWithCountryCode(number);
        String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());

        // Only empty numbers and the logged-in user's own number, compared in normalised form, are
        // refused.
        return !phone.equals(sp_tmp);
    }

    @Override
    public boolean isHideStar()
    {
        return false;
    }

    @Override
    public void onClickAllSelect(boolean isSelect)
    {

    }

    @Override
    public void onLoadFinished(Cursor cursor)
    {
        // Same flow as the multi-video selector. Keep the cursor as search data, convert it to
        // members, and stop on null without hiding the loading view, then sort.
        mContactDataForSearchList = changeCursorToDataInThread(cursor);
        List<GroupMember> groupMembers = GroupMemberUtil.cursorToGroupMember(mContext, cursor, mGroupId,  groupType);
        if(groupMembers == null)
        {
            return;
        }
        PureIndexBar.sortGroupMembers(groupMembers, new PureIndexBar.OnSortedListener()
        {
            @Override
            public void OnSorted(List<?> groupMembers)
            {
                if(activityView ==null||groupMembers == null)
                {
                    return;
                }
                // The shared member list is replaced so a reload does not duplicate rows. The
                // labels are built after sorting so they match adapter positions.
                mGroupmenbers.clear();
                mGroupmenbers.addAll((List<GroupMember>)groupMembers);
                LinkedHashMap<String, Integer> indexLavel = PureIndexBar.generateGroupMemberIndexLabels(mGroupmenbers);
                activityView.hideLoadingView();
                activityView.setAdapterData(ContactSelectorAdapterUtil.getGroupMemberAdatperDatas(
                        mContext, null, mGroupmenbers , GroupTransferPresenter.this,source), indexLavel);
            }
        });
    }

    private void showGroupTransferDialog(BaseContact contact)
    {
        // The confirm text is the confirm_group_chairman format string filled with the tapped
        // contact's name.
        String message = String.format(mContext.getString(R.string.confirm_group_chairman), contact.getName());
        CommonDialogUtil.showDlgDef(mContext,null, message, (dialog, which) -> {
            // The group-type lookup and bury point run on their own thread, so the dialog callback
            // does not wait for them. Type 2 and type 3 set the two boolean flags.
            new Thread("burypoint_thread"){
                @Override
                public void run() {
                    int type = GroupInfoUtils.getInstance().getGroupType(groupChatID);
                    UmengUtil.buryPointMessageClick(mContext, 1, (type == 2), (type == 3), "设置类","群管理-转让群-确定");
                }
            }.start();

            // With no network, the request is never sent and no observer is registered, so the
            // toast is the only feedback.
            if (!AndroidUtil.isNetworkConnected(mContext)) {
                BaseToast.makeText(mContext, mContext.getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
                return;
            }
            handleGroupTransfer(contact);
        });
    }

    private void handleGroupTransfer(BaseContact contact)
    {
        String number = contact.getNumber();
        LogF.d(TAG, "handleGroupTransfer number = " + number + ", groupId = " + mGroupId);
        // The dialog is shown before the request so it covers the wait; only a 147 or 148 action
        // for this group dismisses it. The observer is registered per request and unregistered on
        // either result or when the screen is destroyed; a retry after the spinner was cancelled
        // drops the earlier registration first, so one result is handled once.
        UIObserverManager.getInstance().unRegisterObserver(mUIObserver, actions);
        UIObserverManager.getInstance().registerObserver(mUIObserver, actions);
        mProgressDialog.show();
        // The result arrives later as action 147 or 148 to mUIObserver. The request uses mGroupId
        // while the observer filters on groupChatID, so both must name the same group for the
        // spinner to be dismissed.
        GroupOperationUtils.transferGroupOwnerU(mGroupId, number);
    }

    @Override
    public void destroy()
    {
        // Unregistering before super.destroy keeps a late result from reaching a screen that is
        // being torn down.
        UIObserverManager.getInstance().unRegisterObserver(mUIObserver, actions);
        super.destroy();
    }

    /**
     * Declared after the constructor but initialised before the constructor body runs, so the two
     * adds there are kept.
     */
    ArrayList<Integer> actions = new ArrayList<>();

    private UIObserver mUIObserver = new UIObserver()
    {
        @Override
        protected void onReceiveAction(int action, Intent intent)
        {
            // Broadcasts for other groups are ignored, and every broadcast is ignored while
            // groupChatID is empty.
            String groupID = intent.getStringExtra("GROUP_CHAT_ID");
            //判断是不是同一个群聊
            if (!TextUtils.isEmpty(groupChatID) && groupChatID.equals(groupID))
            {
                // Dialog, toast and navigation work is posted to the main looper, whatever thread
                // delivered the action.
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Dismissed first, for both outcomes.
                        mProgressDialog.dismiss();
                        if (action == 148)
                        {
                            UIObserverManager.getInstance().unRegisterObserver(mUIObserver, actions);
                            String title = mContext.getString(R.string.transfer_defail);
                            // STATE_CODE defaults to -1 when absent, which keeps the
                            // transfer_defail text. Only 10004 switches to
                            // his_manage_group_num_limit_upper.
                            int stateCode = intent.getIntExtra("STATE_CODE", -1);
                            if (stateCode == 10004) {
                                title = mContext.getString(R.string.his_manage_group_num_limit_upper);
                            }
                            BaseToast.makeText(mContext, title, Toast.LENGTH_SHORT).show();
                        }
                        else if (action == 147)
                        {
                            BaseToast.makeText(mContext, mContext.getString(R.string.already_transfer), Toast.LENGTH_SHORT).show();
                            // Success also ends the registration, so later broadcasts for this
                            // group no longer reach the observer.
                            UIObserverManager.getInstance().unRegisterObserver(mUIObserver, actions);
                            // Opens the screen MessageProxy returns for argument 2, with
                            // FLAG_ACTIVITY_CLEAR_TOP, and adds exit_group only when it is true.
                            Intent mainIntent = MessageProxy.instance.getServiceInterface().getIntentToActivity(mContext, 2);
                            Bundle bundle = new Bundle();
                            intent.putExtras(bundle);
                            if (isRetGroupTransfer) { mainIntent.putExtra("exit_group", isRetGroupTransfer);}
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(mainIntent);
                        }
                    }
                });
            }
        }
    };
}
