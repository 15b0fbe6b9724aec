/*
 * Builds the POST body that answers a meeting invitation by delivering a reply to its sender, and
 * maps the server reply onto Tid. buildNode reads five positional strings: sender, subject,
 * meeting uid, participation status and sending account. The attrs object carries sendWay 5 with
 * an empty id, mid and content. Its meetingAttr has a blank location and zero times, so only uid
 * and partStat identify the invitation and the answer.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.Gson;

import core.helper.Account;
import core.httpmail.control.entity.Tid;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

/**
 * 回复会议邀请命令
 */
public class UpdateMeettingStatusControl extends BaseRequestControl {


    public UpdateMeettingStatusControl(Context c, Account acc) {
        super(c, acc);
    }

    @Override
    public int requestMethod() {
        return Request.Method.POST;
    }

    @Override
    public Object parseData(String data) {
        Gson gson = new Gson();
        Tid res = null;
        try {
            // A malformed reply is caught here and gives null rather than an exception.
            res = gson.fromJson(data, Tid.class);
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * 获取请求处理失败时的提示信息
     */
    @Override
    public String errorMsg() {
        return "回复会议邀请失败";
    }

    /**
     * 构建请求参数bodyNode
     */
    @Override
    public BodyNode buildNode(Object... objects) {
        String from = (String)objects[0];
        String subject = (String)objects[1];
        String usid = (String)objects[2];
        // status arrives as a String but is sent in an int node named partStat.
        String status = (String)objects[3];
        String activeAccount = (String)objects[4];

        BodyNode node = new BodyNode();
        node.setTag("object");
        BodyNode attrsNode = new BodyNode("object", "name", "attrs", null);
        attrsNode.addBodyNodes(new BodyNode("string", "name", "account", activeAccount));
        attrsNode.addBodyNodes(new BodyNode("string", "name", "mid",""));
        // The reply goes to the original sender, which is passed in as objects[0].
        attrsNode.addBodyNodes(new BodyNode("string", "name", "to", from));
        attrsNode.addBodyNodes(new BodyNode("string", "name", "subject", subject));
        attrsNode.addBodyNodes(new BodyNode("string", "name", "id", ""));
        attrsNode.addBodyNodes(new BodyNode("int", "name", "sendWay", "5"));
        attrsNode.addBodyNodes(new BodyNode("string", "name", "content", ""));

        BodyNode eetingAttr = new BodyNode("object", "name", "meetingAttr", null);
        attrsNode.addBodyNodes(eetingAttr);
        eetingAttr.addBodyNodes(new BodyNode("string", "name", "location", ""));
        eetingAttr.addBodyNodes(new BodyNode("int", "name", "meetingStart", "0"));
        eetingAttr.addBodyNodes(new BodyNode("int", "name", "meetingEnd", "0"));
        eetingAttr.addBodyNodes(new BodyNode("string", "name", "uid", usid));
        eetingAttr.addBodyNodes(new BodyNode("int", "name", "partStat", status));

        // attrs is added to the root only after the meeting block is complete, and returnInfo and
        // action follow it at the root.
        node.addBodyNodes(attrsNode);
        node.addBodyNodes(new BodyNode("int", "name", "returnInfo", "1"));
        node.addBodyNodes(new BodyNode("string", "name", "action", "deliver"));

        return node;
    }
}
