/*
 * Implements the contact-detail UI interface by opening ContactDetailActivity in several ways.
 * Some methods hand off to ContactDetailActivity.show. Others build an Intent and Bundle keyed by
 * ContactModuleConst constants, each with its own FROM_WHERE value so the activity can tell the
 * entry points apart. createIntentForShortcut only builds and returns its Intent, while the other
 * methods start the activity themselves.
 */
package com.galratec.module_contact.activitys.proxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.activitys.ContactDetailActivity;
import com.galratec.module_contact.activitys.ContactsActivity;
import com.ixvono.business.contact.model.CallSearchContact;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.ContactModuleConst;
import com.fendarel.module.proxys.modulecontact.ui.IContactDetailActivityUI;

import java.util.ArrayList;

public class ContactDetailActivityUiProxy implements IContactDetailActivityUI{


    public final static String TAG= "ContactDetailActivityUiProxy";

    @Override
    public Intent createIntentForShortcut(Context context,int rawId,String number, int from) {
        Intent ret = null;

        SimpleContact contact = ContactsCache.getInstance().searchContactByNumberInHash(number);

        if(contact == null){
            PureContact pureContact = PureContactAccessor.getInstance().queryPhoneContact(number);
            if(pureContact != null){
                contact = new SimpleContact(pureContact);
            }
        }

        if(contact != null){
            ret = new Intent(context, ContactDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(ContactModuleConst.CONTACT_RAWID, rawId);
            bundle.putString(ContactModuleConst.CONTACT_NUMBER, number);
            // The name comes from whichever contact was found, while rawId and number are taken
            // from the arguments unchanged.
            bundle.putString(ContactModuleConst.CONTACT_NAME, contact.getName());
            bundle.putInt(ContactModuleConst.ContactDetailActivityConst.FROM_WHERE, from);
            ret.putExtras(bundle);
        }


        return ret;
    }

    @Override
    public void showForSimpleContact(Context context,SimpleContact simpleContact,int from) {
        ContactDetailActivity.show(context,simpleContact, from);
    }

    @Override
    public void showForSimpleContact(Context context, CallSearchContact callSearchContact, int from) {
        ContactDetailActivity.show(context, callSearchContact, from);
    }

    @Override
    public void goToContactsActivity(Context context) {
        // Records the start time in MyApplication before launching, for performance timing.
        MyApplication.startTimeForPerformance = TimeManager.currentTimeMillis();

        Intent intent = new Intent();
        intent.setClass(context, ContactsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showForSimpleContact(Context context, DetailContact simpleContact,int from) {
        ContactDetailActivity.show(context,simpleContact, from);
    }

    @Override
    public void showForCallRecords(Context context, ArrayList<VoiceCallLog> relatRecList) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        // The call logs travel under "KEY_VOICE_CALL_LOG_KEY", with FROM_WHERE 4 marking this
        // entry point.
        intent.putParcelableArrayListExtra("KEY_VOICE_CALL_LOG_KEY", relatRecList);
        Bundle bundle = new Bundle();
        bundle.putInt(ContactModuleConst.ContactDetailActivityConst.FROM_WHERE, 4);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void showForEmployee(Context context,Employee employee) {
        // Uses fromType 1 and no enterprise flag, so the area code is always cleared for this
        // overload.
        showForEmployee(context,employee, 1,false);
    }

    @Override
    public void showForEmployee(Context context, Employee employee, int fromType,boolean isFromEmterpriseContact) {
        try {
            Employee newEmployee = (Employee) employee.clone();
            // With fromType 1 the area code is set to empty, so the number extra is regMobile
            // alone. Otherwise area code "010" and regMobile "123" give "010123".
            if (fromType == 1){
                newEmployee.setAreaCode("");
            }
            if (employee != null) {
                LogF.i("ContactDetailActivityUiProxyksbk", "showForEmployee: " + newEmployee.toString());
                Intent intent = new Intent(context, ContactDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ContactModuleConst.ContactDetailActivityConst.EMPLOYEE, newEmployee);
                bundle.putString(ContactModuleConst.CONTACT_NUMBER, newEmployee.getAreaCode() + newEmployee.regMobile);
                bundle.putBoolean("is_from_emterprise_contact", isFromEmterpriseContact);
                bundle.putInt(ContactModuleConst.ContactDetailActivityConst.FROM_WHERE, fromType);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                BaseToast.makeText(context, context.getString(R.string.no_contactor_detail), Toast.LENGTH_LONG).show();
            }
        }catch( Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showForSimpleContactWithVCardString(Context context, SimpleContact simpleContact, String vcardString) {
        // A null contact or an empty vCard string shows a "no detail" toast instead of opening the
        // page.
        if (null == simpleContact || TextUtils.isEmpty(vcardString)) {
            BaseToast.makeText(context, context.getString(R.string.no_contactor_detail), Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(context, ContactDetailActivity.class);
            final Bundle bundle = new Bundle();
            // getRawId is cast to int before being stored.
            bundle.putInt(ContactModuleConst.CONTACT_RAWID, (int) simpleContact.getRawId());
            bundle.putString(ContactModuleConst.CONTACT_NUMBER, simpleContact.getNumber());
            bundle.putString(ContactModuleConst.CONTACT_NAME, simpleContact.getName());
            bundle.putString(ContactModuleConst.ContactDetailActivityConst.VCARD_INFO, vcardString);
            bundle.putInt(ContactModuleConst.ContactDetailActivityConst.FROM_WHERE, 3);
            intent.putExtras(bundle);
            context.startActivity(intent);

        }
    }
}
