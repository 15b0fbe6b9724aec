/*
 * Static helpers, plus one instance method, for the scheduled-message and profile features. They
 * read whole files, assets and streams into memory, convert between Base64, byte arrays and
 * Bitmaps, and hand strings to a Handler. Thin wrappers route each scheduled-message request and
 * response through a parser singleton. The response wrappers catch every exception and return
 * null, while the request serializers let exceptions propagate. Avatar images are read from and
 * written to one sdcard folder as name plus ".png".
 */
package com.welravio.rcs.util.schedulemsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.business.model.profile.ProfileModel;
import com.ixvono.business.model.schedulemsg.AddScheduleMsgReqModel;
import com.welravio.rcs.business.model.schedulemsg.AddScheduleMsgResModel;
import com.welravio.rcs.business.model.schedulemsg.DelScheduleMsgReqModel;
import com.welravio.rcs.business.model.schedulemsg.DelScheduleMsgResModel;
import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgListReqModel;
import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgListResModel;
import com.welravio.rcs.business.model.schedulemsg.GetScheduleMsgReqModel;
import com.ixvono.business.model.schedulemsg.GetScheduleMsgResModel;
import com.welravio.rcs.util.LogF;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;

/**
 * 工具类
 */
public class Utils {

	/**
	 * Log tag for the file, avatar and header helpers, while TAG2 tags the scheduled-message
	 * helpers.
	 */
	public static final String TAG = "Harold";

	private static final String TAG2 = "ScheduleMsg";


	/**
	 * The relative name is resolved against the process working directory. A missing file throws
	 * from the FileInputStream constructor, which sits outside the try, whereas read errors are
	 * caught and printed.
	 */
	public void readXmlFile() throws Exception {

		File file = new File("schedulemsg.xml");
		FileInputStream fis = new FileInputStream(file);

		ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);

		byte[] temp = new byte[1000];

