/*
 * Declares a POST command for updating a message label. Its reply is passed back as raw text, and
 * its failure message comes from the shared string table through MailCoreMgr.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

/**
 * 更新邮件标签
 */

public class UpdateMsgLabelControl extends BaseRequestControl {

    public UpdateMsgLabelControl(Context c, Account acc) {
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
        return MailCoreMgr.getInstance().getString("update_msg_label_failed");
    }

    @Override
    public BodyNode buildNode(Object... objects) {
        return null;
    }
}
