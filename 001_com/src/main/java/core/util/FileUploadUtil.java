/*
 * Uploads a local file as a mail attachment over HTTP, using the account's session id and cookie,
 * and returns the server's file id. The id comes from a JSON object embedded in the response text.
 * An empty string is returned when the code is not S_OK or when any step throws.
 */
package core.util;

import android.content.Context;
import android.util.Log;

import core.LibCommon;
import core.forward.FileUploadListener;
import core.forward.HttpFileUploadUtil;
import core.helper.Account;

import java.io.File;

import org.json.JSONObject;

public class FileUploadUtil {
	
	public static String uploadAttachment(Context context, Account account, String path, String charset, String composeId, FileUploadListener listener) {
		String fileId = "";
		try {
			File f = new File(path);
			String sid = LibCommon.buildHttpSid(context, account.getEmail());
			String cookie = LibCommon.getCookie(account);
			String urlStr = "https://mail.example/RmWeb/mail?func=attach:upload&sid="+sid+"&composeId="+composeId;
			HttpFileUploadUtil put = new HttpFileUploadUtil(urlStr, cookie, 0, (int) f.length(),listener);
			put.addFileParameter("uploadInput", f);
			String aa = put.send(context,account.getEmail(), charset);
			
			// 响应中截取 return_obj= 之后的JSON对象
			int s = aa.indexOf("return_obj=");
			// For text ending in return_obj={"code":"S_OK","var":{"fileId":"7"}}; these two slices
			// keep everything from the opening brace up to and including the brace just before the
			// first "};".
			aa = aa.substring(s);
			aa = aa.substring("return_obj=".length(), aa.indexOf("};") + 1);
			JSONObject jsonObject = new JSONObject(aa);
			String code = jsonObject.getString("code");
			
			if(code.equalsIgnoreCase("S_OK")) {
				JSONObject arrayObject = jsonObject.getJSONObject("var");		
				fileId = arrayObject.getString("fileId");
			}
			
		} catch (Exception e) {
			Log.e("uploader", "uploadAttachment error = " + e.toString());
		}
		
		return fileId;
	}

}
