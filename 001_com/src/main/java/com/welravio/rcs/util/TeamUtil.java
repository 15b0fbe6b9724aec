/*
 * Turns a '#'-separated string of phone numbers into contact lists and opens a screen with them.
 * Each number is looked up in ContactsCache: a found contact's name is used, otherwise the number
 * itself serves as the name. createMulMsgTeam sends parallel number and name lists to
 * MessageDetailActivity showing the message editor. createMulTalkTeam instead wraps each pair in a
 * BaseContact and starts the group-creation fragment on the calling activity.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.message.MessageDetailActivity;
import com.welravio.rcs.ui.fragment.message.GroupCreateFragment;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;

import java.util.ArrayList;

public class TeamUtil {

    /**
     * The two lists stay index-aligned, so entry i of contactNames labels entry i of
     * contactNumbers. For "100#200" with only 100 known, the names are that contact's name and
     * "200".
     */
    public static void createMulMsgTeam(Context context, String numbers){
        // An empty input still splits into one empty entry, so the loop runs once with an empty
        // number.
        String temp[] = numbers.split("#");
        ArrayList<String> contactNumbers = new ArrayList<String>();//联系人号码
        ArrayList<String> contactNames = new ArrayList<String>();//联系人名字
        if (temp != null && temp.length>0){
            for (String number: temp){
                SimpleContact c = ContactsCache.getInstance().searchContactByNumber(number);
                if (c != null){
                    contactNames.add(c.getName());
                }else{
                    contactNames.add(number);
                }
                contactNumbers.add(number);
            }
        }

        Intent intent = new Intent(context, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", MessageEditorFrament.class.getName());
        bundle.putStringArrayList("contactNumbers", contactNumbers);
        bundle.putStringArrayList("contactNames", contactNames);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    public static void createMulTalkTeam(Context context,String numbers){
        String temp[] = numbers.split("#");

        if (temp != null && temp.length>0){
            ArrayList<BaseContact> contacts = new ArrayList<BaseContact>();
            for (String number: temp){
                SimpleContact c = ContactsCache.getInstance().searchContactByNumber(number);
                BaseContact tmp = new BaseContact();
                tmp.setNumber(number);
                if (c != null){
                    tmp.setName(c.getName());
                }else{
                    tmp.setName(number);
                }
                contacts.add(tmp);
            }

            // The context must be a BaseActivity, because the fragment is started through its
            // startFragment. The "from" value multiPhone tells the fragment where the contact list
            // came from.
            Bundle bundle = new Bundle();
            bundle.putSerializable("contacts", contacts);
            bundle.putString("from", "multiPhone");
            ((BaseActivity)context).startFragment(GroupCreateFragment.class.getName(), bundle);
        }

    }

}
