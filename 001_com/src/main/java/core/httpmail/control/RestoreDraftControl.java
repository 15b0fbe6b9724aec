/*
 * Sends a draft's mid in an object-tagged request body and parses the JSON reply into a
 * ComposeMessageInfo carrying that mid. buildNode must run before parseData so the mid field is
 * set.
 */
package core.httpmail.control;

import android.content.Context;

import com.google.gson.Gson;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.entity.ComposeMessageInfo;
import core.httpmail.control.requestbuild.RequestBuilder;

public class RestoreDraftControl extends BaseRequestControl {
    private String mid;

    public RestoreDraftControl(Context context, Account account) {
        super(context, account);
    }

    @Override
    public int requestMethod() {
        return 1;
    }

    @Override
    public RequestBuilder.BodyNode buildNode(Object... objects) {
        // Expects objects[0] to be a String; an empty array or a non-String argument throws before
        // any node is built.
        mid = (String) objects[0];
        RequestBuilder.BodyNode bodyNode = new RequestBuilder.BodyNode();
        bodyNode.setTag("object");
        bodyNode.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "mid", mid));
        return bodyNode;
    }

    @Override
    public Object parseData(String response) {
        Gson gson = new Gson();
        // The reply is trimmed before parsing; an empty reply makes Gson return null, which is
        // passed back unchanged.
        ComposeMessageInfo info = gson.fromJson(response.trim(), ComposeMessageInfo.class);
        if (info != null && mid != null) {
            info.setMid(mid);
        }
        return info;
    }

    @Override
    public String errorMsg() {
        return MailCoreMgr.getInstance().getString("restore_draft_fail");
    }

}
