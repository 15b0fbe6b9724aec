/*
 * Groups the integer codes and string keys that the messaging screens share, and has no behaviour
 * of its own. Top-level fields and each nested holder class are read as plain static values, such
 * as extra names, request codes, event codes and type tags. Numeric values repeat across groups (1
 * appears in many of them), so a code only identifies something when it is read together with the
 * group it came from. Nearly all fields are final, and the few that are not act as global mutable
 * state.
 */
package com.fendarel.constvalue;

public class MessageModuleConst {

    public static final String MESSAGE_MODEL_KEY = "messageModel";
    public static final String LABEL_GROUP_ID_KEY = "message_label_group_id";
    public static final String MESSAGE_THEME_TYPE = "message_theme_type";
    /**
     * Codes 1 and 2 tell apart results that return to the same caller.
     * Location.GO_SEARCH_ACTIVITY_REQUEST_CODE is also 1, so the two cannot be distinguished
     * inside one result handler.
     */
    public static final int START_LOCATION_ACTIVITY_REQUEST_CODE = 1;
    public static final int START_LOCATION_ACTIVITY_REQUEST_MAP_CODE = 2;
    /**
     * Sender and receiver share the stored string, not the field name, so changing a value breaks
     * any intent written with the old string.
     */
    public static final String INTENT_LEY_FOR_LOCATION_ADDRESS = "intent_key_for_location_address";
    public static final String INTENT_KEY_FOR_LATITUDE = "intent_key_for_latitude";
    public static final String INTENT_KEY_FOR_LONGITUDE = "intent_key_for_logitude";
    public static final String INTENT_LEY_FOR_LOCATION_SPECIAL_ADDRESS = "intent_key_for_location_special_address";
    public static final String INTENT_KEY_FOR_DISPLAY_MAP = "intent_key_for_display_map";

    public final static int PAUSE_RECORD_EVENT = 5;//暂停录音
    /**
     * 7000 and 6000 differ from each other and from every other int in this file.
     */
    public static final int Message_ACTIVITY = 7000;
    public static final int Message_FRAGMENT = 6000;

    public static final String SP_IS_SHOW_CALL_SMS_HINT = "sp_is_show_call_sms_hint";
    public static final String CALL_RED_POINT_COUNT = "call_red_point_count";

    public static final String INTENT_KEY_FOR_STRANGER_ENTERPRISE = "intent_key_for_stranager_enterprise";

    /**
     * 0X001 to 0X003 are just 1 to 3. The BASE_CHAT_FRAGMENT_* codes below reuse the same three
     * values, and the two page codes equal 1 and 2 as well, so these codes are only unique within
     * one set.
     */
    public static final int AUDIO_FRAGMENT_SELECT_SEND_AUDIO_AND_TEXT = 0X001;
    public static final int AUDIO_FRAGMENT_SELECT_SEND_TEXT = 0X002;
    public static final int AUDIO_FRAGMENT_SELECT_SEND_AUDIO = 0X003;
    public static final int AUDIO_FRAGMENT_SELECT_SEND_VOICE_PAGE = 0X01;
    public static final int AUDIO_FRAGMENT_SEND_VOICE_AND_TEXT_PAGE = 0X02;

    public static final int BASE_CHAT_FRAGMENT_SEND_BTN_CLICK = 0X001;
    public static final int BASE_CHAT_FRAGMENT_ETMESSAGE_FOCUSE = 0X002;
    public static final int BASE_CHAT_FRAGMENT_ETMESSAGE_TEXT_EMPTY = 0X003;

    /**
     * Holder for event codes, and its single code is 1.
     */
    public static class EventType {
        public final static int GROUP_CHAT_FRAGMENT_OPEN_RICH_MEDIA_GROUP_SMS_ITME = 1;
    }

    /**
     * Class tags give group chat 0, while FragmentType reserves 0 for the conversation list. The
     * same screen kind therefore differs by one between the two sets: group chat is 0 here and 1
     * there, and the editor is 5 here and 6 there.
     */
    public static class ClassType {
        public static final int GROUP_CHAT_MESSAGE_FRAGMENT_CLASS = 0;
        public static final int PUBLIC_ACCOUNT_CHAT_FRAGMENT_CLASS = 1;
        public static final int MSM_SMS_FRAGMENT_CLASS = 2;
        public static final int LABEL_GROUP_CHAT_FRAGMENT_CLASS = 3;
        public static final int PC_MESSAGE_FRAGMENT_CLASS = 4;
        public static final int MESSAGE_EDITOR_FRAGMENT_CLASS = 5;
    }

