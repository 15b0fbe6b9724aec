/*
 * Builds the POST body that asks for an older page of messages in one folder, and turns the
 * server's JSON array into message beans. `buildNode` puts a fixed query into one object node:
 * sort by receiveDate with desc set to 1, start 1, total 21, and the id list of header fields to
 * return. A single "LT" condition on receiveDate then keeps only messages received before the
 * given time. `parseData` maps the response with Gson to an `HttpMMessageBean[]` and returns it as
 * a plain `Object`.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request.Method;
import com.google.gson.Gson;

import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

public class ListMoreMessagesControl extends BaseRequestControl {
	
	public ListMoreMessagesControl(Context context, Account account) {
		super(context,account);
	}
	
	@Override
	public int requestMethod() {
		return Method.POST;
	}
	
	/*
	 * 功能：解析数据格式
	 */
	@Override
	public Object parseData(String responseStr) {
		// Gson maps each element of the top-level JSON array to one bean, so the response must be
		// an array; a JSON object here makes Gson throw rather than return null.
		Gson gson = new Gson();
		HttpMMessageBean[] mMessageBeans = gson.fromJson(responseStr, HttpMMessageBean[].class);
		return mMessageBeans;
	}

	/*
	 * 功能：错误提示
	 */
	@Override
	public String errorMsg() {
		return "拉取邮件失败" ;
	}
	/**
	 * @param params:0:fid;1:receiveTime
	 */
	@Override
	public BodyNode buildNode(Object... params) {
		// Both casts are unchecked, so params[1] must be a boxed Long; passing an Integer, such as
		// a millisecond value narrowed to int, throws ClassCastException here.
		String fid = (String)params[0];
		Long receiveTime = (Long) params[1];
		
		BodyNode node = new BodyNode();
		node.setTag("object");
		node.addBodyNodes(new BodyNode("int","name","fid",fid));
		node.addBodyNodes(new BodyNode("string","name","order","receiveDate"));
		node.addBodyNodes(new BodyNode("int","name","desc","1"));
		node.addBodyNodes(new BodyNode("int","name","recursive","0"));
		node.addBodyNodes(new BodyNode("int","name","start","1"));
		// With start 1, total 21 and the LT condition below, each call returns at most 21 of the
		// newest messages that are still older than receiveTime.
		node.addBodyNodes(new BodyNode("int","name","total","21"));
		node.addBodyNodes(new BodyNode("int","name","ignoreCase","0"));
		node.addBodyNodes(new BodyNode("int","name","isSearch","1"));
		node.addBodyNodes(new BodyNode("int","name","isFullSearch","2"));
		node.addBodyNodes(new BodyNode("array","name","ids","mid,flags,subject,receiveDate,from,to,cc,size"));
		// Each flags criterion goes into its own object node under the same name, so the body
		// carries two sibling "flags" entries instead of one object with two fields.
		BodyNode flags = new BodyNode("object","name","flags",null);
		flags.addBodyNodes(new BodyNode("int","name","top","0"));
		node.addBodyNodes(flags);
		BodyNode flags2 = new BodyNode("object","name","flags",null);
		flags2.addBodyNodes(new BodyNode("int","name","delete","0"));
		node.addBodyNodes(flags2);
		
		// The condition array holds one object of field, operator and value. For example,
		// receiveTime 1500000000 yields field receiveDate, operator LT, value "1500000000".
		BodyNode conditions = new BodyNode();
		conditions.setTag("array");
		conditions.setAttributeName("name");
		conditions.setAttributeValue("condictions");
		{
			BodyNode innerNode = new BodyNode();
			innerNode.setTag("object");
			innerNode.addBodyNodes(new BodyNode("string","name","field","receiveDate"));
			innerNode.addBodyNodes(new BodyNode("string","name","operator","LT"));
			innerNode.addBodyNodes(new BodyNode("int","name","value",String.valueOf(receiveTime)));
			conditions.addBodyNodes(innerNode);
		}
		node.addBodyNodes(conditions);
		
		return node;
	}
}
