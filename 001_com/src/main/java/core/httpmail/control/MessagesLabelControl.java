/*
 * Builds a POST request that adds, deletes or empties labels on messages, and returns the raw
 * response. An integer type code selects the operation, and the same code decides where the other
 * parameters are read from.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request.Method;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

import java.util.ArrayList;

public class MessagesLabelControl extends BaseRequestControl {

	public MessagesLabelControl(Context context, Account account) {
		super(context, account);
	}
	
	@Override
	public int requestMethod() {
		return Method.POST;
	}

	//@param params: 0:type,1:labelId,2:mids; type 为 3 时 1:mids
	@Override
	public BodyNode buildNode(Object... params) {
		int type = (Integer) params[0];
		
		BodyNode node = new BodyNode();
		node.setTag("object");

		// Codes 1, 2 and 3 map to add, delete and empty; any other code sends an empty type string
		// but still builds a labelId and ids body.
		String typeValue = "";
		switch (type) {
		case 1:
			typeValue = "add";
			break;
		case 2:
			typeValue = "delete";
			break;
		case 3:
		    typeValue = "empty";
			break;
		default:
			break;
		}
		node.addBodyNodes(new BodyNode("string","name","type",typeValue));

		// Every type except 3 reads labelId from params[1] and the mid list from params[2]. For
		// example, (2, 7, [a, b]) sends type delete, labelId 7 and ids [a, b].
		if(type == 1){
			node.addBodyNodes(new BodyNode("int","name","labelId","" + params[1]));
			BodyNode ids = new BodyNode("array","name","ids","");
			ArrayList<String> arr = (ArrayList<String>)params[2];
			for(int i=0; i < arr.size(); i++){
				BodyNode idNode = new BodyNode();
				idNode.setTag("string");
				idNode.setText(arr.get(i));
				ids.addBodyNodes(idNode);
			}
			node.addBodyNodes(ids);
		}else if(type != 3){
			node.addBodyNodes(new BodyNode("int","name","labelId","" + params[1]));
			BodyNode ids = new BodyNode("array","name","ids","");
			ArrayList<String> arr = (ArrayList<String>)params[2];
			for(int i=0; i < arr.size(); i++){
				BodyNode idNode = new BodyNode();
				idNode.setTag("string");
				idNode.setText(arr.get(i));
				ids.addBodyNodes(idNode);
			}
			node.addBodyNodes(ids); 
		}else {
			BodyNode ids = new BodyNode("array","name","ids","");
			ArrayList<String> arr = (ArrayList<String>) params[1];
			for (int i = 0; i < arr.size(); i++) {
				BodyNode idNode = new BodyNode();
				idNode.setTag("string");
				idNode.setText(arr.get(i));
				ids.addBodyNodes(idNode);
			}
			node.addBodyNodes(ids);
		}

		
		return node;
	}

	@Override
	public Object parseData(String responseStr) {
		return responseStr;
	}

	@Override
	public String errorMsg() {
		return MailCoreMgr.getInstance().getString("operator_fail");
	}

}
