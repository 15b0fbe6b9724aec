/*
 * Connects the app-facing message API to the MtcEngine singleton. The send methods read options
 * out of the extra map, build a JRMessageParam of the matching kind, call the engine synchronously
 * and wrap the result in a JRMessageItem. Items the engine accepts are registered in
 * JRMessageStorage under their imdnId (text), fileTransId (file) or geoTransId (geo). onNotify
 * later looks them up by the same id to apply asynchronous state, progress and release events.
 * Incoming messages, receipts and command results also arrive through onNotify, are turned into
 * JRMessageItem objects and are handed to every registered JRMessageCallback on the Android main
 * thread.
 */
package com.zenrimex.rcs.jrsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance both issues requests to the engine and, as its notify listener, receives their
 * asynchronous outcomes, so the send paths and onNotify share JRMessageStorage as the link between
 * a request and its later updates.
 */
public class JRMessageImpl extends JRMessage implements MtcEngine.MtcNotifyListener {
    /**
     * Listeners that every notify* method walks on the main thread; duplicates are allowed because
     * addCallback does not check membership.
     */
    private ArrayList<JRMessageCallback> mCallbacks;

    /**
     * Registers with the engine right away, so onNotify can start firing as soon as the object
     * exists, even before any callback has been added; events arriving then are dispatched to an
     * empty list.
     */
    JRMessageImpl() {
        mCallbacks = new ArrayList<>();
        MtcEngine.getInstance().addCallback(this);
    }

    /**
     * 发送文本消息
     */
    @Override
    public JRMessageItem.TextItem sendTextMessage
    (String content, int sendType, HashMap<String, Object> extra) {
        // Returns null without calling the engine when the client state is not 3 or the text is
        // empty; otherwise the returned item carries the engine's imdnId and timestamp.
        if (!isLogined()) return null;

        if (TextUtils.isEmpty(content)) {
            JRLog.printf("无内容");
            return null;
        }

        JRMessageItem.TextItem item = null;
        String deviceType = "";
        String peerNumbers = "";
        String identity = "";
        String groupId = "";
        String conversationId = "";
        String groupFontInfo = "";
        String subject = "";
        String groupVersion = "";
        int contentType = -1;
        boolean atAll = false;
        String atNumbers = "";
        boolean isInstantMessage = false;
        int messageExtraType = -1;
        Object cookie = null;
        int msgType;
        boolean isBurnAfterRead = false;
        // Each option is read only when its key is present, so absent keys keep the defaults
        // above; a present key whose value has another runtime type fails the cast with a
        // ClassCastException, and a null Boolean or Integer value fails on unboxing.
        if (extra != null) {
            if (extra.containsKey("peerNumbers")) {
                peerNumbers = (String) extra.get("peerNumbers");
            }
            if (extra.containsKey("directType")) {
                deviceType = (String) extra.get("directType");
            }
            if (extra.containsKey("sessionIdentity")) {
                identity = (String) extra.get("sessionIdentity");
            }
            if (extra.containsKey("groupChatId")) {
                groupId = (String) extra.get("groupChatId");
            }
            if (extra.containsKey("subject")) {
                subject = (String) extra.get("subject");
            }
            if (extra.containsKey("groupVersion")) {
                groupVersion = (String) extra.get("groupVersion");
            }
            if (extra.containsKey("atAll")) {
                atAll = (boolean) extra.get("atAll");
            }
            if (extra.containsKey("atNumbers")) {
                atNumbers = (String) extra.get("atNumbers");
            }
            if (extra.containsKey("textContentType")) {
                contentType = (int) extra.get("textContentType");
            }
            if (extra.containsKey("conversationId")) {
                conversationId = (String) extra.get("conversationId");
            }
            if (extra.containsKey("isInstantMessage")) {
                isInstantMessage = (boolean) extra.get("isInstantMessage");
            }
            if (extra.containsKey("burnAfterRead")) {
                isBurnAfterRead = (boolean) extra.get("burnAfterRead");
            }
            if (extra.containsKey("messageExtraType")) {
                messageExtraType = (int) extra.get("messageExtraType");
            }
            if (extra.containsKey("groupFontInfo")) {
                groupFontInfo = (String) extra.get("groupFontInfo");
            }
            if (extra.containsKey("cookie")) {
                cookie = extra.get("cookie");
            }
        }
        // Fields common to every branch are filled before the engine call; each branch then adds
        // channel type, receiver and the ids returned by the engine.
        item = new JRMessageItem.TextItem();
        item.messageDirection = JRMessageConstants.Direction.SEND;
        item.content = content;
        item.messageType = JRMessageConstants.Type.TEXT;
        item.senderNumber = JRClient.getInstance().getCurrentNumber();
        // A non-empty directType takes priority over sendType: the message goes to a single peer
        // with the device type attached, whatever sendType says.
        if (!TextUtils.isEmpty(deviceType)) {
            JRMessageParam.SingleTextSend param = new JRMessageParam.SingleTextSend();
            param.content = content;
            param.peerNumber = peerNumbers;
            param.deviceType = deviceType;
            // The engine call is synchronous; result.imdnId is the key onNotify later uses for
            // message type 2 send-state updates, which is why it is copied into the item before
            // storage.
            JRMessageResult result = MtcEngine.getInstance().sendTextMessage(param);
            item.messageChannelType = 0;
            item.receiverNumber = param.peerNumber;
            item.isDirect = true;
            item.messageImdnId = result.imdnId;
            item.timestamp = result.timestamp;
            item.messageState = 1;
            // On failure the item is still returned, with messageState 1, but is not stored, so no
            // later send-state update can reach it through JRMessageStorage.
            if (result.isSucceed) {
                JRMessageStorage.getInstance().addMessage(item.messageImdnId, item);
            }
        } else {
            // sendType 0 addresses one peer by peerNumbers; messageExtraType then chooses the
            // engine call, and any value other than 1, 2 or 11 falls through to a plain text send.
            if (sendType == 0) {
                // Extra type 1 goes through exchangeVCard and tags the item with contentType 20,
                // so listeners can tell this message apart from ordinary text by that value.
                if (messageExtraType == 1) {
                    JRMessageParam.EXVcard param = new JRMessageParam.EXVcard();
                    param.peerNumber = peerNumbers;
                    param.content = content;
                    JRMessageResult result = MtcEngine.getInstance().exchangeVCard(param);
                    item.messageChannelType = 0;
                    item.receiverNumber = peerNumbers;
                    item.messageImdnId = result.imdnId;
                    item.contentType = 20;
                    item.timestamp = result.timestamp;
                    item.messageState = 1;
                    if (result.isSucceed) {
                        JRMessageStorage.getInstance().addMessage(item.messageImdnId, item);
                    }
                } else if (messageExtraType == 2) {
                    // Extra type 2 answers an earlier exchange; the conversationId from extra is
                    // passed as convId, and the item is tagged with contentType 21.
                    JRMessageParam.AgreeEXVcard param = new JRMessageParam.AgreeEXVcard();
                    param.peerNumber = peerNumbers;
                    param.content = content;
                    param.convId = conversationId;
                    JRMessageResult result = MtcEngine.getInstance().agreeExchangeVCard(param);
                    item.messageChannelType = 0;
                    item.receiverNumber = peerNumbers;
                    item.messageImdnId = result.imdnId;
                    item.timestamp = result.timestamp;
                    item.contentType = 21;
                    item.messageState = 1;
                    if (result.isSucceed) {
                        JRMessageStorage.getInstance().addMessage(item.messageImdnId, item);
                    }
                } else if (messageExtraType == 11) {
                    // Extra type 11 sends through sendSMS to every number in peerNumbers; each
                    // number is formatted separately while the item keeps the raw joined string as
                    // its receiver.
                    JRMessageParam.SmsSend param = new JRMessageParam.SmsSend();
                    param.content = content;
                    // Splitting on ";" turns "a;b" into two entries; an empty peerNumbers string
                    // still yields one element, the empty string, which is formatted and sent like
                    // any other.
                    String[] numbers = peerNumbers.split(";");
                    ArrayList<String> peers = new ArrayList<>();
                    for (String number : numbers) {
                        peers.add(MtcUtils.formatPhoneByCountryCode(number));
                    }
                    param.peerNumbers = peers;

                    JRMessageResult result = MtcEngine.getInstance().sendSMS(param);
                    item.messageChannelType = 0;
                    item.receiverNumber = peerNumbers;
                    item.messageImdnId = result.imdnId;
                    item.timestamp = result.timestamp;
                    item.isBurnAfterReading = isBurnAfterRead;
                    item.messageState = 1;
                    if (result.isSucceed) {
                        JRMessageStorage.getInstance().addMessage(item.messageImdnId, item);
                    }
                } else {
                    // Default single-peer path; unlike the direct branch it forwards the
                    // burn-after-read flag both to the engine and to the returned item.
                    JRMessageParam.SingleTextSend param = new JRMessageParam.SingleTextSend();
                    param.content = content;
                    param.peerNumber = peerNumbers;
                    param.isBurnAfterRead = isBurnAfterRead;
                    JRMessageResult result = MtcEngine.getInstance().sendTextMessage(param);
                    item.messageChannelType = 0;
                    item.receiverNumber = param.peerNumber;
                    item.messageImdnId = result.imdnId;
                    item.timestamp = result.timestamp;
                    item.isBurnAfterReading = isBurnAfterRead;
                    item.messageState = 1;
                    if (result.isSucceed) {
                        JRMessageStorage.getInstance().addMessage(item.messageImdnId, item);
                    }
                }
            } else if (sendType == 1) {
                // The login state is checked again here although it was already checked on entry
                // to the method.
                if (!isLogined()) return null;
                // Extra type 4 addresses one member inside a group session, so both the group
                // identifiers and a single peerNumber are sent.
                if (messageExtraType == 4) {
                    JRMessageParam.GroupToOneSend param = new JRMessageParam.GroupToOneSend();
                    param.content = content;
                    param.identity = identity;
                    param.groupChatId = groupId;
                    param.peerNumber = peerNumbers;
                    param.font = groupFontInfo;
                    // Reads textContentType straight from extra instead of the contentType local,
                    // so this path requires extra to be non-null and to hold an Integer under that
                    // key.
                    msgType = (int) extra.get("textContentType");
                    param.msgType = msgType;
                    JRMessageResult result = MtcEngine.getInstance().sendGroupToOneMessage(param);
                    // Group and list sends differ from the single-peer branches: on engine failure
                    // they return null instead of an item, and the channel type is set only on
                    // success.
                    if (result.isSucceed) {
                        // The content type comes from the engine result rather than from the
                        // textContentType option.
                        item.contentType = result.contentType;
                        item.receiverNumber = peerNumbers;
                        item.messageChannelType = 1;
                        item.groupChatId = param.groupChatId;
                        item.sessIdentity = param.identity;
                        item.messageImdnId = result.imdnId;
                        item.timestamp = result.timestamp;
                        item.messageState = 1;
                        item.cookie = cookie;
                        JRMessageStorage.getInstance().addMessage(item.messageImdnId, item);
                    } else {
                        item = null;
                    }
                } else {
                    // Group text send; atAll and the formatted atNumbers list select the mentioned
                    // members, and isInstantMessage and the contentType option are passed through
                    // unchanged.
                    JRMessageParam.GroupTextSend param = new JRMessageParam.GroupTextSend();
                    param.content = content;
                    param.identity = identity;
                    param.groupId = groupId;
                    param.atAll = atAll;
                    param.isInstantMessage = isInstantMessage;
                    param.messageType = contentType;
                    param.font = groupFontInfo;
                    // Mention numbers arrive as one ";"-joined string; with no atNumbers key the
                    // list still contains one formatted empty string.
                    String[] numbers = atNumbers.split(";");
                    ArrayList<String> atNums = new ArrayList<>();
                    for (String number : numbers) {
                        atNums.add(MtcUtils.formatPhoneByCountryCode(number));
                    }
                    param.atNumbers = atNums;
                    JRMessageResult result = MtcEngine.getInstance().sendGroupTextMessage(param);
                    if (result.isSucceed) {
                        item.contentType = result.contentType;
                        item.messageChannelType = 1;
                        item.groupChatId = param.groupId;
                        item.sessIdentity = param.identity;
                        item.messageImdnId = result.imdnId;
                        item.timestamp = result.timestamp;
                        item.cookie = cookie;
                        item.messageState = 1;
                        JRMessageStorage.getInstance().addMessage(item.messageImdnId, item);
                    } else {
                        item = null;
                    }
                }
            } else if (sendType == 2) {
                // sendType 2 sends one message to several peers, each number formatted by country
                // code; the item keeps the original joined string, which sendCommand later splits
                // again on ";" when revoking.
                JRMessageParam.ListTextSend param = new JRMessageParam.ListTextSend();
                param.content = content;
                String[] numbers = peerNumbers.split(";");
                ArrayList<String> peers = new ArrayList<>();
                for (String number : numbers) {
                    peers.add(MtcUtils.formatPhoneByCountryCode(number));
                }
                param.peerNumbers = peers;

                JRMessageResult result = MtcEngine.getInstance().sendListTextMessage(param);
                if (result.isSucceed) {
                    item.messageChannelType = 2;
                    item.receiverNumber = peerNumbers;
                    item.messageImdnId = result.imdnId;
                    item.timestamp = result.timestamp;
                    item.messageState = 1;
                    JRMessageStorage.getInstance().addMessage(item.messageImdnId, item);
                } else {
                    item = null;
                }
            } else {
                // Any sendType other than 0, 1 or 2 without directType sends nothing and returns
                // null.
                item = null;
            }
        }
        // For a successful group or list send, the returned object is the same instance stored
        // under its imdnId, so later state changes from onNotify are visible through this
        // reference.
        return item;
    }

