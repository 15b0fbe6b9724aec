/*
 * Builds the body for a first save of a draft message as a tree of RequestBuilder nodes sent by
 * POST, and can work out that body's gzipped size in advance. buildNode reads a fixed positional
 * argument list and fills an attrs object with recipients, subject, HTML content and constant
 * sending options. It then adds optional meeting details and an attachments array, and wraps attrs
 * with returnInfo and action entries. preBuildBodyLength builds a throwaway instance from the same
 * arguments, so the measured length matches the tree that buildNode produces.
 */
package core.httpmail.control;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.toolbox.HurlStack;

import core.ThinkMailAppConstant;
import core.helper.Account;
import core.httpmail.control.entity.UploadAttachment;
import core.httpmail.control.requestbuild.RequestBuilder;

import java.util.ArrayList;

public class SaveMessageControl extends BaseRequestControl {
    public SaveMessageControl(Context context, Account account) {
        super(context, account);
    }

    @Override
    public int requestMethod() {
        // 1 is Volley's Request.Method.POST.
        return 1;
    }

    @Override
    public Object parseData(String response) {
        // The raw response text is passed back unparsed.
        return response;
    }

    @Override
    public String errorMsg() {
        return "拉取邮件失败";
    }

    @Override
    public RequestBuilder.BodyNode buildNode(Object... objects) {
        // Expected order: id, account, to, cc, bcc, subject, content and attachment list, then
        // optionally location, meetingStart and meetingEnd at indices 8 to 10; a wrong type at any
        // index throws ClassCastException.
        String id = (String) objects[0];
        String account = (String) objects[1];
        String to = (String) objects[2];
        String cc = (String) objects[3];
        String bcc = (String) objects[4];
        String subject = (String) objects[5];
        String content = (String) objects[6];
        ArrayList<UploadAttachment> attachmentInfos = (ArrayList<UploadAttachment>) objects[7];

        RequestBuilder.BodyNode root = new RequestBuilder.BodyNode();
        root.setTag("object");
        RequestBuilder.BodyNode attrs = new RequestBuilder.BodyNode("object", "name", "attrs", null);
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "account", account));
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "to", to));
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "cc", cc));
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "bcc", bcc));
        // showOneRcpt through normalizeRfc822 are the same on every save, and isHtml 1 always
        // marks the content as HTML; only the recipient, subject and content values vary.
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "showOneRcpt", "0"));
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "isHtml", "1"));
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "subject", subject));
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "content", content));
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "priority", "3"));
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "requestReadReceipt", "0"));
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "saveSentCopy", "1"));
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "inlineResources", "0"));
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "scheduleDate", "0"));
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "denyForward", "0"));
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "normalizeRfc822", "0"));
        // sendWay stays 0 unless full meeting details are given.
        String sendWay = "0";
        // Passing any ninth argument means indices 9 and 10 must exist too, or this throws
        // ArrayIndexOutOfBoundsException.
        if (objects.length > 8) {
            String location = (String) objects[8];
            String meetingStart = (String) objects[9];
            String meetingEnd = (String) objects[10];
            // All three meeting values must be non-empty; if any one is null or empty, the meeting
            // object is left out and sendWay stays 0, so the save carries no meeting data at all.
            if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(meetingStart) && !TextUtils.isEmpty(meetingEnd)) {
                sendWay = "4";
                RequestBuilder.BodyNode meetingAttr = new RequestBuilder.BodyNode("object", "name", "meetingAttr", null);
                meetingAttr.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "location", location));
                // The start and end strings go into int nodes, so they must hold whole numbers in
                // text form.
                meetingAttr.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "meetingStart", meetingStart));
                meetingAttr.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "meetingEnd", meetingEnd));
                attrs.addBodyNodes(meetingAttr);
            }
        }
        // id and sendWay are appended after the optional meetingAttr, so the meeting object, when
        // present, comes before them inside attrs.
        attrs.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "id", id));
        attrs.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "sendWay", sendWay));
        RequestBuilder.BodyNode headers = new RequestBuilder.BodyNode("object", "name", "headers", null);
        headers.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "X-RM-FontColor", "0"));
        attrs.addBodyNodes(headers);
        attrs.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "isCommonUser", "0"));

        RequestBuilder.BodyNode attachmentsArray = new RequestBuilder.BodyNode("array", "name", "attachments", null);
        // Network-disk attachments come from the shared lists in ThinkMailAppConstant, not from
        // the arguments. Names and URLs are paired by index, so the names list must be at least as
        // long as the URLs list, and these entries always come before uploaded attachments in the
        // array.
        for (int i = 0; i < ThinkMailAppConstant.ATTACH_FROM_NETDISK_URLS.size(); i++) {
            String fileName = ThinkMailAppConstant.ATTACH_FROM_NETDISK_NAMES.get(i);
            String fileURL = ThinkMailAppConstant.ATTACH_FROM_NETDISK_URLS.get(i);
            RequestBuilder.BodyNode attachmentsObject = new RequestBuilder.BodyNode("object", null, null, null);
            attachmentsObject.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "fileName", fileName));
            attachmentsObject.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "url", fileURL));
            attachmentsObject.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "type", "url"));
            attachmentsArray.addBodyNodes(attachmentsObject);
        }
        // A null list only means no uploaded entries; the attachments array is still sent,
        // possibly empty.
        if (attachmentInfos != null) {
            for (UploadAttachment info : attachmentInfos) {
                RequestBuilder.BodyNode attachmentsObject = new RequestBuilder.BodyNode("object", null, null, null);
                // type must be non-null or equalsIgnoreCase throws. Entries of type attach, in any
                // letter case, also carry encoding, fileOffSet and fileRealSize, while all other
                // types send only fileId, fileName, type and fileSize.
                if (info.type.equalsIgnoreCase("attach")) {
                    attachmentsObject.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "encoding", "" + info.encoding));
                    attachmentsObject.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "fileId", info.fileId));
                    attachmentsObject.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "fileName", info.fileName));
                    attachmentsObject.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "type", info.type));
                    attachmentsObject.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "fileSize", String.valueOf(info.fileSize)));
                    attachmentsObject.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "fileOffSet", String.valueOf(info.fileOffSet)));
                    attachmentsObject.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "fileRealSize", String.valueOf(info.fileRealSize)));
                } else {
                    attachmentsObject.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "fileId", info.fileId));
                    attachmentsObject.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "fileName", info.fileName));
                    attachmentsObject.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "type", info.type));
                    attachmentsObject.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "fileSize", String.valueOf(info.fileSize)));
                }
                attachmentsArray.addBodyNodes(attachmentsObject);
            }
        }

        attrs.addBodyNodes(attachmentsArray);
        root.addBodyNodes(attrs);
        // returnInfo and action sit beside attrs at the root, not inside it.
        root.addBodyNodes(new RequestBuilder.BodyNode("int", "name", "returnInfo", "1"));
        root.addBodyNodes(new RequestBuilder.BodyNode("string", "name", "action", "firstsave"));

        return root;
    }

    //预先计算gzip压缩后的请求体长度
    public static int preBuildBodyLength(Context context, Account account,String id, String account1, String to, String cc, String bcc, String subject, String content, String location, String meetingStart, String meetingEnd, ArrayList<UploadAttachment> attachmentSuccessInfos, ArrayList<String> netDiskAttachmentSuccessInfos) {
        // The throwaway control is never queued. setBodyParams receives the attachments before the
        // meeting fields so the stored params line up with buildNode's indices 7 to 10.
        SaveMessageControl control = new SaveMessageControl(context, account);
        control.setBodyParams(id, account1, to, cc, bcc, subject, content, attachmentSuccessInfos, location, meetingStart, meetingEnd);
        RequestBuilder.BodyNode node = control.buildNode(control.params);
        // The tree is turned into text with toString, getBytes uses the platform default charset,
        // and the value returned is the compressed byte count, not the character count.
        byte[] bytes = HurlStack.gZip(node.toString().getBytes());
        return bytes.length;
    }
}
