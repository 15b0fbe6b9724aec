/*
 * Holds the shared constants of the contact screens: intent and bundle key strings, source and
 * origin codes, request codes and search view states, grouped in nested static classes by the
 * screen that reads them. One side puts a value under a key from here and the receiving screen
 * reads it back with the same key, so both must refer to the same constant. The integer codes are
 * only compared, so each must be unique within the group it belongs to.
 */
package com.fendarel.constvalue;

public class ContactModuleConst {

    /**
     * Module level ids. This module takes 2000 and 3000, the main module uses 8000 and 9000, and
     * the me module uses 4000 and 5000, so the blocks do not overlap.
     */
    public static final int Contact_ACTIVITY = 2000;
    public static final int Contact_FRAGMENT = 3000;
    public static final String IS_NEW_NOT_EDIT = "IS_NEW_NOT_EDIT";

    public static  String CONTACT_RAWID = "CONTACT_RAWID";
    public static  String CONTACT_NUMBER = "CONTACT_NUMBER";
    public static  String CONTACT_NAME = "CONTACT_NAME";
    public static  String CONTACT_DETAIL = "CONTACT_DETAIL";

    /**
     * Keys and origin codes for the contact detail screen; one of the FROM_ codes is passed to say
     * which entry point opened it.
     */
    public static class ContactDetailActivityConst{

        public static  String EMPLOYEE = "EMPLOYEE";
        public static  String VCARD_INFO = "VCARD_INFO";
        /**
         * The key's text is CANSELF, the same text as ContactSelectorActivityConst.CANSELF, so
         * both constants read and write one entry when used in the same bundle.
         */
        public static  String FROM_WHERE = "CANSELF";

        /**
         * Origin codes are 1 and 3 through 7, each distinct; 2 is not assigned here.
         */
        public static final int FROM_EMPLOYEE = 1;//来自企业通讯录
        public static final int FROM_VCARD = 3;//来自名片
        public static final int FROM_CALL_RECORDS = 4;//来自最近通信
        public static final int FROM_ONE_TO_ONE_SETTING = 5;//来自单聊设置
        public static final int FROM_SHORTCUT = 6;//来自快捷方式
        public static final int FROM_EXCHANGE_CARD = 7;//来自交换名片
    }

    public static class  LabelContactListFragmentConst{
        public static final int FORM_LABEL_HEAD_FIRST = 10;
    }

    public static class  LabelGroupListActivityConst{
        /**
         * Same text as ContactSelectorActivityConst.GROUP_NAME, so either constant reaches the
         * same extra.
         */
        public static final String GROUP_ID = "group_id";
        public static final String GROUP_NAME = "group_name";
        /**
         * This is 1, the same number as FROM_EMPLOYEE in ContactDetailActivityConst; the two are
         * separate code sets, so a value means nothing without knowing which screen reads it.
         */
        public static final int FROM_GROUP_SEND_MSG = 1;
    }


    /**
     * Keys, request codes and search states for the contact selector and the flows that open it;
     * the flow itself is told apart by the ContactSelectorSource codes.
     */
    public static class ContactSelectorActivityConst{

        public static final String BUNDLE_KEY_CHECK = "BUNDLE_KEY_CHECK";
        /** The bundle key should put in the intent */
        public static final String BUNDLE_KEY_SIMPLE_CONTACT = "SimpleContact.ContactsSelectActivity";
        /** The bundle key should put in the intent */
        public static final String BUNDLE_KEY_TYPE_SURE_TITLE = "bundle_key_type_sure_title";
        /** The search result list */
        public static final String SEARCH_RESULT = "contact_search_result";
        /**
         * Three states of the search view (hidden, searching and showing results), compared by
         * these values.
         */
        public static final int SEARCH_VIEW_STATUS_GONE = 0;
        public static final int SEARCH_VIEW_STATUS_SEARCHING = 1;
        public static final int SEARCH_VIEW_STATUS_RESULT = 2;
        public static final int TYPE_SURE_TITLE_REAL_SELETED_TATAL = 1;
        public static final String IS_PARTY_GROUP = "IS_PARTY_GROUP";
        public static final String GROUP_OWNER = "GROUP_OWNER";