    /**
     * 发送带文件消息
     *
     * @param filePath 文件路径，包括照片、语音、视频、名片文件
     */
    @Override
    public JRMessageItem.FileItem sendFileMessage
    (String filePath, String thumbPath, int fileType, int sendType, HashMap<String, Object> extra) {
        // Returns null before any engine call when not logged in, when the path is empty, or when
        // no file exists at the path.
        if (!isLogined()) return null;

        if (TextUtils.isEmpty(filePath)) {
            JRLog.printf("文件路径有问题");
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            JRLog.printf("无文件");
            return null;
        }

        JRMessageItem.FileItem item;

        boolean isBurnAfterRead = false;
        String deviceType = "";
        String peerNumbers = "";
        String identity = "";
        String groupId = "";
        String subject = "";
        String groupVersion = "";
        // Only peer, group, session and burn-after-read options are read here; text-only options
        // such as atNumbers are ignored for files.
        if (extra != null) {
            if (extra.containsKey("peerNumbers")) {
                peerNumbers = (String) extra.get("peerNumbers");
            }
            if (extra.containsKey("sessionIdentity")) {
                identity = (String) extra.get("sessionIdentity");
            }
            if (extra.containsKey("groupChatId")) {
                groupId = (String) extra.get("groupChatId");
            }
            if (extra.containsKey("subject")) {
                subject = (String) extra.get("subject");
            }
            if (extra.containsKey("groupVersion")) {
                groupVersion = (String) extra.get("groupVersion");
            }
            if (extra.containsKey("burnAfterRead")) {
                isBurnAfterRead = (boolean) extra.get("burnAfterRead");
            }
        }
        item = new JRMessageItem.FileItem();
        item.messageDirection = JRMessageConstants.Direction.SEND;
        item.senderNumber = JRClient.getInstance().getCurrentNumber();
        item.filePath = filePath;
        item.fileThumbPath = thumbPath;
        // getFileType turns the numeric kind into a MIME string, e.g. 2 gives "video/mp4"; an
        // unknown kind gives "", while messageType keeps the raw number.
        item.fileType = getFileType(fileType);
        // The display name is the part after the last "/", e.g. "/sdcard/DCIM/a.jpg" gives
        // "a.jpg"; a path with no "/" is used whole.
        String[] fileNames = filePath.split("/");
        item.fileName = fileNames[fileNames.length - 1];
        // 文件类型直接消息和非直接消息
        if (!TextUtils.isEmpty(deviceType)) {
            JRMessageParam.SingleFileSend param = new JRMessageParam.SingleFileSend();
            param.filePath = filePath;
            param.thumbPath = thumbPath;
            param.fileType = getFileType(fileType);
            param.peerNumber = MtcUtils.formatPhoneByCountryCode(peerNumbers);
            param.deviceType = deviceType;
            // The media duration is measured locally from the file and sent with the request, then
            // copied into the item so listeners see the same value.
            param.fileMediaDuration = MtcUtils.getMediaDuring(filePath);
            JRMessageResult result = MtcEngine.getInstance().sendFileMessage(param);
            if (result.isSucceed) {
                item.messageChannelType = 0;
                item.receiverNumber = param.peerNumber;
                item.isDirect = true;
                item.fileMediaDuration = param.fileMediaDuration;
                item.messageImdnId = result.imdnId;
                item.timestamp = result.timestamp;
                item.fileTransId = result.transId;
                item.messageState = 1;
                item.fileType = getFileType(fileType);
                item.messageType = fileType;
                // File items are stored under fileTransId, not imdnId, because the
                // transfer-progress and session events in onNotify (message types 3 and 4) carry
                // only the transfer id.
                JRMessageStorage.getInstance().addMessage(item.fileTransId, item);
            } else {
                item = null;
            }
        } else {
            // For single, group and list file sends alike, an engine failure gives null; on
            // success the item is stored before it is returned.
            if (sendType == 0) {
                JRMessageParam.SingleFileSend param = new JRMessageParam.SingleFileSend();
                param.filePath = filePath;
                param.thumbPath = thumbPath;
                param.fileType = getFileType(fileType);
                param.peerNumber = peerNumbers;
                param.fileMediaDuration = MtcUtils.getMediaDuring(filePath);
                param.isBurnAfterRead = isBurnAfterRead;
                JRMessageResult result = MtcEngine.getInstance().sendFileMessage(param);
                if (result.isSucceed) {
                    item.messageChannelType = 0;
                    item.receiverNumber = param.peerNumber;
                    item.fileMediaDuration = param.fileMediaDuration;
                    item.messageImdnId = result.imdnId;
                    item.timestamp = result.timestamp;
                    item.fileTransId = result.transId;
                    item.messageState = 1;
                    item.fileType = getFileType(fileType);
                    item.messageType = fileType;
                    item.isBurnAfterReading = isBurnAfterRead;
                    JRMessageStorage.getInstance().addMessage(item.fileTransId, item);
                } else {
                    item = null;
                }
            } else if (sendType == 1) {
                // The group path needs groupChatId and sessionIdentity from extra; peerNumbers is
                // not used here.
                JRMessageParam.GroupFileSend param = new JRMessageParam.GroupFileSend();
                param.filePath = filePath;
                param.thumbPath = thumbPath;
                param.fileType = getFileType(fileType);
                param.groupId = groupId;
                param.identity = identity;
                param.fileMediaDuration = MtcUtils.getMediaDuring(filePath);
                JRMessageResult result = MtcEngine.getInstance().sendGroupFileMessage(param);
                if (result.isSucceed) {
                    item.messageChannelType = 1;
                    item.groupChatId = param.groupId;
                    item.sessIdentity = param.identity;
                    item.fileMediaDuration = param.fileMediaDuration;
                    item.messageImdnId = result.imdnId;
                    item.timestamp = result.timestamp;
                    item.messageState = 1;
                    item.fileTransId = result.transId;
                    item.fileType = getFileType(fileType);
                    item.messageType = fileType;
                    JRMessageStorage.getInstance().addMessage(item.fileTransId, item);
                } else {
                    item = null;
                }
            } else if (sendType == 2) {
                JRMessageParam.ListFileSend param = new JRMessageParam.ListFileSend();
                param.filePath = filePath;
                param.thumbPath = thumbPath;
                param.fileType = getFileType(fileType);
                param.fileMediaDuration = MtcUtils.getMediaDuring(filePath);
                // Recipients are split on ";" and formatted one by one, while receiverNumber keeps
                // the joined string.
                String[] numbers = peerNumbers.split(";");
                ArrayList<String> peers = new ArrayList<>();
                for (String number : numbers) {
                    peers.add(MtcUtils.formatPhoneByCountryCode(number));
                }
                param.numbers = peers;

                JRMessageResult result = MtcEngine.getInstance().sendListFileMessage(param);
                if (result.isSucceed) {
                    item.messageChannelType = 2;
                    item.receiverNumber = peerNumbers;
                    item.fileMediaDuration = param.fileMediaDuration;
                    item.messageImdnId = result.imdnId;
                    item.timestamp = result.timestamp;
                    item.messageState = 1;
                    item.fileTransId = result.transId;
                    item.fileType = getFileType(fileType);
                    item.messageType = fileType;
                    JRMessageStorage.getInstance().addMessage(item.fileTransId, item);
                } else {
                    item = null;
                }
            } else {
                // An unknown sendType returns null without contacting the engine.
                item = null;
            }
        }
        return item;
    }

