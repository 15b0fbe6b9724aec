/*
 * Builds Intents for ContactSelectorActivity, almost all through creatIntent(context, mode,
 * count). The first number picks the selector mode and the second fills the maxCount parameter.
 * Group flows add "group_chat_id", and several also add the login user as "my_num" plus
 * "isEpGroup" and "grouptype". The methods only return Intents, so launching them is the caller's
 * job.
 */
package com.galratec.module_contact.activitys.proxy;

import android.content.Context;
import android.content.Intent;

import com.galratec.module_contact.activitys.ContactSelectorActivity;
import com.ixvono.business.model.Employee;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.modulecontact.ui.IContactSelectActivityUI;

import java.util.ArrayList;

public class ContactSelectActivityActivityUiProxy implements IContactSelectActivityUI{

    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, ContactSelectorActivity.class);
    }

    @Override
    public Intent createIntent(Context context, int callType, int maxCount) {
        return ContactSelectorActivity.creatIntent(context, callType, maxCount);
    }

    @Override
    public Intent createIntentForDeleteMemberInGroup(Context context, String chatId, ArrayList<String> removeNumbers, String group_name, boolean isEPGroup) {
        // The count is the size of removeNumbers, and only the chat id is added as an extra.
        Intent intent = ContactSelectorActivity.creatIntent(context, 5, removeNumbers.size());
        intent.putExtra("group_chat_id",chatId);
        return intent;
    }

    @Override
    public Intent createIntentForMultiCall(Context context, int callType) {
        Intent intent = ContactSelectorActivity.creatIntent(context, callType, 63);
        return intent;
    }

    @Override
    public Intent createIntentForMultiCall(Context context, String group_id, boolean isEPGroup, int grouptype) {
        Intent intent;
        // With no context an empty Intent is returned instead of null, so callers always get an
        // object but no target activity.
        if (context == null) {
            intent = new Intent();
            return intent;
        }
        // Mode 13 with count 63, plus the group id, the login number and the group flags.
        intent = ContactSelectorActivity.creatIntent(context, 13, 63);
        intent.putExtra("group_chat_id", group_id);

        String lineNumber = LoginDaoImpl.getInstance().queryLoginUser(context);
        intent.putExtra("my_num", lineNumber);
        intent.putExtra("isEpGroup", isEPGroup);
        intent.putExtra("grouptype", grouptype);
        return intent;
    }

    @Override
    public Intent createIntentForMultiCall(Context context, String chatid, boolean isEPGroup, int groupType, int ITypeGroupCall) {
        Intent intent;
        if ( context == null ) {
            intent = new Intent();
            return intent;
        }
        // Same extras as the four-argument overload, but the caller picks the mode.
        intent = ContactSelectorActivity.creatIntent(context, ITypeGroupCall, 63);
        intent.putExtra( "group_chat_id", chatid );

        String lineNumber = LoginDaoImpl.getInstance().queryLoginUser(context);
        intent.putExtra("my_num", lineNumber);
        intent.putExtra("isEpGroup", isEPGroup);
        intent.putExtra("grouptype", groupType);

        return intent;
    }

    @Override
    public Intent createIntentForMultiVideoCall(Context context) {

        // Mode 14, with count 8 as in the group video-call overload below.
        return ContactSelectorActivity.creatIntent(context, 14,8);
    }

    @Override
    public Intent createIntentForMultiVideoCall(Context context, String chatid, boolean isEPGroup, int groupType) {
        // Mode 8 with count 8, carrying the same group extras as the multi-call builders.
        Intent intent = ContactSelectorActivity.creatIntent(context, 8, 8);
        intent.putExtra( "group_chat_id", chatid );
        String lineNumber = LoginDaoImpl.getInstance().queryLoginUser(context);
        intent.putExtra("my_num", lineNumber);
        intent.putExtra("isEpGroup", isEPGroup);
        intent.putExtra("grouptype", groupType);
        return intent;
    }

    @Override
    public Intent createIntentForShareCard(Context context) {
        return ContactSelectorActivity.creatIntent(context, 15, 1);
    }

    @Override
    public Intent createIntentByShareCardFromContactDetailPage(Context context, Employee mEmployee){
        // Single selection (count 1). The employee travels under the
        // "SimpleContact.ContactsSelectActivity" key, with "KEY_GROUP_MEMBER_NUMBER" set to true.
        Intent intent = ContactSelectorActivity.creatIntent(context, 23, 1);
        intent.putExtra("SimpleContact.ContactsSelectActivity", mEmployee);
        intent.putExtra("KEY_GROUP_MEMBER_NUMBER",true);
        return intent;
    }

    @Override
    public Intent createIntentForGroupTransfer(Context context,String chatId,ArrayList<String> selectedNumbers){
        // Single selection in mode 9. The numbers already chosen go under "list", and "has_id" is
        // set to true.
        Intent intent = ContactSelectorActivity.creatIntent(context, 9, 1);
        intent.putExtra("group_chat_id", chatId);
        String lineNumber = LoginDaoImpl.getInstance().queryLoginUser(context);
        intent.putExtra("my_num", lineNumber);
        intent.putStringArrayListExtra("list", selectedNumbers);
        intent.putExtra("has_id",true);
        return intent;
    }

    @Override
    public Intent createIntentForShareApp(Context context) {
        return ContactSelectorActivity.creatIntent(context, 12, 1);
    }

    @Override
    public Intent createIntentForMessageForward(Context context) {
        return ContactSelectorActivity.creatIntent(context, 2,1);
    }

    @Override
    public Intent createIntentFromBranckToGroupMember(Context context, int selectcount,String chatId,ArrayList<String> SelectedNumbers,boolean isSelfSelect,boolean isAll) {
        // Mode 54 with a caller-given count. "CANSELF" and "canAllSelect" pass on whether the user
        // may pick themselves and whether select-all is allowed.
        Intent intent = ContactSelectorActivity.creatIntent(context,54,selectcount);
        intent.putExtra("group_chat_id", chatId);
        intent.putStringArrayListExtra("add_person_selected_numbers", SelectedNumbers);
        intent.putExtra("CANSELF",isSelfSelect);
        intent.putExtra("canAllSelect",isAll);
        return intent;
    }

    @Override
    public Intent createIntentFromSingleSelectGroupMember(Context context, String chatId) {
        // Single selection of one group member in mode 55; the search variant below uses mode 58
        // with the same extras.
        Intent intent = ContactSelectorActivity.creatIntent(context,55,1);
        intent.putExtra("group_chat_id", chatId);
        return intent;
    }

    @Override
    public Intent createIntentFromSingleSelectGroupMemberSearch(Context context, String chatId) {
        Intent intent = ContactSelectorActivity.creatIntent(context,58,1);
        intent.putExtra("group_chat_id", chatId);
        return intent;
    }

}
