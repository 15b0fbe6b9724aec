/*
 * Builds the request body for delivering a composed message, optionally as a meeting invitation,
 * and estimates the body's compressed size before sending. buildNode turns a positional argument
 * array into a tree of typed, named nodes. The tree holds an attrs object with addresses, subject,
 * content, fixed send options, optional meeting details, the message id, send mode, headers and
 * attachments, with returnInfo and action beside it at the root. parseData maps the server reply
 * onto Tid. preBuildBodyLength runs the same build path on a separate instance to measure the body
 * without sending it.
 */
package core.httpmail.control;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.Gson;

import core.ThinkMailAppConstant;
import core.helper.Account;
import core.httpmail.control.entity.Tid;
import core.httpmail.control.entity.UploadAttachment;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

import java.util.ArrayList;

/**
 * 发送邮件操作的cmd
 */
public class SendMessageControl extends BaseRequestControl {
    public SendMessageControl(Context c, Account acc) {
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
            // Malformed JSON is caught here and yields null, so callers must treat a null result
            // as an unreadable reply.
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
        return "拉取邮件失败";
    }

    @Override
    public BodyNode buildNode(Object... objects) {
        // Indexes 0 to 7 are required and must hold these types in this order, or the casts throw
        // ClassCastException. preBuildBodyLength passes them in this same order.
        String mid = (String) objects[0];
        String account = (String) objects[1];
        String to = (String) objects[2];
        String cc = (String) objects[3];
        String bcc = (String) objects[4];
        String subject = (String) objects[5];
        String content = (String) objects[6];
        ArrayList<UploadAttachment> attachments = (ArrayList<UploadAttachment>) objects[7];
        //会议信息
        boolean isMeeting = false;
        String location = "";
        String meetingStart = "";
        String meetingEnd = "";

        String sendWay = "0";
        // Meeting fields are read only when more than eight arguments arrive, and then indexes 8,
        // 9 and 10 must all exist. A meeting needs all three to be non-empty: location "Room 1",
        // start "100" and end "200" give sendWay 4 and a meetingAttr node. If any of them is
        // empty, or the array has exactly eight entries, sendWay stays 0 and no meeting node is
        // added.
        if (objects.length > 8) {
            location = (String) objects[8];
            meetingStart = (String) objects[9];
            meetingEnd = (String) objects[10];
            isMeeting = !TextUtils.isEmpty(location) && !TextUtils.isEmpty(meetingStart) && !TextUtils.isEmpty(meetingEnd);
            if (isMeeting) {
                sendWay = "4";
            }
        }


        BodyNode paramsRoot = new BodyNode();
        paramsRoot.setTag("object");

        BodyNode paramsAttrs = new BodyNode("object","name","attrs",null);
        paramsRoot.addBodyNodes(paramsAttrs);

        paramsAttrs.addBodyNodes(new BodyNode("string","name","account",account));
        paramsAttrs.addBodyNodes(new BodyNode("string","name","to",to));
        paramsAttrs.addBodyNodes(new BodyNode("string","name","cc",cc));
        paramsAttrs.addBodyNodes(new BodyNode("string","name","bcc",bcc));
        // Everything from here on apart from subject and content is a fixed option sent on every
        // delivery, such as isHtml 1 and saveSentCopy 1.
        paramsAttrs.addBodyNodes(new BodyNode("string","name","showOneRcpt","0"));
        paramsAttrs.addBodyNodes(new BodyNode("string","name","isHtml","1"));
        paramsAttrs.addBodyNodes(new BodyNode("string","name","subject",subject));
        paramsAttrs.addBodyNodes(new BodyNode("string","name","content",content));
        paramsAttrs.addBodyNodes(new BodyNode("string","name","priority","3"));
        paramsAttrs.addBodyNodes(new BodyNode("string","name","requestReadReceipt","0"));
        paramsAttrs.addBodyNodes(new BodyNode("string","name","saveSentCopy","1"));
        paramsAttrs.addBodyNodes(new BodyNode("string","name","inlineResources","0"));
        paramsAttrs.addBodyNodes(new BodyNode("string","name","scheduleDate","0"));
        paramsAttrs.addBodyNodes(new BodyNode("string","name","denyForward","0"));
        paramsAttrs.addBodyNodes(new BodyNode("string","name","normalizeRfc822","0"));


        // The meeting times are sent as int nodes although they arrive as strings. Only emptiness
        // is checked above, not whether they are numeric.
        if (isMeeting) {
            BodyNode eetingAttr = new BodyNode("object","name","meetingAttr",null);
            paramsAttrs.addBodyNodes(eetingAttr);
            eetingAttr.addBodyNodes(new BodyNode("string","name","location",location));
            eetingAttr.addBodyNodes(new BodyNode("int","name","meetingStart",meetingStart));
            eetingAttr.addBodyNodes(new BodyNode("int","name","meetingEnd",meetingEnd));

        }

        paramsAttrs.addBodyNodes(new BodyNode("string","name","id",mid));

        paramsAttrs.addBodyNodes(new BodyNode("int", "name", "sendWay", sendWay));

        BodyNode paramsHeaders = new BodyNode("object","name","headers",null);
        paramsHeaders.addBodyNodes(new BodyNode("string","name","X-RM-FontColor","0"));
        paramsAttrs.addBodyNodes(paramsHeaders);
        paramsAttrs.addBodyNodes(new BodyNode("int","name","isCommonUser","0"));

        BodyNode paramsAttachments = new BodyNode("array","name","attachments",null);

        // Every netdisk entry is sent, followed by the uploaded attachments in objects[7]. The
        // names list must hold at least as many entries as the URL list.
        for (int i = 0; i < ThinkMailAppConstant.ATTACH_FROM_NETDISK_URLS.size(); i++) {
            // The netdisk name and URL lists are static state that is read here but not cleared.
            // Whatever they hold at call time goes into each body built, including the size
            // estimate from preBuildBodyLength.
            String fileName = ThinkMailAppConstant.ATTACH_FROM_NETDISK_NAMES.get(i).toString();
            String urls = ThinkMailAppConstant.ATTACH_FROM_NETDISK_URLS.get(i).toString();
            BodyNode item = new BodyNode("object", null, null, null);
            item.addBodyNodes(new BodyNode("string", "name", "fileName", fileName));
            item.addBodyNodes(new BodyNode("string", "name", "url", urls));
            item.addBodyNodes(new BodyNode("string", "name", "type", "url"));
            paramsAttachments.addBodyNodes(item);
        }
        if (attachments != null) {
            // Attachments of type "attach" also carry encoding, offset and real size; any other
            // type sends only id, name, type and size. A null list adds none; a null type throws.
            for (UploadAttachment uploadAttachment : attachments) {
                BodyNode item = new BodyNode("object", null, null, null);
                if (uploadAttachment.type.equalsIgnoreCase("attach")) {
                    item.addBodyNodes(new BodyNode("int", "name", "encoding", "" + uploadAttachment.encoding));
                    item.addBodyNodes(new BodyNode("string", "name", "fileId", uploadAttachment.fileId));
                    item.addBodyNodes(new BodyNode("string", "name", "fileName", uploadAttachment.fileName));
                    item.addBodyNodes(new BodyNode("string", "name", "type", uploadAttachment.type));
                    // fileSize is sent as a string node, while offset and real size are sent as
                    // int nodes.
                    item.addBodyNodes(new BodyNode("string", "name", "fileSize", String.valueOf(uploadAttachment.fileSize)));
                    item.addBodyNodes(new BodyNode("int", "name", "fileOffSet", String.valueOf(uploadAttachment.fileOffSet)));
                    item.addBodyNodes(new BodyNode("int", "name", "fileRealSize", String.valueOf(uploadAttachment.fileRealSize)));
                } else {
                    item.addBodyNodes(new BodyNode("string", "name", "fileId", uploadAttachment.fileId));
                    item.addBodyNodes(new BodyNode("string", "name", "fileName", uploadAttachment.fileName));
                    item.addBodyNodes(new BodyNode("string", "name", "type", uploadAttachment.type));
                    item.addBodyNodes(new BodyNode("string", "name", "fileSize", String.valueOf(uploadAttachment.fileSize)));
                }
                paramsAttachments.addBodyNodes(item);
            }

        }
        // The attachments array is always added, and it is empty when there are no netdisk entries
        // and no uploaded attachments.
        paramsAttrs.addBodyNodes(paramsAttachments);

        // returnInfo and action sit at the root beside attrs, not inside it.
        paramsRoot.addBodyNodes(new BodyNode("int","name","returnInfo","1"));
        paramsRoot.addBodyNodes(new BodyNode("string","name","action","deliver"));
        return paramsRoot;
    }

    /**
     * Returns the byte length of the fully built body after it passes through HurlStack.gZip,
     * without sending anything. Note the argument order: attachments comes after the meeting
     * fields in this signature but is passed at index 7 to setBodyParams, which matches what
     * buildNode reads.
     */
    public static int preBuildBodyLength(
            Context c,
            Account account,
            String mid,
            String account1,
            String to,
            String cc,
            String bcc,
            String subject,
            String content,
            String location,
            String meetingStart,
            String meetingEnd,
            ArrayList<UploadAttachment> attachments,
            ArrayList<String> rcptToMidArray
    ) {

        SendMessageControl control = new SendMessageControl(c, account);
        control.setBodyParams(
                mid,
                account1,
                to,
                cc,
                bcc,
                subject,
                content,
                attachments,
                location,
                meetingStart,
                meetingEnd);
        // The body is serialized with toString and then getBytes, which uses the platform default
        // charset. The count therefore depends on the body text exactly as built, meeting and
        // netdisk entries included.
        byte[] bData = control.buildNode(control.params).toString().getBytes();
        return HurlStack.gZip(bData).length;


    }


}