        public static final String MY_NUM_KEY = "my_num";
        // 创建讨论组时，限制群发（多条群发）
        public static final String INTENT_MAX_SELECT_COUNT = "INTENT_MAX_SELECT_COUNT";
        /**
         * INTENT_ENTERPRISE_ID and ENTERPRISE_ID below have different texts, so they are two
         * separate extras.
         */
        public static final String INTENT_ENTERPRISE_ID = "INTENT_ENTERPRISE_ID";
        public static final String INTENT_CHECKED_LIST = "INTENT_CHECKED_LIST";

        //企业id
        public static final String ENTERPRISE_ID = "ENTERPRISE_ID";
        public static final String INTENT_EMPLOY_CHECKED_LIST = "INTENT_EMPLOY_CHECKED_LIST";
        /**
         * Differs from INTENT_EMPLOY_CHECKED_LIST in both text and case, so the two lists travel
         * under separate keys.
         */
        public static final String INTENT_EMPLOY_CHECKED_LIST_FROM_SELECT = "intent_employ_checked_list_from_select";
        public static final String INTENT_DEFAULT_PHONE_LIST = "intent_default_phone_list";
        public static final String INTENT_RESULE_TEMP = "INTENT_RESULE_TEMP";
        public static final String INTEN_BACK_ID = "INTEN_BACK_ID";
        public static final int REQ_QUIT_ENTERPRISE = 1;
        public static final String KEY_BASECONTACT_LIST = "KEY_BASECONTACT_LIST";
        public static final String KEY_GROUP_MEMBER_NUMBER = "KEY_GROUP_MEMBER_NUMBER";
        public static final String KEY_GROUP_CHAT_BACK_FINISH = "KEY_GROUP_CHAT_BACK_FINISH";

        public static final String IS_FORWARD_VCARD = "IS_FORWARD_VCARD";

        public static final String IS_MULTI_FORWARD = "is_multi_forward";

        public static final String UPLOAD_MEETING_RECORD = "upload_meeting_record";

        public static final String UPLOAD_MEETING_RECORD_SINGLE_MESSAGE = "upload_meeting_record_single_message";
        public static final String KEY_GROUP_CHAT_TITLE = "key_group_chat_title";
        public static final String KEY_GROUP_CHAT = "key_group_chat";

        public static final String MESSAGE_ITEM = "MESSAGE_ITEM";
        public static final String MESSAGE_ITEM_VALUE = "MESSAGE_ITEM_VALUE";
        public static final String MESSAGE_ID = "MESSAGE_ID";
        public static final String MESSAGE_TYPE = "MESSAGE_TYPE";
        public static final String MESSAGE_FILE_THUMB_PATH = "MESSAGE_FILE_THUMB_PATH";
        public static final String MESSAGE_XML_CONTENT = "MESSAGE_XML_CONTENT";

        /**
         * The key texts carry a TEXT part that the names leave out: MESSAGE_BODY is
         * MESSAGE_TEXT_BODY and MESSAGE_BODY_SIZE is MESSAGE_TEXT_BODY_SIZE.
         */
        public static final String MESSAGE_BODY = "MESSAGE_TEXT_BODY";
        public static final String MESSAGE_BODY_SIZE = "MESSAGE_TEXT_BODY_SIZE";
        public static final String MESSAGE_SYSTEM = "MESSAGE_SYSTEM";
        public static final String MESSAGE_FILE_PATH = "MESSAGE_FILE_PATH";
        public static final String MESSAGE_FILE_DURATION = "MESSAGE_FILE_DURATION";

        public static final String SMS_COUNT_KEY = "selector_sms_count_key";
        public static final String SELECTED_NUMBERS_KEY = "add_person_selected_numbers";



        public static final String CALL_MEMBER_DATE= "call_member_date";

        public static final String CALL_MEMBER_IS_CALLER= "call_member_is_caller";
        public static final String CALL_MEMBER_IS_HIDE = "call_member_is_hide";

        /**
         * Request codes 100 to 103 are distinct, so a result handler can tell which started screen
         * returned; a new code must avoid all four.
         */
        public static final int REQUEST_CODE_ENTERPRISE_CONTACTS_SELECTOR = 100;
        public static final int REQUEST_CODE_SEARCH_SELECTOR = 101;
        public static final int SHARE_QRCODE_TO_A_GROUP_REQUEST_CODE = 102;
        public static final int REQUEST_CODE_FACE2FACE_CREATE_GROUP = 103;

