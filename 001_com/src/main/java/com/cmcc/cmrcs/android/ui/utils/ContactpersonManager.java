/*
 * Saves a company employee as a phone contact. SaveContactInfoTask is built with an Activity and
 * an Employee, and its background step copies the employee's name and regMobile into a
 * DetailContact and inserts it through the PureContactAccessor singleton. The class also exposes
 * fixed arrays of Android contact type codes for phones, events and postal addresses, and a static
 * UriMatcher set up for raw-contact URIs.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.UriMatcher;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Employee;

public class ContactpersonManager {
    private static String TAG = ContactpersonManager.class.getName();

    private static SimpleContact contact;


    private static boolean isEditContactPermission = true;

    private static long rawContactId;

    /**
     * 电话类型
     */
    public static final int[] TYPE_PHONES = new int[]{
            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,//手机
            ContactsContract.CommonDataKinds.Phone.TYPE_HOME,//家庭
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK,//工作
            ContactsContract.CommonDataKinds.Phone.TYPE_OTHER,//其他
            ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK,//工作传真
    };
    /**
     * 事件类型
     */
    public static final int[] TYPE_EVENT = new int[]{
            ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY,//生日
            ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY,//周年纪念
            ContactsContract.CommonDataKinds.Event.TYPE_OTHER,//其他
    };
    /**
     * 邮政地址类型
     */
    public static final int[] TYPE_POSTAL = new int[]{
            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME,//家庭
            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK,//工作
    };

    private static ContentResolver mResolver;
    /**
     * Matches "raw_contacts/<number>" under the contacts authority to code 0; any other URI yields
     * UriMatcher.NO_MATCH.
     */
    private  static UriMatcher macher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        macher.addURI(ContactsContract.AUTHORITY,"raw_contacts/#",0);
    }
    /**
     * Only the display name and one phone number are set, taken straight from the employee's name
     * and regMobile fields.
     */
    private static void saveContactInfo(Activity mContext, Employee employee) {
        DetailContact detailContact = new DetailContact();
        detailContact.setDisplayName(employee.name)
                .setPhoneNumber(employee.regMobile);
        PureContactAccessor.getInstance().insert(detailContact);
    }

    /**
     * Runs the contact insert on a background thread so the database write stays off the main
     * thread; the pre and post hooks add nothing beyond calling super.
     */
    public static class SaveContactInfoTask extends AsyncTask<Void, Void, Void> {

        private Activity mContext;

        private Employee employee;

        public SaveContactInfoTask(Activity mContext, Employee employee) {
            this.mContext = mContext;
            this.employee = employee;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Calls the insert once per execution; running the task twice inserts the same
            // employee twice.
            saveContactInfo(mContext, employee);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
