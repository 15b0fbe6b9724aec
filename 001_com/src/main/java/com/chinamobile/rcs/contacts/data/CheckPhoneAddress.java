/*
 * Shows a phone number's location and mobile operator in a TextView. Both display methods call
 * Jni.findLoc only after the SDK check reports it initialised and keep the text before the first
 * hyphen. Each falls back to a fixed label when the location or operator is empty. operatorString
 * gets the operator from the number, and getPhoneTypeLabel maps a phone type code to a string
 * resource for the labels.
 */
package com.chinamobile.rcs.contacts.data;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chinamobile.contacts.im.jni.Jni;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.welravio.rcs.business.R;

public class CheckPhoneAddress {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CheckPhoneAddress checkPhoneAddress = null;


    private CheckPhoneAddress() {}

    public static CheckPhoneAddress getInstance() {
        if(checkPhoneAddress == null) {
            synchronized (CheckPhoneAddress.class) {
                if(checkPhoneAddress == null) {
                    checkPhoneAddress = new CheckPhoneAddress();
                }
            }
        }
        return checkPhoneAddress;
    }


    public void checkPhoneAddress (Context mContext, TextView textview, String number) {
        String palce = "";
        Context context = mContext;
        // Without an initialised SDK the location stays empty, and the text falls back to 未知号码
        // (unknown number).
        if(ChinasoftInterface.getInstance().hasInitSdk(context)) {
            palce = Jni.findLoc(number);
        }

        //首先判断获取到的归属地是否正常
        if(!TextUtils.isEmpty(palce) && !TextUtils.isEmpty(operatorString(number))) {
            // Only the part before the first hyphen is shown: a result A-B becomes A, and one with
            // no hyphen is kept whole.
            int index = palce.indexOf("-");
            String place = "";
            if (index != -1) {
                place = palce.substring(0, index);
            } else {
                place = palce;
            }
            palce = place;
            // Location and operator are joined with no separator.
            textview.setText(palce+operatorString(number));
        }else {
            textview.setText("未知号码");
        }

    }
    /**
     * Unlike checkPhoneAddress, the operator comes from the caller, and kind is used only for the
     * fallback label.
     */
    public void checkPhoneAddre(Context mContext, final PhoneKind kind, final TextView textview, String number, String operatorString) {
        String palce = "";
        Context context = mContext;

        if(ChinasoftInterface.getInstance().hasInitSdk(context)) {
            palce = Jni.findLoc(number);
        }

        //首先判断获取到的归属地是否正常
        if(!TextUtils.isEmpty(palce) && !TextUtils.isEmpty(operatorString)) {
            int index = palce.indexOf("-");
            String place = "";
            if (index != -1) {
                place = palce.substring(0, index);
            } else {
                place = palce;
            }
            palce = place;
            // On success this always uses the mobile label (type 2), followed by location and
            // operator, each separated by two spaces.
            textview.setText(context.getResources().getString(getPhoneTypeLabel(2)) + "  " + palce + "  "+operatorString);
        }else {
            // The fallback shows only the label for kind's type, so kind has to be non-null on
            // this path.
            textview.setText(context.getResources().getString(getPhoneTypeLabel(kind.getType())));
        }

    }

    public String operatorString(String phonenum) {
        String operator = "";
        // The number passes through PhoneNumUtilsEx.onlyKeepDigits before
        // ContactUtils.queryMobileOperators; an empty result sends checkPhoneAddress to its
        // fallback text.
        String phoneNumber = PhoneNumUtilsEx.onlyKeepDigits(phonenum, true);
        operator = ContactUtils.queryMobileOperators(phoneNumber);
        return operator;
    }
    /**
     * Codes 1 to 4 give home, mobile, work and work fax labels, and 7 or any other code gives the
     * other-phone label.
     */
    private int getPhoneTypeLabel(int type) {
        int stringId = R.string.asp_otherPhone;

        switch(type) {
            case 1:
                stringId = R.string.asp_homePhone;
                break;
            case 2:
                stringId = R.string.asp_mobilePhone;
                break;
            case 3:
                stringId = R.string.asp_workPhone;
                break;
            case 4:
                stringId = R.string.asp_workFax;
                break;
            case 7:
                stringId = R.string.asp_otherPhone;
            default:
                break;
        }
        return stringId;
    }


}
