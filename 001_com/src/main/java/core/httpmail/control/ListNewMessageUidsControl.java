/*
 * Builds the POST body that lists the newest message ids for a folder or a label, and parses the
 * reply into `LocalStore.Mid` records. The request asks for up to 20 entries sorted by
 * receiveDate, returning only mid, flags and label. The second parameter picks the mode: the value
 * 5 queries by label, and any other value queries by folder.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request.Method;
import com.google.gson.Gson;

import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;
import core.mail.store.LocalStore;

public class ListNewMessageUidsControl extends BaseRequestControl {
	
	public ListNewMessageUidsControl(Context context, Account account) {
		super(context,account);
	}
	
	@Override
	public int requestMethod() {
		return Method.POST;
	}
	/*
	 * 功能：解析邮件数据
	 */
	@Override
	public Object parseData(String responseStr) {
		// Gson maps the JSON array to a `Mid[]`; the caller has to cast the returned `Object` back
		// to that type.
		Gson gson = new Gson();
		LocalStore.Mid[] newMessage = gson.fromJson(responseStr, LocalStore.Mid[].class);
		return newMessage;
	}
	/*
	 * 功能：提示文本
	 */
	@Override
	public String errorMsg() {
		return "拉取邮件失败" ;
	}

	@Override
	public BodyNode buildNode(Object... params) {
		String fid = (String)params[0];
		// Unboxing into an int means a null second parameter throws NullPointerException, and a
		// non-Integer throws ClassCastException.
		int syncTime = (Integer) params[1];
		
		BodyNode node = new BodyNode();
		node.setTag("object");
		// 值为 5 时按标签查询：fid 置 0，标签 id 放入 label 数组
		node.addBodyNodes(new BodyNode("int","name","fid",syncTime == 5 ? "0" : fid));
		node.addBodyNodes(new BodyNode("int","name","start","1"));
		node.addBodyNodes(new BodyNode("int","name","total","20"));
		node.addBodyNodes(new BodyNode("string","name","filterFields","mid,flags,label"));
		node.addBodyNodes(new BodyNode("string","name","order","receiveDate"));
		node.addBodyNodes(new BodyNode("int","name","isSearch","1"));
		BodyNode flags = new BodyNode("object","name","flags",null);
		flags.addBodyNodes(new BodyNode("int","name","top","0"));
		node.addBodyNodes(flags);
		
		// In label mode the same fid string is reused as the only element of the label array, so
		// one argument serves as either a folder id or a label id.
		if(syncTime == 5){
			BodyNode label = new BodyNode("array", "name", "label", null);
			label.addBodyNodes(new BodyNode("int", null, null, fid));
			node.addBodyNodes(label);
		}
		
		return node;
	}

}