    /**
     * 发送地图消息
     */
    @Override
    public JRMessageItem.GeoItem sendGeoMessage
    (String geoFreeText, double geoLatitude, double geoLongitude, float geoRadius,
     int sendType, HashMap<String, Object> extra) {
        // Needs a logged-in client; the label and coordinates are sent as given, with no range
        // check on latitude, longitude or radius.
        if (!isLogined()) return null;

        JRMessageItem.GeoItem item = null;
        String deviceType = "";
        String peerNumbers = "";
        String identity = "";
        String groupId = "";
        String subject = "";
        String groupVersion = "";
        if (extra != null) {
            if (extra.containsKey("peerNumbers")) {
                peerNumbers = (String) extra.get("peerNumbers");
            }
            if (extra.containsKey("sessionIdentity")) {
                identity = (String) extra.get("sessionIdentity");
            }
            if (extra.containsKey("groupChatId")) {
                groupId = (String) extra.get("groupChatId");
            }
            if (extra.containsKey("subject")) {
                subject = (String) extra.get("subject");
            }
            if (extra.containsKey("groupVersion")) {
                groupVersion = (String) extra.get("groupVersion");
            }
        }
        // The item is prefilled with the location so the caller gets it back even though the
        // engine result adds only ids, timestamp and state.
        item = new JRMessageItem.GeoItem();
        item.messageDirection = JRMessageConstants.Direction.SEND;
        item.geoFreeText = geoFreeText;
        item.geoLatitude = geoLatitude;
        item.geoLongitude = geoLongitude;
        item.geoRadius = geoRadius;
        item.messageType = JRMessageConstants.Type.GEO;
        item.senderNumber = JRClient.getInstance().getCurrentNumber();

        if (!TextUtils.isEmpty(deviceType)) {
            JRMessageParam.SingleGeoSend param = new JRMessageParam.SingleGeoSend();
            param.label = geoFreeText;
            param.latitude = geoLatitude;
            param.longitude = geoLongitude;
            param.radius = geoRadius;
            param.peerNumber = peerNumbers;
            param.deviceType = deviceType;
            JRMessageResult result = MtcEngine.getInstance().sendGeoMessage(param);
            if (result.isSucceed) {
                item.messageChannelType = 0;
                item.receiverNumber = param.peerNumber;
                item.isDirect = true;
                item.messageImdnId = result.imdnId;
                item.timestamp = result.timestamp;
                item.messageState = 1;
                item.geoTransId = result.transId;
                // Geo items are stored under geoTransId; onNotify uses that id for message type 6
                // updates and for message type 5, which removes the entry.
                JRMessageStorage.getInstance().addMessage(item.geoTransId, item);
            } else {
                item = null;
            }
        } else {
            // Apart from the direct branch above, the branch structure mirrors sendFileMessage:
            // sendType 0 single peer, 1 group session, 2 ";"-split list, anything else returns
            // null.
            if (sendType == 0) {
                JRMessageParam.SingleGeoSend param = new JRMessageParam.SingleGeoSend();
                param.label = geoFreeText;
                param.latitude = geoLatitude;
                param.longitude = geoLongitude;
                param.radius = geoRadius;
                param.peerNumber = peerNumbers;
                JRMessageResult result = MtcEngine.getInstance().sendGeoMessage(param);
                if (result.isSucceed) {
                    item.messageChannelType = 0;
                    item.receiverNumber = param.peerNumber;
                    item.messageImdnId = result.imdnId;
                    item.timestamp = result.timestamp;
                    item.messageState = 1;
                    item.geoTransId = result.transId;
                    JRMessageStorage.getInstance().addMessage(item.geoTransId, item);
                } else {
                    item = null;
                }
            } else if (sendType == 1) {
                JRMessageParam.GroupGeoSend param = new JRMessageParam.GroupGeoSend();
                param.label = geoFreeText;
                param.latitude = geoLatitude;
                param.longitude = geoLongitude;
                param.radius = geoRadius;
                param.groupId = groupId;
                param.identity = identity;
                JRMessageResult result = MtcEngine.getInstance().sendGroupGeoMessage(param);
                if (result.isSucceed) {
                    item.messageChannelType = 1;
                    item.groupChatId = param.groupId;
                    item.sessIdentity = param.identity;
                    item.messageImdnId = result.imdnId;
                    item.timestamp = result.timestamp;
                    item.messageState = 1;
                    item.geoTransId = result.transId;
                    JRMessageStorage.getInstance().addMessage(item.geoTransId, item);
                } else {
                    item = null;
                }
            } else if (sendType == 2) {
                JRMessageParam.ListGeoSend param = new JRMessageParam.ListGeoSend();
                param.label = geoFreeText;
                param.latitude = geoLatitude;
                param.longitude = geoLongitude;
                param.radius = geoRadius;
                String[] numbers = peerNumbers.split(";");
                ArrayList<String> peers = new ArrayList<>();
                for (String number : numbers) {
                    peers.add(MtcUtils.formatPhoneByCountryCode(number));
                }
                param.numbers = peers;

                JRMessageResult result = MtcEngine.getInstance().sendListGeoMessage(param);
                if (result.isSucceed) {
                    item.messageChannelType = 2;
                    item.receiverNumber = peerNumbers;
                    item.messageImdnId = result.imdnId;
                    item.timestamp = result.timestamp;
                    item.messageState = 1;
                    item.geoTransId = result.transId;
                    JRMessageStorage.getInstance().addMessage(item.geoTransId, item);
                } else {
                    item = null;
                }
            } else {
                // Unknown sendType: no engine call and null result.
                item = null;
            }
        }
        return item;
    }