        public static final String VIDEO_DOODLE_IMG = "video_doodle_img";

        /**
         * The text holds a plus sign where the name has an underscore, so readers must use this
         * constant rather than retype the key.
         */
        public static final String GROUP_MEMBER_SINGLE_SELECT_RESULT_KEY = "group+member_single_select_result";
        public static final String KEY_INTENT_NAMES = "names";
        public static final String KEY_INTENT_RESULT_CODE = "KEY_INTENT_RESULT_CODE";
        public static final String KEY_INTENT_LABEL_GROUP_PHONE_LIST = "KEY_INTENT_LABEL_GROUP_PHONE_LIST";
        public static final String KEY_INTENT_LABEL_GROUP_ID_LIST = "KEY_INTENT_LABEL_GROUP_ID_LIST";

        public static  String CONTACT_VCARD_STRING = "contact_vcard_string";

        /**名片夹share**/
        public static   final  String VCARD_SELECT_CONTACT = "vcard_select_contact";  //第三方选择联系人
        public static  final  String VCARD_INPORT_COMBINE = "vcard_inport_combine";  //合并
        public static  final  String VCARD_EXPORT = "vcard_export";  //导出

        //消息转发至Web界面
        public static  final  String LABEL_GROUP_ID = "label_or_group_id";  //群ID
        /**
         * The key texts do not follow the names: LABEL_GROUP_ID is label_or_group_id and LABEL_ID
         * is label_group_id.
         */
        public static final String LABEL_ID = "label_group_id";

        public static final String ACTIVITY_RESULT_FROM = "result_from";      //选择联系人结束，告诉web已选谁。key
        public static final String SHOW_TAG_LIST = "show_tag_list";      //是否在群选择列表界面显示标签列表
        public static final String CANSELF = "CANSELF";   //多人通话界面是否显示自己

        //创建重要群发时接收消息的参数
        public static final String GROUP_MASS_LIMIT_TIME = "group_mass_limit_time";
        public static final String GROUP_MASS_LIMIT_MSG_NUM = "group_mass_limit_msg_num";

         //自定义键盘群发需用，rcs群id
        public static final String GROUP_CHAT_ID = "group_chat_id";

        public static final String BIG_FILE_LIST = "big_file_list";
        public static final String MMS_PDU_ID = "mms_pdu_id";
        public static final String GROUP_NAME = "group_name";
        public static final String GROUP_TYPE = "grouptype";
        public static final String GROUP_CARD = "group_card";

      //群@
        public static final String AT_MEMBER_ALL = "at_member_all";
        public static final String AT_MEMBER_LIST = "at_member_list";
        public static final String CAN_ALL_SELECT = "canAllSelect";
        public static final String IS_EP_GROUP = "isEpGroup";

        public static final String CONV_ADDRESS = "conv_address";

        public static final String KEY_WORD = "key_word";
        /**
         * A key of its own, apart from INTENT_MAX_SELECT_COUNT; a limit put under one is not found
         * by a reader of the other.
         */
        public static final String MAX_CONTACT_COUNT = "MAX_CONTACT_COUNT";
    }

    /**
     * Codes passed under the SOURCE key to tell the selector which flow opened it, so each value
     * must be unique. Checked across the class, every value is distinct and the values range from
     * 0 to 63. The numbers 6, 7, 18, 20, 21, 24, 28, 34, 35 and 37 to 39 are unused, so a new
     * source must take one of those or a number above 63.
     */
    public static class ContactSelectorSource {
        public static final String SOURCE = "SOURCE";
        public static final int SOURCE_NEW_MSG = 0;
        public static final int SOURCE_MULTI_CALL = 1;
        public static final int SOURCE_MESSAGE_FORWARD = 2;
        public static final int SOURCE_START_OR_NEW_GROUP = 3;
        public static final int SOURCE_ADD_CONTACT_TO_GROUP = 4;
        public static final int SOURCE_DELETE_CONTACT_IN_GROUP = 5;

        /**群多人视频*/
        public static final int SOURCE_GROUP_MULTI_VIDEO_CALL = 8;
        /**群转让*/
        public static final int SOURCE_GROUP_TRANSFER = 9;

