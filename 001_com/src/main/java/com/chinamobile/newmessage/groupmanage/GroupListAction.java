/*
 * Synchronises the locally stored group list for the logged-in user with the list returned by the
 * server. It loads every local group into a map and chooses the stored per-user version to send
 * with the request. The callback compares the returned etag, the item count and a per-user
 * full-update flag. If all three match, it only queues joined groups that still lack details.
 * Otherwise it merges the server list into the database, removes local groups the server no longer
 * reports, and saves the new version and flag. Every path ends with a success or failure
 * broadcast.
 */
package com.chinamobile.newmessage.groupmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.groupmanage.entity.GroupListResBean;
import com.chinamobile.newmessage.groupmanage.entity.RcsGroupItem;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.SysMsgUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class GroupListAction implements BaseAction {

    private final static String TAG = "GroupListAction";
    /**
     * Captured once in the constructor, so every later call uses the service instance that existed
     * when this action was built.
     */
    private Context mContext;

    public GroupListAction() {
        mContext = RcsService.getService();
    }

    @Override
    public void consumeAction(SendServiceMsg msg) {
        // The message contents are never read; the sync is driven only by local state and the
        // server response.
        rcsGroupListSub(msg);
    }

    /**
     * 群列表处理
     * @param msg
     */
    private void rcsGroupListSub(SendServiceMsg msg) {
        // 1、获取本地群列表中的所有详细信息
        int version = 0;
        // Keys are group addresses (conversation ids), the same values the server list reports,
        // which is what lets the later lookups and removals match entries.
        final HashMap<String,GroupInfo> groupIdList = GroupInfoUtils.getInstance().getGroupListMap(0);
        // With nothing stored locally the saved version is reset to 0 and 0 is sent, so a version
        // left from an earlier sync cannot make the response look unchanged.
        if(groupIdList.size() == 0) {
            LogF.d(TAG, "本地列表为空");
            SharePreferenceUtils.setDBParam(mContext,"group_list_version"+ MainProxy.instance.getServiceInterface().getLoginUserName(),version);
        } else {
            // The preference key ends with the login user name, so each account keeps its own list
            // version.
            version = (int) SharePreferenceUtils.getDBParam(mContext,"group_list_version"+ MainProxy.instance.getServiceInterface().getLoginUserName(), 0);
        }

        // Copied into a final local so the anonymous callback below can read it.
        final int finalVersion = version;
        GroupManagerNetControl.getInstance().getGroupListReq(String.valueOf(version), new GroupManagerNetControl.RequestCallback<GroupListResBean>() {

            @Override
            public void onSuccess(GroupListResBean groupListResBean, String etag) {
                // This flag only becomes true after a complete merge further down, so the fast
                // path below is skipped until at least one full merge has succeeded for this user.
                boolean listFullUpdate = (boolean) SharePreferenceUtils.getDBParam(mContext,
                        "group_list_full_update"+ MainProxy.instance.getServiceInterface().getLoginUserName(),false);
                LogF.d(TAG, " etag:" + etag + " DB version:"+finalVersion + " listFullUpdate:" + listFullUpdate);
                if (groupListResBean != null) {
                    List<String> groupUriList = new ArrayList<>();
                    LogF.d(TAG, "size:"+ groupListResBean.getItemCount() + " DB size:"+groupIdList.size());
                    // Fast path example: stored version 7, etag "7", 12 groups on both sides and
                    // flag true, so nothing is written. An etag of "8" or 11 server items sends
                    // the flow to the merge branch instead.
                    if (Integer.valueOf(etag) == finalVersion //版本相同
                            && groupListResBean.getItemCount() == groupIdList.size()//列表数相同
                            && listFullUpdate) {
                        String groupId;
                        // Only groups with status 2 (started) whose detail version is 0 or less
                        // have their identifier queued, so joined groups whose details were never
                        // fetched get fetched now.
                        for (Object o : groupIdList.keySet()) {
                            groupId = (String) o;
                            GroupInfo g = groupIdList.get(groupId);
                            if (g.getStatus() == 2) {
                                if (g.getVersion() <= 0) {
                                    LogF.i(TAG, "name:" + g.getPerson() + " uri:" + g.getIdentify());
                                    groupUriList.add(g.getIdentify());
                                }
                            }
                        }
                        if(groupUriList.size()>0){
                            GroupInfoAction.getInstance().consumeAction(groupUriList);
                        }
                        sendBroadcast(true);
                    } else {
                        // Merge path: server groups are matched against the local map by address.
                        List<GroupListResBean.Grpup> list = groupListResBean.getList();
                        if (list != null && list.size() > 0) {
                            // The user's own number with country code becomes the owner of any
                            // group the server marks as admin.
                            String myPhone = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
                            ArrayList<GroupInfo> groupInfos = new ArrayList<>();
                            // Collects every server address, including unchanged ones, so local
                            // groups missing from the server can be found afterwards.
                            HashSet<String> tempGroupSet = new HashSet<>();
                            LogF.d(TAG , "list size:" +groupListResBean.getList().size());
                            for (int i = 0; i < list.size(); i++) {
                                GroupListResBean.Grpup grpup = list.get(i);
                                LogF.i(TAG, "Group :" + grpup.toString());
                                String address = grpup.getConversationId();//conversationId
                                String name = grpup.getName(); //群名称是否要編碼
                                // An empty group type is treated as "0" before parsing.
                                String enterId = TextUtils.isEmpty(grpup.getGroupType())?"0":grpup.getGroupType();
                                int groupType = Integer.valueOf(enterId);
                                String enterpriseId = String.valueOf(grpup.getEnterpriseId());
                                // The text after the first colon of the server URI is inserted
                                // into the group_sip format. The URI must contain a colon, or
                                // index 1 does not exist.
                                String sessId = String.format(mContext.getResources().getString(R.string.group_sip), grpup.getUri().split(":")[1]);
                                Integer.valueOf(grpup.getCurrentInfoVersion());
                                GroupInfo oldInfo = groupIdList.get(address);
                                // A group unknown locally is created as joined (status 2) and
                                // queued for a detail fetch.
                                if (oldInfo == null) {
                                    GroupInfo groupInfo = new GroupInfo();
                                    groupInfo.setAddress(address);
                                    groupInfo.setIdentify(sessId);
                                    groupInfo.setPerson(name);
                                    // The older types 5 and 6 are stored as their current
                                    // equivalents 2 and 3, matching the enterprise and party
                                    // constants in RcsGroupConstants.
                                    if(groupType == 5){//老的群类型转新的
                                        groupType = 2;
                                    } else if(groupType == 6){
                                        groupType = 3;
                                    }
                                    groupInfo.setType(groupType);
                                    groupInfo.setStatus(2);
                                    // The enterprise id is stored only when it is neither empty
                                    // nor the literal text "null".
                                    if(!TextUtils.isEmpty(enterpriseId) && !"null".equals(enterpriseId)){
                                        groupInfo.setEnterpriseId(enterpriseId);
                                    }
                                    groupInfo.setDate(TimeUtil.currentTimeMillis(0));
                                    groupInfo.setTimestamp(TimeUtil.currentTimeMillis(0));
                                    if("true".equals(grpup.getIsAdmin())){
                                        groupInfo.setOwner(myPhone);
                                    }
                                    groupInfos.add(groupInfo);
                                    groupUriList.add(sessId);
                                } else if (oldInfo.getStatus() == 1) { //被邀请
                                    GroupInfo groupInfo = new GroupInfo();
                                    groupInfo.setAddress(address);
                                    groupInfo.setIdentify(sessId);
                                    groupInfo.setPerson(name);
                                    if(groupType == 5){//老的群类型转新的
                                        groupType = 2;
                                    } else if(groupType == 6){
                                        groupType = 3;
                                    }
                                    groupInfo.setType(groupType);
                                    groupInfo.setStatus(2);
                                    if(!TextUtils.isEmpty(enterpriseId) && !"null".equals(enterpriseId)){
                                        groupInfo.setEnterpriseId(enterpriseId);
                                    }
                                    groupInfo.setDate(TimeUtil.currentTimeMillis(0));
                                    groupInfo.setTimestamp(TimeUtil.currentTimeMillis(0));
                                    if("true".equals(grpup.getIsAdmin())){
                                        groupInfo.setOwner(myPhone);
                                    }
                                    groupInfos.add(groupInfo);
                                    groupUriList.add(sessId);
                                    String groupChatId = address;
                                    RcsGroupItem temp = new RcsGroupItem();
                                    temp.groupChatId = groupChatId;
                                    SysMsgUtils.insertSystemConv(mContext, 2, temp);
                                }
                                tempGroupSet.add(address);
                            }
                            if(groupInfos.size() > 0){
                                // All new and promoted groups are written in a single bulk insert.
                                GroupInfoUtils.getInstance().bulkInsertGroup(groupInfos);// 更新群资料
                            }

                            if(groupUriList.size()>0){
                                GroupInfoAction.getInstance().consumeAction(groupUriList);
                            }
                            List<String> deletGroupInfoAndChatIds = new ArrayList<>();
                            List<String> deletGroupInfoIds = new ArrayList<>();
                            // Invited local groups are always kept. Other groups absent from the
                            // server are removed; types 2 and 3 also lose their chat, while other
                            // types lose only the group and its members.
                            for(Object id :groupIdList.keySet()){
                                if(groupIdList.get(id).getStatus() != 1){
                                    if(!tempGroupSet.contains(id)){ //删除本地过期群
                                        if(groupIdList.get(id).getType() == 2
                                                || groupIdList.get(id).getType() == 3){
                                            deletGroupInfoAndChatIds.add((String)id);
                                        } else{
                                            deletGroupInfoIds.add((String) id);
                                        }
                                    }
                                }
                            }
                            if(deletGroupInfoAndChatIds.size() > 0){
                                GroupInfoUtils.getInstance().deletGroupAndMemberAndChat(deletGroupInfoAndChatIds);
                            }
                            if(deletGroupInfoIds.size() > 0){
                                GroupInfoUtils.getInstance().deletGroupAndMember(deletGroupInfoIds);
                            }
                        } else {
                            //当列表为0时直接将群全部清空本地状态
                            List<String> deletGroupInfoAndChatIds = new ArrayList<>();
                            List<String> deletGroupInfoIds = new ArrayList<>();
                            // An empty or missing server list removes every non-invited local
                            // group, split by type the same way as above.
                            for(Object id :groupIdList.keySet()){
                                if(groupIdList.get(id).getStatus() != 1){
                                    if(groupIdList.get(id).getType() == 2
                                            || groupIdList.get(id).getType() == 3){
                                        deletGroupInfoAndChatIds.add((String)id);
                                    } else{
                                        deletGroupInfoIds.add((String) id);
                                    }
                                }
                            }
                            if(deletGroupInfoAndChatIds.size() > 0){
                                GroupInfoUtils.getInstance().deletGroupAndMemberAndChat(deletGroupInfoAndChatIds);
                            }
                            if(deletGroupInfoIds.size() > 0){
                                GroupInfoUtils.getInstance().deletGroupAndMember(deletGroupInfoIds);
                            }
                        }
                        // 通知群列表信息处理状态
                        SharePreferenceUtils.setDBParam(mContext, "group_list_version"+ MainProxy.instance.getServiceInterface().getLoginUserName(), Integer.valueOf(etag));
                        // Together with the version saved just above, setting this flag lets the
                        // next sync take the fast path when the version and count are unchanged.
                        SharePreferenceUtils.setDBParam(mContext, "group_list_full_update"+ MainProxy.instance.getServiceInterface().getLoginUserName(), true);
                        sendBroadcast(true);
                        // A second, separate broadcast is sent through the application context
                        // after the business broadcast.
                        Intent intent = new Intent("com.welravio.rcs.action.grouplist.update");
                        MyApplication.getAppContext().sendBroadcast(intent);
                    }
                } else {
                    // A null body changes nothing locally; it only queues pending detail fetches
                    // and reports failure.
                    LogF.d(TAG, " groupListResBean is null ");
                    List<String> groupUriList = new ArrayList<>();
                    String groupId;
                    for (Object o : groupIdList.keySet()) {
                        groupId = (String) o;
                        GroupInfo g = groupIdList.get(groupId);
                        if (g.getStatus() == 2) {
                            if (g.getVersion() <= 0) {
                                LogF.i(TAG, "i : " + g.getIdentify());
                                groupUriList.add(g.getIdentify());
                            }
                        }
                    }
                    if (groupUriList.size() > 0) {
                        GroupInfoAction.getInstance().consumeAction(groupUriList);
                    }
                    sendBroadcast(false);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // A network failure uses the same fallback as a null body: queue joined groups
                // lacking details, then report failure.
                LogF.i(TAG ,"code:"+code+"  errorMsg:"+errorMsg);
                List<String> groupUriList = new ArrayList<>();
                String groupId;
                for (Object o : groupIdList.keySet()) {
                    groupId = (String) o;
                    GroupInfo g = groupIdList.get(groupId);
                    if (g.getStatus() == 2) {
                        if (g.getVersion() <= 0) {
                            LogF.i(TAG, "name:" + g.getPerson() + " uri:" + g.getIdentify());
                            groupUriList.add(g.getIdentify());
                        }
                    }
                }
                if(groupUriList.size()>0){
                    GroupInfoAction.getInstance().consumeAction(groupUriList);
                }
                sendBroadcast(false);
            }
        });
    }

    /**
     * Puts action 13 on success or 14 on failure in the extras and sends it on the business action
     * from the service.
     */
    private void sendBroadcast(boolean isSuccess) {
        Bundle bundle = new Bundle();
        if(isSuccess){
            bundle.putInt("action", 13);
        } else {
            bundle.putInt("action", 14);
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction("com.welravio.rcs.action.business");
        RcsService.getService().sendBroadcast(intent);
    }
}