    /**
     * 拉取地图消息
     */
    @Override
    public boolean fetchGeoMessage(JRMessageItem.GeoItem message) {
        // Asks the engine to fetch the location body of a received geo item; the item must be
        // non-null and is updated in place as well as reported through the return value.
        if (!isLogined()) return false;

        JRMessageParam.FetchGeo param = new JRMessageParam.FetchGeo();
        param.geoTransId = message.geoTransId;
        // Only channel type 1 counts as a group fetch; channel types 0 and 2 are both handled as
        // peer fetches.
        param.isGroup = (message.messageChannelType == 1);
        param.groupChatId = message.groupChatId;
        param.sessIdentity = message.sessIdentity;
        // The peer is the original sender, since this is called on received items.
        param.peerNumber = message.senderNumber;
        JRMessageResult result = MtcEngine.getInstance().fetchGeoMessage(param);
        // On success the item moves to state 6 and is stored under geoTransId, so the later
        // message type 6 update can fill in its label and coordinates.
        if (result.isSucceed) {
            message.messageState = 6;
            message.timestamp = result.timestamp;
            JRMessageStorage.getInstance().addMessage(message.geoTransId, message);
        } else {
            // On failure the state becomes 9 and the item is not stored, so no later update for
            // this geoTransId will reach it.
            message.messageState = 9;
        }
        return result.isSucceed;
    }

    /**
     * 请求拉取文件
     */
    @Override
    public boolean transferFileMessage(JRMessageItem.FileItem message) {
        // Starts (or resumes) the transfer for a file item in either direction; the item must be
        // non-null and is updated in place.
        if (!isLogined()) return false;

        JRMessageParam.TransferFile param = new JRMessageParam.TransferFile();
        param.imdnId = message.messageImdnId;
        param.fileTransId = message.fileTransId;
        // The direction is worked out first because it picks the peer number below, before isSend
        // is overridden for carbon-copy and direct items.
        param.isSend = (message.messageDirection == JRMessageConstants.Direction.SEND);
        param.filePath = message.filePath;
        param.fileTransSize = message.fileTransSize;
        param.fileSize = message.fileSize;
        param.channelType = message.messageChannelType;
        param.fileType = message.fileType;
        param.sessIdentity = message.sessIdentity;
        param.groupChatId = message.groupChatId;
        param.fileThumbPath = message.fileThumbPath;
        // For an outgoing item the peer is the receiver, for an incoming one the sender.
        param.peerNumber = param.isSend ? message.receiverNumber : message.senderNumber;
        // Duration is measured from filePath; for a received item this is the local download path,
        // which may not exist yet.
        param.fileMediaDuration = MtcUtils.getMediaDuring(param.filePath);
        // Carbon copies and direct items are always transferred with isSend false even if this
        // device sent them; the peer chosen above keeps the original direction.
        if (message.isCarbonCopy) {
            param.isSend = false;
        } else {
            if (message.isDirect) {
                param.isSend = false;
            }
        }
        JRMessageResult result = MtcEngine.getInstance().transferFileMessage(param);
        // Success sets state 1 for outgoing and 6 for incoming items and stores the item under
        // fileTransId, where the progress events in onNotify find it.
        if (result.isSucceed) {
            if (message.messageDirection == JRMessageConstants.Direction.SEND) {
                message.messageState = 1;
            } else {
                message.messageState = 6;
            }
            message.timestamp = result.timestamp;
            JRMessageStorage.getInstance().addMessage(message.fileTransId, message);
        } else {
            // Failure sets state 2 for outgoing and 7 for incoming items, and leaves storage
            // unchanged.
            if (message.messageDirection == JRMessageConstants.Direction.SEND) {
                message.messageState = 2;
            } else {
                message.messageState = 7;
            }
        }
        return result.isSucceed;
    }

    /**
     * 请求暂停文件传输
     */
    @Override
    public boolean pauseFileMessage(JRMessageItem.FileItem message) {
        // Needs only the transfer id and, unlike the other operations, does not check the login
        // state; the item itself is not changed here.
        JRMessageParam.PauseFile param = new JRMessageParam.PauseFile();
        param.transId = message.fileTransId;
        JRMessageResult result = MtcEngine.getInstance().pauseFileMessage(param);
        return result.isSucceed;
    }

