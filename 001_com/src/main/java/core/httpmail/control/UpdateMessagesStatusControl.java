/*
 * Builds the POST body that sets one status flag (read, replied, star or forwarded) on a group of
 * messages and returns the raw reply text. The messages are addressed either by message ids or by
 * session ids. The error text comes from the shared string table.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;
import core.mail.Flag;

/**
 * 更新邮件状态
 */
public class UpdateMessagesStatusControl extends BaseRequestControl {

    public UpdateMessagesStatusControl(Context c, Account acc) {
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

    @Override
    public String errorMsg() {
        return MailCoreMgr.getInstance().getString("msg_readstatus_failed");
    }

    @Override
    public BodyNode buildNode(Object... objects) {
        // Exactly four arguments select session mode, which uses objects[3]. With three arguments,
        // the message ids in objects[2] are used. objects[2] is cast in both modes.
        boolean isSession = objects.length == 4;
        Flag flag = (Flag) objects[0];
        Integer value = (Integer) objects[1];
        String[] ids = (String[]) objects[2];
        Integer[] sessionIds = null;
        if (isSession) {
            sessionIds = (Integer[]) objects[3];
        }

        String type = null;
        Integer tvalue = value;
        // Only four flags are mapped, and any other Flag leaves type null. For Read the value is
        // inverted, so value 0 is sent as 1 and value 1 as 0. A null value throws on unboxing in
        // that case.
        switch (flag) {
            case Read:
                type = "read";
                tvalue = 1 - value;
                break;
            case Replied:
                type = "replied";
                break;
            case Star:
                type = "starFlag";
                break;
            case Forwarded:
                type = "forwarded";
                break;
        }

        // 根据请求参数生成组装http请求参数
        BodyNode node = new BodyNode();
        node.setTag("object");
        node.addBodyNodes(new BodyNode("string", "name", "type", type));
        node.addBodyNodes(new BodyNode("int", "name", "value", tvalue + ""));

        // In id mode, ids must be non-null. An empty array sends an empty ids list.
        if (!isSession) {
            BodyNode bidsNode = new BodyNode();
            bidsNode.setTag("array");
            bidsNode.setAttributeName("name");
            bidsNode.setAttributeValue("ids");
            for (int i = 0; i < ids.length; i++) {
                BodyNode sub = new BodyNode();
                sub.setTag("string");
                sub.setText(ids[i]);
                bidsNode.addBodyNodes(sub);
            }
            node.addBodyNodes(bidsNode);
        } else {
            BodyNode sessionIdsNode = new BodyNode();
            sessionIdsNode.setTag("array");
            sessionIdsNode.setAttributeName("name");
            sessionIdsNode.setAttributeValue("sessionIds");
            for (int i = 0; i < sessionIds.length; i++) {
                BodyNode sub = new BodyNode();
                sub.setTag("string");
                // Session ids are Integers converted to text, so a null entry becomes the string
                // null.
                sub.setText(String.valueOf(sessionIds[i]));
                sessionIdsNode.addBodyNodes(sub);
            }
            node.addBodyNodes(sessionIdsNode);
        }
        return node;
    }
}
