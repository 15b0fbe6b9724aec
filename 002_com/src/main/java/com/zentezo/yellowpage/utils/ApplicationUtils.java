/*
 * Gathers static helpers for the app. They cover the cached version name, sp/dp/px conversion, MD5
 * and SHA-1 hex digests, and trimming of province and city suffixes. Other helpers return device
 * and network identifiers, place calls, read the channel and delegate UUID creation to
 * AOEHelperUtils. Two values persist across calls: versionName is cached in a static field, and
 * the channel is cached in YellowPageSharePreferences after its first read from manifest
 * meta-data. getCroppedBitmap center-crops a bitmap to a square, rounds its corners and can
 * overlay a border drawable.
 */
package com.zentezo.yellowpage.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zentezo.yellowpage.config.YellowPageSharePreferences;
import com.zentezo.yellowpage.main.App;
import com.zentezo.yellowpage.main.R;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApplicationUtils {
	/**
	 * Stays null if the lookup fails, so the next getVersionName call tries again.
	 */
	private static String versionName;

	/**
	 * 获取当前应用的版本名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		if (versionName == null) {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageinfo = null;
			try {
				packageinfo = pm.getPackageInfo(context.getPackageName(), 0);
				if (packageinfo != null) {
					versionName = packageinfo.versionName;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return versionName;
	}

	/**
	 * 将sp值转换为px值，保证文字大小不变
	 * 
	 * @param spValue
	 * @return
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before truncating rounds to nearest for non-negative values; 5sp at
		// scaledDensity 1.5 gives 7.5 + 0.5 = 8.
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 将px值转换为sp值，保证文字大小不变
	 * 
	 * @param pxValue
	 * @return
	 */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dipValue) {
		// With no context there is no display density, so the dp value is only truncated, not
		// scaled.
		if (context == null) {
			return (int) dipValue;
		}

		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: 5dp at density 1.5 gives 7.5, plus 0.5, truncated to 8.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 转化MD5 加密算法
	 * 
	 * @param psd
	 * @return
	 */
	public static String md5(String psd) {
		String pwd = new String();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input hashes by that
			// encoding.
			md.update(psd.getBytes());
			byte[] code = md.digest();
			StringBuffer buf = new StringBuffer("");
			int i;
			for (int offset = 0; offset < code.length; offset++) {
				i = code[offset];
				// Maps a signed byte to 0 to 255, and the zero pad keeps two hex digits per byte:
				// -1 becomes "ff", 10 becomes "0a". The result is 32 hex characters, or empty if
				// MD5 is unavailable.
				if (i < 0)
					i += 256;
				if (i < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(i));
			}
			pwd = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return pwd;
	}

	/**
	 * 转化为SHA-1加密算法
	 * 
	 * @param psd
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public static String sha1(String psd) throws NoSuchAlgorithmException {
		// Unlike md5, a missing algorithm is thrown to the caller; on success the result is 40 hex
		// characters.
		MessageDigest md = MessageDigest.getInstance("SHA1");
		md.update(psd.getBytes());
		StringBuffer buf = new StringBuffer();
		byte[] code = md.digest();
		int i;
		for (int offset = 0; offset < code.length; offset++) {
			i = code[offset];
			if (i < 0)
				i += 256;
			if (i < 16) {
				buf.append("0");
			}
			buf.append(Integer.toHexString(i));
		}
		return buf.toString();
	}

	/**
	 * 获取本机名称
	 * 
	 * @return
	 */
	public final static String getMobileModel() {
		return Build.MODEL;
	}

	/**
	 * 获取城市名称，去掉后面无关的字段
	 * 
	 * @param city
	 * @return
	 */
	public static String CityNameFormat(String city) {
		if (city == null) {
			city = "";
		}
		String name = new String(city);
		// len is taken before trimming and only the first matching branch runs, so at most one
		// suffix is removed. The three-character suffixes are tested before the one-character
		// ones.
		int len = name.length();
		if (name.endsWith("自治州") || name.endsWith("自治县")) {
			name = name.substring(0, len - 3);
		} else if (name.endsWith("市") || name.endsWith("县")) {
			name = name.substring(0, len - 1);
		} else if (name.endsWith("地区") || name.endsWith("林区")) {
			name = name.substring(0, len - 2);
		}

		return name;
	}

	/**
	 * 获取省份名称，去掉后面无关的字段
	 * 
	 * @param province
	 * @return
	 */
	public static String ProvinceNameFormat(String province) {
		if (province == null) {
			province = "";
		}
		String name = new String(province);
		int len = name.length();
		// The longest suffix must be tested first: "新疆维吾尔自治区" loses six characters and becomes
		// "新疆". If "自治区" were tested first, the result would be "新疆维吾尔".
		if (name.endsWith("维吾尔自治区")) {
			name = name.substring(0, len - 6);
		} else if (name.endsWith("回族自治区") || name.endsWith("壮族自治区")) {
			name = name.substring(0, len - 5);
		} else if (name.endsWith("自治区")) {
			name = name.substring(0, len - 3);
		} else if (name.endsWith("市") || name.endsWith("省")) {
			name = name.substring(0, len - 1);
		}
		return name;
	}

	/**
	 * 获取IMEI号
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	/**
	 * 获取android系统版本
	 * 
	 * @return
	 */
	public static int getSystemVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * 获取android系统版本
	 * 
	 * @return
	 */
	public static String getOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}


	/*
	 * 获取本机手机品牌
	 */
	public static String getBrand() {
		return android.os.Build.BRAND;
	}
	/**
	 * 获取本机的MAC地址
	 * 
	 * @return
	 */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * 根据不同的URI进行call
	 * 
	 * @param uri
	 *            号码
	 */
	public static void placeCall(Context context, Uri uri) {

		// Strips the "tel:" prefix only to measure length. On a matching brand, one- or two-digit
		// numbers open the dialer screen instead of calling directly.
		String number = uri.toString().replace("tel:", "");
		if (number.length() <= 2 && isXiaoMi()) {
			dialNumberForXiaoMi(context, number);
		} else {
			context.startActivity(new Intent(Intent.ACTION_CALL, uri));
		}
	}

	/**
	 * 为号码加上 tel:这个字段
	 * 
	 * @param phoneNum
	 * @return
	 */
	public static Uri getCallUri(CharSequence phoneNum) {
		CharSequence callChars = phoneNum.toString();
		// Uri.encode turns "#" into "%23" so it survives inside the tel: URI. As a regex, "#"
		// matches only itself.
		CharSequence tempChars = Uri.encode("#");
		CharSequence signChars = "#";
		callChars = callChars.toString().replaceAll(signChars.toString(),
				tempChars.toString());

		return Uri.parse("tel:" + callChars.toString());
	}

	/**
	 * 电话拨号器，用正则，格式化再拨出电话
	 * 
	 * @param number
	 *            电话号码
	 */
	public static void placeCall(Context context, CharSequence number) {
		// Null or empty numbers do nothing. The length test uses the raw number, not the encoded
		// URI.
		if (!TextUtils.isEmpty(number)) {
			Uri call = getCallUri(number);
			if (number.length() <= 2 && isXiaoMi()) {
				dialNumberForXiaoMi(context, number.toString());
			} else {
				context.startActivity(new Intent(Intent.ACTION_CALL, call));
			}
		}
	}

	// 判断手机是否是小米品牌
	private static boolean isXiaoMi() {
		String brand = android.os.Build.BRAND;
		// Lower-casing makes the brand match case-insensitive.
		brand = brand.toLowerCase();
		return brand.contains("xiaomi");
	}

	/**
	 * 小米调用拨号界面
	 * 
	 * @param context
	 * @param number
	 *            号码
	 */
	private static void dialNumberForXiaoMi(Context context, String number) {
		            final Intent intent = new Intent(Intent.ACTION_VIEW);
		            // Names an explicit dialer activity and uses ACTION_VIEW, so the number is
		            // shown for dialing rather than called.
		            intent.setClassName("com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer");
		            intent.setData(Uri.parse("tel:" + number));
		            context.startActivity(intent);
	}

	/**
	 * 根据用户输入号码判断是否是紧急呼救电话 110 ，120，119，122，120
	 * 
	 * @param number
	 *            号码
	 * @return result=true,表示为紧急呼救电话，否则不是
	 */
	public static boolean isEmergencyNumber(String number) {
		String[] tempNumbers = { "110", "119", "120", "122" };
		boolean result = false;
		for (int i = 0; i < tempNumbers.length; i++) {
			// Only exact matches of these four strings count; number must be non-null or equals
			// throws NullPointerException.
			if (number.equals(tempNumbers[i])) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 获取聚合渠道信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannel(Context context) {
		if (context == null) {
			context = App.getAppContext();
		}
		String channel = "";
		YellowPageSharePreferences preferences = YellowPageSharePreferences
				.getInstance(context);
		// The saved channel is read first, so PackageManager is queried only when it is empty. The
		// result is then saved, letting later calls skip that lookup.
		channel = preferences.channelGetfromSPs();
		if (TextUtils.isEmpty(channel)) {
			try {
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(
								App.getApplication().getPackageName(),
								PackageManager.GET_META_DATA);
				// A missing meta-data bundle or key throws, is caught, and leaves channel as the
				// empty saved value.
				channel = appInfo.metaData.get("YELLOWPAGE_CHANNEL").toString();
				preferences.channelSave2SPs(channel);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (channel == null) {
			channel = "";
		}
		return channel;
	}

	/**
	 * select uuid
	 * 
	 * @param context
	 * @return
	 */
	public static String getUUID(Context context) {
		Context mContext = context;
		if (mContext == null) {
			mContext = App.getAppContext();
		}
		// Each call may rewrite the external backup file, as described in AOEHelperUtils.
		String uuid = AOEHelperUtils.getAndSaveDevice_id(mContext);
		return uuid;
	}

	
    /** 
     * IMSI是国际移动用户识别码的简称(International Mobile Subscriber Identity)
     * IMSI共有15位，其结构如下： 
     * MCC+MNC+MIN 
     * MCC：Mobile Country Code，移动国家代码（中国的为460）； 
     * MNC:Mobile NetworkCode，移动网络号码（中国移动为00，中国联通为01）；
     * MIN：Mobile Subscriber Identification Number，移动用户识别码；
     * @return 返回IMSI号
     */
    public static String getIMSI(Context context) {
    TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String iMSI = mTelephonyMgr.getSubscriberId();
        // Returns empty rather than null, for example when no SIM is present.
        if (iMSI == null) {
        	iMSI = "";
        }

    return iMSI; 
    }  
    
    
    
    

	/**
	 * 设置图片为圆角
	 */
	public static Bitmap getCroppedBitmap(Bitmap bitmap, boolean notStroke) {
		Bitmap output = null;
		// A null or recycled input returns null.
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				//把位图变为一个正方形 
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				int size = Math.min(width, height);
				
				// Crops a centered square: for 300x200, left is 100 and the 200x200 crop starts at
				// x = 50.
				if(width > height){
					int left = Math.abs(width - height);
					bitmap = Bitmap.createBitmap(bitmap , left / 2,0,size,size);
				}else if (width < height){
					int top = Math.abs(width - height);
					bitmap = Bitmap.createBitmap(bitmap , 0,top / 2,size,size);
				}
				
				output = Bitmap.createBitmap(bitmap.getWidth(),
						bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				
				// The radius is fixed at 200 px whatever the bitmap's size.
				final int corner = 200;

				Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
				RectF rectF = new RectF(rect);
				Canvas canvas = new Canvas(output);

				BitmapShader bitmapShader = new BitmapShader(bitmap,
						Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				float[] outerRadii = new float[]{corner, corner,
						corner, corner, corner, corner, corner, corner};
				Log.e("rcs","notStroke:"+notStroke );
				ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(outerRadii, rectF,outerRadii));
				//outerRadii为设置角的倒圆角的半径
				Paint paint = sd.getPaint();//画笔对象
				paint.setShader(bitmapShader);
				// The drawable is inset one pixel on every side of the square output.
				sd.setBounds(1, 1,size-1,size-1);//设置绘制区域
				sd.draw(canvas);
				
				// Only when notStroke is false does it draw the border drawable, scaled to the
				// square's size, over the image.
				if (!notStroke) {
						InputStream stream;
						try {
							stream = App.getAppContext().getResources().openRawResource(R.drawable.asp_yp_bg_border);
							Bitmap roundBg = BitmapFactory.decodeStream(stream);
							stream.close();
							roundBg = Bitmap.createScaledBitmap(roundBg, size, size, true);
							Paint paintw = new Paint();
							paintw.setAntiAlias(true);
							paintw.setStrokeJoin(Paint.Join.ROUND);
							canvas.drawRoundRect(rectF, 30, 30, paintw);
							paintw.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
							canvas.drawBitmap(bitmap, rect, rect, paintw);
							canvas.drawBitmap(roundBg, 0, 0, null);
							if (roundBg != output)roundBg.recycle();//回收位图
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				
				// output is always a new bitmap, so this always recycles: a square input is the
				// caller's own bitmap and is recycled, while for non-square input only the cropped
				// copy is.
				if (bitmap != output)bitmap.recycle();//回收位图
			}

		}
		return output;
	}

}
