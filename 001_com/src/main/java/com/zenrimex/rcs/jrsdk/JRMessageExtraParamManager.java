package com.zenrimex.rcs.jrsdk;

import java.util.HashMap;

public class JRMessageExtraParamManager
{
    /**
     * 群聊文本扩展参数
     *
     * @param sessionIdentity 当前用户号码（多终端）
     * @param groupChatId     群发会话ID
     * @param atNumbers       群发会话@某人（逗号分割）
     * @param atAll           @所有人
     * @param isInstantMessage 是否是即时消息（默认false）
     * @param groupTextType     类型
     * @param groupFontInfo     扩展信息
     */
    public static HashMap<String, Object> groupNormalText(String sessionIdentity, String groupChatId, String atNumbers, boolean atAll, boolean isInstantMessage, int groupTextType, String groupFontInfo) {
        // Keys are fixed strings read by the receiving side, so renaming one breaks the extension.
        // Null arguments are stored as null values.
        HashMap<String, Object> data = new HashMap<>();
        data.put("sessionIdentity", sessionIdentity);
        data.put("groupChatId", groupChatId);
        data.put("atNumbers", atNumbers);
        data.put("atAll", atAll);
        data.put("isInstantMessage", isInstantMessage);
        // The parameter groupTextType is stored under the key "textContentType", not under its own
        // name.
        data.put("textContentType", groupTextType);
        data.put("groupFontInfo", groupFontInfo);
        return data;
    }

    /**
     * 群发单发文本扩展参数
     *
     * @param sessionIdentity 当前用户号码（多终端）
     * @param groupChatId     群发会话ID
     * @param peerNumbers        发送聊天的一方的号码
     * @param groupTextType     类型
     * @param groupFontInfo     扩展信息
     */
    public static HashMap<String, Object> groupOneToOneText(String sessionIdentity, String groupChatId, String peerNumbers, int groupTextType, String groupFontInfo) {
        // Same keys as groupNormalText, plus peerNumbers and a fixed messageExtraType, and no @ or
        // instant-message fields.
        HashMap<String, Object> data = new HashMap<>();
        data.put("sessionIdentity", sessionIdentity);
        data.put("groupChatId", groupChatId);
        data.put("peerNumbers", peerNumbers);
        data.put("textContentType", groupTextType);
        data.put("groupFontInfo", groupFontInfo);
        // Only this builder sets messageExtraType, always to 4.
        data.put("messageExtraType", 4);
        return data;
    }
}