    /**
     * 发送消息命令
     */
    @Override
    public boolean sendCommand(JRMessageItem message, int commandType, HashMap<String, Object> extra) {
        // This result object is what gets returned when a branch does not replace it, such as
        // revokes on channel 0 or 2 or an unknown commandType.
        JRMessageResult result = new JRMessageResult();
        // commandType 0 revokes, 1 sends a delivery receipt, 2 a read receipt, 3 reports the
        // message; the asynchronous outcomes arrive in onNotify as message types 7, 13, 14 and 9,
        // with the same command number.
        switch (commandType) {
            case 0:
                JRMessageParam.Revoke param = new JRMessageParam.Revoke();
                param.imdnId = message.messageImdnId;
                ArrayList<String> numbers = new ArrayList<>();
                // The revoke target depends on the channel: one receiver for 0, the group session
                // for 1, and every ";"-separated receiver for 2; other channel values send
                // nothing.
                switch (message.messageChannelType) {
                    case 0:
                        param.channelType = 0;
                        numbers.add(message.receiverNumber);
                        param.peerNumbers = numbers;
                        MtcEngine.getInstance().revokeMessage(param);
                        break;
                    case 1:
                        param.channelType = 1;
                        param.identity = message.sessIdentity;
                        param.groupChatId = message.groupChatId;
                        // Only the group revoke keeps the engine result; on success the message is
                        // stored again under its imdnId.
                        result = MtcEngine.getInstance().revokeMessage(param);
                        if (result.isSucceed) {
                            JRMessageStorage.getInstance().addMessage(message.messageImdnId, message);
                        }
                        break;
                    case 2:
                        param.channelType = 2;
                        // Receivers are split without country-code formatting, so each entry goes
                        // out exactly as stored in the item.
                        for (String numberStr : message.receiverNumber.split(";")) {
                            numbers.add(numberStr);
                        }
                        param.peerNumbers = numbers;
                        MtcEngine.getInstance().revokeMessage(param);
                        break;
                }
                break;
            case 1:
                JRMessageParam.Delivered delivered = new JRMessageParam.Delivered();
                // Receipts need a non-null extra holding "conversationId"; a null extra throws
                // here.
                delivered.conversationId = (String) extra.get("conversationId");
                switch (message.messageChannelType) {
                    // Channels 2 and 0 share one receipt path: it is sent back to the original
                    // sender as a non-group receipt.
                    case 2:
                    case 0:
                        delivered.peerNumber = message.senderNumber;
                        delivered.isGroup = false;
                        break;
                    case 1:
                        // For a group delivery receipt the conversationId value also fills the
                        // session identity field.
                        delivered.sessIndentity = (String) extra.get("conversationId");
                        delivered.peerNumber = message.senderNumber;
                        delivered.isGroup = true;
                        break;
                }
                delivered.imdnId = message.messageImdnId;
                result = MtcEngine.getInstance().sendDelivered(delivered);
                break;
            case 2:
                JRMessageParam.Read read = new JRMessageParam.Read();
                read.conversationId = (String) extra.get("conversationId");
                switch (message.messageChannelType) {
                    case 2:
                    case 0:
                        read.peerNumber = message.senderNumber;
                        read.isGroup = false;
                        break;
                    case 1:
                        // For a group read receipt the session identity is read from the
                        // "sessionIdentity" key instead.
                        read.sessIndentity = (String) extra.get("sessionIdentity");
                        read.peerNumber = message.senderNumber;
                        read.isGroup = true;
                        break;
                }
                read.imdnId = message.messageImdnId;
                result = MtcEngine.getInstance().sendRead(read);
                break;
            case 3:
                JRMessageParam.Complain complain = new JRMessageParam.Complain();
                // Reason defaults to 9 unless extra holds an Integer under "reportType"; extra
                // must be non-null here as well.
                int reson = 9;
                if (extra.containsKey("reportType")) {
                    reson = (int) extra.get("reportType");
                }
                // The report payload depends on the item's runtime type; a base JRMessageItem of
                // no listed subtype is reported with only sender and reason.
                if (message instanceof JRMessageItem.TextItem) {
                    JRMessageItem.TextItem textItem = (JRMessageItem.TextItem) message;
                    complain.content = textItem.content;
                    complain.imdnId = textItem.messageImdnId;
                } else if (message instanceof JRMessageItem.FileItem) {
                    JRMessageItem.FileItem fileItem = (JRMessageItem.FileItem) message;
                    complain.fileType = fileItem.fileType;
                    // A file report attaches the local file, so when the file is missing the
                    // method returns false without contacting the engine.
                    File file = new File(fileItem.filePath);
                    if (file.exists()) {
                        complain.filePath = fileItem.filePath;
                        complain.fileDuration = fileItem.fileMediaDuration;
                    } else {
                        return false;
                    }
                } else if (message instanceof JRMessageItem.GeoItem) {
                    JRMessageItem.GeoItem geoItem = (JRMessageItem.GeoItem) message;
                    complain.geoFreeText = geoItem.geoFreeText;
                }
                complain.sendNumber = message.senderNumber;
                complain.reason = reson;
                result = MtcEngine.getInstance().reportMessage(complain);
                break;
        }
        // The boolean reflects only whether the engine accepted the request.
        return result.isSucceed;
    }

    /**
     * 添加回调
     */
    @Override
    public void addCallback(JRMessageCallback callback) {
        // Duplicates are not filtered, so a callback added twice receives every event twice.
        mCallbacks.add(callback);
    }

    /**
     * 删除回调
     */
    @Override
    public void removeCallback(JRMessageCallback callback) {
        // Removes only one occurrence, so a callback added twice must be removed twice.
        if (mCallbacks.contains(callback)) {
            mCallbacks.remove(callback);
        }
    }

    /**
     * 判断是否登录
     */
    private boolean isLogined() {
        boolean defaultIsLogined = false;
        // Only state 3 counts as logged in; every other state logs a message and returns false.
        switch (JRClient.getInstance().getState()) {
            case 3:
                defaultIsLogined = true;
                break;
            default:
                JRLog.printf("当前无登录的账号");
        }
        return defaultIsLogined;
    }