    public static class FragmentType {
        public static final int CONVY_LIST_FRAGMENT = 0;
        public static final int GROUP_CHAT_FRAGMENT = 1;
        public static final int PUBLIC_ACCOUNT_FRAGMENT = 2;
        public static final int MSM_SMS_FRAGMENT = 3;
        public static final int LABEL_GROUP_CHAT_FRAGMENT = 4;
        public static final int PC_MESSAGE_FRAGMENT = 5;
        public static final int MESSAGE_EDITOR_FRAGMENG = 6;
    }

    /**
     * Activity tags start at 1, so an unset int field, which Java defaults to 0, matches no
     * activity here.
     */
    public static class ActivityType {
        public static final int MESSAGEDETAIL_ACTIVITY = 1;
        public static final int GROUPSETTING_ACTIVITY = 2;
        public static final int EDITGROUPPAGE_ACTIVITY = 3;
        public static final int GROUPCHATLISTMERGA_ACTIVITY = 4;
        public static final int GROUPCHATSEARCH_ACTIVITY = 5;
        public static final int CHOOSEFILESEND_ACTIVITY = 6;
        public static final int MAILOASUMMARY_ACTIVITY = 7;
        public static final int PublicAccountsList_Activity = 8;
    }

    /**
     * INTENT_KEY_SCAN_FROM names the extra, and the two codes below are its possible values.
     */
    public static class QrScan {
        public static final String INTENT_KEY_SCAN_FROM = "intent_key_scan_from";
        public static final int SCAN_FROM_CONV_LIST = 1;//主页消息列表页扫一扫
        public static final int SCAN_FROM_MY_QRCODE = 2;//我的二维码界面扫一扫
    }

    public static class NotifySmsActivityConst {

        /**
         * The four codes are the distinct values 1 to 4, so none of them collides with another
         * inside this group.
         */
        public static final int SOURCE_NOTIFYSMS = 0X01;
        public static final int SOURCE_PLATFORMCONV = 0X02;
        public static final int INTO_MULTIDELETE_MODE = 0X03;
        public static final int OUT_MULTIDELETE_MODE = 0X04;

    }

    public static class Location {
        public static final int GO_SEARCH_ACTIVITY_REQUEST_CODE = 1;
        public static final String LOCATION_POSITION_CITY_NAME = "location_position_name";
    }

    public static class MessageChatListAdapter {
        /**
         * Four bubble shapes are coded 1 to 4, one for each combination of the UP and DOWN parts
         * in the names.
         */
        public static final int BUBBLE_NOUP_NODOWN = 0X01;
        public static final int BUBBLE_NOUP_DOWN = 0X02;
        public static final int BUBBLE_UP_NODOWN = 0X03;
        public static final int BUBBLE_UP_DOWN = 0X04;

        /**
         * These are distinct single bits (2 and 4), so both can be set together with OR as 6 and
         * each can be tested separately with AND.
         */
        public static final int VIEW_SHOW_TIME_FLAG = 0X02;
        public static final int VIEW_SHOW_DATE_FLAG = 0X04;

        /**
         * 500 * 1024 is folded at compile time into the int constant 512000.
         */
        public static final int MAX_IMG_SIZE_IN_LIST = 500 * 1024;

        /**
         * Chat kinds run from 0 to 6 with no gaps, giving seven distinct values.
         */
        public static final int TYPE_SINGLE_CHAT = 0;
        public static final int TYPE_GROUP_CHAT = 1;
        public static final int TYPE_SMSMMS_SINGLE_CHAT = 2;
        public static final int TYPE_PUBLICACCOUNT_CHAT = 3;
        public static final int TYPE_PC_CHAT = 4;
        public static final int TYPE_MASS = 5;//群发
        public static final int TYPE_NOTIFY_SMS_CHAT = 6;//含通知类短信Talk
    }

    public static class GroupSettingActivity {
        /**
         * 0X0C8 to 0X0CB are 200 to 203, which keeps them apart from the 100 and 101 used by the
         * one-to-one settings codes.
         */
        public static final int REQUEST_CODE_ADD_MEMBER = 0X0C8;
        public static final int REQUEST_CODE_NOTIFY_GROUP_NAME = 0X0C9;
        public static final int REQUEST_CODE_DELETE_MEMBER = 0X0CA;
        public static final int REQUEST_CODE_NOTIFY_GROUP_CARD = 0X0CB;

        public static final String BUNDLE_KEY_ADDRESS = "address";
        public static final String BUNDLE_KEY_EXIT_GROUP = "exit_group";

        /**
         * This is the same string as Conv2MessageConst.IS_EPGROUP, so both fields name the same
         * extra.
         */
        public static final String IS_EP_GROUP = "isEPgroup";
    }

