/*
 * Converts the user's own profile between the SDK ProfileModel, the screen's MyProfileModel and a
 * RawContactModel for the contacts store, and keeps local copies on disk. The profile is cached by
 * Java serialization in an app-private file named after the current account; saveToLocal writes it
 * and readDataFromLocal reads it back. Avatar edits go through editPhoto, which writes a cropped
 * PNG and starts DealImageActivity. The head portrait, the personal 2D code and the business 2D
 * code live at fixed paths built from GlidePhotoLoader's directories and the account. Deleting a
 * 2D code also removes its MediaStore row when the image is indexed there.
 */
package com.chinamobile.rcs.contacts.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import cn.com.prinofen.zxing.util.LogF;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.ixvono.business.contact.model.RawContactModel;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.rcs.contacts.DealImageActivity;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.MyBaseKind;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.welravio.rcs.business.model.profile.ProfileModel;
import com.welravio.rcs.business.model.profile.ProfileModel.BaseKind;
import com.welravio.rcs.core.account.AccountManager2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MyProfileUtils {

	/**
	 * Evaluated once, when the class is initialized. The paths below append a file name straight
	 * onto it without adding a separator.
	 */
	public static String strPath = GlidePhotoLoader.getLocalPhotoPath();

	/**
	 * Fixed when the class loads, so it keeps the path built from the first strPath value even if
	 * the public strPath field is reassigned later.
	 */
	private static String headPortraitFileName = strPath + "headPortrait.crop";

	/**
	 * Copies each non-null field from the SDK model; fields that are null there keep
	 * MyProfileModel's defaults. When the SDK model has a phone list, the result's list starts
	 * with an extra entry of type "Local" that holds the current account, followed by the SDK
	 * phones in order. For example, two SDK phones give three entries. toSDKProfileModel drops the
	 * "Local" entry again.
	 */
	public static MyProfileModel toMyProfileModel(Context context, ProfileModel profileModel) {

		MyProfileModel myProfileModel = new MyProfileModel();

		if (profileModel.getBirthday() != null) {
			myProfileModel.setBirthday(profileModel.getBirthday());
		}

		if (profileModel.getCompany() != null) {
			myProfileModel.setCompany(profileModel.getCompany());
		}

		if (profileModel.getPhones() != null) {
			ArrayList<MyBaseKind> phones = new ArrayList<MyBaseKind>();
			MyBaseKind info = new MyBaseKind();
			info.setType("Local");
			// The account is read from AccountManager2 at conversion time, so the entry reflects
			// whichever account is current then.
			info.setValue(AccountManager2.getInstance().getAccount(context));
			phones.add(info);
			for (BaseKind base : profileModel.getPhones()) {
				MyBaseKind infos = new MyBaseKind();
				infos.setType(base.getType());
				infos.setValue(base.getValue());
				phones.add(infos);
			}
			myProfileModel.setPhones(phones);
		}

		if (profileModel.getEmail() != null) {
			myProfileModel.setEmail(profileModel.getEmail());
		}

		if (profileModel.geteTag() != null) {
			myProfileModel.seteTag(profileModel.geteTag());
		}

		if (profileModel.getFamilyName() != null) {
			myProfileModel.setFamilyName(profileModel.getFamilyName());
		}

		if (profileModel.getGivenName() != null) {
			myProfileModel.setGivenName(profileModel.getGivenName());
		}

		if (profileModel.getHomeAddresses() != null) {
			myProfileModel.setHomeAddresses(profileModel.getHomeAddresses());
		}

		if (profileModel.getTitle() != null) {
			myProfileModel.setTitle(profileModel.getTitle());
		}

		if (profileModel.getWorkAddresses() != null) {
			myProfileModel.setWorkAddresses(profileModel.getWorkAddresses());
		}

		return myProfileModel;

	}
	
	/**
	 * Copies every field unconditionally, so nulls pass through. Phones typed "Local" are skipped,
	 * which undoes the account entry that toMyProfileModel prepends. A list holding only that
	 * entry becomes an empty list, while a null list stays null.
	 */
	public static ProfileModel toSDKProfileModel(MyProfileModel myProfileModel){
		
		ProfileModel profileModel = new ProfileModel();
		
		profileModel.setBirthday(myProfileModel.getBirthday());
		
		profileModel.setCompany(myProfileModel.getCompany());
		
		if (myProfileModel.getPhones() != null) {
			ArrayList<BaseKind> phones = new ArrayList<BaseKind>();
			for (MyBaseKind infos : myProfileModel.getPhones()) {
				if (!infos.getType().equals("Local")) {
					// BaseKind is an inner class, so it has to be created through a ProfileModel
					// instance.
					BaseKind base = profileModel.new BaseKind();
					base.setType(infos.getType());
					base.setValue(infos.getValue());
					phones.add(base);
				}
			}
			profileModel.setPhones(phones);
		} else {
			profileModel.setPhones(null);
		}
		
		profileModel.setEmails(myProfileModel.getEmail());
		
		profileModel.seteTag(myProfileModel.geteTag());
		
		profileModel.setFamilyName(myProfileModel.getFamilyName());
		
		profileModel.setGivenName(myProfileModel.getGivenName());
		
		profileModel.setHomeAddresses(myProfileModel.getHomeAddresses());
		
		profileModel.setTitle(myProfileModel.getTitle());
		
		profileModel.setWorkAddresses(myProfileModel.getWorkAddresses());
		
		return profileModel;
	}
	
	
	
	
	
	
	
	
	
	
	
	// 我的名片的model转为splRawcontact
	public static RawContactModel mprofileModelToRawContact(MyProfileModel profileModel) {

		// Each kind is attached only when it has content. Phones are the exception: their list is
		// set whenever the profile has a phone list, even if every value in it was empty.
		RawContactModel newRawContact = new RawContactModel();

		List<PhoneKind> phones = new ArrayList<PhoneKind>();
		List<EmailKind> emails = new ArrayList<EmailKind>();
		new ArrayList<>();
		new ArrayList<>();
		List<EventKind> events = new ArrayList<EventKind>();

		List<StructuredPostalKind> structuredPostals = new ArrayList<StructuredPostalKind>();
		List<OrganizationKind> organizations = new ArrayList<OrganizationKind>();

		// save birthday,event表中
		if (!TextUtils.isEmpty(profileModel.getBirthday())) {
			EventKind eventKind = new EventKind();
			// The birthday text is parsed to a date and formatted back through ApplicationUtils,
			// so it is stored in that helper's output format as an event of type 3.
			eventKind.setValue(ApplicationUtils.parseDate2String((ApplicationUtils.parseStringToDate(profileModel
					.getBirthday()))));
			eventKind.setType(3);

			events.add(eventKind);
			newRawContact.setEvents(events);
		}

		// 添加公司title organizations表
		if (!(TextUtils.isEmpty(profileModel.getCompany()) && TextUtils.isEmpty(profileModel.getTitle()))) {
			if (!TextUtils.isEmpty(profileModel.getCompany())) {
				OrganizationKind organizationKind = new OrganizationKind();
				organizationKind.setCompany(profileModel.getCompany());
				organizations.add(organizationKind);
			}
			if (!TextUtils.isEmpty(profileModel.getTitle())) {
				OrganizationKind organizationKind = new OrganizationKind();
				organizationKind.setTitle(profileModel.getTitle());
				organizations.add(organizationKind);
			}

			if (organizations.size() > 0) {
				newRawContact.setOrganizations(organizations);
			}

		}

		if (profileModel.getPhones() != null) {
			for (MyBaseKind infos : profileModel.getPhones()) {
				// 电话号码非空时才允许保存到数据库
				if (!TextUtils.isEmpty(infos.getValue())) {
					Log.e("LOGIN", "电话=" + infos.getValue());
					Log.e("ProfileDebug", "电话=" + infos.getValue());
					PhoneKind phoneKind = new PhoneKind();
					phoneKind.setNumber(infos.getValue());
					LogF.d("my profile phone type:", infos.getType());
					// The text type from MyBaseKind is turned into the numeric phone type by
					// getPhoneKindType.
					phoneKind.setType(getPhoneKindType(infos.getType()));

					phones.add(phoneKind);
				}
			}
			newRawContact.setPhones(phones);
		}

		if (!TextUtils.isEmpty(profileModel.getEmail())) {
			EmailKind emailKind = new EmailKind();
			emailKind.setValue(profileModel.getEmail());
			emails.add(emailKind);
			newRawContact.setEmails(emails);
		}

		if (!TextUtils.isEmpty(profileModel.getFamilyName()) || !TextUtils.isEmpty(profileModel.getGivenName())) {
			// The display name is the family name followed directly by the given name with no
			// space; for example, family "A" and given "B" give "AB". When only one part is
			// present, that part alone becomes the display name.
			if (!TextUtils.isEmpty(profileModel.getFamilyName()) && !TextUtils.isEmpty(profileModel.getGivenName())) {
				// save familyName and givenName;

				newRawContact.getStructuredName().setFamilyName(profileModel.getFamilyName());

				newRawContact.getStructuredName().setGivenName(profileModel.getGivenName());
				newRawContact.getStructuredName().setDisplayName(
						profileModel.getFamilyName() + profileModel.getGivenName());

			} else if (!TextUtils.isEmpty(profileModel.getFamilyName())) {
				// save familyName

				newRawContact.getStructuredName().setFamilyName(profileModel.getFamilyName());
				newRawContact.getStructuredName().setDisplayName(profileModel.getFamilyName());

			} else if (!TextUtils.isEmpty(profileModel.getGivenName())) {
				// save givenName

				newRawContact.getStructuredName().setGivenName(profileModel.getGivenName());
				newRawContact.getStructuredName().setDisplayName(profileModel.getGivenName());

			}

		}

		// The home address becomes a postal entry of type 1 and the work address one of type 2.
		// Each stores its whole text in the street field.
		if (!TextUtils.isEmpty(profileModel.getHomeAddresses()) || !TextUtils.isEmpty(profileModel.getWorkAddresses())) {

			if (!TextUtils.isEmpty(profileModel.getHomeAddresses())) {
				StructuredPostalKind structuredPostalKind = new StructuredPostalKind();
				structuredPostalKind.setStreet(profileModel.getHomeAddresses());
				structuredPostalKind.setType(1);

				structuredPostals.add(structuredPostalKind);
			}

			if (!TextUtils.isEmpty(profileModel.getWorkAddresses())) {
				StructuredPostalKind structuredPostalKind = new StructuredPostalKind();
				structuredPostalKind.setStreet(profileModel.getWorkAddresses());
				structuredPostalKind.setType(2);

				structuredPostals.add(structuredPostalKind);
			}

			if (structuredPostals.size() > 0) {
				newRawContact.setStructuredPostals(structuredPostals);
			}

		}

		newRawContact.setContactId(-1);

		return newRawContact;
	}

	/**
	 * Maps the profile's phone type names to numbers; the inline comments give 2 as mobile, 3 as
	 * work and 4 as fax. "Local", the account number, counts as mobile. Any other name, including
	 * null, falls back to 7, because equals is called on the literals.
	 */
	private static int getPhoneKindType(String typeString) {
		int type = 7;
		if ("Local".equals(typeString) || "Mobile".equals(typeString)) {
			type = 2;// 手机号
		} else if ("Work".equals(typeString)) {
			type = 3;// 工作号
		} else if ("Fax".equals(typeString)) {
			type = 4;// 传真号
		}
		return type;
	}

	/**
	 * 删除本地缓存
	 * 
	 */
	public static void deleteFromLocal(Context context) {

		// Only the current user in MyProfileSP is reset to an empty string. The serialized profile
		// file written by saveToLocal is not removed here.
		Log.e("ProfileCache", "删除myprofile在data/data中的缓存");
		MyProfileSP.saveCurrentUesr(context, "");
	}

	/**
	 * 存储个人信息到本地
	 * 
	 */
	public static void saveToLocal(Context context, MyProfileModel profile) {

		FileOutputStream f = null;
		ObjectOutputStream oos = null;
		try {

			// getProfileCachePath gives a bare file name, as openFileOutput requires. MODE_PRIVATE
			// replaces any earlier cache for the same account. Any failure is only logged, so the
			// caller is not told whether the save worked.
			f = context.openFileOutput(getProfileCachePath(context), Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(f);
			// MyProfileModel and everything it references must be Serializable for writeObject to
			// succeed. readDataFromLocal reads the object back in this same stream format.
			oos.writeObject(profile);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
	
    public static void writeImageToDisk(byte[] img, String path) {
        // Replaces the file at path with a cropped PNG of the encoded image. The output file is
        // opened before decoding, so a null or undecodable byte array leaves an empty file at
        // path. Errors are logged and swallowed.
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            if (img != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(img,0,img.length);
                if(bitmap != null){
                	// Cropping is done by ApplicationUtils.getCroppedBitmap. The quality value of
                	// 100 is ignored by the encoder because PNG is lossless.
                	Bitmap croppedImage = ApplicationUtils.getCroppedBitmap(bitmap, true);
                	
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    croppedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    baos.writeTo(fos);
                    baos.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * 存储二维码信息到本地
	 * 
	 */
	public static String get2DCodeCachePath(Context context) {
		// The personal 2D code path is the account name plus ".png" under GlidePhotoLoader's 2D
		// code directory. The business and backup paths below follow the same pattern with other
		// suffixes, so all four change when the account changes.
		return GlidePhotoLoader.getTwoDimensionPath() + AccountManager2.getInstance().getAccount(context) + ".png";
	}
	
	/**
	 * 存储企业二维码信息到本地
	 * 
	 */
	public static String get2DCodeCacheBsInfoPath(Context context) {
		return GlidePhotoLoader.getTwoCodeBussinessInfoPath() + AccountManager2.getInstance().getAccount(context) + "BussinessInfo.png"; 
	}
	
	/**
	 * 存储企业二维码修改时备份二维码信息到本地
	 * @param context
	 * @return
	 */
	private static String get2DCodeCopyFileBsInfoPath(Context context){
		// Backup name used by deleteLocalTwoDimenBsInfoCode when it moves an indexed business code
		// aside.
		return GlidePhotoLoader.getTwoCodeBussinessInfoPath() + AccountManager2.getInstance().getAccount(context) + "COPYBSINFO.png";
	}
	
	/**
	 * 存储二维码修改时备份二维码信息到本地
	 * @param context
	 * @return
	 */
	private static String get2DCodeCopyFilePath(Context context){
		// Backup name used by deleteLocalTwoDimensionCode when it moves an indexed personal code
		// aside.
		return GlidePhotoLoader.getTwoDimensionPath() + AccountManager2.getInstance().getAccount(context) + "COPY.png";
	}

	/**
	 * Returns a bare file name rather than a path, because openFileOutput and openFileInput take
	 * names without separators. Each account gets its own cache file.
	 */
	public static String getProfileCachePath(Context context) {
		return AccountManager2.getInstance().getAccount(context) + ".dat";
	}

	/**
	 * The context must be an Activity, because the method starts DealImageActivity for a result
	 * with request code 3021, and the caller's onActivityResult has to match that code. The bitmap
	 * is recycled once its bytes are taken, so the caller must not draw it afterwards.
	 */
	public static void editPhoto(Context context, Bitmap bitmap) {
		// 将图片存储在本地，并将路径传递到编辑界面
		byte[] image = trunBitmapToByte(bitmap);
		// The directory is created first because writeImageToDisk opens the file directly and
		// fails if strPath does not exist.
		File file = new File(strPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The JPEG bytes are decoded, cropped and re-encoded as PNG by writeImageToDisk, whatever
		// the file's extension.
		writeImageToDisk(image, strPath + "editImage.rcsedit");
		
		Intent intent = new Intent(context, DealImageActivity.class);
		intent.putExtra("path", strPath + "editImage.rcsedit");
		
		try{
			bitmap.recycle();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		((Activity) context).startActivityForResult(intent, 3021);
	}

	/**
	 * Encodes as JPEG at quality 75, so the bytes are lossy and carry no alpha channel.
	 */
	public static byte[] trunBitmapToByte(Bitmap bitmap) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
		byte[] photodata = baos.toByteArray();
		return photodata;

	}
	
	/**
	 * Writes the bytes as given, with no decoding or cropping. The old file is deleted before
	 * writing, so a null array or a write error, which is only logged, leaves no head portrait on
	 * disk.
	 */
	public static void writeHeadPortraitToDisk(Context context, byte[] head) {
		try {
			File file = new File(headPortraitFileName);
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(head);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Bitmap getLocalHeadPortrait(){
		// Reads back the file written by writeHeadPortraitToDisk. What a missing file yields
		// depends on ApplicationUtils.getBitmapFromSdcard.
		return ApplicationUtils.getBitmapFromSdcard(headPortraitFileName, 1024);
	}
	
	public static void deleteLocalHeadPortrait(){
		File file = new File(headPortraitFileName);
		if(file.exists()){
			file.delete();
		}
	}
	
	/**
	 * 根据是否显示企业二维码展示不同的二维码图片
	 * @param context
	 * @param isShowBusinessCode
	 * @return
	 */
	public static Bitmap getLocal2dCodeNoQuery(Activity context, boolean isShowBusinessCode) {
		// Decodes the chosen code image straight from its file. Returns null if that file is
		// missing or BitmapFactory cannot decode it.
		Bitmap bitmap = null;
        if (!TextUtils.isEmpty(get2DCodeCachePath(context)) && !TextUtils.isEmpty(get2DCodeCacheBsInfoPath(context))) {
        	if(!isShowBusinessCode){
        		File file = new File(get2DCodeCachePath(context));         		
                if (file!=null && file.exists()) {
                	bitmap = BitmapFactory.decodeFile(get2DCodeCachePath(context));
                }
        	}else{
        		File file = new File(get2DCodeCacheBsInfoPath(context));         		
                if (file!=null && file.exists()) {
                	bitmap = BitmapFactory.decodeFile(get2DCodeCacheBsInfoPath(context));
                }
        	}       	
        }
		return bitmap;
	}
	
	/**
	 * 是否存在二维码
	 * @param context
	 * @param isShowBusinessCode
	 * @return
	 */
	public static boolean isTwodimensionCodeExist(Context context, boolean isShowBusinessCode){
		// Checks only that the file exists, not that the image decodes.
		boolean isExist = false;
		File file = null; 
		if(isShowBusinessCode){
			file = new File(get2DCodeCacheBsInfoPath(context));  
		}else{
			file = new File(get2DCodeCachePath(context));  
		}
    	if(file!=null && file.exists()){
    		isExist = true;
    	}
    	return isExist;
	}
	
	/**
	 * 删除个人二维码信息
	 * @param context
	 */
	public static void deleteLocalTwoDimensionCode(Context context) {	
		// Nothing happens if the file is absent. If MediaStore has a row for the file, the file is
		// renamed to the backup path and the row is deleted. After a successful rename, a media
		// scan broadcast for the backup file is sent so that it gets indexed again. Otherwise the
		// file is simply deleted.
		File f = new File(get2DCodeCachePath(context));
        if(f.exists()){
        	Cursor cursor = null;
			try{
				// "_data=?" matches MediaStore rows by their file path.
				cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[]{get2DCodeCachePath(context)}, null);
	        	if (cursor != null && cursor.moveToFirst()){
	        		File f2 = new File(get2DCodeCopyFilePath(context));
		        	boolean hasRename = false;
		        	hasRename = f.renameTo(f2);
		
		        	// The row is deleted whether or not the rename succeeded.
		        	int rows = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{get2DCodeCachePath(context)});	
		        	
		        	if(hasRename){ 
		        		final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		                intent.setData(Uri.fromFile(f2));
		                context.sendBroadcast(intent);
		        	}else if (f.exists()){
		        		f.delete();
		        	}
	        	}else if (f.exists()){
            		f.delete();
            	}	
			}catch(Exception ex){
				ex.printStackTrace();
				if (cursor!=null && !cursor.isClosed()) {
					cursor.close();
	            }
				LogF.d("MyProfileUtil", "deleteLocalTwoDimensionCode ex="+ex.toString());
			}finally{
				if (cursor!=null && !cursor.isClosed()) {
					cursor.close();
	            }	
				
				// Runs after either branch and after an exception, so the original file is removed
				// if it is still there.
				if (f.exists()){
            		f.delete();
            	}	
			}
        }	
	}
	
	/**
	 * 删除企业二维码信息
	 * @param context
	 */
	public static void deleteLocalTwoDimenBsInfoCode(Context context){
		// Same steps as deleteLocalTwoDimensionCode, applied to the business code path and its own
		// backup path.
		File f = new File(get2DCodeCacheBsInfoPath(context));
        if(f.exists()){
        	Cursor cursor = null;
			try{
				cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[]{get2DCodeCacheBsInfoPath(context)}, null);
	        	if (cursor != null && cursor.moveToFirst()){		        		
	        		File f2 = new File(get2DCodeCopyFileBsInfoPath(context));
		        	boolean hasRename = false;
		        	hasRename = f.renameTo(f2);
		
		        	int rows = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{get2DCodeCacheBsInfoPath(context)});	
		        	
		        	if(hasRename){ 
		        		final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		                intent.setData(Uri.fromFile(f2));
		                context.sendBroadcast(intent);
		        	}else{
		        		if(f.exists()){
		        			f.delete();
		        		}
		        	}		                       
	        	}else{
	            	if(f.exists()){
	            		f.delete();
	            	}	      	                    
	            }	
			}catch(Exception ex){
				ex.printStackTrace();
				if (cursor!=null && !cursor.isClosed()) {
					cursor.close();
	            }
				LogF.d("MyProfileUtil", "deleteLocalTwoDimenBsInfoCode ex="+ex.toString());
			}finally{
				if (cursor!=null && !cursor.isClosed()) {
					cursor.close();
	            }	
				
				if (f.exists()){
            		f.delete();
            	}	
			}
        }	
	}

	/**
	 * 读取本地个人信息
	 * 
	 */
	public static MyProfileModel readDataFromLocal(Context context) {

		MyProfileModel profile = null;
		FileInputStream f = null;
		ObjectInputStream ois = null;
		try {
			// Returns null when no cache exists for the current account, because openFileInput
			// then throws. It also returns null when the stored object cannot be read or cast to
			// MyProfileModel.
			f = context.openFileInput(getProfileCachePath(context));
			ois = new ObjectInputStream(f);
			profile = (MyProfileModel) ois.readObject();
			f.close();
		} catch (Exception e) {

			e.printStackTrace();
			profile = null;
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return profile;

	}

}
