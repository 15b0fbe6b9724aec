/*
 * Sends an XML template message through SendMsgManager, using the content, target, sub-type, extra
 * text, group flag and uuid that the caller placed in the bundle. is_group chooses between the
 * one-to-one and group send calls.
 */
package com.chinamobile.newmessage.sendMessage.action;

import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.sdklayer.SendMsgManager;
import com.ixvono.business.aidl.SendServiceMsg;

import java.util.UUID;

public class TemplateAction implements BaseAction {

    @Override
    public void consumeAction(SendServiceMsg msg) {
        String xmlContent = msg.bundle.getString("MESSAGE_CONTENT");
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        String type = msg.bundle.getString("template_sub_type");
        String extra = msg.bundle.getString("template_extra_msg");
        boolean isGroup = msg.bundle.getBoolean("is_group", false);
        // An empty or missing uuid is replaced by a fresh dashless one, so a send always has an
        // id.
        String uuid = msg.bundle.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
        }
        if (!isGroup) {
            // Only one-to-one targets are normalised. Group sends pass the identify value through
            // unchanged.
            pcUri = NumberUtils.getNumForStore(pcUri);
            SendMsgManager.getInstance().sendOneToOneXmlTemplate(pcUri, uuid, xmlContent, type, extra);
        } else {
            SendMsgManager.getInstance().sendGroupXmlTemplate(pcUri, uuid, xmlContent, type, extra);
        }
    }
}
