/*
 * Declares factory methods that build contact-picker Intents, one for each use, such as
 * multi-party calls, message forwarding, card sharing and group member changes. Each method only
 * builds and returns an Intent. Starting it, and reading any result, is up to the caller.
 */
package com.fendarel.module.proxys.modulecontact.ui;

import android.content.Context;
import android.content.Intent;

import com.ixvono.business.model.Employee;

import java.util.ArrayList;

public interface IContactSelectActivityUI {

    Intent createIntent(Context c);

    Intent createIntent(Context c, int maxCount, int from);

    /**
     * There are three createIntentForMultiCall overloads, which differ in whether title,
     * groupFriendMode, maxMemberCount and from are passed.
     */
    Intent createIntentForMultiCall(Context c, int from);

    Intent createIntentForMultiCall(Context c, String title, boolean groupFriendMode, int maxMemberCount, int from);

    Intent createIntentForMultiVideoCall(Context c, String title, boolean groupFriendMode, int maxMemberCount);

    Intent createIntentForMultiVideoCall(Context c);

    Intent createIntentFromSingleSelectGroupMember(Context c, String groupId);

    Intent createIntentFromSingleSelectGroupMemberSearch(Context c, String groupId);

    Intent createIntentForMessageForward(Context c);

    Intent createIntentForShareCard(Context c);

    Intent createIntentByShareCardFromContactDetailPage(Context c, Employee data);

    /**
     * Unlike the other factories, this one also takes a requestCode, along with the option list
     * and the preSelected and multi flags.
     */
    Intent createIntentFromBranckToGroupMember(Context c, int requestCode, String groupId, ArrayList<String> options, boolean preSelected, boolean multi);

    Intent createIntentForGroupTransfer(Context c, String groupId, ArrayList<String> excluds);

    Intent createIntentForShareApp(Context c);

    Intent createIntentForDeleteMemberInGroup(Context c, String groupId, ArrayList<String> newmembers, String title, boolean preselected);

    Intent createIntentForMultiCall(Context c, String title, boolean groupFriendMode, int maxMemberCount);
}
