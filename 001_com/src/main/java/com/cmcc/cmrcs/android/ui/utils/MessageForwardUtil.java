/*
 * Filters a multi-selection of chat messages into the ones that can be forwarded and then re-sends
 * them to one target chat. getForwardMseeages sorts each selected message by its type code into
 * the kept list or the "not supported" flag, and stores the kept list in mSelectList.
 * addmSelectList can put more messages in front of that list. handleMessageForward then sorts the
 * list by date on a worker thread, builds a fresh Message with a normalized type for each entry,
 * and passes it to sendMessage, which routes it by that type to the one-to-one or group send call.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.control.GroupChatControl;
import com.cmcc.cmrcs.android.ui.utils.message.LocationUtil;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.YunFile;
import com.ixvono.business.util.OAUtils;
import com.ixvono.common.utils.LogF;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Func1;

public class MessageForwardUtil {
    static final String TAG = "MessageForwardUtil";
    /**
     * Static, so one list is shared by every instance of this class.
     */
    public static ArrayList<Message> partyGroypUpLoadMettingRecord = new ArrayList<>();
    /**
     * Selection to forward: replaced by getForwardMseeages, extended by addmSelectList, and sorted
     * in place and sent by handleMessageForward, so getForwardMseeages must run first or nothing
     * is sent.
     */
    private List<Message> mSelectList;
    /**
     * Kept for sendMessage, which needs a Context to build a card file and to send a location to a
     * group.
     */
    private Context mContext;

    public MessageForwardUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns a two-slot array: slot 0 is the List of forwardable messages in map order and slot 1
     * is a Boolean that is true if at least one chosen message was rejected; the kept list also
     * becomes mSelectList.
     */
    public Object[] getForwardMseeages(ArrayMap<String, Message> chooseMsgs) {
        List<Message> newSelectList = new ArrayList<Message>();
        boolean isNotSupport = false;
        Object[] objects = new Object[2];
        // Reads values by index, so the order follows the ArrayMap's internal key order, not the
        // order the user tapped.
        for (int i = 0; i < chooseMsgs.size(); i++) {
            Message chooseMsg = chooseMsgs.valueAt(i);
            // This break leaves the whole for loop, not the switch, so every entry after the first
            // null value is neither kept nor flagged.
            if (chooseMsg == null) {
                break;
            }
            int type = chooseMsg.getType();
            // Type codes with no case here are dropped silently and do not set the not-supported
            // flag.
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 177:
                case 178:
                case 210:
                case 273:
                case 274:
                case 305:
                case 306:
                case 321:
                case 322:
                case 147456:
                case 2998272: {
                    // 添加
                    newSelectList.add(chooseMsg);
                }
                break;
                case 17:
                case 49:
                case 65:
                case 97:
                // These file types are kept only when a local copy exists and is fully downloaded.
                case 113: {
                    String reFilePath = chooseMsg.getExtFilePath();
                    if (reFilePath != null) {
                        File reFile = null;
                        try {
                            reFile = new File(reFilePath);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        if (reFile != null && reFile.exists()) {
                            // Example: a file of size 2048 with only 1024 downloaded fails this
                            // test and is flagged as not supported instead of being forwarded
                            // half-done.
                            if (chooseMsg.getExtDownSize() >= chooseMsg.getExtFileSize()) {
                                // 添加
                                newSelectList.add(chooseMsg);
                            } else {
                                isNotSupport = true;
                            }
                        } else {
                            isNotSupport = true;
                        }
                    } else {
                        isNotSupport = true;
                    }
                }
                break;

                case 18:
                case 22:
                case 50:
                case 54:
                case 66:
                case 72:
                case 98:
                case 102:
                case 114:
                // For these types, a local file that exists is enough; no download size is
                // compared.
                case 118: {
                    String extFilePath = chooseMsg.getExtFilePath();
                    if (extFilePath != null) {
                        File reFile = null;
                        try {
                            reFile = new File(extFilePath);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        if (reFile != null && reFile.exists()) {
                            newSelectList.add(chooseMsg);
                        } else {
                            isNotSupport = true;
                        }
                    } else {
                        isNotSupport = true;
                    }
                }
                break;

                case 69:
                case 70:
                    // The file data for these types lives in XML in the body, so the local path
                    // and the expected size come from the parsed YunFile, not from the message
                    // fields.
                    YunFile yunfile = YunFileXmlParser.parserYunFileXml(chooseMsg.getBody());
                    if (yunfile == null) {
                        isNotSupport = true;
                    }
                    LogF.i(TAG, "msg getLocalPath : " + (yunfile == null ? null : yunfile.getLocalPath()));
                    File localfile = null;
                    if (yunfile != null) {
                        localfile = new File(yunfile.getLocalPath());
                    }

                    // A null yunfile leaves localfile null and ends up in the else branch, so the
                    // flag is set again there without harm.
                    if (localfile != null && localfile.exists() && localfile.length() >= yunfile.getFileSize()) {
                        // Writes the resolved absolute path back into the chosen message, because
                        // handleMessageForward later copies getExtFilePath from it for these
                        // types.
                        chooseMsg.setExtFilePath(localfile.getAbsolutePath());
                        // 添加
                        newSelectList.add(chooseMsg);
                    } else {
                        isNotSupport = true;
                    }
                    break;
                case 161:
                case 162:
                case 181:
                case 182:
                case 189:
                case 190:
                case 193:
                case 197:
                case 201:
                case 217:
                case 225:
                case 226:
                case 241:
                case 242:
                case 289:
                case 290:
                case 433:
                // These types are always refused; each one only raises the not-supported flag.
                case 434: {
                    isNotSupport = true;
                }
                break;
                case 257:
                case 258:
                // Kept only when the body is non-empty, since sendMessage later reads the location
                // data out of the body.
                case 262: {

                    String msgBody = chooseMsg.getBody();
                    if (TextUtils.isEmpty(msgBody)) {
                        isNotSupport = true;
                    } else {
                        newSelectList.add(chooseMsg);
                    }
                    break;
                }
                case 33:
                case 34:
                case 38: {
                    String content = chooseMsg.getBody();
                    if (TextUtils.isEmpty(content)) {
                        isNotSupport = true;
                    } else {
                        newSelectList.add(chooseMsg);
                    }
                    break;
                }
            }
        }
        // Replaces any earlier selection, including messages added through addmSelectList.
        mSelectList = newSelectList;
        objects[0] = newSelectList;
        objects[1] = isNotSupport;
        return objects;
    }


    public List<Message> getmSelectList() {
        return mSelectList;
    }

    /**
     * Builds a new list with the given messages first and the current selection after them; does
     * nothing if lis is null or getForwardMseeages has not yet set mSelectList.
     */
    public void addmSelectList(List<Message> lis) {
        if (mSelectList != null) {
            if (lis != null) {
                List<Message> ls = new ArrayList<>();
                ls.addAll(lis);
                ls.addAll(mSelectList);
                mSelectList = ls;
                LogF.i(TAG, "mSelectList size " + mSelectList.size());
            }
        }
    }

    /**
     * 统一消息转发处理
     */
    public void handleMessageForward(String number, boolean isGroup) {
        // Nothing is scheduled when no message passed the filter.
        if (mSelectList == null || mSelectList.size() == 0) {
            return;
        }
        RxAsyncHelper rxAsyncHelper = new RxAsyncHelper<>("");
        // The sort, the sends and the sleeps all run off the calling thread, and the call returns
        // before any message has been sent.
        rxAsyncHelper.runInThread(new Func1<Object, Object>() {
            @Override
            public Object call(Object input) {
                //将消息集合排序
                Collections.sort(mSelectList, new Comparator<Message>() {
                    @Override
                    public int compare(Message o1, Message o2) {
                        return Long.compare(o1.getDate(), o2.getDate());
                    }
                });

                for (int i = 0; i < mSelectList.size(); i++) {
                    Message selectMsg = mSelectList.get(i);
                    // Copied for each message because the phone-number normalizing below reassigns
                    // it.
                    String address = number;

                    int type = selectMsg.getType();
                    // A fresh Message is built instead of re-sending the original, so only the
                    // fields listed per case are carried over.
                    Message msg = new Message();
                    // Maps each stored type code to one of the few codes that sendMessage handles;
                    // for example 17, 18 and 22 all become 18 and are sent through the same file
                    // path.
                    switch (type) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 6:
                        case 210:
                        case 321:
                        case 322:
                        case 147456: {
                            String message = selectMsg.getBody();
                            String textSize = selectMsg.getTextSize();
                            if (!TextUtils.isEmpty(message))
                                msg.setBody(message);
                            // Text size is copied even when the body is empty.
                            msg.setTextSize(textSize);
                            msg.setType(2);
                            break;
                        }
                        case 17:
                        case 18:
                        case 22: {
                            msg.setExtFilePath(selectMsg.getExtFilePath());
                            msg.setExtThumbPath(selectMsg.getExtThumbPath());
                            msg.setType(18);
                            break;
                        }
                        case 49:
                        case 50:
                        case 54: {
                            msg.setExtFilePath(selectMsg.getExtFilePath());
                            msg.setExtThumbPath(selectMsg.getExtThumbPath());
                            // The size description is carried only for this group because
                            // sendMessage reads it as the video duration.
                            msg.setExtSizeDescript(selectMsg.getExtSizeDescript());
                            msg.setType(50);
                            break;
                        }
                        case 65:
                        case 66:
                        case 72: {
                            msg.setExtFilePath(selectMsg.getExtFilePath());
                            msg.setExtThumbPath(selectMsg.getExtThumbPath());
                            msg.setType(66);
                            break;
                        }
                        case 69:
                        case 70:
                            // Uses the path that getForwardMseeages wrote back from the parsed
                            // YunFile, so these are sent as type 66 files.
                            msg.setExtFilePath(selectMsg.getExtFilePath());
                            msg.setExtThumbPath(selectMsg.getExtThumbPath());
                            msg.setType(66);
                            LogF.i(TAG, "msg ExtFilePath : " + msg.getExtFilePath());
                            break;

                        case 97:
                        case 98:
                        case 102: {
                            msg.setExtFilePath(selectMsg.getExtFilePath());
                            msg.setExtThumbPath(selectMsg.getExtThumbPath());
                            msg.setType(98);
                            break;
                        }
                        case 113:
                        case 114:
                        case 118: {
                            //发送文件消息重新发送
                            LogF.i(TAG, "msg ExtFilePath : " + selectMsg.getExtFilePath());
                            LogF.i(TAG, "msg Body : " + selectMsg.getBody());
                            msg.setExtFilePath(selectMsg.getExtFilePath());
                            // The body is kept so sendMessage can build a card file from it when
                            // there is no local path.
                            msg.setBody(selectMsg.getBody());
                            msg.setType(114);
                            break;
                        }
                        case 33:
                        case 34:
                        case 38: {
                            String content = selectMsg.getBody();
                            if (!TextUtils.isEmpty(content))
                                msg.setBody(content);
                            // The original text size is not copied here; these messages always go
                            // out as type 2 text at size 16.
                            msg.setTextSize("16");
                            msg.setType(2);
                            break;
                        }
                        case 177:
                        case 178:
                        case 2998272: {
                            msg.setXml_content(selectMsg.getXml_content());
                            msg.setType(178);
                            break;
                        }
                        case 189:
                        case 190: {
                            msg.setXml_content(selectMsg.getXml_content());
                            msg.setType(190);
                            break;
                        }
                        // No type is set for 193 and 197, so msg keeps whatever type a new Message
                        // starts with.
                        case 193: {
                            msg.setXml_content(selectMsg.getXml_content());
                            break;
                        }
                        case 197: {
                            msg.setXml_content(selectMsg.getXml_content());
                            break;
                        }
                        case 257:
                        case 258:
                        case 262: {
                            msg.setBody(selectMsg.getBody());
                            msg.setXml_content(selectMsg.getXml_content());
                            msg.setType(258);
                            break;
                        }
                        case 273:
                        case 274: {
                            msg.setXml_content(selectMsg.getXml_content());
                            msg.setType(274);
                            break;
                        }
                        case 305:
                        case 306: {
                            msg.setXml_content(selectMsg.getXml_content());
                            msg.setType(306);
                            break;
                        }
                    }
                    // Only a string that StringUtil accepts as a phone number is rewritten to the
                    // dialable form with a country code; a group id or other address is used as
                    // given.
                    if (StringUtil.isPhoneNumber(address)) {
                        address = NumberUtils.getDialablePhoneWithCountryCode(address);
                        msg.setAddress(address);
                    } else {
                        msg.setAddress(address);
                    }
                    sendMessage(msg, isGroup);
                    // Waits 500 ms after each send, so forwarding n messages takes at least n ×
                    // 500 ms; for example 4 messages take at least 2 seconds.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }).subscribe();
    }

    /**
     * Routes one normalized message by its type; for most types the isGroup flag picks the
     * one-to-one or the group call, and the sendFile calls take 0 or 1 as the first argument;
     * types with no case are not sent.
     */
    public void sendMessage(Message msg, boolean isGroup) {
        int type1 = msg.getType();
        switch (type1) {
            // Type 2 is plain text: one-to-one goes through sendTextMessage over IPC, a group
            // through GroupChatControl.
            case 2: {
                if (!isGroup)
                    sendTextMessage(msg.getBody(), msg.getAddress(), msg.getTextSize());
                else {
                    GroupChatControl.rcsImSessMsgSend(
                            msg.getAddress(),
                            msg.getBody(),
                            msg.getTextSize());
                }
            }
            break;
            // Images and the other 18/98 files are sent with no MIME type and zero duration.
            case 18:
            case 98: {
                if (!isGroup)
                    ComposeMessageActivityControl.sendFile(0,
                            msg.getAddress(), msg.getExtFilePath(), msg.getExtThumbPath(), null, 0, -1);
                else {
                    ComposeMessageActivityControl.sendFile(1,
                            msg.getAddress(), msg.getExtFilePath(), msg.getExtThumbPath(), null, 0, -1);

                }
            }
            break;
            case 50: {

                // Stays 0 when the size description is missing or not an integer, because the
                // exception is swallowed.
                int parseDuration = 0;
                try {
                    parseDuration = Integer.parseInt(msg.getExtSizeDescript());
                } catch (Exception e) {
                }

                if (!isGroup)
                    ComposeMessageActivityControl.sendFile(0, msg
                            .getAddress(), msg.getExtFilePath(), msg.getExtThumbPath(),
                            "video/mp4", parseDuration * 1000, -1);
                else {
                    ComposeMessageActivityControl.sendFile(1, msg
                            .getAddress(), msg.getExtFilePath(), msg.getExtThumbPath(),
                            "video/mp4",
                            parseDuration * 1000, -1);
                }
            }
            break;
            case 66: {
                if (!isGroup)
                    ComposeMessageActivityControl.sendFile(0, msg.getAddress(), msg.getExtFilePath(), null,
                            "application/octet-stream", 0, -1);
                else {
                    ComposeMessageActivityControl.sendFile(1, msg.getAddress(), msg.getExtFilePath(), null,
                            "application/octet-stream", 0, -1);
                }
            }
            break;
            // Nothing is sent when the body is empty, even if a file path is present.
            case 114: {
                if (!TextUtils.isEmpty(msg.getBody())) {
                    if (!TextUtils.isEmpty(msg.getExtFilePath())) {
                        ComposeMessageActivityControl.sendFile(isGroup ? 1 : 0, msg.getAddress(),
                                msg.getExtFilePath(), null, null, 0, -1);
                    } else {
                        // 没有本地文件时由名片内容生成文件
                        ComposeMessageActivityControl.sendFile(isGroup ? 1 : 0, msg.getAddress(),
                                VcardContactUtils.getFilePath(mContext, msg.getBody()), null, null, 0, -1);
                    }
                }
            }
            break;
            case 178:
            case 193:
            case 197: {
                String xmlContent = msg.getXml_content();

                // Every XML-based type passes through OAUtils.replaceDisplayMode before it is
                // sent.
                xmlContent = OAUtils.replaceDisplayMode(xmlContent);
                if (!isGroup)
                    ComposeMessageActivityControl.rcsImMsgSendCard(msg.getAddress(), xmlContent);
                else {
                    // 发名片
                    GroupChatControl.rcsImSessMsgSendD(msg.getAddress(), xmlContent);
                }
            }
            break;
            case 190: {
                String xmlContent = msg.getXml_content();
                xmlContent = OAUtils.replaceDisplayMode(xmlContent);
                // 发消息
                if (!isGroup)
                    ComposeMessageActivityControl.rcsImMsgSendOA(msg.getAddress(), xmlContent);
                else {
                    // The group OA, date and enterprise-share calls all get -1 as their first
                    // argument.
                    GroupChatControl.rcsImSessMsgSendOA(-1, msg.getAddress(), xmlContent);
                }
            }
            break;

            case 274: {
                String xmlContent = msg.getXml_content();
                xmlContent = OAUtils.replaceDisplayMode(xmlContent);
                if (!isGroup) {
                    // 发日程
                    ComposeMessageActivityControl.rcsImMsgSendDateActivity(msg.getAddress(), xmlContent);
                } else {
                    GroupChatControl.rcsImSessMsgSendDateActivity(-1, msg.getAddress(), xmlContent);
                }
            }
            break;
            case 306: {
                String xmlContent = msg.getXml_content();
                xmlContent = OAUtils.replaceDisplayMode(xmlContent);
                if (!isGroup) {
                    ComposeMessageActivityControl.rcsImMsgSendEnterpriesShare(msg.getAddress(), xmlContent);
                } else {
                    GroupChatControl.rcsImSessMsgSendEnterpriseShare(-1, msg.getAddress(), xmlContent);
                }
            }
            break;
            case 257:
            case 258: {
                // Text, title and coordinates are all parsed from the same body string through
                // LocationUtil.
                String loc_body = LocationUtil.parseFreeText(msg.getBody());
                String loc_title = LocationUtil.parseTitle(msg.getBody());
                double longitude = Double.valueOf(LocationUtil.parseLongitude(msg
                        .getBody()));
                double latitude = Double.valueOf(LocationUtil.parseLatitude(msg
                        .getBody()));
                // 发位置消息
                if (!isGroup)
                    ComposeMessageActivityControl.sendLocation(msg.getPerson(), -1, msg
                                    .getAddress(), latitude, longitude,
                            1000, loc_title, loc_body);
                else {
                    GroupChatControl.rcsImSendLocation(mContext, msg.getAddress(), -1,
                            latitude, longitude,
                            1000, loc_title, loc_body);
                }
            }
            break;
        }
    }

    /**
     * Sends text one-to-one by packing recipient, content and size into a SendServiceMsg bundle
     * and handing it to the IPCUtils singleton.
     */
    public void sendTextMessage(String text, String address, String textSize) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 25;
        msg.bundle.putString("PARTICIPANT_URI", address);
        msg.bundle.putString("MESSAGE_CONTENT", text);
        msg.bundle.putInt("MESSAGE_TYPE", 2);
        msg.bundle.putInt("USER_ID", -1);
        msg.bundle.putString("MESSAGE_SIZE", textSize);
        // Each text sent this way is marked with MESSAGE_REVOKE_EDIT set to true.
        msg.bundle.putBoolean("MESSAGE_REVOKE_EDIT", true);
        IPCUtils.getInstance().send(msg);
    }
}
