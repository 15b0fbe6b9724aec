/*
 * Registers the bonus-points feature as a Module whose service interface maps app events to point
 * tasks and reports task state. Trigger methods pass raw task ids to the PointTaskManager
 * singleton, and query methods read BonusPointDBUtils through the application context. When the
 * stored row is missing, or a stored count is dated outside today, a query requests
 * task_id_update_tasks and returns a default of 0 or false. jumpToTaskPage sends each task id to
 * the page that performs it, through the contact, about-me and enterprise proxies.
 * handleTriggerByMsgType turns a sent message's type into chat, group and mix task triggers.
 */
package com.chinamobile.app.business_module_bonuspoints;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chinamobile.app.business_module_bonuspoints.db.BonusPointDBUtils;
import com.chinamobile.app.business_module_bonuspoints.manager.PointTaskManager;
import com.chinamobile.app.business_module_bonuspoints.tasks.GetUserTotalPointsTask;
import com.chinamobile.app.business_module_bonuspoints.utils.PermissionPageUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.cmcc.cmrcs.android.ui.utils.osutils.AppNotificationHelper;
import com.ixvono.business.model.BonusPointInfo;
import com.ixvono.business.model.PointTaskModel;
import com.ixvono.business.util.DateUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.constvalue.BonusPointModuleConst;
import com.fendarel.module.base.Module;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulebonuspoint.IBonusPointsServer;
import com.fendarel.module.proxys.modulebonuspoint.IBonusPointsUI;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.util.Observer;

public class BonusPointsModule extends Module<IBonusPointsUI, IBonusPointsServer> {

    /**
     * Log tag used by the H5 trigger and jump logging below.
     */
    private static final String TAG = BonusPointsModule.class.getSimpleName();

    /**
     * The UI interface adds no members of its own here.
     */
    private IBonusPointsUI mIBonusPointsUI = new IBonusPointsUI() {
    };