    public static class OneToOneSettingFragmentConst {
        /**
         * 0X064 and 0X065 are 100 and 101, and MessageFromTypeConst reuses both values.
         */
        public static final int REQUEST_CODE_SELECT_CONTACT = 0X064;
        public static final int REQUEST_CODE_CREATE_GROUP_FINISH = 0X065;
    }

    public static class GroupChatSearchActivityConst {
        /**
         * The field is not final, so any code can reassign it, and every later reader then sees
         * the new key.
         */
        public static String KEY_VALUE = "KEY_VALUE";
    }

    public static class GroupChatListMergaActivityConst {
        /**
         * These are non-final ints, so 55555 and 1 hold only until some code assigns other values.
         */
        public static int GROUP_CHAT_LIST_SEARCH = 55555;
        public static int GROUP_CHAT_LIST = 0X01;
    }

    public static class GalleryActivityConst {
        public static final String KEY_MEDIA_SET = "key_image_list";
    }

    public static class MsgNotificationReceiverConst {
        public static final String FROM_MSG_NOTIFICATION = "from_msg_notification";
    }

    public static class PreviewImagePresenterConst {
        /**
         * The values are screen names. FROM is the key name, and it shares the string "from" with
         * MessageFromTypeConst.FROM.
         */
        public static final String FROM_GALLERY_CHANGED_ACTIVITY = "GalleryChangedActivity";
        public static final String FROM_VIDEO_RECORD_ACTIVITY = "VideoRecordActivity";
        public static final String FROM_CHAT_FILE_ACTIVITY = "ChatFileActivity";
        public static final String FROM_MESSAGE_DETAIL_ACTIVITY = "MessageDetailActivity";

        public static final String FROM = "from";
    }

    public static class MessageFromTypeConst {
        public static final int FROM_SOURCE_ONE_TO_ONE_CREATE_GROUP = 0X065;
        /**
         * This shares its string with PreviewImagePresenterConst.FROM, so a reader of this extra
         * cannot tell the two apart by key alone.
         */
        public static final String FROM = "from";
        public static final int FROM_REQUEST_CODE_MULTI_CALL_CREATE_GOURP = 0X064;
    }

    public static class FavoriteImageConst {
        public static final String KEY_EXT_IMAGE_RECT = "key_image_rect";
        public static final String KEY_EXT_THUMB_PATH = "key_thumb_path";
        public static final String KEY_EXT_FILE_PATH = "key_file_path";
    }

    public static class Conv2MessageConst {
        /**
         * These are extra names for conversation attributes. Lookups match the exact string,
         * including its mixed casing and underscore styles.
         */
        public static final String PERSON = "person";
        public static final String THREAD_ID = "thread_id";
        public static final String RAW_ID = "rawId";
        public static final String ADDRESS = "address";
        public static final String PRE_CONVERSATION = "preConversation";
        public static final String NAME = "name";
        public static final String UNREAD = "unread";
        public static final String LOAD_TIME = "loadtime";
        public static final String IS_FROM_SINGLE = "isFromSingle";
        public static final String IS_FROM_SMS = "isFromSms";
        public static final String PID = "pid";
        public static final String IS_PARTY_GROUP = "isPartyGroup";
        public static final String IS_EPGROUP = "isEPgroup";
        public static final String IS_NOTIFYMSG_TYPE = "is_notify_type";
        public static final String HAS_AT_MSG = "has_at_msg";
        public static final String ICON_PATH = "iconpath";
        public static final String SWEEP_CODE = "sweepcode";
        public static final String GROUP_TYPE = "grouptype";
        public static final String ACCOUNT_TYPE = "accounttype";
        public static final String SEND_ADDRESS = "send_address";
        public static final String CONTACT_NUMBERS = "contactNumbers";
        public static final String MESSAGE_CONTENT = "messageContent";
        public static final String SEARCH_KEYWORDS = "search_keywords";
        public static final String CUSTOMER_SERVICE_TITLE = "customer_service_title";
        public static final String DRAFT = "draft";
        public static final String PRE_CACHE = "preCache";
        public static final String CLZ_NAME = "clzName";
        public static final String SLIENT = "slient";
        public static final String SOURCE = "source";
        public static final String BOX_TYPE = "box_type";

    }

    public static class MailOaConst {
        /**
         * The source code and the request code below are both 1, but they serve different roles.
         */
        public static final String MAILOA_SUMMARY_FORM_KEY = "mail_oa_summary_from_key";

        public static final int MAILOA_SUMMARY_FROM_MAILLIST = 0X01;

        public static final int REQUEST_MAILOA_SETTING_CODE = 0X001;
    }

    public static class BuryPoint {
        /**
         * These fields are non-final and start at 0. Being static, each holds one value for the
         * whole process.
         */
        public static int ProfileToMessage = 0;
        public static int toGroupChat = 0;
        public static int smsToChat = 0;
    }
}
