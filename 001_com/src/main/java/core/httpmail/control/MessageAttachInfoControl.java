/*
 * Builds a POST request whose body is an object with a single "mids" array, one string node per
 * message id. The response is handed back unparsed, and failures report a fixed message.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request.Method;

import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

import java.util.HashSet;

public class MessageAttachInfoControl extends BaseRequestControl {

	public MessageAttachInfoControl(Context context, Account account) {
		super(context,account);
	}
	
	@Override
	public int requestMethod() {
		return Method.POST;
	}
	/**
	 * @param params: HashSet<String> mids
	 */
	@Override
	public BodyNode buildNode(Object... params) {
		BodyNode root = new BodyNode();
		root.setTag("object");
		{
			BodyNode arrayNode = new BodyNode();
			arrayNode.setTag("array");
			arrayNode.setAttributeName("name");
			arrayNode.setAttributeValue("mids");
			{
				// The first parameter must be a `HashSet<String>`; any other Set type fails this
				// cast.
				HashSet<String> mids = (HashSet<String>) params[0];
				// A HashSet has no defined iteration order, so the ids can appear in the array in
				// any order. An empty set produces an empty "mids" array.
				for(String mid : mids){//遍历 mids
					BodyNode innerNode = new BodyNode();
					innerNode.setTag("string");
					innerNode.setText(mid);
					arrayNode.addBodyNodes(innerNode);
				}
			}
			root.addBodyNodes(arrayNode);
		}
		return root;
	}

	@Override
	public Object parseData(String responseStr) {
		return responseStr;
	}

	@Override
	public String errorMsg() {
		return "获取失败";
	}

}
