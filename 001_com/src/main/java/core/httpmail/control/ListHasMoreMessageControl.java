/*
 * Builds the same request as ListHasDateMessageControl, a receiveDate-bounded listing for one fid,
 * except that total is sent as 0. It parses the JSON reply into an HttpMMessageBean array. The
 * body tree holds fixed ordering fields, a flags object with top 0, and a conditions array that
 * pairs a GE test on startTime with an LE test on endTime.
 */
package core.httpmail.control;

import android.content.Context;

import com.google.gson.Gson;

import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder;

public class ListHasMoreMessageControl extends BaseRequestControl {


    public ListHasMoreMessageControl(Context context, Account account) {
        super(context, account);
    }

    @Override
    public int requestMethod() {
        return 1;
    }

    @Override
    public Object parseData(String response) {
        // Returns null for a null or empty response. Malformed JSON throws JsonSyntaxException,
        // which is not caught here.
        return  new Gson().fromJson(response,HttpMMessageBean[].class);
    }

    @Override
    public String errorMsg() {
        return "拉取邮件失败";
    }

    @Override
    public RequestBuilder.BodyNode buildNode(Object... args) {
        // The casts are unchecked and the order is fid, then end time, then start time. A mismatch
        // throws ClassCastException, and missing arguments throw ArrayIndexOutOfBoundsException.
        String fid = (String) args[0];
        Long endTime = (Long) args[1];
        Long startTime = (Long) args[2];

        RequestBuilder.BodyNode bodyNode = new RequestBuilder.BodyNode();
        bodyNode.setTag("object");

        bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int","name", "fid",fid));
        bodyNode.addBodyNodes(new RequestBuilder.BodyNode("string","name","order","receiveDate"));
        bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int","name","desc","1"));
        bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int","name","recursive","0"));
        bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int","name","start","1"));
        // total is 0 here against 200 in ListHasDateMessageControl, and every other body field
        // matches.
        bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int","name","total","0"));
        bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int","name","ignoreCase","0"));
        bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int","name","isSearch","1"));
        bodyNode.addBodyNodes(new RequestBuilder.BodyNode("int","name","isFullSearch","0"));

        RequestBuilder.BodyNode flagsNode = new RequestBuilder.BodyNode("object","name","flags",(String) null);
        flagsNode.addBodyNodes(new RequestBuilder.BodyNode("int","name","top","0"));
        bodyNode.addBodyNodes(flagsNode);

        RequestBuilder.BodyNode conditionsNode = new RequestBuilder.BodyNode();
        conditionsNode.setTag("array");
        conditionsNode.setAttributeName("name");
        conditionsNode.setAttributeValue("condictions");

        RequestBuilder.BodyNode ge = new RequestBuilder.BodyNode();
        ge.setTag("object");
        ge.addBodyNodes(new RequestBuilder.BodyNode("string","name","field","receiveDate"));
        ge.addBodyNodes(new RequestBuilder.BodyNode("string","name","operator","GE"));
        // A null startTime or endTime is sent as the text "null", because String.valueOf takes the
        // Object overload.
        ge.addBodyNodes(new RequestBuilder.BodyNode("int","name","value",String.valueOf(startTime)));

        conditionsNode.addBodyNodes(ge);

        RequestBuilder.BodyNode le = new RequestBuilder.BodyNode();
        le.setTag("object");
        le.addBodyNodes(new RequestBuilder.BodyNode("string","name","field","receiveDate"));
        le.addBodyNodes(new RequestBuilder.BodyNode("string","name","operator","LE"));
        le.addBodyNodes(new RequestBuilder.BodyNode("int","name","value",String.valueOf(endTime)));

        conditionsNode.addBodyNodes(le);

        bodyNode.addBodyNodes(conditionsNode);

        return bodyNode;
    }
}