    /**
     * Engine events are handled on the thread the engine calls from; storage lookups and item
     * changes happen there, and only the listener calls are posted to the main thread.
     */
    @Override
    public void onNotify(JRNotify notify) {
        if (notify == null) return;

        // Only notify type 2 is handled; message.type then selects the event, and notifies of any
        // other type are ignored.
        if (notify.type == 2) {
            JRNotify.Message message = notify.message;
            // Message type 1 is a live incoming message, built into the matching JRMessageItem
            // subtype; text starts at state 8, geo and file at state 5.
            if (message.type == 1) {
                if (message.recv.item instanceof MtcMessageItem.TextMsgItem) {
                    MtcMessageItem.TextMsgItem item = (MtcMessageItem.TextMsgItem) message.recv.item;
                    JRMessageItem.TextItem textItem = new JRMessageItem.TextItem();
                    textItem.messageImdnId = item.imdnId;
                    textItem.messageDirection = JRMessageConstants.Direction.RECV;
                    textItem.senderNumber = item.senderNumber;
                    textItem.receiverNumber = item.recvNumber;
                    textItem.messageState = 8;
                    textItem.messageType = JRMessageConstants.Type.TEXT;
                    textItem.content = item.content;
                    textItem.timestamp = item.timeStamp;
                    textItem.sessIdentity = item.sessIdentity;
                    textItem.groupChatId = item.groupChatId;
                    textItem.isAtMsg = item.isAt;
                    textItem.isBurnAfterReading = item.isBurn;
                    textItem.isDirect = item.isDirect;
                    textItem.imdnType = item.imdnType;
                    textItem.contentType = item.contentType;
                    textItem.imdnDeli = item.imdnDeli;
                    textItem.imdnDipOk = item.imdnDipOk;
                    textItem.isCarbonCopy = item.isCc;
                    textItem.font = item.font;
                    textItem.convId = item.convId;

                    // A non-empty session identity marks a group message (channel 1); otherwise it
                    // is treated as single-peer (channel 0), so list-channel value 2 never results
                    // here.
                    if (!TextUtils.isEmpty(item.sessIdentity)) {
                        textItem.messageChannelType = 1;
                    } else {
                        textItem.messageChannelType = 0;
                    }
                    // Received text is not stored, so later updates keyed by this imdnId will not
                    // find it.
                    notifyTextMsgRecv(textItem);
                } else if (message.recv.item instanceof MtcMessageItem.GeoMessageItem) {
                    MtcMessageItem.GeoMessageItem item = (MtcMessageItem.GeoMessageItem) message.recv.item;
                    JRMessageItem.GeoItem geoItem = new JRMessageItem.GeoItem();
                    geoItem.messageImdnId = item.imdnId;
                    geoItem.geoTransId = item.geoTransId;
                    geoItem.geoRadius = item.radius;
                    geoItem.geoLongitude = item.longitude;
                    geoItem.geoLatitude = item.latitude;
                    geoItem.geoFreeText = item.label;
                    geoItem.messageDirection = JRMessageConstants.Direction.RECV;
                    geoItem.senderNumber = item.senderNumber;
                    geoItem.receiverNumber = item.recvNumber;
                    geoItem.messageState = 5;
                    geoItem.messageType = JRMessageConstants.Type.GEO;
                    geoItem.sessIdentity = item.sessIdentity;
                    geoItem.groupChatId = item.groupChatId;
                    geoItem.imdnDeli = item.imdnDeli;
                    geoItem.imdnDipOk = item.imdnDipOk;
                    geoItem.isCarbonCopy = item.isCc;
                    geoItem.isDirect = item.isDirect;
                    geoItem.convId = item.convId;

                    if (!TextUtils.isEmpty(item.sessIdentity)) {
                        geoItem.messageChannelType = 1;
                    } else {
                        geoItem.messageChannelType = 0;
                    }
                    // The location is fetched synchronously before listeners are notified, so they
                    // see state 6 on success or 9 on failure rather than 5.
                    fetchGeoMessage(geoItem);
                    notifyGeoMsgRecv(geoItem);
                } else if (message.recv.item instanceof MtcMessageItem.FileMsgItem) {
                    MtcMessageItem.FileMsgItem item = (MtcMessageItem.FileMsgItem) message.recv.item;
                    JRMessageItem.FileItem fileItem = new JRMessageItem.FileItem();
                    fileItem.messageImdnId = item.imdnId;
                    fileItem.fileTransId = item.fileTransId;
                    // Only the last path segment of the sender-supplied name is used, e.g.
                    // "x/y\\clip.mp4" gives "clip.mp4", so the local path has a single segment
                    // below the download directory.
                    String localFileName = baseFileName(item.fileName);
                    // A thumbnail is written only when thumbnail bytes were sent, e.g. "clip.mp4"
                    // is saved as RCS_THUMBNAIL_DIR + "/thumb_clip.mp4.jpg".
                    if (item.fileThumbData != null && item.fileThumbData.length > 0) {
                        fileItem.fileThumbPath = MtcInternal.RCS_THUMBNAIL_DIR + "/thumb_" + localFileName + ".jpg";
                        MtcUtils.saveFile(fileItem.fileThumbPath, item.fileThumbData);
                    }
                    fileItem.fileType = item.fileType;
                    fileItem.fileName = item.fileName;
                    // fileName keeps the name as received, while filePath uses the stripped name
                    // under the download directory.
                    fileItem.filePath = MtcInternal.RCS_DOWNLOAD_DIR + "/" + localFileName;
                    fileItem.fileMediaDuration = item.fileDuration;
                    fileItem.senderNumber = item.senderNumber;
                    fileItem.receiverNumber = item.recvNumber;
                    fileItem.timestamp = item.timeStamp;
                    fileItem.messageDirection = JRMessageConstants.Direction.RECV;
                    fileItem.senderNumber = item.senderNumber;
                    fileItem.messageState = 5;
                    fileItem.messageType = JRMessageConstants.Type.FILE;
                    fileItem.sessIdentity = item.sessIdentity;
                    fileItem.groupChatId = item.groupChatId;
                    fileItem.isBurnAfterReading = item.isBurn;
                    fileItem.imdnDeli = item.imdnDeli;
                    fileItem.imdnDipOk = item.imdnDipOk;
                    fileItem.isCarbonCopy = item.isCc;
                    fileItem.isDirect = item.isDirect;
                    fileItem.convId = item.convId;

                    if (!TextUtils.isEmpty(item.sessIdentity)) {
                        fileItem.messageChannelType = 1;
                    } else {
                        fileItem.messageChannelType = 0;
                    }

                    //被动下载
                    if (TextUtils.equals(fileItem.fileType, "audio/amr")
                            || TextUtils.equals(fileItem.fileType, "text/x-vcard")
                            || TextUtils.equals(fileItem.fileType, "audio/x-wav")
                            || TextUtils.equals(fileItem.fileType, "text/vcard")
                            || TextUtils.equals(fileItem.fileType, "image/jpg")) {
                        // Files whose MIME type is one of the five listed strings are downloaded
                        // at once; the match is exact, so "image/jpeg" or "audio/AMR" wait for an
                        // explicit transferFileMessage call.
                        transferFileMessage(fileItem);
                    }
                    // Listeners get the item after any automatic transfer request, so for the
                    // listed types it is already in state 6 or 7.
                    notifyFileMsgRecv(fileItem);
                }
            } else if (message.type == 2) {
                // Message type 2 is a send-state update; items sent with a failed engine call were
                // never stored and are skipped.
                JRMessageItem item = JRMessageStorage.getInstance().getMessage(message.sendResult.imdnId);
                if (item == null) return;
                // The engine state is shifted down by one, e.g. engine state 4 becomes item state
                // 3; see transState.
                item.messageState = transState(message.sendResult.state);
                item.timestamp = message.sendResult.timestamp;
                int reason = 0;
                // A stateCode of 0 keeps reason 0; any other code goes through
                // converMessageReason.
                if (message.sendResult.stateCode != 0) {
                    reason = converMessageReason(message.sendResult.stateCode);
                }
                notifyTextMsgUpdate(item, reason);
            } else if (message.type == 6) {
                // Message type 6 updates a stored geo item; the cast assumes the entry under this
                // id is a GeoItem.
                JRMessageItem item = JRMessageStorage.getInstance().getMessage(message.geoMessageUpdate.geoTransId);
                if (item == null) return;
                JRMessageItem.GeoItem geoItem = (JRMessageItem.GeoItem) item;
                geoItem.messageState = transState(message.geoMessageUpdate.state);
                geoItem.timestamp = message.geoMessageUpdate.timestamp;
                // Only when the mapped state is 8 (engine state 9) are the label and coordinates
                // copied from the update.
                if (geoItem.messageState == 8) {
                    geoItem.geoFreeText = message.geoMessageUpdate.label;
                    geoItem.geoLatitude = message.geoMessageUpdate.latitude;
                    geoItem.geoLongitude = message.geoMessageUpdate.longitude;
                    geoItem.geoRadius = message.geoMessageUpdate.radius;
                }
                notifyGeoMsgUpdate(geoItem);
            } else if (message.type == 5) {
                // Message type 5 drops the stored geo entry without notifying listeners.
                String geoTransId = notify.message.geoRelease.geoTransId;
                JRMessageItem item = JRMessageStorage.getInstance().getMessage(geoTransId);
                if (item == null) return;
                JRMessageStorage.getInstance().removeMessage(geoTransId);
            } else if (message.type == 3) {
                // Message type 3 is transfer progress for a file stored under its fileTransId by a
                // send or transfer call.
                String fileTransId = message.fileMessageUpdate.fileTransId;
                JRMessageItem.FileItem item = (JRMessageItem.FileItem) JRMessageStorage.getInstance().getMessage(fileTransId);
                if (item == null) return;

                item.messageState = transState(message.fileMessageUpdate.state);
                // Sizes and timestamp are refreshed only for mapped states 6, 8, 1 and 3; other
                // states change the state alone.
                if (item.messageState == 6
                        || item.messageState == 8
                        || item.messageState == 1
                        || item.messageState == 3) {
                    item.fileSize = message.fileMessageUpdate.totalSize;
                    item.fileTransSize = message.fileMessageUpdate.transfSize;
                    item.timestamp = message.fileMessageUpdate.timestamp;
                }
                // Listeners are notified before a final state removes the entry; they receive the
                // item object itself, so removal from storage does not affect them.
                notifyFileMsgUpdate(item);
                // Mapped states 8, 9, 3 and 4 end the transfer: the entry is removed, so later
                // progress events for this id are ignored.
                if (item.messageState == 8
                        || item.messageState == 9
                        || item.messageState == 3
                        || item.messageState == 4) {
                    JRMessageStorage.getInstance().removeMessage(item.fileTransId);
                }
            } else if (message.type == 4) {
                // Message type 4 is a file session event; update types 1 to 3 all mark the
                // transfer as broken and drop it, while other types are ignored.
                switch (message.fileSessUpdate.sessUpdateType) {
                    case 1:
                    case 2:
                    case 3:
                        JRMessageItem.FileItem item = (JRMessageItem.FileItem) JRMessageStorage.getInstance().getMessage(message.fileSessUpdate.fileTransId);
                        if (item == null) return;
                        // An outgoing item in state 1 becomes 2, an incoming one in state 5 or 6
                        // becomes 7, and any other state is kept as is.
                        if (item.messageState == 1) {
                            item.messageState = 2;
                        } else if (item.messageState == 5
                                || item.messageState == 6) {
                            item.messageState = 7;
                        }
                        notifyFileMsgUpdate(item);
                        JRMessageStorage.getInstance().removeMessage(message.fileSessUpdate.fileTransId);
                        break;
                }
            } else if (message.type == 7) {
                // Revoke results are reported with command number 0, matching sendCommand.
                notifyCommandSendResult(message.revokeResult.isSucceed, message.revokeResult.imdnId, 0);
            } else if (message.type == 8) {
                // An incoming revoke is passed on as a bare item holding only the ids and the
                // sender; no stored item is looked up.
                JRMessageItem item = new JRMessageItem();
                item.messageImdnId = message.recvRevoke.imdnId;
                item.groupChatId = message.recvRevoke.groupChatId;
                item.sessIdentity = message.recvRevoke.sessIdentity;
                item.senderNumber = message.recvRevoke.peerNumber;
                notifyCommandRecv(item, 0);
            } else if (message.type == 9) {
                notifyCommandSendResult(message.reportResult.isSucceed, message.reportResult.imdnId, 3);
            } else if (message.type == 10) {
                ArrayList<JRMessageItem> items = new ArrayList<>();
                // Message type 10 is an offline batch; each entry goes through
                // transMtcItemToJRItem, which returns null for kinds other than text, geo or file,
                // and that null is added to the list as is.
                for (MtcMessageItem item : message.offlineMsgRecv.items) {
                    items.add(transMtcItemToJRItem(item));
                }
                // An empty batch produces no callback.
                if (items.size() > 0) {
                    notifyOffMsgRecv(items);
                }
            } else if (message.type == 11) {
                // Delivery receipts (type 11), delivery failures (type 15) and read receipts (type
                // 12) reach listeners as status 1, 4 and 2 with only imdnId and peer set.
                JRMessageItem item = new JRMessageItem();
                item.messageImdnId = message.deliRecv.imdnId;
                item.senderNumber = message.deliRecv.peerNumber;
                notifyCommandRecv(item, 1);
            } else if (message.type == 15) {
                JRMessageItem item = new JRMessageItem();
                item.messageImdnId = message.deliFailRecv.imdnId;
                item.senderNumber = message.deliFailRecv.peerNumber;
                notifyCommandRecv(item, 4);
            } else if (message.type == 14) {
                // Message types 14, 13 and 9 report results of read receipts, delivery receipts
                // and reports as command numbers 2, 1 and 3, matching sendCommand.
                notifyCommandSendResult(message.dispResult.succeed, message.dispResult.imdnId, 2);
            } else if (message.type == 12) {
                JRMessageItem item = new JRMessageItem();
                item.messageImdnId = message.readRecv.imdnId;
                item.senderNumber = message.readRecv.peerNumber;
                notifyCommandRecv(item, 2);
            } else if (message.type == 13) {
                notifyCommandSendResult(message.deliResult.succeed, message.deliResult.imdnId, 1);
            } else if (message.type == 17) {
                // Message type 17 is passed through as plain content, number and type with no item
                // built.
                notifyPushMsgRecv(message.pushMessageRecv.content, message.pushMessageRecv.number, message.pushMessageRecv.pushType);
            }
        }
    }

