/*
 * Builds a POST body that applies a typed task setting, with a value and a time, to a list of
 * message ids. The raw reply is wrapped so it can be read as an object under the key var. The
 * error text comes from the shared string table through MailCoreMgr.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

import java.util.ArrayList;

public class TaskMessagesControl extends BaseRequestControl {


    public TaskMessagesControl(Context c, Account acc) {
        super(c, acc);
    }

    @Override
    public int requestMethod() {
        return Request.Method.POST;
    }

    /**
     * 获取请求处理失败时的提示信息
     */
    @Override
    public String errorMsg() {
        return MailCoreMgr.getInstance().getString("operator_fail");
    }

    @Override
    public Object parseData(String data) {

        // The reply is wrapped, not parsed: a reply of [1,2] becomes {'var':[1,2]}.
        return "{'var':" + data + "}";
    }

    /**
     * 构建请求参数bodyNode
     */
    @Override
    public BodyNode buildNode(Object... objects) {

        BodyNode paramBodyTaskNode = new BodyNode();
        paramBodyTaskNode.setTag("object");
        paramBodyTaskNode.addBodyNodes(new BodyNode("string", "name", "type", (String) objects[0]));
        // Value and time are concatenated with an empty string, so any object is accepted, and a
        // null becomes the text null.
        paramBodyTaskNode.addBodyNodes(new BodyNode("int", "name", "value", "" + objects[1]));
        paramBodyTaskNode.addBodyNodes(new BodyNode("int", "name", "time", "" + objects[2]));

        BodyNode paramBodyTaskIdsNode = new BodyNode("array", "name", "ids", "");

        ArrayList<String> ids = (ArrayList<String>) objects[3];
        // A null id list still sends the ids array node, with no entries.
        if (ids != null) {
            for (String id : ids) {
                BodyNode itemNode = new BodyNode();
                itemNode.setTag("string");
                itemNode.setText(id);
                paramBodyTaskIdsNode.addBodyNodes(itemNode);
            }
        }


        paramBodyTaskNode.addBodyNodes(paramBodyTaskIdsNode);

        return paramBodyTaskNode;
    }
}
