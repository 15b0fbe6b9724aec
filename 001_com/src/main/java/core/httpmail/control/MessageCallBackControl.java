/*
 * Builds a request that recalls a sent message from the listed recipients, then reads the result
 * for each recipient. `buildNode` stores the mid and recipient addresses in fields, and
 * `parseData` reads them back. `buildNode` must therefore run on the same instance before
 * `parseData`; otherwise `parseData` has no addresses and returns null.
 */
package core.httpmail.control;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request.Method;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.entity.CallBackBean;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;
import core.util.Address;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCallBackControl extends BaseRequestControl {

	/**
	 * Set only by `buildNode`; `parseData` looks up results by these addresses.
	 */
	private String mid;
	private Address[] callBackAddress;
	
	public MessageCallBackControl(Context context, Account account) {
		super(context,account);
	}

	@Override
	public int requestMethod() {
		return Method.POST;
	}

	/*
	 * @param opUser accountName 
	 * @param mid mid  string
	 * @param callBackAddress callBackAddress  Address[]
	 */
	@Override
	public BodyNode buildNode(Object... params) {
		String opUser = (String) params[0];
		mid = (String) params[1];
		callBackAddress = (Address[]) params[2];
		
		BodyNode root = new BodyNode();
		root.setTag("object");
		{
			root.addBodyNodes(new BodyNode("string","name","opUser",opUser));
			root.addBodyNodes(new BodyNode("string","name","mid",mid));
			root.addBodyNodes(new BodyNode("string","name","replyFlag","0"));
			BodyNode array = new BodyNode("array", "name", "rcpts", null);
			{
				// When no addresses are given, the "rcpts" array is left out of the body entirely,
				// not sent empty.
				if(callBackAddress != null && callBackAddress.length > 0){
					for(int i = 0; i < callBackAddress.length; i++){
						BodyNode rcpts = new BodyNode("string", null, null, callBackAddress[i].getAddress());
						array.addBodyNodes(rcpts);
					}
					root.addBodyNodes(array);
				}
			}
		}
		return root;
	}

	@Override
	public Object parseData(String responseStr) {
		ArrayList<CallBackBean> callBackBeans = null;
		// The result is null when the response is empty, when no addresses were stored, or when
		// the JSON fails to parse; the JSONException is logged and swallowed.
		if(!TextUtils.isEmpty(responseStr)){
			try{
				JSONObject jsonObject = new JSONObject(responseStr);
				if(null != callBackAddress && callBackAddress.length > 0){
					callBackBeans = new ArrayList<CallBackBean>();
					for(int i = 0; i < callBackAddress.length; i++){
						// Recipients missing from the response are skipped. For example, with
						// addresses a@x and b@x and a response of {"a@x":1}, the list holds one
						// bean (a@x, 1).
						if(jsonObject.has(callBackAddress[i].getAddress())){
							int value = jsonObject.getInt(callBackAddress[i].getAddress());
							callBackBeans.add(new CallBackBean(callBackAddress[i].getAddress(), value));
						}
					}
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return callBackBeans;
	}

	@Override
	public String errorMsg() {
		return MailCoreMgr.getInstance().getString("message_callback_fail");
	}

}
