/*
 * Fetches chosen fields for a set of message ids. buildNode lists each id as a string node inside
 * an ids array, then adds the wanted field names, and parseData turns the JSON reply into an
 * HttpMMessageBean array.
 */
package core.httpmail.control;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder;

import java.util.HashSet;

public class ListMessagesControl extends BaseRequestControl {


    public ListMessagesControl(Context context, Account account) {
        super(context, account);
    }

    @Override
    public int requestMethod() {
        return 1;
    }

    @Override
    public Object parseData(String response) {
        // Null or empty replies return null before Gson runs.
        if(TextUtils.isEmpty(response)){
            return null;
        }
        return  new Gson().fromJson(response,HttpMMessageBean[].class);
    }

    @Override
    public String errorMsg() {
        return "拉取邮件失败";
    }

    @Override
    public RequestBuilder.BodyNode buildNode(Object... args) {
        RequestBuilder.BodyNode bodyNode = new RequestBuilder.BodyNode();
        bodyNode.setTag("object");

        RequestBuilder.BodyNode idsNode = new RequestBuilder.BodyNode();
        idsNode.setTag("array");
        idsNode.setAttributeName("name");
        idsNode.setAttributeValue("ids");

        // The cast is unchecked. A null set throws on the loop, an empty set sends an empty ids
        // array, and the HashSet's iteration order decides the order of the ids.
        HashSet<String> mids = (HashSet<String>) args[0];
        for(String mid : mids){
            RequestBuilder.BodyNode idNode = new RequestBuilder.BodyNode();
            idNode.setTag("string");
            idNode.setText(mid);
            idsNode.addBodyNodes(idNode);
        }
        bodyNode.addBodyNodes(idsNode);

        // This second node reuses the attribute value "ids" but carries the comma-separated field
        // list as its text.
        bodyNode.addBodyNodes(new RequestBuilder.BodyNode("array","name","ids","mid,flags,subject,receiveDate,from,to,cc,size,attachmentNum,mailSession,subscriptionFlag,label"));
        return bodyNode;
    }
}
