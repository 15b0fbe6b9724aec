/*
 * Loads avatar pictures into ImageViews or listener callbacks for contacts, the logged-in user,
 * groups and enterprise accounts. Each load builds a profile-server URL and header set for a phone
 * number and hands it to a c_2 load whose target callbacks update the view. Every load is wrapped
 * in a BaseRunnable. When a failure's stack-trace text carries a 403 marker, that runnable is
 * parked in a shared set and a new token is requested, and every parked runnable is re-run once a
 * changed token arrives. The token and its fetch time live both in static fields and in shared
 * preferences, and count as expired after TOKEN_VALIDITY_TIME. The view tag under
 * R.id.glide_image_id (minimum-match phone plus rawId, or a groupId) decides whether a load starts
 * and whether a late result may still be shown.
 */
package com.chinamobile.rcs.contacts.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.rcsglide.c.b.o;
import com.bumptech.rcsglide.c.c.h;
import com.bumptech.rcsglide.c.c.j;
import com.bumptech.rcsglide.c_2;
import com.bumptech.rcsglide.request.b;
import com.bumptech.rcsglide.request.e;
import com.bumptech.rcsglide.request.target.f;
import com.chinamobile.mp.MpgetMenuManager;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.welravio.rcs.business.R;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.account.AccountManager2;
import com.ixvono.business.util.GroupInfoUtils;
import com.welravio.rcs.util.LogF;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GlidePhotoLoader {

	private static final String TAG = "GlidePhotoLoader";
	
	public static final String PROFILE_PATH="/RCS/contacts/image_cache/";
	
	public static final String ENRICHEDCALL_PATH = "/RCS/EnrichedCall/";
	
	public static final String GROUP_PHOTO_PATH = "/RCS/contacts/groupLogo/";
	
	/**
	 * Assigned only in the constructor, yet read by the static token methods, so getInstance must
	 * have run before getProfileToken, setProfileToken or getLastQueryTokenTime is called.
	 */
	public static SharedPreferences profileSP;
	public static final String RCS_PROFILE_SP_KEY = "RCS_PROFILE_SP_KEY";
	public static final String RCS_PROFILE_TOKEN_KEY = "RCS_PROFILE_TOKEN_KEY";
	public static final String RCS_PROFILE_TOKEN_TIME_KEY = "RCS_PROFILE_TOKEN_TIME_KEY";
	
	public static final String ETAG_PATH = "/RCS/contacts/etag/";
	
	private Context mContext;
	
	/**
	 * Maps a minimum-match number to the status last seen for it. Only ERROR_CODE_NOT_FIND is ever
	 * stored, by LoadContactPhotoRunnable failures, and a successful forced load removes the
	 * entry. A stored 404 makes later contact loads for that number skip the network.
	 */
	private Map<String,Integer> phoneKeys = new HashMap<String,Integer>();
	public static final int ERROR_CODE_FORBIDDEN = 403;
	public static final int ERROR_CODE_NOT_FIND = 404;

	/**
	 * Fetched lazily on the first queryToken call. isAuthing and authTime let only one token
	 * request start within five seconds of another.
	 */
	private SimInfoManager authWrapper;
	private boolean isAuthing;
	private long authTime;
	
	/**
	 * Milliseconds. getProfileToken returns null once the current time minus the last query time
	 * exceeds this value.
	 */
	public final static int TOKEN_VALIDITY_TIME = 3000000;
	//查询token的上次时间
	private static long lastQureyTokenTime;
	// 缓存的token
	private static String profileToken;
	// token查询失败后重新查询
	private Handler mUIHandler = new Handler(){
		// Reached only through messages posted by queryToken's onFail. The runnable arrives in
		// msg.obj and is passed straight back into queryToken, so the request is retried. The
		// Handler is built without a Looper argument, so it is bound to the looper of the thread
		// that first calls getInstance.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UIHANDLER_MSG_QUERYTOKEN_CODE:
				BaseRunnable b = (BaseRunnable)msg.obj;
				queryToken(b);
				break;
			default:
				break;
			}
		}
		
	};
	public final static int UIHANDLER_MSG_QUERYTOKEN_CODE = 1;
	// key户头像下载的host
	private String mHost;
	
	/**
	 * Size passed to options.b for small avatars and group pictures. LoadPhotoForceRunnable uses
	 * 640 instead for large pictures.
	 */
	public static final int BITMAP_DETAULT_WIDTH = 135;
	public static final int BITMAP_DETAULT_HEIGHT = 135;
	
	/**
	 * Holds loads waiting for a fresh token, shared by every instance. It is a HashSet, so
	 * runnables that are equal by their identity key (phone plus rawId, or groupId) collapse into
	 * one entry. All access synchronizes on the set itself.
	 */
	private static final Set<BaseRunnable> mToLoadRunnables = new HashSet<BaseRunnable>();
	
	/**
	 * Guards the lazy creation in getInstance. mInstance is volatile so that other threads see the
	 * finished object.
	 */
	private final static Object lock = new Object();
	private static volatile GlidePhotoLoader mInstance;
	/**
	 * Keeps the application context, not the caller's, so the singleton holds no Activity. The
	 * login number and the host are read once here and are not refreshed later, except through
	 * setLoginNum.
	 */
	@SuppressLint("NewApi")
	private GlidePhotoLoader (Context context){
		mContext = context.getApplicationContext();
		loginNum = AccountManager2.getInstance().getLoginNumber(context);
		profileSP = mContext.getSharedPreferences(RCS_PROFILE_SP_KEY, Context.MODE_MULTI_PROCESS);
		mHost = getServiceAddress(context);
	}
	/**
	 * The context only matters on the first call. Later calls return the existing instance and
	 * ignore it.
	 */
	public static GlidePhotoLoader getInstance(Context context){
		synchronized (lock) {
			if(mInstance == null){
				mInstance = new GlidePhotoLoader(context);
			}
		}
		return mInstance;
	}

	
	/**
	 * Returns "address:port" from the rcs_sp preferences, with the port defaulting to 80. For
	 * example, a stored port of 8080 gives "<address>:8080". mHost is also sent as the Host
	 * header.
	 */
	private String getServiceAddress(Context context){
		SharedPreferences sp = context.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
		String address = sp.getString("profileServiceAddres", "203.0.113.13");
		int port = sp.getInt("profileServicePort", 80);
		return address+":"+port;
	}
	
	/**
	 * phone must be non-null because equals is called on it. The URL type becomes 2 when phone
	 * matches the minimum-match form of loginNum. Callers may overwrite the type afterwards:
	 * LoadPhotoForceRunnable sets 1 or 2, and LoadEnterpriseLogoRunnable sets 3.
	 */
	public RcsGlideUrl generateGlideUrl(long rawId, String phone , h headers){
		String url = "http://"+mHost+"/org.openmobilealliance.pres-content/users/tel:+86"+phone+"/oma_status-icon/rcs_status_icon";
		RcsGlideUrl glideUrl = new RcsGlideUrl(url, headers);
		glideUrl.setRawId(rawId);
		glideUrl.setPhone(phone);
		if(phone.equals(PhoneNumUtilsEx.getMinMatchNumber(loginNum))){
			glideUrl.setType(2);
		}
		return glideUrl;
	}
	
	/**
	 * resolution is "120" or "640" at the call sites. getProfileToken is read once for the log and
	 * again for the Authorization header, so an expired token gives no token value in either
	 * place.
	 */
	public h generateDefaultHeaders(String phone,String resolution){
		Log.e(TAG, "generateDefaultHeaders hasToken:"+!TextUtils.isEmpty(getProfileToken()));
		j headers = new j.a_2()
				.a("X-Resolution", resolution)
				.a("X-3GPP-Intended-Identity", "tel:+86"+phone)
				.a("If-None-Match", "")
				.a("Authorization", "UA token="+getProfileToken())
				.a("Content-Type", "application/vnd.oma.cab-pcc+xml")
				.a("Content-Length", "0")
				.a("Host", mHost)
				.a();
		Log.e(TAG, "generateDefaultHeaders headers built");
		return headers;
	}
	
	/**
	 * 加载头像
	 */
	public void loadPhoto(Context context ,ImageView imageView , String phone , long rawId){
		// Convenience overload with no listener.
		loadPhoto(context, imageView, phone, rawId, null);
	}
	
	/**
	 * When rawId is positive and the contacts cache knows it, the cached number replaces the
	 * passed phone before normalization. The load starts only when the tag differs. With min-match
	 * "N" and rawId 7 the tag is "N7", so a second call for the same pair does nothing, even if
	 * the first load failed. The placeholder is set before loading so that a recycled view never
	 * shows the previous contact.
	 */
	public void loadPhoto(Context context ,ImageView imageView , String phone , long rawId,ProfilePhotoListener listener) {

		Log.e(TAG, "start loadPhoto phone:"+phone+"rawId:"+rawId);
		if(rawId > 0){
			SimpleContact contact = ContactsCache.getInstance().searchContactByRawId((int) rawId);
			if(contact != null){
				phone = contact.getNumber();
			}
		}

		String phoneMinMatch = PhoneNumUtilsEx.getMinMatchNumber(phone);
		String tag = (String) imageView.getTag(R.id.glide_image_id);
		if(!(phoneMinMatch+rawId).equals(tag)){
			Log.e(TAG, "not equal loadPhoto phone:"+phoneMinMatch+"rawId:"+rawId);
			imageView.setTag(R.id.glide_image_id, phoneMinMatch+rawId);
			imageView.setImageResource(R.drawable.asp_details_default_avatar);
			LoadContactPhotoRunnable b = new LoadContactPhotoRunnable(rawId, phoneMinMatch, imageView,true,listener);
			b.load();
		}
		
	}
	/**
	 * Always restarts: there is no tag comparison and no contacts-cache lookup. The tag is still
	 * written so that the callbacks accept the result.
	 */
	public void loadBigPhoto(Context context ,ImageView imageView , String phone , long rawId){
			 LogUtils.e_(TAG, "start loadBigPhoto phone:"+phone+"rawId:"+rawId);
			String phoneMinMatch = PhoneNumUtilsEx.getMinMatchNumber(phone);
			imageView.setTag(R.id.glide_image_id, phoneMinMatch+rawId);
			imageView.setImageResource(R.drawable.asp_details_default_avatar);
			LoadContactPhotoRunnable b = new LoadContactPhotoRunnable(rawId, phoneMinMatch, imageView,true,null);
			b.load();
	}
	
	/**
	 * 加载个人头像
	 */
	public void loadPhotoForce(Context context ,ImageView imageView , String phone , long rawId , boolean isSmallPic,boolean isLoginUser,ProfilePhotoListener listener){
		// The tag is neither read nor written here. The placeholder is shown first, and the view
		// is then filled by glideExecuteForLoadForce, possibly twice.
		Log.e(TAG, "loadPhotoForce phone:"+phone+",rawId:"+rawId);
		String phoneMinMatch = PhoneNumUtilsEx.getMinMatchNumber(phone);
		imageView.setImageResource(R.drawable.asp_details_default_avatar);
		LoadPhotoForceRunnable b = new LoadPhotoForceRunnable(rawId,phoneMinMatch , imageView,  isSmallPic,isLoginUser,listener);
		b.load();
	}
	
	/**
	 * 单纯查询个人头像
	 */
	public void loadProfilePhoto(Context context ,ImageView imageView , String phone , long rawId , boolean isSmallPic){
		// Convenience overload with no listener.
		loadProfilePhoto(context, imageView, phone, rawId, isSmallPic,null);
	}
	
	/**
	 * Same tag rule as loadPhoto, but no placeholder is set before the load, and DownloadRunnable
	 * carries the default avatar in its options.
	 */
	public void loadProfilePhoto(Context context ,ImageView imageView , String phone , long rawId , boolean isSmallPic,final ProfilePhotoListener listener){

		String phoneMinMatch = PhoneNumUtilsEx.getMinMatchNumber(phone);
		String tag = (String) imageView.getTag(R.id.glide_image_id);
		if(!(phoneMinMatch+rawId).equals(tag)){
			imageView.setTag(R.id.glide_image_id, phoneMinMatch+rawId);
			DownloadRunnable b = new DownloadRunnable(context, phoneMinMatch, rawId, imageView, isSmallPic,true,listener);
			b.load();
		}
	}
	
	/**
	 * 加载群组头像
	 */
	public void loadGroupPhoto(Context context ,ImageView imageView , List<String> groupMembers , String groupId,int placeHolder){
		// Besides a changed tag, a load also starts when the view's default tag holds no b, or
		// when h() on it returns true. A view already bound to this group with a live request is
		// left alone.
		String tag = (String) imageView.getTag(R.id.glide_image_id);
		b tagRequest = (b) imageView.getTag();
		Log.e(TAG, "loadGroupPhoto start groupId " + groupId);
		if(!groupId.equals(tag) || tagRequest == null ||tagRequest.h()){
			Log.e(TAG, "loadGroupPhoto groupId:" + groupId);
			imageView.setTag(R.id.glide_image_id, groupId);
			imageView.setImageResource(placeHolder);
			GroupPhotoRunnable b = new GroupPhotoRunnable(context,imageView, groupMembers, groupId, placeHolder,null);
			b.load();
		}
	}

	/**
	 * A conversation whose group type is 2 gets the enterprise default picture and a visible
	 * groupView, with no load. Every other type gets the default head icon and a
	 * GroupPhotoRunnable, which may resolve the type itself when it is -1.
	 */
	public void loadGroupPhoto(Context context ,ImageView imageView , final List<String> groupMembers , String groupId,Conversation conversation, ImageView groupView) {
		String tag = (String) imageView.getTag(R.id.glide_image_id);
		b tagRequest = (b) imageView.getTag();
		Log.e(TAG, "loadGroupPhoto start groupId " + groupId);
		if(!groupId.equals(tag) || tagRequest == null || tagRequest.h()){
			Log.e(TAG, "loadGroupPhoto groupId:" + groupId);
			imageView.setTag(R.id.glide_image_id, groupId);
			if(conversation != null && 2 == conversation.getGroupType()){
				imageView.setImageResource(R.drawable.enterprise_default_photo);
				if(groupView != null){
					groupView.setVisibility(View.VISIBLE);
				}
			}else {
				if(groupView != null){
					groupView.setVisibility(View.GONE);
				}
				imageView.setImageResource(R.drawable.asp_lovala_head_icon);
				GroupPhotoRunnable b = new GroupPhotoRunnable(context,imageView, groupMembers, groupId, null, conversation,groupView);
				b.load();
			}
		}
	}
	
	/**
	 * No view is involved, so the result reaches the caller only through listener.onLoadFinish,
	 * and only when a bitmap was produced.
	 */
	public void loadGroupPhoto(Context context , List<String> groupMembers , String groupId,int placeHolder ,GroupPhotoListener listener){
		GroupPhotoRunnable b = new GroupPhotoRunnable(context,null, groupMembers, groupId, placeHolder,listener);
		b.load();
	}
	
	/**
	 * Same phone resolution as loadPhoto, but with loadGroupPhoto's restart rule: a missing
	 * request tag, or h() being true, also forces a reload.
	 */
	public void loadEnterprisePhoto(Context context ,ImageView imageView , String phone , long rawId , boolean isSmallPic){
		LogUtils.e_(TAG, "loadEnterprisePhoto() start loadPhoto phone:"+phone+"rawId:"+rawId);
		if(rawId > 0){
			SimpleContact contact = ContactsCache.getInstance().searchContactByRawId((int) rawId);
			if(contact != null){
				phone = contact.getNumber();
			}
		}

		String phoneMinMatch = PhoneNumUtilsEx.getMinMatchNumber(phone);
		String tag = (String) imageView.getTag(R.id.glide_image_id);
		final b tagRequest = (b) imageView.getTag();
		if(!(phoneMinMatch+rawId).equals(tag) || tagRequest == null || tagRequest.h()){
			imageView.setTag(R.id.glide_image_id, phoneMinMatch+rawId);
			imageView.setImageResource(R.drawable.asp_details_default_avatar);
			LoadEnterpriseLogoRunnable b = new LoadEnterpriseLogoRunnable(rawId, phoneMinMatch, imageView,true);
			b.load();
		}
	}
	
	/**
	 * Three outcomes. A null context gives null. An array with at least two entries gives entry 1.
	 * A null or shorter array gives an empty string. LoadEnterpriseLogoRunnable passes the phone
	 * as uri and null as version.
	 */
	public static String enterpriseLogo(Context context ,String uri ,String version){
		String local = "";
		if(context == null){
			return null;
		}
		String[] messages = MpgetMenuManager.getNameAndLogo(context,uri,version);
		

		// 下标1为LOGO
		if(messages != null && messages.length > 1){
			local = messages[1];
		}else {
			Log.e(TAG, " enterpriseLogo() String[] length is one");
		}
		
		return local;
	}
	
	/**
	 * phone is passed as given, not reduced to its minimum-match form, and no view is supplied, so
	 * only the listener branch of LoadContactPhotoRunnable can deliver a result.
	 */
	public void getPortrait(Context context ,String phone,int rawId , boolean isSmallPic,ProfilePhotoListener listener){

		LoadContactPhotoRunnable b = new LoadContactPhotoRunnable(rawId, phone,null,true,listener);
		b.load();
	}
	/**
	 * Two-phase load on one options object, which the calling runnable creates fresh each time, so
	 * options.b(false) does not leak into other loads. The first phase uses options as passed in.
	 * On success it shows the bitmap, notifies the listener, calls c_2.a(context).i().a(...) for
	 * this url, switches options.b(false) and issues the same url again. A first-phase failure
	 * skips straight to that second issue. The listener can therefore be called twice for one
	 * load.
	 */
	private void glideExecuteForLoadForce(final Context context , final RcsGlideUrl url,final e options,final ImageView imageView,final String phone,final ProfilePhotoListener profilePhotoListener,final BaseRunnable runnable){
		Log.e(TAG,"glideExecuteForLoadForce url:"+url);

		c_2.b(context).a(AvatarModel.class).a(url).a(options).a(new LoggingListener()).a(new com.bumptech.rcsglide.request.target.d<AvatarModel>(imageView) {
			@Override
			public void onResourceReady(AvatarModel resource,
					com.bumptech.rcsglide.request.a.b<? super AvatarModel> glideAnimation) {

				if(imageView != null){
					imageView.setImageBitmap(resource.getBitmap());
				}
				if(profilePhotoListener != null){
					profilePhotoListener.onLoadFinish(resource);
				}
				c_2.a(context).i().a(url, options, AvatarModel.class, com.bumptech.rcsglide.c.b.h.d);
				options.b(false);
				c_2.b(context).a(AvatarModel.class).a(url).a(options).a(new LoggingListener()).a(new f<AvatarModel>() {
					@Override
					public void onResourceReady(AvatarModel resource,
							com.bumptech.rcsglide.request.a.b<? super AvatarModel> glideAnimation) {

						if(imageView != null){
							imageView.setImageBitmap(resource.getBitmap());
						}
						if(profilePhotoListener != null){
							profilePhotoListener.onLoadFinish(resource);
						}
						// A successful forced load clears any recorded 404, so normal contact
						// loads for this number use the network again.
						phoneKeys.remove(PhoneNumUtilsEx.getMinMatchNumber(phone));
					}
					public void onLoadStarted(Drawable placeholder){

					}
					@Override
					public void onLoadFailed(o e, Drawable errorDrawable) {

						String errorString = Log.getStackTraceString(e);
						// Token refresh depends on this exact message text inside the exception's
						// stack trace. If the wording produced for a 403 changes, no refresh
						// happens.
						if(errorString != null && errorString.contains("request failed response code is 403")){
							queryToken(runnable);
						}
					}
				});
			};
			// Left empty, so the view changes only through the explicit setImageBitmap calls in
			// the callbacks.
			@Override
			protected void setResource(AvatarModel resource) {
			};
			@Override
			public void onLoadStarted(Drawable placeholder) {
			}
			@Override
			public void onLoadFailed(o e, Drawable errorDrawable) {

				// Same second issue as on success, reached when the first phase fails for any
				// reason.
				options.b(false);
				c_2.b(context).a(AvatarModel.class).a(url).a(options).a(new LoggingListener()).a(new f<AvatarModel>() {
					@Override
					public void onResourceReady(AvatarModel resource,
							com.bumptech.rcsglide.request.a.b<? super AvatarModel> glideAnimation) {

						if(imageView != null){
							imageView.setImageBitmap(resource.getBitmap());
						}
						if(profilePhotoListener != null){
							profilePhotoListener.onLoadFinish(resource);
						}
						phoneKeys.remove(PhoneNumUtilsEx.getMinMatchNumber(phone));
					}
					public void onLoadStarted(Drawable placeholder){

					}
					@Override
					public void onLoadFailed(o e, Drawable errorDrawable) {

						String errorString = Log.getStackTraceString(e);
						if(errorString != null && errorString.contains("request failed response code is 403")){
							queryToken(runnable);
						}
					}
				});
			};
		});
	}
	/**
	 * 执行发token请求
	 */
	private void queryToken(BaseRunnable runnable){
		
		// The runnable is parked before the time gate, so even a call that does not start a
		// request leaves it waiting for the next token.
		Log.e(TAG, "queryToken start");
		// remove before add matters: HashSet.add keeps an existing equal element, so without the
		// removal the older runnable (maybe bound to a recycled view) would be re-run instead of
		// this one.
		synchronized (mToLoadRunnables) {
			mToLoadRunnables.remove(runnable);
			mToLoadRunnables.add(runnable);
		}

		if(authWrapper == null){
			authWrapper = SimInfoManager.getInstance(mContext);
		}

        long startTime = System.currentTimeMillis();
        Log.e(TAG, "queryToken isAuthing:" + isAuthing + ",startTime:" + startTime);
        // A new request starts when none is flagged, or when the flagged one began more than 5000
        // ms ago, so a callback that never arrives cannot block refreshes forever.
        if(!isAuthing || startTime - authTime > 5 * 1000) {
            // 获取token
            isAuthing = true;
            authTime = System.currentTimeMillis();
            Log.e(TAG, "queryToken getRcsAuth authTime:" + authTime);
            authWrapper.getRcsAuth(new SimInfoManager.TokenCallback() {
                @Override
                public void onSuccess(String token, String msisdn) {
                }

                @Override
                public void onSuccess(String resultToken) {
                    // When the cached token has expired, getProfileToken returns null, so any
                    // received token counts as new. An unchanged token leaves the parked runnables
                    // waiting and does not refresh the stored time.
                    if (resultToken.equals(getProfileToken())) {
                        Log.e(TAG, "this token is equal with previous profileToken,so don't execute runnable");
                        isAuthing = false;
                    } else {
                        Log.e(TAG, "queryToken success, token updated");
                        setProfileToken(resultToken);
                        lastQureyTokenTime = System.currentTimeMillis();
                        // commit writes synchronously, so the time is on disk before the parked
                        // loads re-run and read it through getProfileToken.
                        profileSP.edit().putLong(RCS_PROFILE_TOKEN_TIME_KEY, lastQureyTokenTime).commit();
                        isAuthing = false;
                        // 执行正常的流程
                        executeAllRunnables();
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    LogUtils.e(TAG, "queryToken failed code : " + errorCode);
                    isAuthing = false;
                    // Only these codes trigger a retry. The message is posted with no delay, and
                    // the handler calls queryToken again with the same runnable. Other codes leave
                    // the runnable parked until a later success or clearToLoadRunnable.
                    if (errorCode == 103116 || errorCode == 103226 || errorCode == 103211 || errorCode == 103413) {
                        Message msg = mUIHandler.obtainMessage();
                        msg.what = UIHANDLER_MSG_QUERYTOKEN_CODE;
                        msg.obj = runnable;
                        mUIHandler.sendMessage(msg);
                    }
                }
            });
        }
	}
	
	/**
	 * Each parked runnable's load is called under the set's lock, and the set is then emptied. A
	 * runnable that hits another 403 is parked again by its own failure callback.
	 */
	private void executeAllRunnables(){
		LogUtils.e(TAG, "executeAllRunnables size :" + mToLoadRunnables.size());
		synchronized(mToLoadRunnables){
			Iterator<BaseRunnable> itr = mToLoadRunnables.iterator();
			while (itr.hasNext()) {
				BaseRunnable runnable = itr.next();
				runnable.load();
			}
			mToLoadRunnables.clear();
		}
	}

	/**
	 * Stores the token in memory and in preferences, but not its time. Callers must record
	 * RCS_PROFILE_TOKEN_TIME_KEY themselves, as queryToken does, or getProfileToken may still
	 * treat it as expired.
	 */
	public static void setProfileToken(String profileToken){
		GlidePhotoLoader.profileToken = profileToken;
		profileSP.edit().putString(RCS_PROFILE_TOKEN_KEY, GlidePhotoLoader.profileToken).commit();
	}

	/**
	 * If no time was ever stored, cacheTime is 0, so duration equals the current epoch
	 * milliseconds, far above 3000000, and the result is null. Within the window, the in-memory
	 * token wins, and preferences are read only when it is empty, as in a new process.
	 */
	public static String getProfileToken(){

        long cacheTime = getLastQueryTokenTime();
        long nowTime = System.currentTimeMillis();
        long duration = nowTime - cacheTime;
        String result;
        //有效期为50分钟
        if (duration > TOKEN_VALIDITY_TIME) {
            result = null;
        } else {
            result = profileToken;
            if (TextUtils.isEmpty(profileToken)) {
                result = profileSP.getString(RCS_PROFILE_TOKEN_KEY, null);
            }
        }
        return result;
	}

	/**
	 * Prefers the in-memory time and falls back to preferences, giving 0 when neither has been
	 * written.
	 */
	private static long getLastQueryTokenTime() {
        if(lastQureyTokenTime > 0) {
            return lastQureyTokenTime;
        } else {
            return profileSP.getLong(RCS_PROFILE_TOKEN_TIME_KEY, 0);
        }
    }

	/**
	 * Reads the whole file in one read sized by available(). A missing file or any exception gives
	 * an empty string, so callers never get null.
	 */
	public static String getETag(String phone, boolean isSmallPic){
		String etag;
		try {
			File file = new File(getNumTagPath(phone, isSmallPic));
			if(file.exists()){
				FileInputStream fis = new FileInputStream(file);
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				fis.close();
				etag = new String(buffer);
			}else {
				etag = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			etag = null;
		}
		return etag == null ? "" : etag;
	}

	/**
	 * Creates only the last directory level, because mkdir makes no parents. For phone "P" the
	 * path is BASE_PATH + "/RCS/contacts/etag/P.etag", or ".bigEtag" when isSmallPic is false.
	 */
	public static String getNumTagPath(String phone, boolean isSmallPic){
		File file = new File(BASE_PATH + ETAG_PATH);
		if(!file.exists()){
			file.mkdir();
		}
		return isSmallPic ? BASE_PATH + ETAG_PATH + phone + ".etag" : BASE_PATH + ETAG_PATH + phone + ".bigEtag";
	}

	/**
	 * An empty or null phone writes nothing. An existing file is deleted and rewritten whole. A
	 * null etag throws inside the try, and the exception is only printed.
	 */
	public static void saveETag(String phone, String etag, boolean isSmallPic){
		if(!TextUtils.isEmpty(phone)){
			try {
				File file = new File(getNumTagPath(phone, isSmallPic));
				if(file.exists()){
					file.delete();
				}
				FileOutputStream fos = new FileOutputStream(file);
				byte[] bytes = etag.getBytes();
				if(bytes != null){
					fos.write(bytes, 0, bytes.length);
				}
				fos.flush();
				if(fos != null){
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void updateEtag(RcsGlideUrl url, boolean isSmallPic){
	}

	/**
	 * Pending loads dropped here are not re-run when the next token arrives.
	 */
	public static void clearToLoadRunnable(){
		synchronized(mToLoadRunnables){
			if(mToLoadRunnables.size() > 0){
				mToLoadRunnables.clear();
			}
		}
	}

	/**
	 * Has no equals or hashCode override, so each instance is distinct in mToLoadRunnables, and
	 * repeated forced loads for one number are all re-run after a token refresh.
	 */
	private class LoadPhotoForceRunnable implements BaseRunnable{


		private long rawId;
		private String phone;
		private boolean smallPic;
		private ImageView imageView;
		private ProfilePhotoListener profilePhotoListener;
		private boolean isLoginUser;

		public LoadPhotoForceRunnable(long rawId , String phone ,ImageView imageView , boolean smallPic,boolean isLoginUser,ProfilePhotoListener profilePhotoListener){
			this.rawId = rawId;
			this.phone = phone;
			this.smallPic = smallPic;
			this.imageView = imageView;
			this.isLoginUser = isLoginUser;
			this.profilePhotoListener = profilePhotoListener;
		}
		
		@Override
		public void load() {
			// A small picture asks for resolution "120" with size 135. A large one asks for "640"
			// with size 640.
			String resolution = smallPic?"120":"640";
			int pixelFormat = smallPic?BITMAP_DETAULT_WIDTH:640;
			
			RcsGlideUrl url = generateGlideUrl(rawId, phone, generateDefaultHeaders(phone, resolution));

			// options.b(true) here is the first-phase setting. glideExecuteForLoadForce turns it
			// to false for the second phase.
			e options = new e()
			.b(com.bumptech.rcsglide.c.b.h.d)
			.b(true)
			;
			options.b(pixelFormat).a(AvatarModel.class, new CircleTransform())
			.h();;
			// The two branches differ only in the URL type: 2 for the login user, 1 otherwise.
			// This overrides the type that generateGlideUrl chose.
			if(isLoginUser){
				url.setType(2);
				glideExecuteForLoadForce(mContext, url, options ,imageView ,phone, profilePhotoListener,this);
			} else {
				url.setType(1);
				glideExecuteForLoadForce(mContext, url, options ,imageView ,phone, profilePhotoListener,this);
			}
		}
		
	}

	public static final int LOAD_GROUP_MEMBER_PHOTO_MAX = 20;
	
	/**
	 * Equality and hash use only groupId, so mToLoadRunnables keeps one pending load per group.
	 * The most recent one is kept because queryToken removes before it adds.
	 */
	private class GroupPhotoRunnable implements BaseRunnable{


		private ImageView imageView;
		private String groupId;
		private List<String> groupMembers;
		private Context mContext;
		private GroupPhotoListener groupPhotoListener;
		private int placeHolder;
		private Conversation conversation;
		private ImageView groupView;

		/**
		 * Used with or without a view. With a null view, the result goes only to
		 * groupPhotoListener.
		 */
		public GroupPhotoRunnable(Context context,ImageView imageView , List<String> groupMembers , String groupId,int placeHolder,GroupPhotoListener groupPhotoListener){
			this.imageView = imageView;
			this.groupMembers = groupMembers;
			this.groupId = groupId;
			this.mContext = context;
			this.placeHolder = placeHolder;
			this.groupPhotoListener = groupPhotoListener;
		}
		/**
		 * Used for conversation lists. The placeholder is fixed to the default head icon, and
		 * there is no listener.
		 */
		public GroupPhotoRunnable(Context context,ImageView imageView , List<String> groupMembers , String groupId,GroupPhotoListener groupPhotoListener, Conversation conversation, ImageView groupView){
			this.imageView = imageView;
			this.groupMembers = groupMembers;
			this.groupId = groupId;
			this.mContext = context;
			this.placeHolder = R.drawable.asp_lovala_head_icon;
			this.groupPhotoListener = groupPhotoListener;
			this.conversation = conversation;
			this.groupView = groupView;
		}
		@Override
		public void load() {
			try {
				// A conversation with group type -1 has its type looked up and written back. If
				// that gives 2 while the view is still tagged with this group, the enterprise
				// picture is shown and no load starts. If the view has meanwhile been tagged with
				// another group, the load goes ahead.
				if(conversation != null && -1 == conversation.getGroupType()){
					final int groupType = GroupInfoUtils.getInstance().getGroupType(groupId);
					conversation.setGroupType(groupType);
					if(groupId.equals(imageView.getTag(R.id.glide_image_id))){
						if(groupType == 2){
							imageView.setImageResource(R.drawable.enterprise_default_photo);
							if(groupView != null){
								groupView.setVisibility(View.VISIBLE);
							}
							return ;
						}else{
							if(groupView != null){
								groupView.setVisibility(View.GONE);
							}
						}
					}
				}
				GroupGlideUrl url = new GroupGlideUrl(groupId, groupMembers);
				e option = new e().b(com.bumptech.rcsglide.c.b.h.d).b(false);
				option.b(BITMAP_DETAULT_WIDTH).h();
				
				// Any exception thrown while building or starting the load is caught below and
				// only logged.
				c_2.b(mContext).a(GroupBitmap.class).a(url).a(new LoggingListener()).a(option).a(new com.bumptech.rcsglide.request.target.d<GroupBitmap>(imageView){

					@Override
					public void onResourceReady(GroupBitmap resource,
							com.bumptech.rcsglide.request.a.b<? super GroupBitmap> glideAnimation) {
						// A null bitmap with a view still tagged for this group shows the decoded
						// placeholder. The listener is used only when there is no view, and only
						// for a non-null bitmap.
						Log.e(TAG,"errCode:"+resource.getErrorCode()+",url:"+url.toString());
						Bitmap bitmap = resource.getBitmap() ;
						if(bitmap != null){
							if(imageView != null){
								if(groupId.equals(imageView.getTag(R.id.glide_image_id))){
									imageView.setImageBitmap(bitmap);
								}
							}else {
								if(groupPhotoListener != null){
									groupPhotoListener.onLoadFinish(bitmap);
								}
							}
						}else {
							if(imageView != null && groupId.equals(imageView.getTag(R.id.glide_image_id))){
								imageView.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), placeHolder));	
							}
						}
					}
					@Override
					protected void setResource(GroupBitmap resource) {
					}
					@Override
					public void onLoadStarted(Drawable placeholder) {
						
					}

					@Override
					public void onLoadFailed(o e, Drawable errorDrawable) {
						Log.e(TAG, "GroupPhotoRunnable"+Log.getStackTraceString(e));
						if(imageView != null && groupId.equals(imageView.getTag(R.id.glide_image_id))){
							imageView.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), placeHolder));
						}

						String errorString = Log.getStackTraceString(e);
						// Group loads use different marker text from the avatar loads. Both texts
						// must match what the failure path produces for the token refresh to
						// happen.
						if(errorString != null && errorString.contains("group request fail error code is 403")){
							queryToken(GroupPhotoRunnable.this);
						}

					}
				});

			} catch (Exception e) {
				LogUtils.e(TAG, "GroupPhotoRunnable e " + e.getMessage());
			}
		}
		@Override
		public boolean equals(Object o) {
			if(o instanceof GroupPhotoRunnable){
				GroupPhotoRunnable q = (GroupPhotoRunnable)o;
				return q.groupId.equals(groupId);
			}
			return false;
		}

		@Override
		public int hashCode() {
			return groupId.hashCode();
		}
		
	}
	/**
	 * A null phone is stored as "", so equals and hashCode never dereference null. Equal phone and
	 * rawId give an equal hash: for example "N" with rawId 7 gives "N".hashCode() + 7 for both.
	 */
	private class DownloadRunnable implements BaseRunnable{
		private String phone;
		private long rawId;
		private ImageView imageView;
		private boolean isSmallPic;
		private boolean isUseCache;
		private Context mContext;
		private ProfilePhotoListener profilePhotoListener;
		public DownloadRunnable(Context context,String phone,long rawId,ImageView imageView,boolean isSmallPic,boolean isUseCache,ProfilePhotoListener profilePhotoListener){
			this.phone = phone == null?"":phone;
			this.rawId = rawId;
			this.imageView = imageView;
			this.isSmallPic = isSmallPic;
			this.isUseCache = isUseCache;
			this.mContext = context;
			this.profilePhotoListener = profilePhotoListener;
		}
		@Override
		public void load() {
			try {
				RcsGlideUrl rcsGlideurl = generateGlideUrl(rawId,phone,generateDefaultHeaders(phone,"120"));
				e rcsOptions = new e()
				.b(com.bumptech.rcsglide.c.b.h.d)
				.b(false)
				;
				rcsOptions.b(BITMAP_DETAULT_WIDTH)
				.a(R.drawable.asp_details_default_avatar)
				.a(AvatarModel.class, new CircleTransform())
				.h();
				
				// The view is updated, and the listener notified, only if the view still carries
				// phone+rawId. This stops a late result from landing on a recycled view. With no
				// view, the listener is always notified.
				c_2.b(mContext).a(AvatarModel.class).a(rcsGlideurl).a(rcsOptions).a(new LoggingListener()).a(new com.bumptech.rcsglide.request.target.d<AvatarModel>(imageView) {
					@Override
					public void onResourceReady(AvatarModel resource,com.bumptech.rcsglide.request.a.b<? super AvatarModel> glideAnimation) {
						if(imageView != null){
							if((phone+rawId).equals(imageView.getTag(R.id.glide_image_id))){
								imageView.setImageBitmap(resource.getBitmap());
							}
						}
						if(profilePhotoListener != null){
							// 不为空情况下为回调 并且经过一些判断回调
							if(imageView == null || (phone+rawId).equals(imageView.getTag(R.id.glide_image_id))){
								profilePhotoListener.onLoadFinish(resource);
							}
						}
					}
					@Override
					protected void setResource(AvatarModel resource) {
					}
					
					@Override
					public void onLoadFailed(o e, Drawable errorDrawable) {
						// Failure resets only a view still bound to this load. A 403 also parks
						// this runnable for re-running after the token refresh.
						if(imageView != null){
							if((phone+rawId).equals(imageView.getTag(R.id.glide_image_id))){
								imageView.setImageResource(R.drawable.asp_details_default_avatar);
							}
						}

						String errorString = Log.getStackTraceString(e);

						if(errorString != null && errorString.contains("request failed response code is 403")){
							queryToken(DownloadRunnable.this);
						}
					}
				});
			} catch (Exception e) {
				LogUtils.e(TAG, "DownloadRunnable e " + e.getMessage());
			}
		}
		@Override
		public boolean equals(Object o) {
			if(o instanceof DownloadRunnable){
				DownloadRunnable q = (DownloadRunnable)o;
				return q.phone.equals(phone) && q.rawId == rawId;
			}
			return false;
		}
		@Override
		public int hashCode() {
			return phone.hashCode() + (int)rawId;
		}
		
	}
	
	/**
	 * Equality and hash use phone and rawId, matching the tag format, so repeated 403s for one
	 * contact leave a single pending entry.
	 */
	private class LoadContactPhotoRunnable implements BaseRunnable{
		
		private String phone;
		private ImageView imageView;
		private long rawId;
		private String tag;
		private boolean isSmallPic;
		private ProfilePhotoListener profilePhotoListener;
		
		public LoadContactPhotoRunnable(long rawId,String phone,ImageView imageView,boolean isSmallPic,ProfilePhotoListener profilePhotoListener){
			this.rawId = rawId;
			this.phone = phone;
			this.tag = phone + rawId;
			this.imageView = imageView;
			this.isSmallPic = isSmallPic;
			this.profilePhotoListener = profilePhotoListener;
		}
		
		@Override
		public boolean equals(Object o) {
			if(o instanceof LoadContactPhotoRunnable){
				LoadContactPhotoRunnable anther = (LoadContactPhotoRunnable)o;
				return anther.phone.equals(phone)&& anther.rawId == rawId;
			}
			return false;
		}
		@Override
		public int hashCode() {
			return phone.hashCode() + (int)rawId;
		}
		@Override
		public void load() {
			try {
				// The 404 shortcut needs a non-null view. Without a view, a recorded 404 still
				// sends a request.
				Integer statusCode = phoneKeys.get(PhoneNumUtilsEx.getMinMatchNumber(phone));
				if(statusCode != null && statusCode == ERROR_CODE_NOT_FIND && imageView != null){
					if(imageView != null){
						if((phone+rawId).equals(imageView.getTag(R.id.glide_image_id))){
							imageView.setImageResource(R.drawable.asp_details_default_avatar);
						}
					}
				} else {
					RcsGlideUrl rcsGlideurl = generateGlideUrl(rawId,phone,generateDefaultHeaders(phone,"120"));
		
					e rcsOptions = new e()
					.b(com.bumptech.rcsglide.c.b.h.d)
					.b(false)
					;
					rcsOptions.b(BITMAP_DETAULT_WIDTH)
					.a(AvatarModel.class, new CircleTransform())
					.h();
					// With neither a view nor a listener, nothing is loaded.
					if(imageView != null){
		
						c_2.b(mContext).a(AvatarModel.class).a(rcsGlideurl).a(rcsOptions).a(new LoggingListener()).a(new com.bumptech.rcsglide.request.target.d<AvatarModel>(imageView) {
		
							@Override
							public void onResourceReady(AvatarModel resource,com.bumptech.rcsglide.request.a.b<? super AvatarModel> glideAnimation) {
								if((phone+rawId).equals(imageView.getTag(R.id.glide_image_id))){
									imageView.setImageBitmap(resource.getBitmap());
								}
								if(profilePhotoListener != null){
									// 不为空情况下为回调 并且经过一些判断回调
									if(imageView == null || (phone+rawId).equals(imageView.getTag(R.id.glide_image_id))){
										profilePhotoListener.onLoadFinish(resource);
									}
								}
							}
							@Override
							protected void setResource(AvatarModel resource) {
							}
							@Override
							public void onLoadStarted(Drawable placeholder) {
								
							}
							@Override
							public void onLoadFailed(o e, Drawable errorDrawable) {
								if((phone+rawId).equals(imageView.getTag(R.id.glide_image_id))){
									imageView.setImageResource(R.drawable.asp_details_default_avatar);
								}
		
								String errorString = Log.getStackTraceString(e);
		
								if(errorString != null){
									if(errorString.contains("request failed response code is 403")){
										queryToken(LoadContactPhotoRunnable.this);
									}else if(errorString.contains("request failed response code is 404")){
										// Recording the 404 makes later loads of this number show
										// the default avatar without a request, until a forced
										// load succeeds.
										phoneKeys.put(PhoneNumUtilsEx.getMinMatchNumber(phone), ERROR_CODE_NOT_FIND);
									}
								}
							}
						});
					}else {
						
						if(profilePhotoListener != null){
							// 不为空情况下为回调 并且经过一些判断回调
							c_2.b(mContext).a(AvatarModel.class).a(rcsGlideurl).a(rcsOptions).a(new LoggingListener()).a(new com.bumptech.rcsglide.request.target.f<AvatarModel>() {
		
								@Override
								public void onResourceReady(AvatarModel resource,com.bumptech.rcsglide.request.a.b<? super AvatarModel> glideAnimation) {
									if(profilePhotoListener != null){
										profilePhotoListener.onLoadFinish(resource);
									}
								}
								@Override
								public void onLoadFailed(o e, Drawable errorDrawable) {
									String errorString = Log.getStackTraceString(e);
		
									if(errorString != null){
										if(errorString.contains("request failed response code is 403")){
											queryToken(LoadContactPhotoRunnable.this);
										}else if(errorString.contains("request failed response code is 404")){
											phoneKeys.put(PhoneNumUtilsEx.getMinMatchNumber(phone), ERROR_CODE_NOT_FIND);
										}
									}
								}
							});
						}
					}
				}
			} catch (Exception e) {
				LogUtils.e(TAG, "LoadContactPhotoRunnable e " + e.getMessage());
			}
		}
		
	}
	
	/**
	 * Like the contact loader, but with URL type 3 and a logo URL from enterpriseLogo, which may
	 * be null or empty. There is no listener, and 404s are not recorded.
	 */
	private class LoadEnterpriseLogoRunnable implements BaseRunnable{
		
		private String phone;
		private ImageView imageView;
		private long rawId;
		private String tag;
		private boolean isUseCache;
		
		public LoadEnterpriseLogoRunnable(long rawId,String phone,ImageView imageView,boolean isUseCache){
			this.rawId = rawId;
			this.phone = phone;
			this.tag = phone + rawId;
			this.imageView = imageView;
			this.isUseCache = isUseCache;
		}
		
		@Override
		public boolean equals(Object o) {
			if(o instanceof LoadEnterpriseLogoRunnable){
				LoadEnterpriseLogoRunnable anther = (LoadEnterpriseLogoRunnable)o;
				return anther.phone.equals(phone)&& anther.rawId == rawId;
			}
			return false;
		}
		@Override
		public int hashCode() {
			return phone.hashCode() + (int)rawId;
		}
		/**
		 * The logo lookup runs inside this method on the calling thread, before the load starts.
		 */
		@Override
		public void load() {
			try {
				RcsGlideUrl rcsGlideurl = generateGlideUrl(rawId,phone,generateDefaultHeaders(phone,"120"));
				rcsGlideurl.setType(3);
				String local = enterpriseLogo(mContext, phone, null);
				rcsGlideurl.setLogoUrl(local);

				e rcsOptions = new e()
				.b(com.bumptech.rcsglide.c.b.h.d)
				.b(false);
				rcsOptions.b(BITMAP_DETAULT_WIDTH)
				.a(AvatarModel.class, new CircleTransform())
				.h();
				c_2.b(mContext).a(AvatarModel.class).a(rcsGlideurl).a(rcsOptions).a(new LoggingListener()).a(new com.bumptech.rcsglide.request.target.d<AvatarModel>(imageView) {
					@Override
					public void onResourceReady(AvatarModel resource,com.bumptech.rcsglide.request.a.b<? super AvatarModel> glideAnimation) {
						if(imageView != null){
							if((phone+rawId).equals(imageView.getTag(R.id.glide_image_id))){
								imageView.setImageBitmap(resource.getBitmap());
							}
						}
					}
					@Override
					protected void setResource(AvatarModel resource) {
					}

					@Override
					public void onLoadStarted(Drawable placeholder) {

					}

					@Override
					public void onLoadFailed(o e, Drawable errorDrawable) {
						if(imageView != null){
							if((phone+rawId).equals(imageView.getTag(R.id.glide_image_id))){
								imageView.setImageResource(R.drawable.asp_details_default_avatar);
							}
						}
						String errorString = Log.getStackTraceString(e);
						if(errorString != null && errorString.contains("request failed response code is 403")){
							queryToken(LoadEnterpriseLogoRunnable.this);
						}
					}
				});

			} catch (Exception e) {
				LogUtils.e(TAG, "LoadEnterpriseLogoRunnable e " + e.getMessage());
			}
		}
	}
	
	/**
	 * Changes which number generateGlideUrl treats as the login user, and so marks with type 2,
	 * for URLs built afterwards.
	 */
	public void setLoginNum(String num){
		loginNum = num;
	}
	
	
	/**
	 * Set from AccountManager2 in the constructor. setLoginNum may replace it later.
	 */
	private String loginNum;
	
	
	// 默认缓存目录路径
	public static final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	
	/**
	 * mkdir creates one level only, and its result is ignored. The path with its trailing slash is
	 * returned whether or not the directory exists.
	 */
	public static String getTwoDimensionPath(){
		
		File file = new File(BASE_PATH+"/RCS/contacts/twodimensioncode/");
		if(!file.exists()){
			file.mkdir();// 尝试创建目录
		}
		return BASE_PATH+"/RCS/contacts/twodimensioncode/";
	}
	public static String getTwoCodeBussinessInfoPath(){
		File file = new File(BASE_PATH+"/RCS/contacts/twocodebussinessinfo/");
		if(!file.exists()){
			file.mkdir();// 尝试创建目录
		}
		return BASE_PATH+"/RCS/contacts/twocodebussinessinfo/";
	}
	
	public static String getLocalPhotoPath(){
		File file = new File(BASE_PATH+"/RCS/contacts/locallogo/");
		if(!file.exists()){
			file.mkdir();// 尝试创建目录
		}
		return BASE_PATH+"/RCS/contacts/locallogo/";
	}

    /**
     * VIP用户serv服务号缓存路径
     */
    public static final String SERV_MSG_PATH = "/RCS/contacts/serv/";

	/**
	 * VIP用户会话服务号缓存路径
	 */
	public static String getVipMsgPath(String phone){
		// A failed mkdir is logged and the file path is still returned. For phone "P" the path is
		// BASE_PATH + "/RCS/contacts/serv/P.servMsg".
		String path = BASE_PATH + SERV_MSG_PATH;
		File file = new File(path);
		if(!file.exists() && !file.mkdir()){
				Log.e(TAG, "getVipMsgPath: 创建目录失败");
		}
		return path + phone + ".servMsg";
	}

	/**
	 * 保存VIP用户服务号信息到文件
	 */
	public static boolean saveVipMsg(String phone, String servId, String servLevel){
		// Overwrites the file with servId, a line break, then servLevel. The result is true only
		// when every write and flush completes without an IOException.
		FileWriter fw = null;
		BufferedWriter bw = null;
		boolean result = false;
		try {
			fw = new FileWriter(getVipMsgPath(phone), false);
			bw = new BufferedWriter(fw);
			bw.write(servId);
			bw.newLine();
			bw.write(servLevel);

			fw.flush();
			bw.flush();
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		LogF.eSecureLog("-----", "saveVipMsg: phone:" + phone + ", servId:" + servId + ", servLevel:" + servLevel);
		return result;
	}

    /**
     * The four service ids that count as VIP. isVip and the month switch in setVipIcon compare
     * vipMsg[0] against them.
     */
    public static final String SERV_ID_MONTH_1 = "50";
    public static final String SERV_ID_MONTH_3 = "53";
    public static final String SERV_ID_MONTH_6 = "56";
    public static final String SERV_ID_MONTH_12 = "62";

	/**
	 * 从Glide获取VIP信息，如果为空，则返回空字符串；非空则直接返回
	 *
	 * @param result
	 * @return 长度为2的数组，[0]=(servId or "") [1]=(servLevel or "")
	 */
	public static String[] getVipMsg(AvatarModel result){
		// result must be non-null. A null servId or servLevel becomes "", so the returned array
		// always holds two non-null strings.
		String[] vipMsg = new String[]{"", ""};
		//[0]=(servId or "") [1]=(servLevel or "")
		vipMsg[0] = result.getServId() == null ? "" : result.getServId();
		vipMsg[1] = result.getServLevel() == null ? "" : result.getServLevel();
		LogF.d("-----", "getVipMsg: result:" + Arrays.toString(vipMsg));
		return vipMsg;
	}

	/**
	 * 判断VIP信息是否符合写逻辑
	 * @param vipMsg
	 * @return true：服务号为 50 53 56 62；否则false
	 */
	public static boolean isVip(String[] vipMsg){
		// Only vipMsg[0] is checked, and the level in vipMsg[1] does not matter here.
		if (vipMsg == null || vipMsg.length != 2 || vipMsg[0] == null) return false;
		if (SERV_ID_MONTH_1.equals(vipMsg[0]) || SERV_ID_MONTH_3.equals(vipMsg[0])
				|| SERV_ID_MONTH_6.equals(vipMsg[0]) || SERV_ID_MONTH_12.equals(vipMsg[0])) {
			return true;
		}
		return false;
	}

	/**
	 * 在会话中处理VIP图标和提示信息
	 *
	 * @param vipMsg Glide返回的VIP信息
	 * @param imgUnknownVip 图标背景,问号,可能为空
	 * @param imgVipLevel VIP等级图标，可能为空
	 */
	public static void setVipIcon(String[] vipMsg, ImageView imgUnknownVip, ImageView imgVipLevel, boolean setDefaultIcon){
		// An invalid array or a null imgVipLevel returns before any view changes. The level picks
		// the icon: "1" to "7" each have one, and anything else keeps the default. For example,
		// ["62","3"] shows icon 03 and makes imgUnknownVip visible, while ["50","9"] shows the
		// default icon and hides imgUnknownVip.
		if (vipMsg == null || vipMsg.length != 2 || vipMsg[0] == null ||vipMsg[1] == null || imgVipLevel == null) return;
		int iconImgId = R.drawable.icon_viplevel_default;
		switch(vipMsg[1]){
			case "1": iconImgId = R.drawable.icon_viplevel_01; break;
			case "2": iconImgId = R.drawable.icon_viplevel_02; break;
			case "3": iconImgId = R.drawable.icon_viplevel_03; break;
			case "4": iconImgId = R.drawable.icon_viplevel_04; break;
			case "5": iconImgId = R.drawable.icon_viplevel_05; break;
			case "6": iconImgId = R.drawable.icon_viplevel_06; break;
			case "7": iconImgId = R.drawable.icon_viplevel_07; break;
		}
		int monthCase = -1;
		switch (vipMsg[0]) {
			case SERV_ID_MONTH_1: monthCase = 0; break;
			case SERV_ID_MONTH_3: monthCase = 1; break;
			case SERV_ID_MONTH_6: monthCase = 2; break;
			case SERV_ID_MONTH_12: monthCase = 3; break;
		}
		switch (monthCase) {
			case 0:
				if (imgUnknownVip != null) imgUnknownVip.setVisibility(View.GONE);
				imgVipLevel.setVisibility(View.VISIBLE);
				imgVipLevel.setImageResource(iconImgId);
				break;
			case 1:
				if (imgUnknownVip != null) imgUnknownVip.setVisibility(View.GONE);
				imgVipLevel.setVisibility(View.VISIBLE);
				imgVipLevel.setImageResource(iconImgId);
				break;
			case 2:
				if (imgUnknownVip != null) imgUnknownVip.setVisibility(View.GONE);
				imgVipLevel.setVisibility(View.VISIBLE);
				imgVipLevel.setImageResource(iconImgId);
				break;
			case 3:
				if (imgUnknownVip != null) imgUnknownVip.setVisibility(View.VISIBLE);
				imgVipLevel.setVisibility(View.VISIBLE);
				imgVipLevel.setImageResource(iconImgId);
				break;
			// An unrecognized service id always hides imgUnknownVip. imgVipLevel is touched only
			// when setDefaultIcon is true, and otherwise keeps whatever it showed before.
			default:
				if (imgUnknownVip != null) imgUnknownVip.setVisibility(View.GONE);
				if (setDefaultIcon) {
					imgVipLevel.setVisibility(View.VISIBLE);
					imgVipLevel.setImageResource(R.drawable.icon_viplevel_default);
				}
				break;
		}
	}

}
