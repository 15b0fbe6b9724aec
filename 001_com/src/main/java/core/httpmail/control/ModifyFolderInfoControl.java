/*
 * Builds a POST request that renames a folder, sending the folder id and new name with hideFlag 0
 * and type 1, and returns the raw response.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request.Method;

import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

/** 
*功能：修改文件夹名称
*/
public class ModifyFolderInfoControl extends BaseRequestControl {

	public ModifyFolderInfoControl(Context context, Account account) {
		super(context,account);
	}
	@Override
	public String errorMsg() {
		return "修改文件夹名称失败";
	}

	@Override
	public String parseData(String responseStr) {
		return responseStr;
	}

	@Override
	public int requestMethod() {
		return Method.POST;
	}
	/**
	 * @param params: 0:fid,1:newName
	 */
	@Override
	public BodyNode buildNode(Object... params) {
		BodyNode root = new BodyNode();
		root.setTag("object");
		{
			// `String.valueOf` lets the fid be passed as a number or a string; a null name is sent
			// as the text "null".
			root.addBodyNodes(new BodyNode("int","name","fid",String.valueOf(params[0])));
			root.addBodyNodes(new BodyNode("int","name","hideFlag","0"));
			root.addBodyNodes(new BodyNode("int","name","type","1"));
			root.addBodyNodes(new BodyNode("string","name","name",String.valueOf(params[1])));
		}
		return root;
	}

}
