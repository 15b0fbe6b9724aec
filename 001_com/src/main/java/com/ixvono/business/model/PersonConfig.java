/*
 * Converts a user's personal configuration between the server's id/value item lists and typed
 * fields. The PersonConfigBean constructor reads the group and 1v1 do-not-disturb lists from
 * markup values with Jsoup, and reads two plain flags. toPersonConfigBean writes those four
 * settings back as items, turning the lists into markup through groupDndsToXml and v1DndsToXml.
 * The ConvFlagBeanList constructor fills five pinned-conversation beans from JSON values, and
 * convFlagsToXml writes those beans out as an items/item/value document with JSON text. The two
 * constructors fill separate fields, so an object built from one source keeps the other source's
 * fields null until setters fill them.
 */
package com.ixvono.business.model;

import android.text.TextUtils;
import android.util.Xml;

import com.cmcc.cmrcs.android.ui.utils.YYUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xmlpull.v1.XmlSerializer;

public class PersonConfig {
    public static final String TAG = "PersonConfig";
    /**
     * {@link GroupMessageDnd}
     */
    public static final String GROUP_DND_ID = "group-message-dnd";
    /**
     * Element and attribute names for one group entry, <group group-id=...> with <group-name> and
     * <flag> children. The parser and groupDndsToXml both use them, so renaming one changes both
     * directions.
     */
    public static final String GROUP_MESSAGE_DND_GROUP = "group";
    public static final String GROUP_MESSAGE_DND_GROUP_ID = "group-id";
    public static final String GROUP_MESSAGE_DND_GROUP_NAME = "group-name";
    public static final String GROUP_MESSAGE_DND_GROUP_FLAG = "flag";
    /**
     * Item id and names for the 1v1 list, <contact contact-id=...> with one <flag> child. The flag
     * name has the same value as GROUP_MESSAGE_DND_GROUP_FLAG.
     */
    public static final String V1_DND_ID = "v1-message-dnd";
    public static final String V1_MESSAGE_DND_CONTACT = "contact";
    public static final String V1_MESSAGE_DND_CONTACT_ID = "contact-id";
    public static final String V1_MESSAGE_DND_CONTACT_FLAG = "flag";
    /**
     * 是否发送已读回执0:不发1:发
     */
    public static final String MY_MESSAGE_ID = "my-message-flag";
    /**
     * The value of this item is copied verbatim into service_139_flag and written back unchanged
     * by toPersonConfigBean.
     */
    public static final String SERVICE_139_ID = "service-139-flag";

    /**
     * {@link ConvFlagBeanList}
     */
    public static final String MESSAGE_TOP_SINGLE = "1v1-message-top";
    /**
     * The ConvFlagBeanList constructor matches ids by substring against five of these: single,
     * group, public, oa and others. The remaining ids are not referenced in this class.
     */
    public static final String MESSAGE_TOP_GROUP = "group-message-top";
    public static final String MESSAGE_TOP_GROUPMASS = "broadcast-message-top";
    public static final String MESSAGE_TOP_GROUPMASSGUIDE = "broadcast2-message-top";
    public static final String MESSAGE_TOP_PUBLIC = "public-message-top";
    public static final String MESSAGE_TOP_SYSTEM = "system-message-top";
    public static final String MESSAGE_TOP_OA = "oa-message-top";
    public static final String MESSAGE_TOP_PLATFORM = "subscription-message-top";
    public static final String MESSAGE_TOP_CALL_GUIDE = "call-message-top";
    public static final String MESSAGE_TOP_OTHERS = "others-message-top";
    public static final String MESSAGE_TOP_FILE_CLOUD = "file-cloud-message-top";
    public static final String MESSAGE_TOP_WPPS = "wps-message-top";
    public static final String MESSAGE_TOP_NOTIFY_SMS = "sms-message-top";
    public static final String MESSAGE_TOP_139 = "139-message-top";
    public static final String MESSAGE_TOP_PC = "transfer-message-top";
    /**
     * item的id的固定属性
     */
    public static final String MESSAGE_TOP_ITEM = "item";
    /**
     * items is the root element, and each item has an id attribute and a value child. Only
     * convFlagsToXml and setBeanToTag use these names.
     */
    public static final String MESSAGE_TOP_ITEMS = "items";
    public static final String MESSAGE_TOP_ID = "id";
    public static final String MESSAGE_TOP_VALUE = "value";