    /**
     * Service implementation. Writes go through PointTaskManager.getInstance() keyed by raw task
     * id, and reads go to BonusPointDBUtils with MyApplication's context.
     */
    private IBonusPointsServer mIBonusPointsServer = new IBonusPointsServer() {

        @Override
        public void insertTest(Context context) {
            // Inserts test data; deleteTest removes every point task but those of cycle 0 and 100,
            // not just the rows added here.
            BonusPointDBUtils.insertTaskInfoTest(context);
            BonusPointDBUtils.insertTaskTest(context);
        }
        @Override
        public void deleteTest(Context context) {
            BonusPointDBUtils.deleteAllPointTasks(context);
        }


        @Override
        public void triggerTask(String rawTaskId) {
            // The id is forwarded unchanged; no check here that it names a known task.
            PointTaskManager.getInstance().updateTask(rawTaskId);
        }

        @Override
        public void triggerTask(String rawTaskId, Object condition) {
            // Same forwarding, with an extra condition object passed to PointTaskManager alongside
            // the id.
            PointTaskManager.getInstance().updateTask(rawTaskId,condition);
        }

        @Override
        public void triggerH5Task(String rawTaskId) {
            LogF.i(TAG,"triggerH5Task rawTaskId:" + rawTaskId);
            // Only these three ids may be triggered from H5 pages. Any other id is logged above
            // and dropped.
            if( "task_id_enterprise_create_group".equals(rawTaskId) || "task_id_fuli_10g".equals(rawTaskId) || "task_id_get_user_point".equals(rawTaskId)){
                PointTaskManager.getInstance().updateTask(rawTaskId);
            }

        }

        @Override
        public int getTaskCurrentCount(String taskId) {
            int currentCount = 0;
            // A null info row means no task data is stored yet, so a full task refresh is
            // requested and 0 is returned.
            BonusPointInfo info = BonusPointDBUtils.queryPointTasksInfo(MyApplication.getAppContext());
            if(info == null){
                PointTaskManager.getInstance().updateTask("task_id_update_tasks");
            }else {
                long serviceTime = info.getTask_date();
                // The window is half-open. A task_date equal to nextDayBeginTime counts as outside
                // it, so a refresh is requested and 0 is returned instead of the stored count.
                long todayBeginTime = DateUtils.getDateWithOffset(0);
                long nextDayBeginTime = DateUtils.getDateWithOffset(1);
                // stored counts are only valid for the current day
                if(serviceTime >= todayBeginTime && serviceTime < nextDayBeginTime ){
                    currentCount = BonusPointDBUtils.queryPointTaskCurrentCount(MyApplication.getAppContext(),taskId);
                }else{
                    PointTaskManager.getInstance().updateTask("task_id_update_tasks");
                }
            }

            // Every refresh path returns 0, so the real count is returned only by a later call
            // that finds in-window data.
            return currentCount;
        }

        @Override
        public boolean isTaskFinish(String taskId) {
            boolean alreadyFinish = false;
            // The finish state comes from the stored flag, except that the two permission tasks
            // are also checked live against the device.
            PointTaskModel pointTask = BonusPointDBUtils.queryPointTask(MyApplication.getAppContext(),taskId);
            if(pointTask == null){
                // A missing task row triggers a full refresh and reports not finished.
                PointTaskManager.getInstance().updateTask("task_id_update_tasks");
            }else {
                String rawTaskId = pointTask.getRaw_task_id();
              if(pointTask.getAlready_finish() == 1){
                  alreadyFinish = true;
              }else if("task_id_permission_contacts".equalsIgnoreCase(pointTask.getRaw_task_id())){
                  // A permission granted outside the app still counts: the task is reported
                  // finished and also forwarded to PointTaskManager under its raw id.
                  if (ContextCompat.checkSelfPermission(MyApplication.getAppContext(),
                          Manifest.permission.READ_CONTACTS)
                          == PackageManager.PERMISSION_GRANTED) {
                      alreadyFinish = true;
                      PointTaskManager.getInstance().updateTask(rawTaskId);
                  }
              }else if("task_id_permission_notify".equalsIgnoreCase(pointTask.getRaw_task_id())){
                  // Same live check for notifications, via AppNotificationHelper, before falling
                  // back to false.
                  if(AppNotificationHelper.areNotificationEnable(MyApplication.getAppContext())){
                      alreadyFinish = true;
                      PointTaskManager.getInstance().updateTask(rawTaskId);
                  }
              }

            }
            return alreadyFinish;
        }

        @Override
        public int getTaskCycleCount(String taskId) {

            // A direct DB read, with no date check or refresh request, unlike getTaskCurrentCount.
            return BonusPointDBUtils.queryPointTaskCycleCount(MyApplication.getAppContext(),taskId);
        }

        @Override
        public void jumpToTaskPage(Context context, String rawTaskId) {
           // Branch order matters: an id that passes several tests takes the first match, and an
           // id matching none does nothing.
           if(TextUtils.isEmpty(rawTaskId)){
               LogF.i(TAG,"jumpToTaskPage rawTaskId is null");
           }else if("task_id_permission_contacts".equalsIgnoreCase(rawTaskId)){
               // If the permission is already granted the task is credited rather than opening
               // settings; the settings helper gets the application context, not the caller's
               // context.
               if (ContextCompat.checkSelfPermission(MyApplication.getAppContext(),
                       Manifest.permission.READ_CONTACTS)
                       == PackageManager.PERMISSION_GRANTED) {
                   PointTaskManager.getInstance().updateTask(rawTaskId);
               }else{
                   // Nothing is credited on this path. A later isTaskFinish, jumpToTaskPage or
                   // checkPermissionTaskIsFinish call must see the permission granted to credit
                   // it.
                   PermissionPageUtils utils = new PermissionPageUtils(MyApplication.getAppContext());
                   utils.jumpPermissionPage();
               }

           }else if("task_id_permission_notify".equalsIgnoreCase(rawTaskId)){
               boolean isOpened = AppNotificationHelper.areNotificationEnable(MyApplication.getAppContext());
               if(isOpened){
                   PointTaskManager.getInstance().updateTask(rawTaskId);
               }else {
                   // The settings page opens with the application context. Crediting again waits
                   // for a later call that finds notifications enabled.
                   AppNotificationHelper.goToPushNotificationSettingPage(MyApplication.getAppContext());
               }
           }else if(BonusPointModuleConst.PointTaskManagerConst.mChatAndMixList.contains(rawTaskId)) {
               // Chat and mix tasks open the contact selector with arguments 0 and 1, and group
               // tasks with 3 and 500. The chat/mix list is tested first, so an id in both lists
               // takes this branch.
               Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(context,
                       0, 1);
               context.startActivity(i);
           }else if(BonusPointModuleConst.PointTaskManagerConst.mGroupChatList.contains(rawTaskId)
                   || "task_id_create_group".equalsIgnoreCase(rawTaskId)){
               Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(context,
                       3,
                       500);
               context.startActivity(intent);
           }else if("task_id_profile_portrait_nickname".equalsIgnoreCase(rawTaskId) ||
                   "task_id_profile_perfect".equalsIgnoreCase(rawTaskId) ||
                   "task_id_profile_portrait".equalsIgnoreCase(rawTaskId) ||
                   "task_id_profile_nickname".equalsIgnoreCase(rawTaskId) ||
                   "task_id_profile_company".equalsIgnoreCase(rawTaskId) ||
                   "task_id_profile_job".equalsIgnoreCase(rawTaskId) ||
                   "task_id_profile_email".equalsIgnoreCase(rawTaskId)){
               // All profile-completion ids lead to the same edit-profile page, whichever field
               // the task concerns.
               AboutMeProxy.instance.getUiInterface().goToEditUserProfileActivity(context);
           }
           else if("task_id_andfetion_call".equalsIgnoreCase(rawTaskId)){
                // Uses the multi-call variant of the selector intent, with argument 47.
                Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntentForMultiCall(context,
                        47);
               context.startActivity(i);
           }else if("task_id_share_app".equalsIgnoreCase(rawTaskId)){
               AboutMeProxy.instance.getUiInterface().goToShareAppActivity(context);
           }else if("task_id_fei_xiang".equalsIgnoreCase(rawTaskId)){
               // The page URL is looked up by key through UrlHandler. The title comes from
               // R.string.feixiang and a default ShareItem is attached before building.
               String url = UrlHandler.getUrl(MyApplication.getAppContext(), "key_get_mm_news_url");
               WebConfig webConfig = new WebConfig.Builder()
                       .title(context.getString(R.string.feixiang))
                       .shareItem(new WebConfig.ShareItem())
                       .build(url);
               EnterPriseProxy.instance.getUiInterface().jumpToBrowserOther(context,webConfig);
           }else if("task_id_enterprise_app".equalsIgnoreCase(rawTaskId)){
               // The enterprise ids open pages through EnterPriseProxy's UI interface, using the
               // caller's context.
               EnterPriseProxy.instance.getUiInterface().openWorkBranchHomePage(context);
           }else if("task_id_enterprise_create_group".equalsIgnoreCase(rawTaskId)){
               EnterPriseProxy.instance.getUiInterface().jumpToCreateTeamPageOther(context);
           }
        }

        @Override
        public void handleTriggerByMsgType(int msgType, boolean isGroupChat, String name) {
            // Every message first credits task_id_mix_all_msg. A matched type then credits one
            // chat- or group-specific task plus its mix counterpart, and an unmatched type credits
            // nothing more.
            triggerTask("task_id_mix_all_msg");
            if (isGroupChat) {
                // Types 70 and 66 share the file tasks.
                if (msgType == 70 || msgType == 66) {
                    triggerTask("task_id_group_file_msg");
                    triggerTask("task_id_mix_file_msg");
                } else if (msgType == 34) {
                    triggerTask("task_id_group_aud_msg");
                    triggerTask("task_id_mix_aud_msg");
                }else if(msgType == 18){
                    // name must equal ".gif" ignoring case, not merely end with it. For type 18,
                    // ".GIF" goes to the gif tasks, while "a.gif", an empty name or null goes to
                    // the pic tasks.
                    if(!TextUtils.isEmpty(name) && name.equalsIgnoreCase(".gif")){
                        triggerTask("task_id_group_gif_msg");
                        triggerTask("task_id_mix_gif_msg");
                    }else{

                        triggerTask("task_id_group_pic_msg");
                        triggerTask("task_id_mix_pic_msg");
                    }
                }else if(msgType == 98){

                    // Type 98 credits the gif tasks with no name check.
                    triggerTask("task_id_group_gif_msg");
                    triggerTask("task_id_mix_gif_msg");
                }
                else if (msgType == 258) {
                    triggerTask("task_id_group_loc_msg");
                    triggerTask("task_id_mix_loc_msg");
                }else if(msgType == 2){
                    triggerTask("task_id_group_txt_msg");
                    triggerTask("task_id_mix_txt_msg");
                }else if(msgType == 210){
                    triggerTask("task_id_mix_sms_msg");
                    triggerTask("task_id_group_sms_msg");
                }else if(msgType == 162){
                    triggerTask("task_id_group_flow_red_packet");
                    triggerTask("task_id_mix_flow_red_packet");
                }else if(msgType == 226){
                    triggerTask("task_id_group_cash_red_packet");
                    triggerTask("task_id_mix_cash_red_packet");
                }
            } else {
                if (msgType == 70 || msgType == 66) {
                    triggerTask("task_id_chat_file_msg");
                    triggerTask("task_id_mix_file_msg");
                } else if (msgType == 34) {
                    triggerTask("task_id_chat_aud_msg");
                    triggerTask("task_id_mix_aud_msg");
                }else if(msgType == 18){
                    // Same whole-string ".gif" test as the group branch, mapped to the chat_ task
                    // ids.
                    if(!TextUtils.isEmpty(name) && name.equalsIgnoreCase(".gif")){
                        triggerTask("task_id_chat_gif_msg");
                        triggerTask("task_id_mix_gif_msg");
                    }else{
                        triggerTask("task_id_chat_pic_msg");
                        triggerTask("task_id_mix_pic_msg");
                    }
                }else if(msgType == 98){

                    triggerTask("task_id_chat_gif_msg");
                    triggerTask("task_id_mix_gif_msg");
                }
                else if(msgType == 114){
                    // Type 114 is handled only for one-to-one chats. In a group chat it credits
                    // task_id_mix_all_msg alone.
                    triggerTask("task_id_chat_card_msg");
                    triggerTask("task_id_mix_card_msg");
                }else if (msgType == 258) {
                    triggerTask("task_id_chat_loc_msg");
                    triggerTask("task_id_mix_loc_msg");
                }else if(msgType == 2){
                    triggerTask("task_id_chat_txt_msg");
                    triggerTask("task_id_mix_txt_msg");
                }else if(msgType == 210){
                    triggerTask("task_id_mix_sms_msg");
                    triggerTask("task_id_chat_sms_msg");
                }else if(msgType == 162){
                    triggerTask("task_id_chat_flow_red_packet");
                    triggerTask("task_id_mix_flow_red_packet");
                }else if(msgType == 226){
                    triggerTask("task_id_chat_cash_red_packet");
                    triggerTask("task_id_mix_cash_red_packet");
                }
            }
        }

        @Override
        public String getLoginUserTotalPoints() {
            // Point total, sign state and logout clearing are all delegated to static members of
            // GetUserTotalPointsTask.
            return GetUserTotalPointsTask.getTotalPoint();
        }

        @Override
        public boolean hasSign() {
            return GetUserTotalPointsTask.hasSign();
        }

        @Override
        public void logOutClear() {
            GetUserTotalPointsTask.logOutClear();
        }

        @Override
        public void checkPermissionTaskIsFinish() {
            // The two permissions are checked independently, so either task, both or neither may
            // be credited on each call.
            if (ContextCompat.checkSelfPermission(MyApplication.getAppContext(),
                    Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                PointTaskManager.getInstance().updateTask("task_id_permission_contacts");
            }

            boolean isOpened = AppNotificationHelper.areNotificationEnable(MyApplication.getAppContext());
            if(isOpened){
                PointTaskManager.getInstance().updateTask("task_id_permission_notify");
            }
        }

        @Override
        public void addPointDBObserver(Observer observer) {
            // Null observers are ignored rather than passed to the shared BonusPointDBUtils
            // instance.
            if(observer != null){
                BonusPointDBUtils.getInstance().addObserver(observer);
            }

        }

        @Override
        public void removePointDBObserver(Observer observer) {
            if(observer != null){
                // The observer is removed from the same BonusPointDBUtils instance it was added
                // to.
                BonusPointDBUtils.getInstance().deleteObserver(observer);
            }

        }
    };


    @Override
    public String getName() {
        // The module name is the simple class name, "BonusPointsModule".
        return BonusPointsModule.class.getSimpleName();
    }

    @Override
    public int getVersion() {
        // The version is fixed at 0.
        return 0;
    }

    @Override
    public IBonusPointsUI getUiInterface() {
        // Returns the same UI instance on every call.
        return mIBonusPointsUI;
    }

    @Override
    public IBonusPointsServer getServiceInterface() {
        // Returns the same service instance on every call, so its methods run as one shared
        // object.
        return mIBonusPointsServer;
    }

}
