/*
 * Builds a one-field POST body that sends the single string argument as a flag value, and hands
 * the raw response text back unparsed.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request;

import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

public class SetThreadModeControl extends BaseRequestControl {

    public SetThreadModeControl(Context c, Account acc) {
        super(c, acc);
    }

    @Override
    public int requestMethod() {
        return Request.Method.POST;
    }

    @Override
    public Object parseData(String data) {
        return data;
    }

    /**
     * 获取请求处理失败时的提示信息
     */
    @Override
    public String errorMsg() {
        return "拉取邮件失败";
    }

    @Override
    public BodyNode buildNode(Object... objects) {

        // objects[0] must be a String, and it is sent unchanged as the flag value.
        String sort = (String)objects[0];
        //组装bodyNodes
        BodyNode node = new BodyNode("object", null, null, null);
        node.addBodyNodes(new BodyNode("string", "name", "flag", sort));

        return node;

    }

}