		int len = 0;
		// 读取是判断是否文件的末尾,是的话循环结束,返回值是读取文件的长度.
		try {
			// Only len bytes of each chunk are written, so the last partial read is not padded.
			// For example, a 2500-byte file is read as 1000, 1000 and 500.
			while ((len = fis.read(temp)) != -1) {
				baos.write(temp, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogF.i("Harold", " " + Arrays.toString(baos.toByteArray()));
		baos.flush();
		fis.close();
		baos.close();
	}

	
	/**
	 * Reads a whole asset into a byte array. If opening or reading throws, the stack trace is
	 * printed and null is returned.
	 */
	public static byte[] getByteArrayFromXml(Context context, String fileName) {

		byte[] result = null;
		try {

			// AssetManager.open throws IOException for a missing asset, which lands in the catch
			// below and leaves result null.
			InputStream input = context.getResources().getAssets().open(fileName);
			if (input != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				byte[] temp = new byte[1000];

				int len = 0;
				// 读取是判断是否文件的末尾,是的话循环结束,返回值是读取文件的长度.
				while ((len = input.read(temp)) != -1) {
					baos.write(temp, 0, len);
				}
				if (baos != null) {
					result = baos.toByteArray();
				}

				input.close();
				baos.flush();
				baos.close();
			} else {
				LogF.i(TAG, " Faild to get stream from xml file. ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	

	
	/**
	 * 从XML文件获取文件流，是从/assets/xxx.xml文件中获取的。
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static InputStream getStreamFromXml(Context context, String fileName) {

		// The returned stream is still open and the caller must close it. A missing asset makes
		// open throw, and that is caught, so null is returned.
		InputStream input = null;
		LogF.i(TAG2, " Get stream from xml file. context = " + context + ", fileName:" + fileName);
		try {

			input = context.getResources().getAssets().open(fileName);
			LogF.i(TAG2, " input = " + input);
			if (input == null) {
				LogF.i(TAG2, " Faild to get stream from xml file. ");
				input = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return input;
	}

	/**
	 * 获取获取位图的字节数组 ，是从/mnt/sdcard/profileavatar/xxx.png文件中获取的。
	 * 
	 * @param context
	 * @param phoneNumber
	 * @return
	 * @throws FileNotFoundException
	 */
	public static byte[] getByteArrayFromAvatar(Context context, String phoneNumber) throws FileNotFoundException {

		// The file name is the phone number plus ".png" inside the avatar folder, the same path
		// bitmap2ByteArray reads.
		String path = "/mnt/sdcard/profileavatar/" + phoneNumber + ".png";
		File file = new File(path);
		// A missing file is only logged here. The FileInputStream constructor below then throws
		// FileNotFoundException to the caller.
		if (!file.exists()) {
			LogF.e(TAG, "getByteArrayFromAvatar() " + !file.exists());
		}

		FileInputStream input = new FileInputStream(file);
		LogF.i(TAG, "getByteArrayFromAvatar :: input " + input);
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
		byte[] temp = new byte[1000];
		int len = 0;
		// Read errors are caught, so the bytes gathered before the failure are still returned.
		try {
			while ((len = input.read(temp)) != -1) {
				baos.write(temp, 0, len);
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		byte[] result = null;
		if (baos != null) {
			result = baos.toByteArray();
		}
		try {
			input.close();
			baos.flush();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 解析输入流，并异步输出
	 * 
	 * @param input
	 * @param handler
	 * @throws IOException
	 */
	public static void streamToXml(InputStream input, Handler handler) throws IOException {

		// Each line is followed by "\n", so "\r\n" endings become "\n" and the text always ends
		// with a newline. The bytes are decoded with the platform default charset.
		String str = "";
		BufferedReader br = new BufferedReader(new InputStreamReader(input));
		String temp;

		// 一行一行的读取流
		while ((temp = br.readLine()) != null) {
			str += temp + "\n";
		}

		// An empty stream sends no message at all, so the handler cannot tell an empty response
		// from no response.
		if (!str.equals("")) {

			LogF.i(TAG, "" + str);

			// The message runs on the handler's thread, and the receiver must read the text under
			// the key "xml".
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("xml", str);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

		br.close();
	}

	/**
	 * 读取输入流的内容并打印到日志
	 * 
	 * @param input
	 * @throws IOException
	 */
	public static void streamToXml(InputStream input) throws IOException {

		String str = "";
		// Reads the same way as the Handler overload but only logs the text, or a notice when the
		// stream is empty.
		BufferedReader br = new BufferedReader(new InputStreamReader(input));
		String temp;

		// 一行一行的读取流
		while ((temp = br.readLine()) != null) {
			str += temp + "\n";
		}

		if (!str.equals("")) {
			LogF.i(TAG2, "" + str);
		} else {
			LogF.i(TAG2, "stream is null....");
		}
		

		br.close();
	}

	/**
	 * 解读头部头信息
	 * 
	 * @param urlCon
	 */
	public static void printHeaderDetail(
			HttpURLConnection urlCon) {
		// getHeaderField returns null for an absent header, which is then logged as "null".
		LogF.i(TAG, " Server : " + urlCon.getHeaderField("Server"));
		LogF.i(TAG, " Date : " + urlCon.getHeaderField("Date"));
		LogF.i(TAG, " Etag : " + urlCon.getHeaderField("Etag"));
		LogF.i(TAG, " Content-Length : " + urlCon.getHeaderField("Content-Length"));
		LogF.i(TAG, " Connection : " + urlCon.getHeaderField("Connection"));
		LogF.i(TAG, " Authentication-Info : " + urlCon.getHeaderField("Authentication-Info"));
	}

	/**
	 * 字符串转换为图片
	 * 
	 * @param ssPath
	 * @return
	 */
	public static Bitmap stringtoBitmap(String ssPath) {
		// Invalid Base64 throws IllegalArgumentException, which is caught. decodeByteArray returns
		// null for bytes that are not an image. Either way the result is null.
		Bitmap bitmap = null;
		try {

			/* 将Base64位编码的图片进行解码 */
			byte[] decode = Base64.decode(ssPath, Base64.DEFAULT);

			/* 根据解码后的字节数组生成Bitmap */
			bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

		} catch (Exception e) {
			e.printStackTrace();
		}
		LogF.d("Harold", "bitmap:" + bitmap);
		return bitmap;
	}

	/**
	 * base64编码的字节转为字节数组byte[]
	 * 
	 * @param baseCode
	 * @return
	 */
	public static byte[] base64StrToByteArray(String baseCode) {
		// Returns null when the input is not valid Base64, since the decode exception is caught.
		byte[] decode = null;
		try {
			/* 将Base64位编码的图片进行解码 */
			decode = Base64.decode(baseCode, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return decode;
	}

	/**
	 * bitmap转换为base64编码形式的字符串
	 * 
	 * @param bitmap
	 * @return
	 */
	public static String Bitmap2StrByBase64(Bitmap bitmap) {
		// The image is re-encoded as JPEG at quality 100, which drops any transparency.
		// Base64.DEFAULT inserts line breaks into the output string.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] bytes = bos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	/**
	 * 二进制字节数组转为base64编码字符串
	 * 
	 * @param bytes
	 * @return
	 */
	public static String byteArray2StrByBase64(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	/**
	 * bitmap转换为base64编码形式的字节数组byte[]
	 * 
	 * @param bitmap
	 * @return
	 */
	public static byte[] Bitmap2byteArrayByBase64(Bitmap bitmap) {
		// Returns the ASCII bytes of the Base64 text rather than the raw JPEG bytes that
		// Bitmap2byteArray returns.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] bytes = bos.toByteArray();

		return Base64.encode(bytes, Base64.DEFAULT);
	}

	/**
	 * bitmap转换为二进制字节数组
	 * 
	 * @param bm
	 * @return
	 */
	public static byte[] Bitmap2byteArray(Bitmap bm) {
		// 创建一个字节数组输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 设置位图的压缩格式，质量为100%，并放入字节数组输出流中
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// 将字节数组输出流转化为字节数组byte[]
		byte[] byteArray = baos.toByteArray();
		return byteArray;
	}

	/**
	 * 将字符串转换为图片 先通过Base64对图片进行解码，然后将解码后的字节数组保存在path指定的文件中
	 * 
	 * @param base64Str
	 *            base64的字符串
	 * @param path
	 *            图片保存路径
	 * @return
	 */
	public static boolean string2Image(String base64Str, String path) {
		// The image is written to the file named by path.
		if (base64Str == null) // 图像数据为空
			return false;
		// Any decode or file error is reported as false rather than thrown. An existing file at
		// path is overwritten.
		try {
			// Base64解码

			byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);

			for (int i = 0; i < bytes.length; i++) {
				if (bytes[i] < 0) {// 调整异常数据
					bytes[i] += 256;
				}
			}
			// 生成图片
			OutputStream out = new FileOutputStream(path);
			out.write(bytes);
			out.flush();
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 从输入流解析个人资料
	 * 
	 * @param stream
	 * @return
	 */
	public static ProfileModel stream2Profile(InputStream stream) {
		// Parse errors are caught, so callers get either a profile or null, and a null parse
		// result is also logged.
		ProfileModel profile = null;
		try {
			profile = SaxParser.getInstance().parseProfile(stream);
			if (profile != null) {
				return profile;
			} else {
				LogF.i(TAG, "解析头像数目为0.");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return profile;
	}

	/**
	 * The PNG on disk is decoded and re-encoded as JPEG, so the returned bytes are not the file's
	 * own bytes.
	 */
	public static byte[] bitmap2ByteArray(String phoneNumber) {

		// decodeFile returns null for a missing or undecodable file, and null is then returned.
		Bitmap bitmap = BitmapFactory.decodeFile("/mnt/sdcard/profileavatar/" + phoneNumber + ".png");
		if (bitmap == null) {
			return null;
		}
		byte[] bytes = Bitmap2byteArray(bitmap);

		return bytes;
	}

	public static String byteArray2xml(AvatarModel avatarModel) {

		return null;
	}

	/**
	 * Returns the avatar image for fileName as a Base64 JPEG string, or null when the file cannot
	 * be decoded.
	 */
	public static String basecode2xmlFile(String fileName) {

		String result = null;
		String path = "/mnt/sdcard/profileavatar/" + fileName + ".png";
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return result;
		}

		result = Bitmap2StrByBase64(bitmap);

		return result;
	}

	/**
	 * 往Handler中发送一个拆分出base64字符串的消息。
	 * 
	 * @param baseCode
	 * @param handler
	 */
	public static void send2MailThread(String baseCode, Handler handler) {

		LogF.i(TAG, "" + baseCode);

		// The receiver must read the string under the key "baseCode", and it is delivered on the
		// handler's thread.
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("baseCode", baseCode);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Writes the bitmap as PNG into the avatar folder, creating the folder if needed. Errors are
	 * printed, not thrown.
	 */
	public static void saveImg2SDCard(Bitmap bitmap) {

		// 判断/mnt/sdcard/profileavatar/下的文件夹是否存在
		File folder = new File("/mnt/sdcard/profileavatar/");
		if (!folder.exists()) {
			folder.mkdirs();
		}

		// The file name is fixed, so every call replaces the same file regardless of whose avatar
		// the bitmap is.
		File jpgFile = new File("/mnt/sdcard/profileavatar/" + "13800000000" + ".png");
		if (!jpgFile.exists()) {
			try {
				jpgFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(jpgFile);
			// 将bitmap压缩成png保存到sdcard
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			try {
				// 将缓存数据写入文件
				fOut.flush();
				// 关闭流
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Encodes as UTF-8, matching the encoding PullParser sets on its input, so the result can be
	 * passed to its parse methods.
	 */
	public static InputStream StringTOInputStream(String str) throws Exception {

		ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes("UTF-8"));

		return bais;
	}

	/**
	 * 将个人资料序列化为xml
	 * 
	 * @param model
	 * @param partable
	 * @param fieldsNames
	 * @return
	 * @throws Exception
	 */
	public static String profileModel2Xml(ProfileModel model, boolean partable, String fieldsNames) throws Exception {

		// With partable false the whole profile is serialized. With partable true only the named
		// fields are serialized, and a null fieldsNames logs an error and returns null.
		String xmlStr = null;
		if (!partable) {

			xmlStr = SaxParser.getInstance().serializeProfileReq(model);

		} else {
			if (fieldsNames != null) {
				xmlStr = SaxParser.getInstance().serializePartProfileReq(model, fieldsNames);
			} else {
				LogF.e(TAG, "Can't serialize due to the fieldName is null." +
						"Pleanse check the param 'profileModel'.");
			}
		}

		return xmlStr;
	}

	/**
	 * 添加定时消息，xml序列化
	 * 
	 * @param reqModel
	 * @return
	 * @throws Exception
	 */
	public static String scheMsgModel2Xml(AddScheduleMsgReqModel reqModel) throws Exception {

		// A null request gives null, and otherwise only its inner message model is serialized.
		String xmlStr = null;
		if (reqModel != null) {
			xmlStr = SaxParser.getInstance().serializeAddScheRequest(reqModel.getMsgModel());
		}

		return xmlStr;
	}
	
	/**
	 * 添加定时消息，流解析
	 * 
	 * @param input
	 * @return
	 */
	public static AddScheduleMsgResModel stream2AddModel(InputStream input) {

		AddScheduleMsgResModel resModel = null;
		try {
			
			resModel = SaxParser.getInstance().parseAddScheResult(input);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resModel;
	}

	
	/**
	 * 获取定时消息列表，xml序列化
	 * 
	 * @param reqModel
	 * @return
	 * @throws Exception
	 */
	public static String getListModel2Xml(GetScheduleMsgListReqModel reqModel) throws Exception {

		// A null request gives null without calling the parser.
		String xmlStr = null;
		if (reqModel != null) {
			xmlStr = SaxParser.getInstance().serializeGetListRequest(reqModel);
		}

		return xmlStr;
	}
	
	/**
	 * 获取定时消息列表，流解析
	 * 
	 * @param input
	 * @return
	 */
	public static GetScheduleMsgListResModel stream2getListModel(InputStream input) {

		// Parse errors are logged and caught, so a failed parse returns null.
		LogF.d(TAG2, "获取定时消息列表, 成功接收。 stream2getListModel = " + input);
		
		
		GetScheduleMsgListResModel resModel = null;
		try {
			resModel = SaxParser.getInstance().parseGetListResult(input);
		} catch (Exception e) {
			LogF.d(TAG2, "获取定时消息列表, 成功异常。 stream2getListModel = " + e);
			e.printStackTrace();
		}

		return resModel;
	}
	
	/**
	 * 获取定时消息，xml序列化
	 * 
	 * @param getScheduleMsgReqModel
	 * @return
	 * @throws Exception
	 */
	public static String getMsgModel2Xml(GetScheduleMsgReqModel getScheduleMsgReqModel) throws Exception {

		// A null request gives null without calling the parser.
		String xmlStr = null;
		if ( getScheduleMsgReqModel != null ) {
			xmlStr = SaxParser.getInstance().serializeGetMsgRequest( getScheduleMsgReqModel );
		}

		return xmlStr;
	}
	
	/**
	 * 获取定时消息，流解析
	 * 
	 * @param input0
	 * @return
	 */
	public static GetScheduleMsgResModel stream2getMsgModel( InputStream input0 ) {

		// Any parse exception is logged and caught, leaving the result null.
		GetScheduleMsgResModel getScheduleMsgResModel = null;
		try {
			LogF.e(TAG2, "input = " + input0 );
			getScheduleMsgResModel = SaxParser.getInstance().parseGetMsgResult( input0 );
		} catch ( Exception e ) {
			LogF.e(TAG2, "e = " + e );
			e.printStackTrace();
		}

		return getScheduleMsgResModel;
	}
	
	/**
	 * 删除定时消息，xml序列化
	 * 
	 * @param reqModel
	 * @return
	 * @throws Exception
	 */
	public static String delMsgModel2Xml( DelScheduleMsgReqModel reqModel ) throws Exception {

		// A null request gives null without calling the parser.
		String xmlStr = null;
		if (reqModel != null) {
			xmlStr = SaxParser.getInstance().serializeDelMsgRequest(reqModel);
		}

		return xmlStr;
	}
	
	/**
	 * 删除定时消息，流解析
	 * 
	 * @param input
	 * @return
	 */
	public static DelScheduleMsgResModel stream2delMsgModel(InputStream input) {

		DelScheduleMsgResModel resModel = null;
		try {				
			// Deletion results are parsed by PullParser, while the other scheduled-message
			// response wrappers go through SaxParser.
			resModel = PullParser.getInstance().parseDelMsgResult(input);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resModel;
	}
	
	/**
	 * InputStream转通用的String（始终按UTF-8解码）
	 * 
	 * @param inStream
	 * @param charsetName
	 * @return
	 * @throws Exception
	 */
	public static String InputStreamTOString(InputStream inStream, String charsetName) throws Exception {

		// Collects all bytes before decoding, so a multi-byte UTF-8 character split across two
		// 1024-byte reads is still decoded whole. For example, 2100 bytes arrive as 1024, 1024 and
		// 52, giving a total of 2100. The stream is not closed here, so the caller keeps ownership
		// of it.
		int total = 0;
		
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
        byte[] buffer = new byte[ 1024 ];  
        int len = -1;  
        while (( len = inStream.read( buffer, 0, 1024) ) != -1) {  
        	
        	total += len;
            outStream.write(buffer, 0, len);  
        }  
          
        LogF.d( TAG2, "total = " + total );
        
        String result = new String(outStream.toByteArray(), "UTF-8");  
		return result;
	}
}