        public static final int SOURCE_AT_GROUP_MEMBER = 10;
        /**
         * SOURCE_MULTI_VIDEO_CALL multi video call
         */
        public static final int SOURCE_MULTI_VIDEO_CALL = 14;
        public static final int SOURCE_WORK_BENCH_APPLICATION = 41;
        public static final int SOURCE_GROUP_MULTI_CALL_ADD_PERSON = 42;
        public static final int SOURCE_LABEL_MULTI_CALL_ADD_PERSON = 43;
        public static final int SOURCE_LABEL_MULTI_VIDEO_ADD_PERSON = 44;
        public static final int SOURCE_GROUP_MULTI_VIDEO_ADD_PERSON = 45;
        public static final int SOURCE_T9K_MULTI_CALL = 46;
        public static final int SOURCE_BT_MULTI_CALL = 47;
        public static final int SOURCE_GROUP_MASS = 48;
        public static final int SOURCE_GROUP_TOP_MULTI_CALL = 49;
        public static final int SOURCE_GROUP_ADD_MULTI_CALL = 50;
        public static final int SOURCE_BANNER_MULTI_CALL = 51;
        public static final int SOURCE_SHORTCUT_MULTI_CALL = 52;
        public static final int SOURCE_OFFLINE_SMS = 53;
        public static final int SOURCE_GROUP_MEMBER_MULTI_SELECT = 54;
        /**
         * From here the values are declared out of numeric order, for example 19, 17, 36 and then
         * 11, so check the whole class before choosing a number.
         */
        public static final int SOURCE_WORK_BENCH = 19;
        public static final int SOURCE_NEW_FREE_MSG = 17;
        public static final int SOURCE_MULTI_VIDEO_ADD_PERSON = 36;

        public static final int SOURCE_VCARD_SEND = 11;

        public static final int SOURCE_GROUP_MEMBER_SINGLE_SELECT = 55;
        public static final int SOURCE_GROUP_MEMBER_SINGLE_SELECT_SEARCH = 58;
        public static final int SOURCE_SHARE_MY_CARD = 15;
        public static final int SOURCE_SHARE_APP = 12;
        public static final int SOURCE_ONE_TO_ONE_CREATE_GROUP = 16;
        public static final int SOURCE_GROUP_MULTI_CALL = 13;
        public static final int SOURCE_SHARE_CARD_CONTACT_DETAIL_PAGE = 23;
        public static final int SOURCE_GROUP_MEMBER_LIST = 22;
        /**
         * 删除标签成员
         */
        public static final int SOURCE_DELETE_LABEL_MEMBER = 25;
        /**
         * 标签成员多方通话
         */
        public static final int SOURCE_LABEL_MULTI_CALL = 26;
        /**
         * 标签成员多方视频
         */
        public static final int SOURCE_LABEL_MULTI_VIDEO_CALL = 27;
        /**
         * 添加标签成员候选集
         */
        public static final int SOURCE_ADD_CONTACT_TO_LABEL_GROUP = 30;
        /**
         * 本地联系人选择
         */
        public static final int SOURCE_LOCAL_CONTACT_SELECTOR_JS = 31;
        /**
         * 黑名单候选集
         */
        public static final int SOURCE_BLACK_LIST_MEMBER_LIST = 32;
        /**
         * 新建群组界面选择成员候选集
         */
        public static final int SOURCE_NEW_GROUP_NO_GROUP = 33;

        /**
         * 多人通话/多人通话页面添加通话人
         */
        public static final int SOURCE_MULTI_CALL_ADD_PERSON = 40;

        /**
         * 60 and 59, then 62, 61 and 63 below, fill the top of the range; 63 is the highest code
         * in use.
         */
        public static final int SOURCE_CALL_MEMBER_LIST = 60;
        public static final int SOURCE_LABEL_GROUP_MASS = 59;


        public static final int SOURCE_H5_MULTI_CALL = 62;
        public static final int SOURCE_SUPER_MEETING_CALL = 61;
        public static final int SOURCE_SUPER_MEETING_CALL_ADD_PERSON = 63;

        public static final int SOURCE_ONLINE_SELECTCONTACT = 29;
        public static final int SOURCE_WEB_SHARE_FORWARD = 57;

        public static final int SOURCE_MY_QR_FORWARD = 56;
    }

}
