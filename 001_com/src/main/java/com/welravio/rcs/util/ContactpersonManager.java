/*
 * Builds a contacts-provider raw contact from an Employee, writes it to the phone's contacts, and
 * then updates the app's own caches. SaveContactInfoTask runs saveContactInfo on a background
 * thread. That method fills a RawContact from the employee's fields, queues and runs a
 * BatchOperation, and takes the new raw contact id from the returned URIs. It then sets the
 * activity's result, notifies the contacts observer, and adds a SimpleContact to ContactsCache.
 * Finally it re-adds the registered mobile to the blacklist when it was already blocked. The
 * static fields are shared state that each save overwrites.
 */
package com.welravio.rcs.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.icloud.im.sync.platform.BatchOperation;
import com.chinamobile.icloud.im.sync.platform.ContactOperations;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.ui.activity.EmployeeActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactpersonManager {

	private static String TAG = ContactpersonManager.class.getName();
	private static ContentResolver mResolver;
    private static ContactAccessor mAccessor;
    /**
     * Each save sets this from the batch result: false when execute() returned no URIs, and true
     * otherwise.
     */
    private static boolean isEditContactPermission = true;  //增加本地通讯录是否开启状态-->fale:关闭了本地通讯录
    private static SimpleContact contact;
    /**
     * Starts at 0 and is overwritten only when a returned URI matches the raw_contacts pattern, so
     * with no match it keeps the earlier value.
     */
    private static long rawContactId = 0;

    private static UriMatcher macher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
    	macher.addURI(ContactsContract.AUTHORITY, "raw_contacts/#", 0);
    }
    
	/**
	 * Holds the Activity because saveContactInfo calls getIntent and setResult on it after the
	 * contact is written.
	 */
	public static class SaveContactInfoTask extends AsyncTaskEx{
		
		private Activity mContext;
		private Employee employee;
		
		public SaveContactInfoTask(Activity context, Employee employee) {
			this.mContext = context;
			this.employee = employee;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground() {

			// The return value is not used, since onPostExecute only calls super.
			saveContactInfo(mContext, employee);
			return null;
		}
		
		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
		}
	}

	/**
	 * Builds the contact in a fixed order (name, phones, emails, organization, birthday, address,
	 * note), writes it in one batch, then updates the caches and blacklist. It returns early if
	 * the batch yields no URIs or throws.
	 */
	private static void saveContactInfo(Activity context, Employee employee){
		RawContact rawContact = new RawContact();
		// The resolver and accessor are static and reassigned on every call, so concurrent saves
		// share them.
		mResolver = context.getContentResolver();
		
		mAccessor = ContactAccessor.getInstance();
		
		//1、姓名
		if(!TextUtils.isEmpty(employee.name) ){
			rawContact.getStructuredName().setDisplayName(employee.name);
		}else{
			// An empty name is still written, as an empty display name.
			rawContact.getStructuredName().setDisplayName("");
		}
		
		//2、电话
		if(!TextUtils.isEmpty(employee.regMobile)){
			PhoneKind employeeRegMobile = new PhoneKind();
			employeeRegMobile.setType(EmployeeActivity.TYPE_PHONES[0]);
			employeeRegMobile.setValue(employee.regMobile);
			rawContact.getPhones().add(employeeRegMobile);
		}else{
			LogF.d(TAG,"---Employee--->regMobile为空了!");
		}
		
		// A null or empty list only logs; blank entries inside the list are skipped, so each added
		// PhoneKind has a number.
		if(employee.tel != null && employee.tel.size() > 0){
			List<PhoneKind> phoneTels = new ArrayList<PhoneKind>();
			for(String tel:employee.tel){
				if(!TextUtils.isEmpty(tel)){
					PhoneKind phoneTelNumber = new PhoneKind();
					phoneTelNumber.setType(EmployeeActivity.TYPE_PHONES[0]);
					phoneTelNumber.setNumber(tel);
					phoneTels.add(phoneTelNumber);
				}
			}
			rawContact.getPhones().addAll(phoneTels);
		}else{
			LogF.d(TAG,"---Employee--->tel为空了!");
		}
		
		if(employee.mobileList != null && employee.mobileList.size() > 0){
			List<PhoneKind> phoneMobiles = new ArrayList<PhoneKind>();
			for(String mobile: employee.mobileList){
				if(!TextUtils.isEmpty(mobile)){
					PhoneKind phoneEmployeemMobile = new PhoneKind();
					phoneEmployeemMobile.setType(EmployeeActivity.TYPE_PHONES[3]);
					phoneEmployeemMobile.setNumber(mobile);
					phoneMobiles.add(phoneEmployeemMobile);
				}
			}
			rawContact.getPhones().addAll(phoneMobiles);
		}else{
			LogF.d(TAG,"---Employee--->mobile为空了!");
		}
		
		if(employee.fax!= null && employee.fax.size() > 0){
			List<PhoneKind> phoneFaxs = new ArrayList<PhoneKind>();
			for(String fax:employee.fax){
				if(!TextUtils.isEmpty(fax)){
					PhoneKind phoneFax = new PhoneKind();
					phoneFax.setType(EmployeeActivity.TYPE_PHONES[4]);
					phoneFax.setNumber(fax);
					phoneFaxs.add(phoneFax);
				}
			}
			rawContact.getPhones().addAll(phoneFaxs);
		}else{
			LogF.d(TAG,"---Employee--->fax为空了!");
		}
		
		//3、邮箱
		if(employee.email != null && employee.email.size() > 0){
			for(String email:employee.email){
				EmailKind emailKind = new EmailKind();
				if(!TextUtils.isEmpty(email)){
					emailKind.setValue(email);
				}
				rawContact.getEmails().add(emailKind);
			}
		}else{
			LogF.d(TAG,"---Employee---邮箱为空,添加到本地通讯录数据库无效!");
		}
		
		
		//4、公司(部门，职位)
		OrganizationKind companyKind = new OrganizationKind();
		// Department text takes precedence over the enterprise name and is cut to its first 100
		// characters; a 130-character department keeps characters 0 to 99.
		if(!TextUtils.isEmpty(employee.departments)){//把公司的值设置为部门
			if(employee.departments.length()>100){
			companyKind.setValue(employee.departments.substring(0,100));
			}else{
			companyKind.setValue(employee.departments);
			}
		}else if(!TextUtils.isEmpty(employee.enterpriseName)){
			companyKind.setValue(employee.enterpriseName);
		}else{
			LogF.d(TAG,"---EmployeeActivity initData() employeeEnterpriseName is null");
		}
		// The position becomes the organization's title, with the same 100-character cut; the
		// organization is added even when both fields are empty.
		if(!TextUtils.isEmpty(employee.positions)){ //职位
			if(employee.positions.length()>100){
			companyKind.setTitle(employee.positions.substring(0,100));
			}else{
				companyKind.setTitle(employee.positions);
			}
		}
		rawContact.getOrganizations().add(companyKind);

		//5、生日
		EventKind birthdayKind = new EventKind();
		// The event type is set only when a birthday exists; otherwise an event with an empty
		// value is still added.
		if(!TextUtils.isEmpty(employee.birthday)){
			birthdayKind.setType(EmployeeActivity.TYPE_EVENT[0]);
			birthdayKind.setValue(employee.birthday);
		}else{
			birthdayKind.setValue("");
		}
		rawContact.getEvents().add(birthdayKind);

		//6、地址
		StructuredPostalKind addressKind = new StructuredPostalKind();
		// Same rule as the birthday: the type is set only for a non-empty address, and the postal
		// kind is always added.
		if(!TextUtils.isEmpty(employee.address)){
			addressKind.setType(EmployeeActivity.TYPE_POSTAL[0]);
			addressKind.setValue(employee.address);
		}else{	
			addressKind.setValue("");
		}
		rawContact.getStructuredPostals().add(addressKind);
		
		//7、备注
		NoteKind noteKind = new NoteKind();
		if(!TextUtils.isEmpty(employee.remark)){
			noteKind.setValue(employee.remark);
		}
		rawContact.getNotes().add(noteKind);
		// addContact only queues operations on the batch; nothing reaches the provider until
		// execute() runs.
		BatchOperation opertion = new BatchOperation(context, mResolver);

		ContactOperations.addContact(context, rawContact, opertion);
		try {
			List<Uri> uris = opertion.execute();

			LogUtils.e(TAG, "uris 1="+uris.size());
			//目前通过这种方法来是否判断是有通讯录权限
			if (uris.size() <= 0) {
				isEditContactPermission = false;
				return;
			} else {
				isEditContactPermission = true;
				// Every URI is checked, and the last one matching raw_contacts/# sets
				// rawContactId.
				for (Uri uri : uris) {
					if(macher != null && macher.match(uri) == 0) {
						rawContactId = ContentUris.parseId(uri);
					}
				}
			}
		} catch (Exception e) {
			// On an exception here, the save stops before the cache update.
			e.printStackTrace();
			return;
		}
		
		/**
		 * 添加到数据库
		 */
		contact = new SimpleContact();
		try {
			// Passes the employee name back under "_address" in the activity's own intent,
			// returned with RESULT_OK.
			Intent addintent = context.getIntent();
			addintent.putExtra("_address",employee.name);
			context.setResult(Activity.RESULT_OK, addintent);
			
			ContactsObserver.getObserver().notifyContentChange();//通知本地通讯录联系人有变化
			contact.setRawId(rawContactId);
			// Looks up the aggregate contact id from the raw id, which is cast to int.
			int contactId = mAccessor.getContactIdFromRawContactId((int)rawContactId);
			contact.setId(contactId);
			contact.setName(employee.name);
			PinYin pinyin = PinYin.buildPinYin(contact.getName());
			contact.setPinyin(pinyin);
			// The address list is the RawContact phone list, in the order regMobile, tel entries,
			// mobileList entries, then fax entries.
			contact.setAddressList(rawContact.getPhones());
			//有电话号码，默认设置为第一个为联系人电话
			if(TextUtils.isEmpty(contact.getNumber()) && contact.getAddressCount()>0){
				contact.setNumber(contact.getAddress(0).getNumber());
			}
			contact.setAccountType("ACCOUNT_MOBILE_CONTACT");
			if(isEditContactPermission){
				//本地通讯录权限开启
				ContactsCache.getInstance().addSimpleContact(contact);
			}

		} catch (Exception e) {
			LogF.d(TAG,"---saveContactInfo()---"+e.toString());
		}
		
		/*查询手机号是否在黑名单中，
		 * 如果在黑名单中，在黑名单中删除该手机号码，添加到黑名单，保持该手机号码没有被删除*/
		if(!TextUtils.isEmpty(employee.regMobile) && !TextUtils.isEmpty(employee.name)){
			boolean isInBlack = BlackListCache.getInstance().isInBlack(employee.regMobile);
			if(isInBlack){
				long rowId = BlackWhiteListDBManager.deleteBlackWhiteListByNum(employee.regMobile,0);
				if(rowId>0){
					BlackWhiteListDBManager.addBlackList(employee.regMobile,(int)rawContactId,employee.name);
				}else{
					LogF.d(TAG,"---employee手机号---"+employee.regMobile+"不在黑名单中！");
				}
			}
		}else{
			LogF.d(TAG,"---employee手机号和名字---"+employee.name+employee.regMobile+"为空！");
		}
	}
}