    /**
     * 不接收消息的群聊列表
     */
    private ArrayList<GroupMessageDnd> group_message_dnds;
    /**
     * 不接收信息的1v1聊天列表
     */
    private ArrayList<Message1V1Dnd> message_1v1_dnds;
    /**
     * 是否发送已读回执0:不发 Or 1:发 {@link #MY_MESSAGE_ID}
     */
    private String my_message_flag;
    /**
     * 别人给你发消息，自动接受139盒子的消息 {@link #SERVICE_139_ID}
     */
    private String service_139_flag;
    private String service_139_id;
    private String service_139_name;
    private String service_read_flag;
    private String service_read_id;
    private String service_read_name;
    private String auto_backup_flag;
    private String auto_backup_freq;
    private String auto_backup_only_wifi;
    private String dial_keypad_tone;
    private String dial_keypad_vibration;
    private String my_message_time;

    private String archive;
    private String tele_receiver;
    private String via_voice;
    private String via_vibration;

    /**
     * One pinned-conversation setting per conversation kind. Each is set only when a matching id
     * carries non-empty JSON, and convFlagsToXml skips it while it is null.
     */
    private ConvFlagBean singleChatBean;
    private ConvFlagBean groupChatBean;
    private ConvFlagBean publicChatBean;
    private ConvFlagBean oaChatBean;
    private ConvFlagBean othersChatBean;


    /**
     * Leaves every field null, so callers must fill the fields through setters before serializing.
     */
    public PersonConfig() {
    }