    /**
     * 重连到群组
     */
    private void rejoinGroup(JRGroupParam.Rejoin param, JRGroupItem groupItem) {
        // Copies the stored group data into the caller's param, so the param object is changed in
        // place before the request.
        param.identity = groupItem.sessIdentity;
        param.groupName = groupItem.subject;
        param.groupId = groupItem.groupChatId;
        param.groupVersion = groupItem.groupVersion;
        param.groupType = groupItem.groupType;
        // Only a failed engine request is reported to JRGroupCommandsStorage, with -1 and two
        // false flags; success produces no report here.
        if (!MtcEngine.getInstance().rejoinGroup(param).isSucceed) { // 重连失败
            JRGroupCommandsStorage.getInstance().dealRejoinResult(param.identity, -1, false, false);
        }
    }

    /**
     * Each notify* method creates a Handler on the main looper and posts one Runnable, so
     * callbacks run later on the main thread in posting order, not on the engine's thread.
     */
    public void notifyTextMsgRecv(final JRMessageItem item) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("收到文本消息");
                // The list is walked with an enhanced for loop, so a listener that adds or removes
                // callbacks from inside its callback makes the iterator throw
                // ConcurrentModificationException.
                for (JRMessageCallback callback : mCallbacks) {
                    callback.onTextMessageReceived(item);
                }
            }
        });
    }

    /**
     * The reason passed on is the value from converMessageReason, or 0 when the engine gave no
     * state code.
     */
    public void notifyTextMsgUpdate(final JRMessageItem item, final int reason) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("文本消息更新");
                for (JRMessageCallback callback : mCallbacks) {
                    callback.onTextMessageUpdate(item, reason);
                }
            }
        });
    }

    /**
     * The item may already have moved to state 6 or 7 by the time this runs on the main thread,
     * because the automatic transfer is requested first.
     */
    public void notifyFileMsgRecv(final JRMessageItem item) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("收到文件消息");
                for (JRMessageCallback callback : mCallbacks) {
                    callback.onFileMessageReceived(item);
                }
            }
        });
    }

    /**
     * Used by both progress and session events; listeners get the same item instance each time, so
     * it can change again after the post.
     */
    public void notifyFileMsgUpdate(final JRMessageItem item) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("文件消息更新");
                for (JRMessageCallback callback : mCallbacks) {
                    callback.onFileMessageUpdate(item);
                }
            }
        });
    }

    /**
     * Runs after fetchGeoMessage has already set state 6 or 9 on the item.
     */
    public void notifyGeoMsgRecv(final JRMessageItem item) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("收到地理位置消息");
                for (JRMessageCallback callback : mCallbacks) {
                    callback.onGeoMessageReceived(item);
                }
            }
        });
    }

    /**
     * Carries the geo item updated by message type 6, with coordinates refreshed only in state 8.
     */
    public void notifyGeoMsgUpdate(final JRMessageItem.GeoItem item) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("地理位置消息更新");
                for (JRMessageCallback callback : mCallbacks) {
                    callback.onGeoMessageUpdate(item);
                }
            }
        });
    }

    /**
     * status is the number chosen in onNotify: 0 revoke, 1 delivered, 2 read, 4 delivery failure.
     */
    public void notifyCommandRecv(final JRMessageItem item, final int status) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("收到文本消息");
                for (JRMessageCallback callback : mCallbacks) {
                    callback.onCommandReceive(item, status);
                }
            }
        });
    }

    /**
     * commandType matches the values sendCommand takes, so listeners can match a result to their
     * request by imdnId and type.
     */
    public void notifyCommandSendResult(final boolean isSuccess, final String imdnId, final int commandType) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("收到文本消息");
                for (JRMessageCallback callback : mCallbacks) {
                    callback.onCommandSendResult(isSuccess, imdnId, commandType);
                }
            }
        });
    }

    /**
     * Delivers the whole batch in one call per listener; the list may contain null entries.
     */
    public void notifyOffMsgRecv(final ArrayList<JRMessageItem> items) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (JRMessageCallback callback : mCallbacks) {
                    callback.onOfflineMessageReceive(items);
                }
            }
        });
    }

    /**
     * Forwards push content unchanged, with no item built or stored.
     */
    public void notifyPushMsgRecv(final String content, final String senderNumber, final int type) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JRLog.printf("收到文本消息");
                for (JRMessageCallback callback : mCallbacks) {
                    callback.onPushMessageReceived(content, senderNumber, type);
                }
            }
        });
    }

    /**
     * 获取文件类型
     */
    private String getFileType(int fileType) {
        // Maps 1 to 5 onto the MIME strings below, e.g. 3 gives "audio/amr"; any other value,
        // including 0, gives "".
        String file = "";
        switch (fileType) {
            case 1:
                file = "image/jpeg";
                break;
            case 2:
                file = "video/mp4";
                break;
            case 3:
                file = "audio/amr";
                break;
            case 4:
                file = "text/x-vcard";
                break;
            case 5:
                file = "application/octet-stream";
                break;
        }
        return file;
    }

    /**
     * 转换状态
     */
    private int transState(int status) {
        // Engine states 2 to 10 become n - 1, e.g. 7 gives 6 and 10 gives 9; any other value,
        // including 1, gives 0.
        int item = 0;
        switch (status) {
            case 2:
                item = 1;
                break;
            case 3:
                item = 2;
                break;
            case 4:
                item = 3;
                break;
            case 5:
                item = 4;
                break;
            case 6:
                item = 5;
                break;
            case 7:
                item = 6;
                break;
            case 8:
                item = 7;
                break;
            case 9:
                item = 8;
                break;
            case 10:
                item = 9;
                break;
        }
        return item;
    }

    /**
     * 把sdk的Item转化
     */
    private JRMessageItem transMtcItemToJRItem(MtcMessageItem mtcItem) {
        // Builds an item from an offline-batch entry; unlike the live path it sets the receiver to
        // the current number and fetches or transfers geo and file items right away, whatever
        // their type.
        JRMessageItem item = null;
        if (mtcItem instanceof MtcMessageItem.TextMsgItem) {
            MtcMessageItem.TextMsgItem message = (MtcMessageItem.TextMsgItem) mtcItem;
            item = new JRMessageItem.TextItem();
            item.messageImdnId = message.imdnId;
            item.messageDirection = JRMessageConstants.Direction.RECV;
            item.senderNumber = message.senderNumber;
            // The receiver is assumed to be the logged-in number unless the entry is a carbon
            // copy.
            item.receiverNumber = JRClient.getInstance().getCurrentNumber();
            item.messageState = 8;
            item.messageType = JRMessageConstants.Type.TEXT;
            ((JRMessageItem.TextItem) item).content = message.content;
            item.timestamp = message.timeStamp;
            item.sessIdentity = message.sessIdentity;
            item.groupChatId = message.groupChatId;
            ((JRMessageItem.TextItem) item).isAtMsg = message.isAt;
            item.isBurnAfterReading = message.isBurn;
            item.isDirect = message.isDirect;
            ((JRMessageItem.TextItem) item).imdnType = message.imdnType;
            item.convId = message.convId;
            item.contentType = message.contentType;
            item.isCarbonCopy = message.isCc;
            // A carbon copy is a message this account sent from elsewhere, so it is turned into an
            // outgoing item and the receiver is taken from the entry.
            if (message.isCc) {
                item.messageDirection = JRMessageConstants.Direction.SEND;
                item.receiverNumber = mtcItem.recvNumber;
            }
        } else if (mtcItem instanceof MtcMessageItem.GeoMessageItem) {
            MtcMessageItem.GeoMessageItem message = (MtcMessageItem.GeoMessageItem) mtcItem;
            item = new JRMessageItem.GeoItem();
            item.messageImdnId = message.imdnId;
            ((JRMessageItem.GeoItem) item).geoTransId = message.geoTransId;
            ((JRMessageItem.GeoItem) item).geoRadius = message.radius;
            ((JRMessageItem.GeoItem) item).geoLongitude = message.longitude;
            ((JRMessageItem.GeoItem) item).geoLatitude = message.latitude;
            ((JRMessageItem.GeoItem) item).geoFreeText = message.label;
            item.messageDirection = JRMessageConstants.Direction.RECV;
            item.senderNumber = message.senderNumber;
            item.receiverNumber = JRClient.getInstance().getCurrentNumber();
            item.messageState = 5;
            item.messageType = JRMessageConstants.Type.GEO;
            item.sessIdentity = message.sessIdentity;
            item.groupChatId = message.groupChatId;
            item.isCarbonCopy = message.isCc;
            if (message.isCc) {
                item.messageDirection = JRMessageConstants.Direction.SEND;
                item.receiverNumber = mtcItem.recvNumber;
            }
            // The fetch runs before the batch is handed to listeners, so offline geo items arrive
            // in state 6 or 9.
            fetchGeoMessage(((JRMessageItem.GeoItem) item));
        } else if (mtcItem instanceof MtcMessageItem.FileMsgItem) {
            MtcMessageItem.FileMsgItem message = (MtcMessageItem.FileMsgItem) mtcItem;
            item = new JRMessageItem.FileItem();
            item.messageImdnId = message.imdnId;
            ((JRMessageItem.FileItem) item).fileTransId = message.fileTransId;
            // Same name handling as the live path: only the last segment is used for the thumbnail
            // and download paths.
            String localFileName = baseFileName(message.fileName);
            if (message.fileThumbData != null && message.fileThumbData.length > 0) {
                ((JRMessageItem.FileItem) item).fileThumbPath = MtcInternal.RCS_THUMBNAIL_DIR + "/thumb_" + localFileName + ".jpg";
                MtcUtils.saveFile(((JRMessageItem.FileItem) item).fileThumbPath, message.fileThumbData);
            }
            ((JRMessageItem.FileItem) item).fileType = message.fileType;
            ((JRMessageItem.FileItem) item).fileName = message.fileName;
            ((JRMessageItem.FileItem) item).filePath = MtcInternal.RCS_DOWNLOAD_DIR + "/" + localFileName;
            ((JRMessageItem.FileItem) item).fileMediaDuration = message.fileDuration;
            item.senderNumber = message.senderNumber;
            item.receiverNumber = JRClient.getInstance().getCurrentNumber();
            item.timestamp = message.timeStamp;
            item.messageDirection = JRMessageConstants.Direction.RECV;
            item.senderNumber = message.senderNumber;
            item.receiverNumber = JRClient.getInstance().getCurrentNumber();
            item.messageState = 5;
            item.messageType = JRMessageConstants.Type.FILE;
            item.sessIdentity = message.sessIdentity;
            item.groupChatId = message.groupChatId;
            item.isBurnAfterReading = message.isBurn;
            item.isCarbonCopy = message.isCc;
            if (message.isCc) {
                item.messageDirection = JRMessageConstants.Direction.SEND;
                item.receiverNumber = mtcItem.recvNumber;
            }
            // Every offline file is transferred at once, not only the MIME types the live path
            // downloads automatically; the item ends in state 6 or 7 for received items, or 1 or 2
            // for carbon copies.
            transferFileMessage(((JRMessageItem.FileItem) item));
        }
        return item;
    }

    /**
     * 获取聊群聊配置
     */
    private boolean getCmccGrpSupt() {
        // Reads one account setting for the current user from the engine.
        JRAccountParam.GetConfig param = new JRAccountParam.GetConfig();
        param.accountName = JRClient.getInstance().getCurrentUser();
        param.key = JRAccountDefine.ConfigKey.CmccGrpSupt;
        // Boolean.parseBoolean gives true only for "true" in any letter case; null or any other
        // value gives false.
        return Boolean.parseBoolean(MtcEngine.getInstance().getAccountConfig(param).value);
    }

    /**
     * 取文件名的最后一段，去掉目录部分
     */
    private static String baseFileName(String fileName) {
        // A null name stays null; a caller that joins it into a path then gets the text "null" as
        // the file name.
        if (fileName == null) return null;
        // Cuts everything up to the last "/", e.g. "a/b/c.png" gives "c.png"; with no "/" the
        // index is -1 and the whole string is kept.
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        // The same is done for "\\" so names using either separator reduce to their last segment,
        // e.g. "a\\b.txt" gives "b.txt".
        name = name.substring(name.lastIndexOf('\\') + 1);
        // "." and ".." are turned into "", so the joined path ends at the download directory
        // itself instead of pointing at it or its parent.
        if (name.equals(".") || name.equals("..")) {
            return "";
        }
        return name;
    }

    /**
     * Reduces engine state codes to the reason value passed to onTextMessageUpdate; it is only
     * called when the code is non-zero.
     */
    private int converMessageReason(int mtcReason) {
        int reason;
        // 59946 gives 1, 59938 and 59939 give 2, 59937 gives 3, 59904 gives 0, and any other code
        // gives 4.
        if (mtcReason == 59946) {
            reason = 1;
        } else if (mtcReason == 59938
                || mtcReason == 59939) {
            reason = 2;
        } else if (mtcReason == 59937) {
            reason = 3;
        } else if (mtcReason == 59904) {
            reason = 0;
        } else {
            reason = 4;
        }
        return reason;
    }
}
