/*
 * Builds the POST request that fetches one message's full content and maps the JSON reply to an
 * `HttpMMessageBean`. `buildNode` records the requested mid, and `parseData` stamps it onto the
 * parsed bean. The response therefore carries the mid that was asked for, whatever the server
 * returns. The body fixes the mode to "both", turns off script and frame filtering flags as set,
 * requests utf-8 and asks for the subject, to and cc headers.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request.Method;
import com.google.gson.Gson;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

public class MessageContentControl extends BaseRequestControl {

	/**
	 * Written by `buildNode` and read by `parseData`, so one instance should serve one request at
	 * a time.
	 */
	private String mid;
	
	public MessageContentControl(Context context, Account account) {
		super(context,account);
	}
	
	@Override
	public int requestMethod() {
		return Method.POST;
	}
	/**
	 * @param params: fid mid
	 */
	@Override
	public BodyNode buildNode(Object... params) {
		
		String fid = (String)params[0];
		mid = (String)params[1];
		
		BodyNode node = new BodyNode();
		node.setTag("object");
		node.addBodyNodes(new BodyNode("int","name","fid",fid));
		node.addBodyNodes(new BodyNode("string","name","mid",mid));
		node.addBodyNodes(new BodyNode("string","name","mode","both"));
		node.addBodyNodes(new BodyNode("int","name","filterStylesheets","0"));
		node.addBodyNodes(new BodyNode("int","name","filterImages","0"));
		node.addBodyNodes(new BodyNode("int","name","filterLinks","0"));
		node.addBodyNodes(new BodyNode("int","name","supportTNEF","0"));
		node.addBodyNodes(new BodyNode("int","name","fileterScripts","1"));
		node.addBodyNodes(new BodyNode("int","name","filterFrames","1"));
		node.addBodyNodes(new BodyNode("int","name","markRead","0"));
		node.addBodyNodes(new BodyNode("string","name","encoding","utf-8"));
		node.addBodyNodes(new BodyNode("int","name","filterObjects","0"));
		// Each header name is an empty named string node inside the "returnHeaders" array.
		BodyNode array = new BodyNode("array", "name", "returnHeaders", null);
		{
			BodyNode subject = new BodyNode("string", "name", "subject", null);
			array.addBodyNodes(subject);
			BodyNode to = new BodyNode("string", "name", "to", null);
			array.addBodyNodes(to);
			BodyNode cc = new BodyNode("string", "name", "cc", null);
			array.addBodyNodes(cc);
		}
		node.addBodyNodes(array);
		
		return node;
	}

	@Override
	public Object parseData(String responseStr) {
		Gson gson = new Gson();
		// Trimming drops leading or trailing whitespace around the JSON. A null response throws
		// NullPointerException before Gson runs.
		HttpMMessageBean bean = gson.fromJson(responseStr.trim(), HttpMMessageBean.class);
		// The mid is set only when both the parsed bean and the stored mid exist, so an empty
		// reply still returns null.
		if(null != bean && null != mid){
			bean.setMid(mid);
		}
		return bean;
	}

	@Override
	public String errorMsg() {
		return MailCoreMgr.getInstance().getString("msg_add_label_failed");
	}

}