    /**
     * Walks the items in order, and each handled case replaces its field, so for a repeated id the
     * last usable value wins. Items with any other id are ignored.
     */
    public PersonConfig(PersonConfigBean personConfigBean) {
        List<PersonConfigBean.Item> items = personConfigBean.getItems();
        for (PersonConfigBean.Item item : items) {
            String itemValue = item.getValue();
            String id = item.getId();

            switch (id) {
                case GROUP_DND_ID:
                    try {
                        // The substring test skips empty values and values without any group-id
                        // text. In that case group_message_dnds stays null rather than becoming an
                        // empty list.
                        if (!TextUtils.isEmpty(itemValue) && itemValue.contains(GROUP_MESSAGE_DND_GROUP_ID)) {
                            // Jsoup parses the value as HTML, so the unknown group tags are kept
                            // as elements and can be found by tag name at any depth.
                            Document document = Jsoup.parse(itemValue);
                            Elements messageDndGroupsElements = document.getElementsByTag(GROUP_MESSAGE_DND_GROUP);
                            ArrayList<GroupMessageDnd> groupMessageDnds = new ArrayList<GroupMessageDnd>();
                            for (Element e : messageDndGroupsElements) {
                                GroupMessageDnd groupMessageDnd = new GroupMessageDnd();
                                // attr returns an empty string when the attribute is absent, so a
                                // group without a group-id is still added, with an empty id.
                                String group_id = e.attr(GROUP_MESSAGE_DND_GROUP_ID);
                                groupMessageDnd.setGroup_id(group_id);
                                Elements children = e.children();
                                // Only direct children are examined. text() trims surrounding
                                // whitespace, so "<flag>off\n    </flag>" yields "off".
                                for (Element innerE : children) {
                                    String nodeName = innerE.nodeName();
                                    if (GROUP_MESSAGE_DND_GROUP_NAME.equals(nodeName)) {
                                        groupMessageDnd.setGroup_name(innerE.text());
                                    }
                                    if (GROUP_MESSAGE_DND_GROUP_FLAG.equals(nodeName)) {
                                        groupMessageDnd.setFlag(innerE.text());
                                    }
                                }
                                groupMessageDnds.add(groupMessageDnd);
                            }
                            // The field is replaced only after every group element has been read.
                            // An exception part way through leaves the field's earlier value in
                            // place.
                            this.group_message_dnds = groupMessageDnds;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                    }
                    break;
                case V1_DND_ID:
                    try {
                        // The same rule as the group case applies: a value without contact-id text
                        // leaves message_1v1_dnds unchanged.
                        if (!TextUtils.isEmpty(itemValue) && itemValue.contains(V1_MESSAGE_DND_CONTACT_ID)) {
                            Document document = Jsoup.parse(itemValue);
                            Elements messageDndContactElements = document.getElementsByTag(V1_MESSAGE_DND_CONTACT);
                            ArrayList<Message1V1Dnd> message1v1Dnds = new ArrayList<Message1V1Dnd>();
                            for (Element e : messageDndContactElements) {
                                Message1V1Dnd message1v1Dnd = new Message1V1Dnd();
                                // Holds the contact-id attribute, which is an empty string when
                                // absent.
                                String group_id = e.attr(V1_MESSAGE_DND_CONTACT_ID);
                                message1v1Dnd.setContact_id(group_id);
                                Elements children = e.children();
                                for (Element innerE : children) {
                                    String nodeName = innerE.nodeName();
                                    if (V1_MESSAGE_DND_CONTACT_FLAG.equals(nodeName)) {
                                        message1v1Dnd.setFlag(innerE.text());
                                    }
                                }
                                message1v1Dnds.add(message1v1Dnd);
                            }
                            this.message_1v1_dnds = message1v1Dnds;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                    }
                    break;
                // Flags are stored as given, including null or empty values. toPersonConfigBean
                // then omits empty ones.
                case MY_MESSAGE_ID:
                    this.my_message_flag = itemValue;
                    break;
                case SERVICE_139_ID:
                    this.service_139_flag = itemValue;
                    break;
            }
        }
    }

    /**
     * Each item is tested against all five ids by containment, so an id with extra text around one
     * of them still matches. A later matching item overwrites an earlier bean. A Gson parse error
     * from a malformed value is not caught here and propagates to the caller.
     */
    public PersonConfig(ConvFlagBeanList convFlagBeanList) {
        Gson gson = new Gson();
        for (ConvFlagBeanList.Item item : convFlagBeanList.getItems()) {
            String id = item.getId();
            String value = item.getValue();
            if (!TextUtils.isEmpty(id) && id.contains(MESSAGE_TOP_SINGLE) && !TextUtils.isEmpty(value)) {
                singleChatBean = gson.fromJson(value, ConvFlagBean.class);
            }
            if (!TextUtils.isEmpty(id) && id.contains(MESSAGE_TOP_GROUP) && !TextUtils.isEmpty(value)) {
                groupChatBean = gson.fromJson(value, ConvFlagBean.class);
            }
            if (!TextUtils.isEmpty(id) && id.contains(MESSAGE_TOP_PUBLIC) && !TextUtils.isEmpty(value)) {
                publicChatBean = gson.fromJson(value, ConvFlagBean.class);
            }
            if (!TextUtils.isEmpty(id) && id.contains(MESSAGE_TOP_OA) && !TextUtils.isEmpty(value)) {
                oaChatBean = gson.fromJson(value, ConvFlagBean.class);
            }
            if (!TextUtils.isEmpty(id) && id.contains(MESSAGE_TOP_OTHERS) && !TextUtils.isEmpty(value)) {
                othersChatBean = gson.fromJson(value, ConvFlagBean.class);
            }
        }
    }


    /**
     * Returns the field itself, so changes the caller makes to the list change this object.
     */
    public ArrayList<GroupMessageDnd> getGroup_message_dnd() {
        return group_message_dnds;
    }

    public void setGroup_message_dnd(ArrayList<GroupMessageDnd> group_message_dnd) {
        this.group_message_dnds = group_message_dnd;
    }

    public ArrayList<Message1V1Dnd> getMessage_1v1_dnd() {
        return message_1v1_dnds;
    }

    public void setMessage_1v1_dnd(ArrayList<Message1V1Dnd> message_1v1_dnd) {
        this.message_1v1_dnds = message_1v1_dnd;
    }

    public String getMy_message_flag() {
        return my_message_flag;
    }

    public void setMy_message_flag(String my_message_flag) {
        this.my_message_flag = my_message_flag;
    }

    public String getService_139_flag() {
        return service_139_flag;
    }

    public void setService_139_flag(String service_139_flag) {
        this.service_139_flag = service_139_flag;
    }

    public void setSingleChatBean(ConvFlagBean singleChatBean) {
        this.singleChatBean = singleChatBean;
    }

    public void setGroupChatBean(ConvFlagBean groupChatBean) {
        this.groupChatBean = groupChatBean;
    }

    public ConvFlagBean getSingleChatBean() {
        return singleChatBean;
    }

    public ConvFlagBean getGroupChatBean() {
        return groupChatBean;
    }

    public ConvFlagBean getPublicChatBean() {
        return publicChatBean;
    }

    public void setPublicChatBean(ConvFlagBean publicChatBean) {
        this.publicChatBean = publicChatBean;
    }

    public ConvFlagBean getOaChatBean() {
        return oaChatBean;
    }

    public void setOaChatBean(ConvFlagBean oaChatBean) {
        this.oaChatBean = oaChatBean;
    }

    public ConvFlagBean getOthersChatBean() {
        return othersChatBean;
    }

    public void setOthersChatBean(ConvFlagBean othersChatBean) {
        this.othersChatBean = othersChatBean;
    }

    /**
     * Rebuilds the items in a fixed order: group list, 1v1 list, read-receipt flag, then the 139
     * flag. Null or empty lists and empty flags produce no item, so a round trip through the
     * PersonConfigBean constructor drops entries that were empty or failed to parse.
     */
    public PersonConfigBean toPersonConfigBean() {
        ArrayList<PersonConfigBean.Item> items = new ArrayList<PersonConfigBean.Item>();
        if (group_message_dnds != null && group_message_dnds.size() > 0) {
            String xml = groupDndsToXml(group_message_dnds);
            Log.e(TAG, "group xml " + xml);
            Log.e(TAG, "group xml " + YYUtils.formatXML(xml));
            // The helper returns null when serialization fails, and the item is then left out
            // rather than sent empty.
            if (!TextUtils.isEmpty(xml)) {
                items.add(new PersonConfigBean.Item(GROUP_DND_ID, xml));
            }
        }
        if (message_1v1_dnds != null && message_1v1_dnds.size() > 0) {
            String xml = v1DndsToXml(message_1v1_dnds);
            Log.e(TAG, "1v1 xml " + xml);
            Log.e(TAG, "1v1 xml " + YYUtils.formatXML(xml));
            if (!TextUtils.isEmpty(xml)) {
                items.add(new PersonConfigBean.Item(V1_DND_ID, xml));
            }
        }
        if (!TextUtils.isEmpty(my_message_flag)) {
            items.add(new PersonConfigBean.Item(MY_MESSAGE_ID, my_message_flag));
        }
        if (!TextUtils.isEmpty(service_139_flag)) {
            items.add(new PersonConfigBean.Item(SERVICE_139_ID, service_139_flag));
        }

        PersonConfigBean personConfigBean = new PersonConfigBean(items);
        return personConfigBean;
    }

    /**
     * Null or empty lists print as "null" because both XML helpers return null for them.
     */
    @Override
    public String toString() {
        return "PersonConfig{" +
                "group_message_dnds=" + groupDndsToXml(group_message_dnds) +
                ", message_1v1_dnds=" + v1DndsToXml(message_1v1_dnds) +
                ", my_message_flag='" + my_message_flag + '\'' +
                ", service_139_flag='" + service_139_flag + '\'' +
                '}';
    }

    /**
     * Multi-line variant of toString that passes each list's markup through YYUtils.formatXML.
     */
    public String toFormatString() {
        return "\nPersonConfig{" +
                "\ngroup_message_dnds=\n" + YYUtils.formatXML(groupDndsToXml(group_message_dnds)) +
                "\n, message_1v1_dnds=\n" + YYUtils.formatXML(v1DndsToXml(message_1v1_dnds)) +
                "\n, my_message_flag='" + my_message_flag + '\'' +
                "\n, service_139_flag='" + service_139_flag + '\'' +
                "\n}";
    }

    /**
     * Sample in the shape the group parser reads: group elements with a group-id attribute and
     * group-name and flag children.
     */
    private static final String xml = "<group group-id=\"sip:100000000000000001@group.example\">\n" +
            "    <group-name>示例企业群\n" +
            "    </group-name>\n" +
            "    <flag>off\n" +
            "    </flag>\n" +
            "</group>\n" +
            "<group group-id=\"sip:100000000000000002@group.example\">\n" +
            "    <group-name>和飞信自研\n" +
            "    </group-name>\n" +
            "    <flag>off\n" +
            "    </flag>\n" +
            "</group>\n" +
            "<group group-id=\"sip:100000000000000003@group.example\">\n" +
            "    <group-name>和飞信重构\n" +
            "    </group-name>\n" +
            "    <flag>off\n" +
            "    </flag>\n" +
            "</group>";

    /**
     * Affects only groupDndsToXml; v1DndsToXml strips the declaration unconditionally.
     */
    private static final boolean isHasXmlHead = false;

    /**
     * Writes each contact as <contact contact-id=...><flag>...</flag></contact> with no root
     * element, the same shape the V1_DND_ID case parses. Returns null for null or empty input and
     * after any exception.
     */
    private String v1DndsToXml(ArrayList<Message1V1Dnd> message_1v1_dnds) {
        if (message_1v1_dnds == null || message_1v1_dnds.size() <= 0) {
            return null;
        }
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            // startDocument emits an XML declaration, which the regex below removes again.
            xmlSerializer.startDocument("utf-8", null);
            for (Message1V1Dnd dnd : message_1v1_dnds) {
                xmlSerializer.startTag(null, V1_MESSAGE_DND_CONTACT);
                xmlSerializer.attribute(null, V1_MESSAGE_DND_CONTACT_ID, dnd.getContact_id());
                xmlSerializer.startTag(null, V1_MESSAGE_DND_CONTACT_FLAG);
                // The serializer escapes markup characters in text, so a flag containing < or &
                // still produces well-formed output.
                xmlSerializer.text(dnd.getFlag());
                xmlSerializer.endTag(null, V1_MESSAGE_DND_CONTACT_FLAG);
                xmlSerializer.endTag(null, V1_MESSAGE_DND_CONTACT);
            }
            xmlSerializer.endDocument();
            String string = writer.toString();
            // The pattern is anchored at the start, so only a leading "<?xml ... ?>" is removed,
            // leaving the contact elements. For example "<?xml ... ?><contact ...>" becomes
            // "<contact ...>".
            return string.replaceAll("^<\\?.*\\?>", "");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes each group as <group group-id=...> with <group-name> and <flag> children and no root
     * element, matching what the GROUP_DND_ID case parses. Returns null for null or empty input
     * and after any exception.
     */
    private String groupDndsToXml(ArrayList<GroupMessageDnd> group_message_dnds) {
        if (group_message_dnds == null || group_message_dnds.size() <= 0) {
            return null;
        }
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("utf-8", null);
            for (GroupMessageDnd dnd : group_message_dnds) {
                xmlSerializer.startTag(null, GROUP_MESSAGE_DND_GROUP);
                xmlSerializer.attribute(null, GROUP_MESSAGE_DND_GROUP_ID, dnd.getGroup_id());
                xmlSerializer.startTag(null, GROUP_MESSAGE_DND_GROUP_NAME);
                // The name passes through PersonConfigUtils.toXmlForm before the serializer
                // applies its own text escaping.
                xmlSerializer.text(PersonConfigUtils.toXmlForm(dnd.getGroup_name()));
                xmlSerializer.endTag(null, GROUP_MESSAGE_DND_GROUP_NAME);
                xmlSerializer.startTag(null, GROUP_MESSAGE_DND_GROUP_FLAG);
                xmlSerializer.text(dnd.getFlag());
                xmlSerializer.endTag(null, GROUP_MESSAGE_DND_GROUP_FLAG);
                xmlSerializer.endTag(null, GROUP_MESSAGE_DND_GROUP);
            }
            xmlSerializer.endDocument();
            String string = writer.toString();
            // isHasXmlHead is a false constant, so this branch always runs and the declaration is
            // always stripped.
            if (!isHasXmlHead) {
                string = string.replaceAll("^<\\?.*\\?>", "");
            }
            return string;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将各类置顶会话标记序列化为 items/item/value 结构的xml，value 为 json
     */
    public String convFlagsToXml() {
        // disableHtmlEscaping keeps <, >, & and = literal in the JSON. The serializer then escapes
        // them once as XML text, so whatever reads the value gets the plain JSON back.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            // Unlike the do-not-disturb helpers, this keeps the declaration and places everything
            // under a single items root. With all five beans null, the output is the declaration
            // followed by an empty items element.
            xmlSerializer.startDocument("utf-8", null);
            xmlSerializer.startTag(null, MESSAGE_TOP_ITEMS);
            // Beans are written in a fixed order: single, group, public, oa, others.
            if (singleChatBean != null) {
               setBeanToTag(xmlSerializer, singleChatBean, gson);
            }
            if (groupChatBean != null) {
                setBeanToTag(xmlSerializer, groupChatBean, gson);
            }
            if (publicChatBean != null) {
                setBeanToTag(xmlSerializer, publicChatBean, gson);
            }
            if (oaChatBean != null) {
                setBeanToTag(xmlSerializer, oaChatBean, gson);
            }
            if (othersChatBean != null) {
                setBeanToTag(xmlSerializer, othersChatBean, gson);
            }
            xmlSerializer.endTag(null, MESSAGE_TOP_ITEMS);
            xmlSerializer.endDocument();
            String string = writer.toString();
            LogF.d("PersonConfigLongTest", "convFlagsToXml xml = " + string);
            return string;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty string rather than null on failure, so callers cannot distinguish a
        // failure by a null check.
        return "";
    }

    /**
     * Emits <item id=topType><value>json</value></item>. The id comes from the bean's own topType,
     * not from the field the bean was stored in. Errors are printed and swallowed, so
     * convFlagsToXml continues with the next bean.
     */
    private void setBeanToTag(XmlSerializer xmlSerializer, ConvFlagBean convFlagBean, Gson gson) {
        try {
            xmlSerializer.startTag(null, MESSAGE_TOP_ITEM);
            xmlSerializer.attribute(null, MESSAGE_TOP_ID, convFlagBean.getTopType());
            xmlSerializer.startTag(null, MESSAGE_TOP_VALUE);
            String json = gson.toJson(convFlagBean);
            LogF.d("PersonConfigLongTest", "convFlagsToXml json = " + json);
            xmlSerializer.text(json);
            xmlSerializer.endTag(null, MESSAGE_TOP_VALUE);
            xmlSerializer.endTag(null, MESSAGE_TOP_ITEM);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
